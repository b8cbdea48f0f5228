/*
 * Looks up the contact-match row's seven views by id and stores them in the matching fields of a
 * ContactMatchesAdapter.ViewHolder. It also nulls those fields again on unbind. The constructor
 * does all the binding in one pass. unbind releases the holder and its views, and a second call to
 * unbind throws.
 */
package com.alnevo.uclasocial.adapter.contactMatching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class ContactMatchesAdapter$ViewHolder_ViewBinding implements Unbinder {

  /**
   * Holds the bound holder until unbind; a null here marks the bindings as already cleared.
   */
  private ContactMatchesAdapter.ViewHolder target;

  @UiThread
  public ContactMatchesAdapter$ViewHolder_ViewBinding(ContactMatchesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs a view with that id and type in the row layout; the description string
    // names the field in the error raised when it is missing.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", AppCompatButton.class);
    target.btnEmail = Utils.findRequiredViewAsType(source, R.id.btnEmail, "field 'btnEmail'", AppCompatButton.class);
    target.btnPhoneCall = Utils.findRequiredViewAsType(source, R.id.btnPhoneCall, "field 'btnPhoneCall'", AppCompatButton.class);
    target.btnSms = Utils.findRequiredViewAsType(source, R.id.btnSms, "field 'btnSms'", AppCompatButton.class);
    target.lblContactName = Utils.findRequiredViewAsType(source, R.id.lblContactName, "field 'lblContactName'", AppCompatTextView.class);
    target.lblPhoneNumber = Utils.findRequiredViewAsType(source, R.id.lblPhoneNumber, "field 'lblPhoneNumber'", AppCompatTextView.class);
    target.lblEmail = Utils.findRequiredViewAsType(source, R.id.lblEmail, "field 'lblEmail'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactMatchesAdapter.ViewHolder target = this.target;
    // The reference is taken and cleared before the fields are nulled, so any later unbind call
    // finds null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;
    target.btnEmail = null;
    target.btnPhoneCall = null;
    target.btnSms = null;
    target.lblContactName = null;
    target.lblPhoneNumber = null;
    target.lblEmail = null;
  }
}
