/*
 * Connects GroupDescriptionDialogFrament's six annotated view fields, including the
 * CircleImageView for the photo, to the dialog's inflated layout and nulls them again on unbind.
 * ButterKnife.bind in onCreateView creates an instance from the root view.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupDescriptionDialogFrament_ViewBinding implements Unbinder {
  private GroupDescriptionDialogFrament target;

  @UiThread
  public GroupDescriptionDialogFrament_ViewBinding(GroupDescriptionDialogFrament target,
      View source) {
    this.target = target;

    // Each view must exist in source under its id and be of the stated class; the quoted field
    // name appears in the error raised otherwise. Only the view fields are bound, and imageLoader
    // and groupStreamObject are left untouched.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'btnCancel'", Button.class);
    target.imgGroupPhoto = Utils.findRequiredViewAsType(source, R.id.image_group_photo, "field 'imgGroupPhoto'", CircleImageView.class);
    target.lblGroupName = Utils.findRequiredViewAsType(source, R.id.textview_group_name, "field 'lblGroupName'", TextView.class);
    target.lblGroupPrivacy = Utils.findRequiredViewAsType(source, R.id.textview_group_privacy, "field 'lblGroupPrivacy'", TextView.class);
    target.lblMemberNumber = Utils.findRequiredViewAsType(source, R.id.textview_member_number, "field 'lblMemberNumber'", TextView.class);
    target.lblGroupDescription = Utils.findRequiredViewAsType(source, R.id.textview_group_description, "field 'lblGroupDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDescriptionDialogFrament target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.imgGroupPhoto = null;
    target.lblGroupName = null;
    target.lblGroupPrivacy = null;
    target.lblMemberNumber = null;
    target.lblGroupDescription = null;
  }
}
