/*
 * Wraps a list of IntentObject entries. The getter creates and stores an empty list when none is
 * set, so it never returns null.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;

public class ListIntentsObject {
    ArrayList<IntentObject> ListIntent;

    public ArrayList<IntentObject> getListIntent() {
        if (ListIntent == null) {
            ListIntent = new ArrayList<IntentObject>();
        }
        return ListIntent;
    }

    public void setListIntent(ArrayList<IntentObject> listIntent) {
        ListIntent = listIntent;
    }
}
