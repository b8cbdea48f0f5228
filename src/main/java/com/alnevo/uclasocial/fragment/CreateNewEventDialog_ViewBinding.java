/*
 * Connects CreateNewEventDialog to its inflated layout: the constructor finds the eleven annotated
 * views by id, casts each to its field type and stores it in the dialog, and unbind sets the same
 * fields back to null. The dialog attaches its listeners to these views only after this
 * constructor has run.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class CreateNewEventDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses it to tell whether clearing has
   * already happened.
   */
  private CreateNewEventDialog target;

  @UiThread
  public CreateNewEventDialog_ViewBinding(CreateNewEventDialog target, View source) {
    this.target = target;

    // Every lookup is required, so a layout that lacks one of these ids, or holds a view of
    // another type there, fails here with the quoted field name in the message.
    target.rlCreateEventName = Utils.findRequiredViewAsType(source, R.id.relatelayout_create_event_name, "field 'rlCreateEventName'", RelativeLayout.class);
    target.rllocationName = Utils.findRequiredViewAsType(source, R.id.relatelayout_location, "field 'rllocationName'", RelativeLayout.class);
    target.txtLocationName = Utils.findRequiredViewAsType(source, R.id.edittext_event_location, "field 'txtLocationName'", EditText.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.edittext_event_address, "field 'txtAddress'", EditText.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.edittext_event_city, "field 'txtCity'", EditText.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.edittext_event_state, "field 'txtState'", EditText.class);
    target.btnDate = Utils.findRequiredViewAsType(source, R.id.button_event_date, "field 'btnDate'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnNext'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.button_back_post_and_create_introduction, "field 'btnBack'", Button.class);
    target.rbHide = Utils.findRequiredViewAsType(source, R.id.radioButton_hide, "field 'rbHide'", RadioButton.class);
    target.rbShow = Utils.findRequiredViewAsType(source, R.id.radioButton_show, "field 'rbShow'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNewEventDialog target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's bound fields are null, so any later use of them by the dialog's
    // handlers would hit null.
    target.rlCreateEventName = null;
    target.rllocationName = null;
    target.txtLocationName = null;
    target.txtAddress = null;
    target.txtCity = null;
    target.txtState = null;
    target.btnDate = null;
    target.btnNext = null;
    target.btnBack = null;
    target.rbHide = null;
    target.rbShow = null;
  }
}
