/*
 * Does the view lookups that ButterKnife.bind runs for NewGroupFragment. The constructor finds
 * each required view in the given root by id, casts it to its field's type and assigns it into the
 * fragment's package-visible fields. unbind clears those same fields. The field names in the
 * messages appear only in the error raised when a view is missing or has the wrong type.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.view.GroupCategoryCompletionView;

public class NewGroupFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as cleared.
   */
  private NewGroupFragment target;

  @UiThread
  public NewGroupFragment_ViewBinding(NewGroupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the view tree or the view is not of
    // the given class, so binding fails at once instead of leaving a null field.
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'lblTitle'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'btnCancel'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnNext'", Button.class);
    target.btnAddPhoto = Utils.findRequiredViewAsType(source, R.id.button_add_photo, "field 'btnAddPhoto'", Button.class);
    target.imgGroupPhoto = Utils.findRequiredViewAsType(source, R.id.image_group_photo, "field 'imgGroupPhoto'", ImageView.class);
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.edittext_group_name, "field 'etGroupName'", EditText.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.button_clear, "field 'btnClear'", Button.class);
    target.lblDescriptionContent = Utils.findRequiredViewAsType(source, R.id.textview_description_content, "field 'lblDescriptionContent'", TextView.class);
    target.rlDescription = Utils.findRequiredViewAsType(source, R.id.relativelayout_description, "field 'rlDescription'", RelativeLayout.class);
    target.rlCategories = Utils.findRequiredViewAsType(source, R.id.relativelayout_category, "field 'rlCategories'", RelativeLayout.class);
    target.groupSelectedView = Utils.findRequiredViewAsType(source, R.id.group_selected, "field 'groupSelectedView'", GroupCategoryCompletionView.class);
    target.lnCategoriesTitle = Utils.findRequiredViewAsType(source, R.id.linearlayout_category_title, "field 'lnCategoriesTitle'", LinearLayout.class);
    target.lnDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.linearlayout_description_title, "field 'lnDescriptionTitle'", LinearLayout.class);
    target.frGroupCategoriesOverlay = Utils.findRequiredViewAsType(source, R.id.category_overlay, "field 'frGroupCategoriesOverlay'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGroupFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above catches any later call.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the fragment keeps no references
    // into the released view tree.
    target.lblTitle = null;
    target.btnCancel = null;
    target.btnNext = null;
    target.btnAddPhoto = null;
    target.imgGroupPhoto = null;
    target.etGroupName = null;
    target.btnClear = null;
    target.lblDescriptionContent = null;
    target.rlDescription = null;
    target.rlCategories = null;
    target.groupSelectedView = null;
    target.lnCategoriesTitle = null;
    target.lnDescriptionTitle = null;
    target.frGroupCategoriesOverlay = null;
  }
}
