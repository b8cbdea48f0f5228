/*
 * Serializable comment with an id, a main-comment flag, an author, text and a creation time held
 * as a Calendar.
 */
package com.alnevo.uclasocial.object;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class PostComment implements Serializable {
	String id;
	boolean isMain;
	User user;
	String content;
	Calendar createdDate;

	public String getId() {
		return id;
	}
	public boolean isMain() {
		return isMain;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Calendar getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(Calendar createdDate) {
		this.createdDate = createdDate;
	}
	/**
	 * A null Date clears createdDate. Otherwise a new Calendar in the default time zone is set to
	 * the same instant, so the caller's Date object is not kept.
	 */
	public void setCreatedDate(Date createdDate) {
		this.createdDate = null;
		if (createdDate != null) {
			this.createdDate = Calendar.getInstance();
			this.createdDate.setTime(createdDate);
		}
	}
}
