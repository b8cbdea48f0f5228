/*
 * Binds EditGroupFragment's view fields to views in its inflated layout by id and clears them
 * again, acting as ButterKnife's Unbinder for that class. ButterKnife.bind in the fragment's
 * onCreateView creates this binder, and the constructor assigns every @BindView field in one pass.
 * unbind may be called only once.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.view.GroupCategoryCompletionView;

public class EditGroupFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only from construction until unbind; a null value marks the bindings as
   * cleared.
   */
  private EditGroupFragment target;

  @UiThread
  public EditGroupFragment_ViewBinding(EditGroupFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. The quoted field name
    // appears in the error ButterKnife raises when a view is missing, so the inflated layout must
    // contain every id listed here.
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'lblTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'btnBack'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnSave'", Button.class);
    target.btnAddPhoto = Utils.findRequiredViewAsType(source, R.id.button_add_photo, "field 'btnAddPhoto'", Button.class);
    target.imgGroupPhoto = Utils.findRequiredViewAsType(source, R.id.image_group_photo, "field 'imgGroupPhoto'", ImageView.class);
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.edittext_group_name, "field 'etGroupName'", EditText.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.button_clear, "field 'btnClear'", Button.class);
    target.lblDescriptionContent = Utils.findRequiredViewAsType(source, R.id.textview_description_content, "field 'lblDescriptionContent'", TextView.class);
    target.rlDescription = Utils.findRequiredViewAsType(source, R.id.relativelayout_description, "field 'rlDescription'", RelativeLayout.class);
    target.rlCategories = Utils.findRequiredViewAsType(source, R.id.relativelayout_category, "field 'rlCategories'", RelativeLayout.class);
    target.groupSelectedView = Utils.findRequiredViewAsType(source, R.id.group_selected, "field 'groupSelectedView'", GroupCategoryCompletionView.class);
    target.lblPrivacy = Utils.findRequiredViewAsType(source, R.id.textview_privacy_content, "field 'lblPrivacy'", TextView.class);
    target.lblTotalMembers = Utils.findRequiredViewAsType(source, R.id.textview_member_content, "field 'lblTotalMembers'", TextView.class);
    target.rlTotalMembers = Utils.findRequiredViewAsType(source, R.id.relativelayout_member, "field 'rlTotalMembers'", RelativeLayout.class);
    target.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.relativelayout_privacy, "field 'rlPrivacy'", RelativeLayout.class);
    target.btnDeleteGroup = Utils.findRequiredViewAsType(source, R.id.btn_delete_group, "field 'btnDeleteGroup'", Button.class);
    target.frGroupCategoriesOverlay = Utils.findRequiredViewAsType(source, R.id.category_overlay, "field 'frGroupCategoriesOverlay'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGroupFragment target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references lets the views be collected while the fragment lives on; the
    // fragment's view fields can't be used after this.
    target.lblTitle = null;
    target.btnBack = null;
    target.btnSave = null;
    target.btnAddPhoto = null;
    target.imgGroupPhoto = null;
    target.etGroupName = null;
    target.btnClear = null;
    target.lblDescriptionContent = null;
    target.rlDescription = null;
    target.rlCategories = null;
    target.groupSelectedView = null;
    target.lblPrivacy = null;
    target.lblTotalMembers = null;
    target.rlTotalMembers = null;
    target.rlPrivacy = null;
    target.btnDeleteGroup = null;
    target.frGroupCategoriesOverlay = null;
  }
}
