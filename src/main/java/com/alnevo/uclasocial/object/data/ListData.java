/*
 * Generic holder that wraps a mutable list of items of type T.
 */
package com.alnevo.uclasocial.object.data;

import com.alnevo.uclasocial.object.base.BaseObject;

import java.util.ArrayList;

public class ListData<T> extends BaseObject {
    /**
     * The list starts empty, so the getter returns a usable list until a null is passed to the
     * setter.
     */
    private ArrayList<T> arrDataList = new ArrayList<>();

    public ArrayList<T> getArrDataList() {
        return arrDataList;
    }

    public void setArrDataList(ArrayList<T> arrDataList) {
        this.arrDataList = arrDataList;
    }


}
