/*
 * Connects GroupAddDescriptionFragment's five annotated fields to views in its inflated layout and
 * clears them again on unbind; ButterKnife.bind in the fragment creates an instance from the root
 * view.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class GroupAddDescriptionFragment_ViewBinding implements Unbinder {
  private GroupAddDescriptionFragment target;

  @UiThread
  public GroupAddDescriptionFragment_ViewBinding(GroupAddDescriptionFragment target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the stated class; the quoted text names
    // the field in the error raised otherwise.
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'lblTitle'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'btnCancel'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnNext'", Button.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.txt_description_content, "field 'etDescription'", EditText.class);
    target.lblNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'lblNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAddDescriptionFragment target = this.target;
    // target is cleared before the fields, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblTitle = null;
    target.btnCancel = null;
    target.btnNext = null;
    target.etDescription = null;
    target.lblNumber = null;
  }
}
