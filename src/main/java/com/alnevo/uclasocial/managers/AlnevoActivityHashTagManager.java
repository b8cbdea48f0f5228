/*
 * Keeps a process-wide activity feed list, a cached list of trending hashtags, page and count
 * fields, and a Radius that starts at -1. The trending cache is tied to a fetch time kept by
 * SharePreferencesManager. setListTrendingHashTags stores the tags and records that time, and
 * needToGetListTrendingHashTagsFromServer compares it with the clock. Feed pages are appended with
 * AddmoreActivityTream and emptied with CleanListActivityTream.
 */
package com.alnevo.uclasocial.managers;

import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.utils.SharePreferencesManager;

import java.util.ArrayList;

public class AlnevoActivityHashTagManager {

	private static volatile AlnevoActivityHashTagManager instance;
	/**
	 * Thirty minutes in milliseconds: 1000 * 60 * 30 = 1,800,000.
	 */
	private static long MAX_TIME_TO_GET_TRENDING_HASHTAG = 1000 * 60 * 30;

	private ArrayList<ActivityFeedObject> listActivityTream;
	private ArrayList<Tag> listTrendingHashTags;

	private int currentPage;
	private int TotalPage;
	private int numberOfLike;
	private int numberOfComment;
	private int numberOfShare;

	private int Radius;

	public AlnevoActivityHashTagManager() {
		listActivityTream = new ArrayList<ActivityFeedObject>();
		Radius = -1;
	}

	public static AlnevoActivityHashTagManager getIntance() {
		if (instance == null) {
			synchronized (AlnevoActivityHashTagManager.class) {
				if (instance == null) {
					instance = new AlnevoActivityHashTagManager();
				}
			}
		}
		return instance;
	}
    
	/**
	 * Created lazily, so callers never get null.
	 */
	public ArrayList<Tag> getListTrendingHashTags() {
		if (listTrendingHashTags == null) {
			listTrendingHashTags = new ArrayList<Tag>();
		}
		return listTrendingHashTags;
	}
	
	public boolean needToGetListTrendingHashTagsFromServer() {
		long currentTime = System.currentTimeMillis();
		long timetest = SharePreferencesManager.getTimeToGetTopTrendingHashTag();
		// True when the cache is empty or the stored time is at least 30 minutes old. With tags
		// cached, a time stored 1,800,000 ms ago gives true and one stored 1,799,999 ms ago gives
		// false.
		boolean tag = getListTrendingHashTags().size() == 0 || (currentTime - timetest) >= MAX_TIME_TO_GET_TRENDING_HASHTAG;
		return tag;
	}

	public void setListTrendingHashTags(ArrayList<Tag> TopTrendingHashTags) {
		// The list is cleared and refilled in place rather than replaced, so a list already
		// returned by getListTrendingHashTags sees the new tags.
		if(listTrendingHashTags != null){
			listTrendingHashTags.clear();
		}
		else{
			listTrendingHashTags = new ArrayList<Tag>();
		}
		listTrendingHashTags.addAll(TopTrendingHashTags);
		SharePreferencesManager.setTimeToGetTopTrendingHashTag();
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

	public void setListActivityTream(ArrayList<ActivityFeedObject> listActivityTream) {
		this.listActivityTream = listActivityTream;
	}
	
	/**
	 * Appends in order without deduplicating, and rebuilds the list if setListActivityTream left
	 * it null. A null page makes addAll throw NullPointerException.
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

}
