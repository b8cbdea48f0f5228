/*
 * Holds a user's id, name and avatar value as three strings; each stays null until its setter
 * runs, and the getters return them unchanged.
 */
package com.alnevo.uclasocial.object;

public class UserLike {
	private String UserID ;
	private String UserName;
	private String UserAvata; 
	
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUserAvata() {
		return UserAvata;
	}
	public void setUserAvata(String userAvata) {
		UserAvata = userAvata;
	}
	 
}
