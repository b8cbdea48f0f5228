/*
 * Finds InviteFollowGroupFragment's five views in its inflated layout and stores them in the
 * fragment's fields; unbind sets them back to null. The constructor throws if any id is missing or
 * holds a view of the wrong type, and unbind throws if it runs a second time.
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

public class InviteFollowGroupFragment_ViewBinding implements Unbinder {
  private InviteFollowGroupFragment target;

  @UiThread
  public InviteFollowGroupFragment_ViewBinding(InviteFollowGroupFragment target, View source) {
    this.target = target;

    // These fields must be bound before setupViews runs, since it uses edtSearch,
    // recyclerViewFollow and btnTryAgain straight away.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'edtSearch'", EditText.class);
    target.recyclerViewFollow = Utils.findRequiredViewAsType(source, R.id.listview_follow, "field 'recyclerViewFollow'", RecyclerView.class);
    target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.button_try_again, "field 'btnTryAgain'", Button.class);
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'prLoading'", ProgressBar.class);
    target.lblHaveNoData = Utils.findRequiredViewAsType(source, R.id.textview_have_no_data, "field 'lblHaveNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFollowGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.recyclerViewFollow = null;
    target.btnTryAgain = null;
    target.prLoading = null;
    target.lblHaveNoData = null;
  }
}
