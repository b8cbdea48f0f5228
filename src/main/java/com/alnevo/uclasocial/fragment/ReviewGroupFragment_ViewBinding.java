/*
 * Connects ReviewGroupFragment's view fields to views in an inflated layout, and later clears
 * them. The constructor looks up each id under the source view with Utils.findRequiredViewAsType,
 * which throws if the view is absent or of another type, and stores it in the matching field of
 * the target. unbind can succeed only once after construction: it drops the held target and then
 * nulls every field it set.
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
import com.alnevo.uclasocial.view.GroupCategoryCompletionView;
import com.alnevo.uclasocial.view.GroupMemberCompletionView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReviewGroupFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields get set; becoming null in unbind is how a repeated unbind is
   * detected.
   */
  private ReviewGroupFragment target;

  @UiThread
  public ReviewGroupFragment_ViewBinding(ReviewGroupFragment target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when the id is missing or has
    // the wrong view type.
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'lblTitle'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'btnCancel'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnNext'", Button.class);
    target.imgGroupPhoto = Utils.findRequiredViewAsType(source, R.id.image_group_photo, "field 'imgGroupPhoto'", CircleImageView.class);
    target.lblGroupName = Utils.findRequiredViewAsType(source, R.id.textview_group_name, "field 'lblGroupName'", TextView.class);
    target.lblGroupPrivacy = Utils.findRequiredViewAsType(source, R.id.textview_group_privacy, "field 'lblGroupPrivacy'", TextView.class);
    target.lblMemberNumber = Utils.findRequiredViewAsType(source, R.id.textview_member_number, "field 'lblMemberNumber'", TextView.class);
    target.lblGroupDescription = Utils.findRequiredViewAsType(source, R.id.textview_group_description, "field 'lblGroupDescription'", TextView.class);
    target.groupSelectedView = Utils.findRequiredViewAsType(source, R.id.group_selected, "field 'groupSelectedView'", GroupCategoryCompletionView.class);
    target.membersSelected = Utils.findRequiredViewAsType(source, R.id.group_member_selected, "field 'membersSelected'", GroupMemberCompletionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewGroupFragment target = this.target;
    // A second unbind finds target already null and throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's references to views that belonged to the layout
    // passed in as source.
    target.lblTitle = null;
    target.btnCancel = null;
    target.btnNext = null;
    target.imgGroupPhoto = null;
    target.lblGroupName = null;
    target.lblGroupPrivacy = null;
    target.lblMemberNumber = null;
    target.lblGroupDescription = null;
    target.groupSelectedView = null;
    target.membersSelected = null;
  }
}
