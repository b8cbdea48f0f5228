/*
 * The ButterKnife binding for ContactContactedAdapter.ViewHolder, which ButterKnife.bind in the
 * holder's constructor creates. Its constructor looks up five views by id in the row view and
 * stores them in the holder's fields, and unbind sets those fields back to null.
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

public class ContactContactedAdapter$ViewHolder_ViewBinding implements
        Unbinder {
    private ContactContactedAdapter.ViewHolder target;

    @UiThread
    public ContactContactedAdapter$ViewHolder_ViewBinding(
            ContactContactedAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different type,
        // and the quoted field name goes into that error message.
        target.btnEmail = Utils.findRequiredViewAsType(source, R.id.btnEmail, "field 'btnEmail'", AppCompatButton.class);
        target.btnPhoneCall = Utils.findRequiredViewAsType(source, R.id.btnPhoneCall, "field 'btnPhoneCall'", AppCompatButton.class);
        target.btnSms = Utils.findRequiredViewAsType(source, R.id.btnSms, "field 'btnSms'", AppCompatButton.class);
        target.lblContactName = Utils.findRequiredViewAsType(source, R.id.lblContactName, "field 'lblContactName'", AppCompatTextView.class);
        target.lblFeedback = Utils.findRequiredViewAsType(source, R.id.lblFeedback, "field 'lblFeedback'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactContactedAdapter.ViewHolder target = this.target;
        // unbind may run only once per binding: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.btnEmail = null;
        target.btnPhoneCall = null;
        target.btnSms = null;
        target.lblContactName = null;
        target.lblFeedback = null;
    }
}
