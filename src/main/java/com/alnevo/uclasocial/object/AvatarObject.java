/*
 * Holds four avatar strings, a name, a full name, an avatar value and a full avatar value, and
 * returns each with leading and trailing whitespace trimmed.
 */
package com.alnevo.uclasocial.object;

public class AvatarObject {
	
	String AvatarName;
	/**
	 * Each getter trims on every read, so a field that was never set is null and throws
	 * NullPointerException; setters store the raw value.
	 */
	public String getAvatarName() {
		return AvatarName.trim();
	}
	public void setAvatarName(String avatarName) {
		AvatarName = avatarName;
	}
	public String getFullAvatarName() {
		return FullAvatarName.trim();
	}
	public void setFullAvatarName(String fullAvatarName) {
		FullAvatarName = fullAvatarName;
	}
	public String getAvatar() {
		return Avatar.trim();
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public String getFullAvatar() {
		return FullAvatar.trim();
	}
	public void setFullAvatar(String fullAvatar) {
		FullAvatar = fullAvatar;
	}
	String FullAvatarName;
	String Avatar;
	String FullAvatar;

}
