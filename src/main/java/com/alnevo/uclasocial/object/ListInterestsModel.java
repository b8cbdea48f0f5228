/*
 * Wraps a list of InterestModel entries. The getter creates and stores an empty list when none is
 * set, so it never returns null.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;

public class ListInterestsModel {
    ArrayList<InterestModel> ListInterests;

    public ArrayList<InterestModel> getListInterests() {
        if (ListInterests == null) {
            ListInterests = new ArrayList<InterestModel>();
        }
        return ListInterests;
    }

    public void setListInterests(ArrayList<InterestModel> listInterests) {
        ListInterests = listInterests;
    }

}
