/*
 * Finds the four child views of a ProfileTextInput by resource id, assigns them to its snake_case
 * fields, and clears those fields again on unbind. The one-argument constructor searches the
 * target view itself, so the views must be inflated before it runs.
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

public class ProfileTextInput_ViewBinding implements Unbinder {
  private ProfileTextInput target;

  @UiThread
  public ProfileTextInput_ViewBinding(ProfileTextInput target) {
    this(target, target);
  }

  @UiThread
  public ProfileTextInput_ViewBinding(ProfileTextInput target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_count_number = Utils.findRequiredViewAsType(source, R.id.tv_count_number, "field 'tv_count_number'", TextView.class);
    target.edt_info = Utils.findRequiredViewAsType(source, R.id.edt_info, "field 'edt_info'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileTextInput target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeated unbind reaches the null check above and
    // throws instead of touching the target again.
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv_count_number = null;
    target.edt_info = null;
  }
}
