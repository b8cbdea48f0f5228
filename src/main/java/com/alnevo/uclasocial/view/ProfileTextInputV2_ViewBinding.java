/*
 * Finds the four child views of a ProfileTextInputV2 by resource id, assigns them to its fields,
 * and clears those fields again on unbind. The one-argument constructor searches the target view
 * itself. Unbind works only once: a second call finds the target already cleared and throws.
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

public class ProfileTextInputV2_ViewBinding implements Unbinder {
  private ProfileTextInputV2 target;

  @UiThread
  public ProfileTextInputV2_ViewBinding(ProfileTextInputV2 target) {
    this(target, target);
  }

  @UiThread
  public ProfileTextInputV2_ViewBinding(ProfileTextInputV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view has another
    // type, and the quoted string names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCountNumber = Utils.findRequiredViewAsType(source, R.id.tv_count_number, "field 'tvCountNumber'", TextView.class);
    target.edtInfo = Utils.findRequiredViewAsType(source, R.id.edt_info, "field 'edtInfo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileTextInputV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tvContent = null;
    target.tvCountNumber = null;
    target.edtInfo = null;
  }
}
