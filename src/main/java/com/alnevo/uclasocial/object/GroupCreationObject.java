/*
 * Extends GroupStreamObject with a chosen group image and the followers picked for a group being
 * created or edited. convertGroupStreamToGroupCreation fills the inherited fields from an existing
 * group, so editing starts from that group's values. The bitmap and follower list are never filled
 * from a parcel, so callers set them.
 */
package com.alnevo.uclasocial.object;

import android.graphics.Bitmap;
import android.os.Parcel;

import java.util.ArrayList;

/**
 * The Parcel constructor, used by its own CREATOR, restores only what the parent reads. bmGroup
 * and listUserSelected stay null after a parcel round trip.
 */
public class GroupCreationObject extends GroupStreamObject {
	/**
	 * Held only in memory; neither this Bitmap nor listUserSelected is written to a parcel.
	 */
	Bitmap bmGroup;
	ArrayList<Follower> listUserSelected;
	protected GroupCreationObject(Parcel in) {
		super(in);
	}
	public static final Creator<GroupCreationObject> CREATOR = new Creator<GroupCreationObject>() {
		@Override
		public GroupCreationObject createFromParcel(Parcel in) {
			return new GroupCreationObject(in);
		}

		@Override
		public GroupCreationObject[] newArray(int size) {
			return new GroupCreationObject[size];
		}
	};
	public GroupCreationObject() {
	}
	
	public Bitmap getBmGroup() {
		return bmGroup;
	}
	public void setBmGroup(Bitmap bmGroup) {
		this.bmGroup = bmGroup;
	}
	public ArrayList<Follower> getListUserSelected() {
		// Created on first read and kept, so callers can add followers to the returned list
		// directly.
		if(listUserSelected == null){
			listUserSelected = new ArrayList<Follower>();
		}
		return listUserSelected;
	}
	public void setListUserSelected(ArrayList<Follower> listUserSelected) {
		this.listUserSelected = listUserSelected;
	}
	
	/**
	 * Copies eleven inherited fields from obj and leaves bmGroup and listUserSelected as they
	 * were. The categories field takes whatever getListGroupCategories returns.
	 */
	public void convertGroupStreamToGroupCreation(GroupStreamObject obj){
		groupId = obj.getGroupId();
		groupName = obj.getGroupName();
		userId = obj.getUserId();
		photo = obj.getPhoto();
		isGroupMember = obj.getIsGroupMember();
		isPrivate = obj.getIsPrivate();
		totalMember = obj.getTotalMember();
		groupDes = obj.getGroupDes();
		listGroupCategoriesSelected = obj.getListGroupCategories();
		numberOfNewPost = obj.getNumberOfNewPost();
		nameAlphabet = obj.getNameAlphabet();
	}

}
