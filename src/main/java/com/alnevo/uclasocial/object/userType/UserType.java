/*
 * A user type read from the id and type_name keys, plus a selection flag that has no serialized
 * name; it implements Serializable, so it can be written in serialized form.
 */
package com.alnevo.uclasocial.object.userType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserType implements Serializable {
	@SerializedName("id") String mId;
	@SerializedName("type_name") String mTypeName;
	boolean mIsSelected;

	public String getId() {
		return mId;
	}
	public String getTypeName() {
		return mTypeName;
	}
	public boolean isSelected() {
		return mIsSelected;
	}
	public void setSelected(boolean selected) {
		mIsSelected = selected;
	}
}
