/*
 * Groups a list of tags under one category name and category id.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;

public class InterestModel {

    String Category;
    String TagCategoryID;
    ArrayList<Tag> TagList;

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public ArrayList<Tag> getTagList() {
        // Creates and keeps an empty list when none is set, so the getter never returns null and
        // additions to the returned list persist. After setTagList(null), the next call creates a
        // fresh list.
        if (TagList == null) {
            TagList = new ArrayList<Tag>();
        }
        return TagList;
    }

    public void setTagList(ArrayList<Tag> tagList) {
        TagList = tagList;
    }

    public String getTagCategoryID() {
        return TagCategoryID;
    }

    public void setTagCategoryID(String tagCatgoryID) {
        TagCategoryID = tagCatgoryID;
    }

}
