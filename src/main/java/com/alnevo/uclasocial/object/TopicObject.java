/*
 * Carries one topic as Gson maps it from server JSON, using the serialized names on the annotated
 * fields, plus fields with no annotation, which Gson matches only by their own names and which
 * otherwise keep Java defaults until their setters run. It extends java.util.Observable, so
 * observers registered on a topic can be told when it changes through notifyDateSetChange.
 */
package com.alnevo.uclasocial.object;

import com.google.gson.annotations.SerializedName;

import java.util.Observable;

public class TopicObject extends Observable {
	@SerializedName("TopicID") String id;
	@SerializedName("TopicName") String topicName;
	@SerializedName("Desc") String description;
	@SerializedName("CateID") String categoryId;
	/**
	 * Has no serialized name, so it stays null unless a setter or a key spelled exactly like the
	 * field fills it.
	 */
	String categoryDescription;
	@SerializedName("Photo") String topicPhoto;
	@SerializedName("Photo100") String topicPhoto100;
	@SerializedName("OwnerID") String ownerId;
	@SerializedName("UserName") String userName;
	@SerializedName("Avatar") String avatar;
	/**
	 * Filled from the TotalPost key; stays 0 when the key is absent.
	 */
	@SerializedName("TotalPost") int totalPostOnTopicNumberFromServer;
	/**
	 * Like the three fields after it, this has no serialized name; ints and booleans start at 0
	 * and false until set.
	 */
	int newTopicsNumber;
	String keywordSearch;
	boolean isLike;
	boolean isIntroduceItem;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTopicName() {
		return topicName;
	}
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryDescription() {
		return categoryDescription;
	}
	public void setCategoryDescription(String categoryDescription) {
		this.categoryDescription = categoryDescription;
	}
	public String getTopicPhoto() {
		return topicPhoto;
	}
	public void setTopicPhoto(String topicPhoto) {
		this.topicPhoto = topicPhoto;
	}
	public String getTopicPhoto100() {
		return topicPhoto100;
	}
	public void setTopicPhoto100(String topicPhoto100) {
		this.topicPhoto100 = topicPhoto100;
	}
	public String getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getTotalPostOnTopicNumberFromServer() {
		return totalPostOnTopicNumberFromServer;
	}
	public void setTotalPostOnTopicNumberFromServer(int totalPostOnTopicNumberFromServer) {
		this.totalPostOnTopicNumberFromServer = totalPostOnTopicNumberFromServer;
	}
	public int getNewTopicsNumber() {
		return newTopicsNumber;
	}
	public void setNewTopicsNumber(int newTopicsNumber) {
		this.newTopicsNumber = newTopicsNumber;
	}
	public String getKeywordSearch() {
		return keywordSearch;
	}
	public void setKeywordSearch(String keywordSearch) {
		this.keywordSearch = keywordSearch;
	}
	public boolean isLike() {
		return isLike;
	}
	public void setLike(boolean like) {
		this.isLike = like;
	}
	public boolean isIntroduceItem() {
		return isIntroduceItem;
	}
	public void setIntroduceItem(boolean introduceItem) {
		this.isIntroduceItem = introduceItem;
	}

	/**
	 * setChanged must come first, because Observable.notifyObservers does nothing unless the
	 * changed flag is set, and it clears the flag after notifying, so each call reaches every
	 * observer once with the given topic as the argument.
	 */
	public void notifyDateSetChange(TopicObject object) {
		setChanged();
		notifyObservers(object);
	}
}
