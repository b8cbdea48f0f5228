package com.alnevo.uclasocial.object;

import java.util.ArrayList;

/**
 * Holds a status message, its list of tag patterns and a mention string. Tags start as an empty
 * list and setMessage_tags replaces the whole list. Mention can be set but is not read in this
 * class.
 */
public class StatusModel {
	String message;
	ArrayList<TagPatternModel> message_tags = new ArrayList<TagPatternModel>();
	String mention;

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public ArrayList<TagPatternModel> getMessage_tags() {
		return message_tags;
	}
	public void setMessage_tags(ArrayList<TagPatternModel> message_tags) {
		this.message_tags = message_tags;
	}
	public void setMention(String mention) {
		this.mention = mention;
	}
}
