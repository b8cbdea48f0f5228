/*
 * Mutable holder for a Facebook friend: id, display name, avatar link, a selection flag and a long
 * timeToUpdate. Selection starts false and timeToUpdate starts at 0 until set.
 */
package com.alnevo.uclasocial.object;

public class FacebookFriendModel {
	String facebookId;
	String name;
	String avatar;
	boolean isSelected;
	long timeToUpdate;

	public String getFacebookId() {
		return facebookId;
	}
	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean selected) {
		isSelected = selected;
	}
	public long getTimeToUpdate() {
		return timeToUpdate;
	}
	public void setTimeToUpdate(long timeToUpdate) {
		this.timeToUpdate = timeToUpdate;
	}
}
