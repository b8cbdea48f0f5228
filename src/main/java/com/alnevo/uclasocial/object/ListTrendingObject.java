/*
 * Wraps a list of TopTrendingObject entries. The getter returns the field as is, so it is null
 * until setListTrending supplies a list.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;

public class ListTrendingObject {

    ArrayList<TopTrendingObject> ListTrending;

    public ArrayList<TopTrendingObject> getListTrending() {
        return ListTrending;
    }

    public void setListTrending(ArrayList<TopTrendingObject> listTrending) {
        ListTrending = listTrending;
    }

}
