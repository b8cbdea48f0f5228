/*
 * Holds one process-wide list of followers plus page and like, comment and share counters, all
 * reached through getIntance. Pages are added with AddmoreFollows and the list is emptied with
 * CleanFollows. getArraylistFollow returns the live list, so changes made through it show up for
 * every caller.
 */
package com.alnevo.uclasocial.managers;

import com.alnevo.uclasocial.object.Follower;

import java.util.ArrayList;

public class AlnevoActivityFollowsManager {

	private static volatile AlnevoActivityFollowsManager instance;

	private int currentPage;
	private int TotalPage;
	private int numberOfLike;
	private int numberOfComment;
	private int numberOfShare;

	private ArrayList<Follower> arraylistFollow;

	public AlnevoActivityFollowsManager() {
		arraylistFollow = new ArrayList<Follower>();
	}

	/**
	 * Double-checked locking: the volatile field lets a thread that skips the lock see a fully
	 * built instance. The constructor is public, so separate instances can also exist.
	 */
	public static AlnevoActivityFollowsManager getIntance() {
		if (instance == null) {
			synchronized (AlnevoActivityFollowsManager.class) {
				if (instance == null) {
					instance = new AlnevoActivityFollowsManager();
				}
			}
		}
		return instance;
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

	public ArrayList<Follower> getArraylistFollow() {
		return arraylistFollow;
	}

	public void setArraylistFollow(ArrayList<Follower> arraylistFollow) {
		this.arraylistFollow = arraylistFollow;
	}
	
	/**
	 * Appends in order and keeps duplicates. The list is rebuilt first if setArraylistFollow left
	 * it null. A null argument makes addAll throw NullPointerException.
	 */
	public void AddmoreFollows(ArrayList<Follower> arraylistFollowAdd){
		if(arraylistFollow == null){
			arraylistFollow = new ArrayList<Follower>();
		}
		arraylistFollow.addAll(arraylistFollowAdd);
	}
	
	public void CleanFollows(){
		if(arraylistFollow != null){
			arraylistFollow.clear();
		}
	}

}
