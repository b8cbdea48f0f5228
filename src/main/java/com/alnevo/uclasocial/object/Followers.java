/*
 * One page of follow data: three Follower lists, a count for each, and total and current page
 * numbers. Field names are capitalized and carry no SerializedName. Lists start null and numbers
 * start at 0 until set. Getters return the stored lists themselves, so a caller that changes a
 * returned list changes this object.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;

public class Followers {
	ArrayList<Follower> ListFollower;
	ArrayList<Follower> ListFollowing;
	ArrayList<Follower> ListFollow;
	int NumberOfFollower;
	int NumberOfFollowing;
	int NumberOfFollow;
	/**
	 * Together with CurrentPage this bounds paging. For example, CurrentPage 2 with TotalPage 3
	 * leaves one more page.
	 */
	int TotalPage;
	int CurrentPage;

	public ArrayList<Follower> getListFollower() {
		return ListFollower;
	}
	public void setListFollower(ArrayList<Follower> listFollower) {
		ListFollower = listFollower;
	}
	public ArrayList<Follower> getListFollowing() {
		return ListFollowing;
	}
	public void setListFollowing(ArrayList<Follower> listFollowing) {
		ListFollowing = listFollowing;
	}
	public ArrayList<Follower> getListFollow() {
		return ListFollow;
	}
	public void setListFollow(ArrayList<Follower> listFollow) {
		ListFollow = listFollow;
	}
	public int getNumberOfFollower() {
		return NumberOfFollower;
	}
	public void setNumberOfFollower(int numberOfFollower) {
		NumberOfFollower = numberOfFollower;
	}
	public int getNumberOfFollowing() {
		return NumberOfFollowing;
	}
	public void setNumberOfFollowing(int numberOfFollowing) {
		NumberOfFollowing = numberOfFollowing;
	}
	public int getNumberOfFollow() {
		return NumberOfFollow;
	}
	public void setNumberOfFollow(int numberOfFollow) {
		NumberOfFollow = numberOfFollow;
	}
	public int getTotalPage() {
		return TotalPage;
	}
	public void setTotalPage(int totalPage) {
		TotalPage = totalPage;
	}
	public int getCurrentPage() {
		return CurrentPage;
	}
	public void setCurrentPage(int currentPage) {
		CurrentPage = currentPage;
	}
}
