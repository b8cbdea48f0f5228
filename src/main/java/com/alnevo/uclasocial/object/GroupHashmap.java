/*
 * Holds the state of a paged list of groups: the groups loaded so far, the total and current page,
 * and the first visible row for restoring scroll position. resetData puts everything back to how
 * the constructor leaves it.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;

public class GroupHashmap {

	ArrayList<GroupStreamObject> groupList;
	int totalPage;
	int currentPage;
	int firstVisibleItemPosition;
	public GroupHashmap(){
		totalPage = 0;
		currentPage = 0;
		firstVisibleItemPosition = 0;
	}
	
	public int getFirstVisibleItemPosition() {
		return firstVisibleItemPosition;
	}
	public void setFirstVisibleItemPosition(int firstVisibleItemPosition) {
		this.firstVisibleItemPosition = firstVisibleItemPosition;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public ArrayList<GroupStreamObject> getGroupList() {
		// Created on first read and kept, so pages can be appended to the returned list.
		if(groupList == null){
			groupList = new ArrayList<GroupStreamObject>();
		}
		return groupList;
	}
	public void setGroupList(ArrayList<GroupStreamObject> groupList) {
		this.groupList = groupList;
	}
	public void resetData(){
		totalPage = 0;
		currentPage = 0;
		firstVisibleItemPosition = 0;
		// Clearing the existing list, instead of replacing it, means any holder of the reference
		// from getGroupList sees it emptied.
		if(groupList == null){
			groupList = new ArrayList<GroupStreamObject>();
		}
		groupList.clear();
	}
}
