/*
 * Paging state for a list of ActivityFeedObject items. It starts at page 1 of 1 with
 * needToLoadMore true, and callers advance currentPage and totalPage and clear the flag
 * themselves. The list is created on first read, and clone gives a copy that can be held apart
 * from the paging counters.
 */
package com.alnevo.uclasocial.object;

import java.io.Serializable;
import java.util.ArrayList;

public class UserPostsObject implements Cloneable, Serializable {
	ArrayList<ActivityFeedObject> listActivityStream;
	boolean needToLoadMore = true;
	int currentPage = 1;
	int totalPage = 1;

	public boolean isNeedToLoadMore() {
		return needToLoadMore;
	}

	public void setNeedToLoadMore(boolean needToLoadMore) {
		this.needToLoadMore = needToLoadMore;
	}

	/**
	 * Lazy creation means this never returns null; the new list is stored, so later calls return
	 * the same instance until setListActivityStream replaces it, and passing null there makes the
	 * next call create a fresh empty list.
	 */
	public ArrayList<ActivityFeedObject> getListActivityStream() {
		if (listActivityStream == null) {
			listActivityStream = new ArrayList<ActivityFeedObject>();
		}
		return listActivityStream;
	}

	public void setListActivityStream(
			ArrayList<ActivityFeedObject> listActivityStream) {
		this.listActivityStream = listActivityStream;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	/**
	 * Object.clone is shallow: the copy gets its own paging counters and flag but shares the same
	 * list instance, so adding items through one is seen through the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
