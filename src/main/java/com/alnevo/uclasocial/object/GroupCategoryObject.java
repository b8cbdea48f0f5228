/*
 * Describes one group category with a name and ID, filled by Gson from the keys Name and ID. It
 * can be passed both as a Serializable and as a Parcelable, and it keeps a selection flag for
 * picking categories in a list.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupCategoryObject implements Serializable, Parcelable {
	/**
	 * A fixed ID keeps serialized forms readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("Name")
	String groupName;
	@SerializedName("ID")
	String id;
	/**
	 * With no SerializedName, Gson maps this to the key "isSelected".
	 */
	boolean isSelected;
	
	public GroupCategoryObject(String id, String name){
		groupName = name;
		this.id = id;
	}
	/**
	 * Gson can use this no-argument constructor to build instances from JSON; other classes cannot
	 * call it.
	 */
	private GroupCategoryObject(){
		
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	@Override
	public String toString() {
		return groupName;
	}
	
	protected GroupCategoryObject(Parcel in) {
		groupName = in.readString();
		id = in.readString();
		// Reads the name, the ID and a 1 or 0 byte for the flag, in the order writeToParcel writes
		// them.
		isSelected = in.readByte() != 0;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupName);
		dest.writeString(id);
		dest.writeByte((byte) (isSelected ? 1: 0));
	}
	public static final Parcelable.Creator<GroupCategoryObject> CREATOR = new Parcelable.Creator<GroupCategoryObject>() {
        public GroupCategoryObject createFromParcel(Parcel in) {
            return new GroupCategoryObject(in);
        }

        public GroupCategoryObject[] newArray(int size) {
            return new GroupCategoryObject[size];
        }
    };
	
	
}
