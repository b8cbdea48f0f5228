/*
 * Connects a GroupCategoryAdapter.GroupViewHolder to the views of its row: the constructor looks
 * up three views by ID in the source view and stores them in the holder's fields, and unbind
 * clears those fields and the stored target.
 */
package com.alnevo.uclasocial.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class GroupCategoryAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private GroupCategoryAdapter.GroupViewHolder target;

  @UiThread
  public GroupCategoryAdapter$GroupViewHolder_ViewBinding(GroupCategoryAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that ID or it has another type, naming the
    // field in the message.
    target.lblCategoryName = Utils.findRequiredViewAsType(source, R.id.group_category_name, "field 'lblCategoryName'", TextView.class);
    target.imgChecked = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'imgChecked'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.relativelayout_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCategoryAdapter.GroupViewHolder target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblCategoryName = null;
    target.imgChecked = null;
    target.rlContainer = null;
  }
}
