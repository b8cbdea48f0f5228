/*
 * Exposes a user id and an email address; neither has a setter.
 */
package com.alnevo.uclasocial.object;

public class UserLinkedInInfo {
	String id;
	String emailAddress;

	public String getId() {
		return id;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
}
