/*
 * Connects the four view fields of DataPickerProfileTextInput to their views by id, and later
 * releases them. Construction looks up each id under the source view. Utils.findRequiredViewAsType
 * throws when a view is missing or has the wrong type, naming the field in the message. unbind is
 * allowed once.
 */
package com.alnevo.uclasocial.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class DataPickerProfileTextInput_ViewBinding implements Unbinder {
  private DataPickerProfileTextInput target;

  @UiThread
  public DataPickerProfileTextInput_ViewBinding(DataPickerProfileTextInput target) {
    // Uses the target itself as the root in which the ids are searched.
    this(target, target);
  }

  @UiThread
  public DataPickerProfileTextInput_ViewBinding(DataPickerProfileTextInput target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_count_number = Utils.findRequiredViewAsType(source, R.id.tv_count_number, "field 'tv_count_number'", TextView.class);
    target.edt_info = Utils.findRequiredViewAsType(source, R.id.edt_info, "field 'edt_info'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataPickerProfileTextInput target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv_count_number = null;
    target.edt_info = null;
  }
}
