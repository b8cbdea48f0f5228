/*
 * Target for one major category in Gson parsing: the annotations map the JSON keys "Category",
 * "MajorCategoryID" and "MajorList" onto the fields.
 */
package com.alnevo.uclasocial.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MajorListObject {

    @SerializedName("Category")
    String category;

    @SerializedName("MajorCategoryID")
    String majorCategoryID;

    @SerializedName("MajorList")
    ArrayList<MajorObject> majorList;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMajorCategoryID() {
        return majorCategoryID;
    }

    public void setMajorCategoryID(String majorCategoryID) {
        this.majorCategoryID = majorCategoryID;
    }

    /**
     * Returns the field as is; it is null when the JSON had no "MajorList" and setMajorList was
     * never called.
     */
    public ArrayList<MajorObject> getMajorList() {
        return majorList;
    }

    public void setMajorList(ArrayList<MajorObject> majorList) {
        this.majorList = majorList;
    }

}
