/*
 * Lists phone contacts as check rows with name and phone number, keeping the check state on each
 * ContactBean. A check sets the contact's flag. Then, if a listener was given, it reports whether
 * the item is now selected and asks for the points to be updated, in that order.
 */
package com.alnevo.uclasocial.adapter;

import android.app.Activity;

import com.alnevo.uclasocial.interfaces.UpdateCurrentSMSPointListener;
import com.alnevo.uclasocial.object.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone contacts with a check box each; checking one updates the invite points.
 */
public class SMSContanctAdapter extends CheckRowAdapter<ContactBean> {
    private UpdateCurrentSMSPointListener listener;

    public SMSContanctAdapter(Activity activity, int layoutId, UpdateCurrentSMSPointListener listener) {
        super(activity, layoutId);
        this.listener = listener;
    }

    public void setItems(List<ContactBean> items) {
        // Copies into a new list, so later changes to the caller's list do not show here; a null
        // argument throws.
        this.items = new ArrayList<ContactBean>(items);
        notifyDataSetChanged();
    }

    @Override
    protected String getName(ContactBean contact) {
        return contact.getName();
    }

    @Override
    protected String getInfo(ContactBean contact) {
        return contact.getPhoneNo();
    }

    @Override
    protected boolean isChecked(ContactBean contact) {
        return contact.isSelected();
    }

    @Override
    protected void onChecked(ContactBean contact, boolean checked) {
        contact.setSelected(checked);
        if (listener != null) {
            listener.notifyItemIsSelected(checked);
            listener.notifyUpdatePoint();
        }
    }
}
