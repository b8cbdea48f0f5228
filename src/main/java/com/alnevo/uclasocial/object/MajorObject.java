/*
 * Holds one academic major (id, display name, category id and a UI selection flag) and moves it
 * between components in three ways: Java serialization, an Android Parcel, and a JSONObject. The
 * Parcel writer and the CREATOR reader must keep the same field order. getJsonObject sends the id,
 * name and category but not the selection flag.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnevo.uclasocial.utils.FlurryHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class MajorObject implements Serializable, Parcelable {
	
	private static final long serialVersionUID = 6648868819239132639L;
	
    public MajorObject () {
    	
    }
    
    /**
     * Field initializers run before this body, so a null categoryID replaces the "0" default.
     */
    public MajorObject(String majorID, String majorName, String categoryID) {
        this.majorID = majorID;
        this.majorCategoryID = categoryID;
        this.name = majorName;
    }

    public String getMajorCategoryID() {
        return majorCategoryID;
    }

    public void setMajorCategoryID(String majorCategoryID) {
        this.majorCategoryID = majorCategoryID;
    }
    
    /**
     * Only the no-argument constructor keeps this "0" default, until a setter or the parcel reader
     * replaces it.
     */
    private String majorCategoryID = "0";

	@SerializedName("MajorID")
    String majorID;

    public String getMajorID() {
        return majorID;
    }

    public void setMajorID(String majorID) {
        this.majorID = majorID;
    }

    @SerializedName("Name")
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Local state only: it travels through the Parcel but is left out of getJsonObject.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    
    @Override
	public int describeContents() {
		return 0;
	}
    /**
     * Order is id, name, category, then the flag as one byte (1 or 0). createFromParcel reads in
     * exactly this order, so any change must be made in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(this.majorID);
    	dest.writeString(this.name);
    	dest.writeString(this.majorCategoryID);
    	dest.writeByte((byte) (this.isSelected ? 1 : 0));
    }
    
    public static final Parcelable.Creator<MajorObject> CREATOR =new Parcelable.Creator<MajorObject>() {
        public MajorObject createFromParcel(Parcel inParcel) {
        	MajorObject postData = new MajorObject();
        	postData.majorID = inParcel.readString();
        	postData.name = inParcel.readString();
        	postData.majorCategoryID = inParcel.readString();
        	// Any non-zero byte counts as selected, matching the 1/0 written above.
        	postData.isSelected = inParcel.readByte() != 0;
            return postData;
        }
        public MajorObject[] newArray(int size) {return new MajorObject[size];}
    };
    
    
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        // If a put throws, the exception is logged and the partly filled object is still returned
        // rather than null.
        try {
            json.put("MajorID", this.majorID);
            json.put("Name", this.getName());
            json.put("MajorCategoryID", this.getMajorCategoryID());
        }catch (Exception e) {
        	 FlurryHelper.logException("getJsonObject()", Tag.class.getName(), e);
		}
       
        return json;
    }
 
}
