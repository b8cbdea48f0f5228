/*
 * Category entry read by Gson, which maps the server keys CateID, CateName, TotalTopic, Photo,
 * Desc and AllowCreateTopic onto the annotated fields. The string fields start as "" and the
 * counts as 0, so keys missing from the JSON leave those defaults in place. streamType and
 * topicObject carry extra state beside the parsed values; streamType defaults to NORMAL_STREAM.
 */
package com.alnevo.uclasocial.object;

import com.google.gson.annotations.SerializedName;

public class StreamObject {
	@SerializedName("CateID")
	private String id = "";

	/**
	 * No initializer, so 0 until parsed or set; nothing in this class interprets the number.
	 */
	@SerializedName("AllowCreateTopic")
	private int allowCreateTopic;
	
	@SerializedName("CateName")
	private String streamName = "";

	@SerializedName("TotalTopic")
	private int totalPostOnTopicNumber = 0;

	@SerializedName("Photo")
	private String streamPhoto = "";

	@SerializedName("Desc")
	private String description = "";
	
	/**
	 * Null until setTopicObject is called.
	 */
	TopicObject topicObject;
	
	public TopicObject getTopicObject() {
		return topicObject;
	}

	public void setTopicObject(TopicObject topicObject) {
		this.topicObject = topicObject;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getAllowCreateTopic() {
		return allowCreateTopic;
	}

	public void setAllowCreateTopic(int allowCreateTopic) {
		this.allowCreateTopic = allowCreateTopic;
	}
	
	/**
	 * Four kinds of stream; the class only stores the chosen value and never branches on it.
	 */
	public enum STREAM_TYPE {
		DISCOVER, FAVORITE, NORMAL_STREAM, RANDOM_TOPIC
	};

	STREAM_TYPE streamType = STREAM_TYPE.NORMAL_STREAM;

	public STREAM_TYPE getStreamType() {
		return streamType;
	}

	public void setStreamType(STREAM_TYPE streamType) {
		this.streamType = streamType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStreamName() {
		return streamName;
	}

	public void setStreamName(String streamName) {
		this.streamName = streamName;
	}

	/**
	 * Reads totalPostOnTopicNumber, the value parsed from "TotalTopic", despite the category
	 * wording of the method name.
	 */
	public int getTotalPostOnCategoryNumberFromServer() {
		return totalPostOnTopicNumber;
	}

	public void setTotalPostOnCategoryNumberFromServer(
			int totalPostOnTopicNumber) {
		this.totalPostOnTopicNumber = totalPostOnTopicNumber;
	}

	public String getStreamPhoto() {
		return streamPhoto;
	}

	public void setStreamPhoto(String streamPhoto) {
		this.streamPhoto = streamPhoto;
	}

}
