/*
 * Mutable holder for one chat conversation: the other user, the last message text and its time as
 * strings, and a delete-mode flag.
 */
package com.alnevo.uclasocial.object;

public class ChatConversation {
	/**
	 * Written only through setID; this class gives no getter for it.
	 */
	int ID;
	User user;
	String lastMessage;
	String timeLastMessage;
	boolean isInDeleteMode;

	public ChatConversation() {
	}

	public ChatConversation(User user) {
		this.user = user;
	}

	public void setID(int id) {
		ID = id;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public String getLastMessage() {
		return lastMessage;
	}
	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}
	public String getTimeLastMessage() {
		return timeLastMessage;
	}
	public void setTimeLastMessage(String timeLastMessage) {
		this.timeLastMessage = timeLastMessage;
	}
	public boolean isInDeleteMode() {
		return isInDeleteMode;
	}
	public void setInDeleteMode(boolean inDeleteMode) {
		isInDeleteMode = inDeleteMode;
	}
}
