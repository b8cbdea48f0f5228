/*
 * Holds a Facebook user's ID, name and avatar as strings; the avatar field and its accessors are
 * spelled FacbookAvatar.
 */
package com.alnevo.uclasocial.object;

public class FacebookObject {

	String FacebookID;
	String FacebookName;
	String FacbookAvatar;
	public String getFacebookID() {
		return FacebookID;
	}
	public void setFacebookID(String facebookID) {
		FacebookID = facebookID;
	}
	public String getFacebookName() {
		return FacebookName;
	}
	public void setFacebookName(String facebookName) {
		FacebookName = facebookName;
	}
	public String getFacbookAvatar() {
		return FacbookAvatar;
	}
	public void setFacbookAvatar(String facbookAvatar) {
		FacbookAvatar = facbookAvatar;
	}
}
