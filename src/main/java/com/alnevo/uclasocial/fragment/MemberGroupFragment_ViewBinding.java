/*
 * Connects the member list fragment to its layout. The constructor looks up the search box, list,
 * Try again button, progress bar, title and Back button by id and assigns them to the fragment,
 * failing if any is missing or of the wrong type, while unbind sets those same six fields back to
 * null.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class MemberGroupFragment_ViewBinding implements Unbinder {
  private MemberGroupFragment target;

  @UiThread
  public MemberGroupFragment_ViewBinding(MemberGroupFragment target, View source) {
    this.target = target;

    // ButterKnife.bind in onCreateView builds this object, so setupViews can use every field at
    // once.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edtSearch'", EditText.class);
    target.recyclerViewFollow = Utils.findRequiredViewAsType(source, R.id.listview_follow, "field 'recyclerViewFollow'", RecyclerView.class);
    target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.button_try_again, "field 'btnTryAgain'", Button.class);
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'prLoading'", ProgressBar.class);
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'lblTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'btnBack'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberGroupFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.recyclerViewFollow = null;
    target.btnTryAgain = null;
    target.prLoading = null;
    target.lblTitle = null;
    target.btnBack = null;
  }
}
