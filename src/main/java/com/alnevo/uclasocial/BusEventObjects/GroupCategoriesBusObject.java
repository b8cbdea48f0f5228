/*
 * Carries a list of GroupCategoryObject. The list reference is kept, not copied, so later changes
 * by the sender show through getListGroupCategories.
 */
package com.alnevo.uclasocial.BusEventObjects;

import com.alnevo.uclasocial.object.GroupCategoryObject;

import java.util.ArrayList;

public class GroupCategoriesBusObject {
    private ArrayList<GroupCategoryObject> listGroupCategories;

    public GroupCategoriesBusObject(ArrayList<GroupCategoryObject> listGroupCategories) {
        this.listGroupCategories = listGroupCategories;
    }

    public ArrayList<GroupCategoryObject> getListGroupCategories() {
        return listGroupCategories;
    }
}
