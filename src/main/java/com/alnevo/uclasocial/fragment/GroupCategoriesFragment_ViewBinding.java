/*
 * Connects GroupCategoriesFragment's six annotated fields to views in its inflated layout and
 * releases them on unbind; ButterKnife.bind in onCreateView creates an instance from the root
 * view.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class GroupCategoriesFragment_ViewBinding implements Unbinder {
  private GroupCategoriesFragment target;

  @UiThread
  public GroupCategoriesFragment_ViewBinding(GroupCategoriesFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the stated class; the quoted text names
    // the field in the error raised otherwise.
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'lblTitle'", TextView.class);
    // The button_back id is bound to the field named btnCancel, which matches the case that the
    // fragment's onClick checks.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'btnCancel'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnNext'", Button.class);
    target.recyclerViewGroupCategories = Utils.findRequiredViewAsType(source, R.id.recyclerview_category_list, "field 'recyclerViewGroupCategories'", RecyclerView.class);
    target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.button_try_again, "field 'btnTryAgain'", Button.class);
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'prLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCategoriesFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblTitle = null;
    target.btnCancel = null;
    target.btnNext = null;
    target.recyclerViewGroupCategories = null;
    target.btnTryAgain = null;
    target.prLoading = null;
  }
}
