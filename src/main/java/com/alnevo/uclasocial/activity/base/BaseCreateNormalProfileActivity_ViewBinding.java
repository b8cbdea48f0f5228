/*
 * Binds the annotated view fields of BaseCreateNormalProfileActivity by id from a root view and
 * clears them again on unbind. Required lookups go through Utils.findRequiredViewAsType, which
 * throws when the id is missing or of the wrong type, while btnUnknow and selectGender may come
 * back null. The password, next and back views are not set here; the activity finds those itself.
 */
package com.alnevo.uclasocial.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class BaseCreateNormalProfileActivity_ViewBinding implements Unbinder {
  private BaseCreateNormalProfileActivity target;

  @UiThread
  public BaseCreateNormalProfileActivity_ViewBinding(BaseCreateNormalProfileActivity target) {
    // Uses the activity window's decor view as the root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCreateNormalProfileActivity_ViewBinding(BaseCreateNormalProfileActivity target, View source) {
    this.target = target;

    target.btnBirthday = Utils.findRequiredViewAsType(source, R.id.button_birthday, "field 'btnBirthday'", Button.class);
    // A plain lookup, so a layout without this id leaves the field null, matching its nullable
    // declaration.
    target.selectGender = source.findViewById(R.id.select_gender);
    target.btnMale = Utils.findRequiredViewAsType(source, R.id.button_male, "field 'btnMale'", Button.class);
    target.btnFemale = Utils.findRequiredViewAsType(source, R.id.button_female, "field 'btnFemale'", Button.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edittext_email, "field 'edtEmail'", EditText.class);
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edittext_first_name, "field 'edtFirstName'", EditText.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edittext_last_name, "field 'edtLastName'", EditText.class);
    target.btnUnknow = Utils.findOptionalViewAsType(source, R.id.button_unknown, "field 'btnUnknow'", Button.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.info_fields_container, "field 'infoContainer'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCreateNormalProfileActivity target = this.target;
    // A second unbind throws instead of repeating; the target reference is dropped before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBirthday = null;
    target.selectGender = null;
    target.btnMale = null;
    target.btnFemale = null;
    target.edtEmail = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.btnUnknow = null;
    target.infoContainer = null;
  }
}
