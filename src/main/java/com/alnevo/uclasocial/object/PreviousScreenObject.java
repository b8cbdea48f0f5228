/*
 * Snapshot of one screen's state: category name and ID, topic description, favourite, create-topic
 * and stream-popup flags, a TopicObject, and which of two screen types it was, kept so it can be
 * read back later. The fields are package-private, so code in this package can also reach them
 * without the accessors.
 */
package com.alnevo.uclasocial.object;

public class PreviousScreenObject {
	
	/**
	 * Only two kinds exist; screenType stays STREAM unless setScreenType is called.
	 */
	public enum SCREEN_TYPE{
		STREAM,
		LIST_TOPIC
	}
	
	boolean isCategoryFavorite;
	/**
	 * The string fields start as "" rather than null, but their setters store whatever they are
	 * given, null included.
	 */
	String currentCategoryName = "";
	String currentCategoryId = "";
	String currentTopicDescription = "";
	boolean currentAllowCreateTopic;
	boolean currentIsStreamPopup;
	/**
	 * Null until setTopicObject is called.
	 */
	TopicObject topicObject;
	SCREEN_TYPE screenType = SCREEN_TYPE.STREAM;
	
	public TopicObject getTopicObject() {
		return topicObject;
	}
	public void setTopicObject(TopicObject topicObject) {
		this.topicObject = topicObject;
	}
	public boolean isCategoryFavorite() {
		return isCategoryFavorite;
	}
	public void setCategoryFavorite(boolean isCategoryFavorite) {
		this.isCategoryFavorite = isCategoryFavorite;
	}
	public String getCurrentCategoryName() {
		return currentCategoryName;
	}
	public void setCurrentCategoryName(String currentCategoryName) {
		this.currentCategoryName = currentCategoryName;
	}
	public String getCurrentCategoryId() {
		return currentCategoryId;
	}
	public void setCurrentCategoryId(String currentCategoryId) {
		this.currentCategoryId = currentCategoryId;
	}
	public String getCurrentTopicDescription() {
		return currentTopicDescription;
	}
	public void setCurrentTopicDescription(String currentTopicDescription) {
		this.currentTopicDescription = currentTopicDescription;
	}
	public boolean isCurrentAllowCreateTopic() {
		return currentAllowCreateTopic;
	}
	public void setCurrentAllowCreateTopic(boolean currentAllowCreateTopic) {
		this.currentAllowCreateTopic = currentAllowCreateTopic;
	}
	public boolean isCurrentIsStreamPopup() {
		return currentIsStreamPopup;
	}
	public void setCurrentIsStreamPopup(boolean currentIsStreamPopup) {
		this.currentIsStreamPopup = currentIsStreamPopup;
	}
	public SCREEN_TYPE getScreenType() {
		return screenType;
	}
	public void setScreenType(SCREEN_TYPE screenType) {
		this.screenType = screenType;
	}
}
