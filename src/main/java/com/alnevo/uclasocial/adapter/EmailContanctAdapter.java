package com.alnevo.uclasocial.adapter;

import android.app.Activity;

import com.alnevo.uclasocial.interfaces.UpdateCurrentSMSPointListener;
import com.alnevo.uclasocial.object.ContactBean;

/**
 * Email contacts: the phone contacts' list with the email address shown.
 */
public class EmailContanctAdapter extends SMSContanctAdapter {

    public EmailContanctAdapter(Activity activity, int layoutId, UpdateCurrentSMSPointListener listener) {
        super(activity, layoutId, listener);
    }

    @Override
    protected String getInfo(ContactBean contact) {
        return contact.getEmail();
    }
}
