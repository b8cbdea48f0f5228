/*
 * Holds the process-wide activity stream: the feed list, trending hashtags, a moderator topic,
 * page and count fields, and a Radius that starts at -1. Feed pages are appended with
 * AddmoreActivityTream and emptied with CleanListActivityTream. closeCard sends a card-close
 * request for a topic on a new thread. Like the other managers here, it is reached through
 * getIntance.
 */
package com.alnevo.uclasocial.managers;

import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.SharePreferencesManager;

import java.util.ArrayList;

public class AlnevoActivityStreamManager {

	private static volatile AlnevoActivityStreamManager instance;
	private static long MAX_TIME_TO_GET_TRENDING_HASHTAG = 1000 * 60 * 30;

	private ArrayList<ActivityFeedObject> listActivityTream;
	private ArrayList<Tag> listTrendingHashTags;
	private TopicObject topicModeratorObject;

	private int currentPage;
	private int TotalPage;
	private int numberOfLike;
	private int numberOfComment;
	private int numberOfShare;
	private int Radius;

	/**
	 * Radius starts at -1, while listTrendingHashTags and topicModeratorObject start null.
	 */
	public AlnevoActivityStreamManager() {
		listActivityTream = new ArrayList<ActivityFeedObject>();
		Radius = -1;
	}

	/**
	 * Double-checked locking on the class. volatile makes the published instance visible to
	 * threads that skip the lock.
	 */
	public static AlnevoActivityStreamManager getIntance() {
		if (instance == null) {
			synchronized (AlnevoActivityStreamManager.class) {
				if (instance == null) {
					instance = new AlnevoActivityStreamManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Writes the same stored fetch time that AlnevoActivityHashTagManager reads. Setting tags here
	 * therefore also restarts that manager's 30-minute refresh window. The contents are replaced
	 * in place.
	 */
	public void setListTrendingHashTags(ArrayList<Tag> TopTrendingHashTags) {
		if(listTrendingHashTags != null){
			listTrendingHashTags.clear();
		}
		else{
			listTrendingHashTags = new ArrayList<Tag>();
		}
		listTrendingHashTags.addAll(TopTrendingHashTags);
		SharePreferencesManager.setTimeToGetTopTrendingHashTag();
	}

	public TopicObject getTopicModeratorObject() {
		return topicModeratorObject;
	}

	public void setTopicModeratorObject(TopicObject topicModeratorObject) {
		this.topicModeratorObject = topicModeratorObject;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalPage() {
		return TotalPage;
	}

	public void setTotalPage(int totalPage) {
		TotalPage = totalPage;
	}

	public int getNumberOfLike() {
		return numberOfLike;
	}

	public void setNumberOfLike(int numberOfLike) {
		this.numberOfLike = numberOfLike;
	}

	public int getNumberOfComment() {
		return numberOfComment;
	}

	public void setNumberOfComment(int numberOfComment) {
		this.numberOfComment = numberOfComment;
	}

	public int getNumberOfShare() {
		return numberOfShare;
	}

	public void setNumberOfShare(int numberOfShare) {
		this.numberOfShare = numberOfShare;
	}

	public ArrayList<ActivityFeedObject> getListActivityTream() {
		return listActivityTream;
	}

	/**
	 * Stores the caller's list itself, so later changes by either side are shared.
	 */
	public void setListActivityTream(ArrayList<ActivityFeedObject> listActivityTream) {
		this.listActivityTream = listActivityTream;
	}
	
	/**
	 * Appends the page in order without deduplicating, and rebuilds the list if
	 * setListActivityTream left it null. A null page makes addAll throw NullPointerException.
	 */
	public void AddmoreActivityTream(ArrayList<ActivityFeedObject> tream) {
		if (listActivityTream == null) {
			listActivityTream = new ArrayList<ActivityFeedObject>();
		}
		listActivityTream.addAll(tream);
	}
	
	public void CleanListActivityTream(){
		if(listActivityTream != null){
			listActivityTream.clear();
		}
	}

	public int getRadius() {
		return Radius;
	}

	public void setRadius(int radius) {
		Radius = radius;
	}

	/**
	 * Returns at once and discards the web call's result, so the caller learns nothing of success
	 * or failure. card and topicId are final so the Runnable can capture them.
	 */
	public void closeCard(final ActivityFeedObject card, final String topicId) {

		Thread closeCard = new Thread(new Runnable() {

			@Override
			public void run() {
				AlnevoWebService.closeCard(card, topicId);
			}
		});
		closeCard.start();
	}
}
