/*
 * Carries an intent entry's id and display name plus a UI selection flag, and can be passed
 * between components by Java serialization or as a Parcelable. Only IntentID and Name go through
 * the Parcel, in that order, so isSelected is false on any copy rebuilt by CREATOR.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class IntentObject implements Serializable, Parcelable {

    private static final long serialVersionUID = 9122879101322109276L;

    String IntentID = "";
    String Name = "";

    boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public IntentObject() {
        IntentID = "";
        Name = "";
    }

    /**
     * Leaves IntentID at its "" initializer.
     */
    public IntentObject(String mName) {
        this.Name = mName;
    }

    public IntentObject(String mIntentID, String mName) {
        this.IntentID = mIntentID;
        this.Name = mName;
    }

    public String getIntentID() {
        return IntentID;
    }

    public void setIntentID(String intentID) {
        IntentID = intentID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public static final Parcelable.Creator<IntentObject> CREATOR = new Parcelable.Creator<IntentObject>() {

        @Override
        public IntentObject[] newArray(int size) {
            return new IntentObject[size];
        }

        @Override
        public IntentObject createFromParcel(Parcel in) {
            // Builds through the no-argument constructor, then overwrites the two fields in the
            // same order writeToParcel wrote them.
            IntentObject mIntentObject = new IntentObject();
            mIntentObject.IntentID = in.readString();
            mIntentObject.Name = in.readString();
            return mIntentObject;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(IntentID);
        dest.writeString(Name);
    }

}
