/*
 * Binder that fills the seven view fields of a BaseEventAddLocationFragment from an inflated view
 * by id, and clears them again on unbind. The constructor throws on any required view that is
 * missing or of the wrong type, and the error names the field. unbind works once per binder,
 * because a second call finds no target and throws.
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

public class BaseEventAddLocationFragment_ViewBinding implements Unbinder {
  private BaseEventAddLocationFragment target;

  @UiThread
  public BaseEventAddLocationFragment_ViewBinding(BaseEventAddLocationFragment target, View source) {
    this.target = target;

    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'lblTitle'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'btnCancel'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnNext'", Button.class);
    target.txtLocationName = Utils.findRequiredViewAsType(source, R.id.edittext_event_location, "field 'txtLocationName'", EditText.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.edittext_event_address, "field 'txtAddress'", EditText.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.edittext_event_city, "field 'txtCity'", EditText.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.edittext_event_state, "field 'txtState'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEventAddLocationFragment target = this.target;
    // Clearing target first enforces the one-call rule: a repeat call throws IllegalStateException
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the views after unbind.
    target.lblTitle = null;
    target.btnCancel = null;
    target.btnNext = null;
    target.txtLocationName = null;
    target.txtAddress = null;
    target.txtCity = null;
    target.txtState = null;
  }
}
