package com.alnevo.uclasocial.object;

/**
 * Holds a user name and avatar link, which have getters but no setters, and a selection flag that
 * has both.
 */
public class TwitterObject {
	String userName;
	String avatarLink;
	boolean isSelected;

	public String getUserName() {
		return userName;
	}
	public String getAvatarLink() {
		return avatarLink;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
