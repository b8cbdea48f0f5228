/*
 * Serializable record of one feed activity: ids, author name and avatar, text, a photo link with
 * three sized variants, a place id, a Calendar creation time, and share and delete flags. Fields
 * are package-private with getters. Only the delete flag has a setter, so other values come from
 * code in the same package.
 */
package com.alnevo.uclasocial.object;

import java.io.Serializable;
import java.util.Calendar;

public class AlnevoActivity implements Serializable {
	String activityId;
	int type;
	String userId;
	String username;
	String userAvata;
	String content;
	String photoLink;
	String photoLink100;
	String photoLink200;
	String photoLink300;
	String placeID;
	Calendar createDate;
	boolean isShare;
	boolean isDelete;

	public String getActivityId() {
		return activityId;
	}
	public int getType() {
		return type;
	}
	public String getUserId() {
		return userId;
	}
	public String getUsername() {
		return username;
	}
	public String getUserAvata() {
		return userAvata;
	}
	public String getContent() {
		return content;
	}
	public String getPhotoLink() {
		return photoLink;
	}
	public String getPhotoLink100() {
		return photoLink100;
	}
	public String getPhotoLink200() {
		return photoLink200;
	}
	public String getPhotoLink300() {
		return photoLink300;
	}
	public String getPlaceID() {
		return placeID;
	}
	public Calendar getCreateDate() {
		return createDate;
	}
	public boolean isShare() {
		return isShare;
	}
	public boolean isDelete() {
		return isDelete;
	}
	public void setDelete(boolean delete) {
		isDelete = delete;
	}
}
