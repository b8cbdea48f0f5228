/*
 * Binds the skipped-contact row's add button and name label into a
 * ContactSkippedAdapter.ViewHolder, and nulls both again on unbind. A missing view makes the
 * lookup fail at bind time. A second unbind throws because the target is cleared first.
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

public class ContactSkippedAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * A null here means unbind has already run.
   */
  private ContactSkippedAdapter.ViewHolder target;

  @UiThread
  public ContactSkippedAdapter$ViewHolder_ViewBinding(ContactSkippedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.btnAddPeople = Utils.findRequiredViewAsType(source, R.id.btnAddPeople, "field 'btnAddPeople'", AppCompatButton.class);
    target.lblContactName = Utils.findRequiredViewAsType(source, R.id.lblContactName, "field 'lblContactName'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSkippedAdapter.ViewHolder target = this.target;
    // Throwing here keeps repeated unbind calls from silently touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddPeople = null;
    target.lblContactName = null;
  }
}
