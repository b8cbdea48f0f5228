/*
 * Keeps the paging state for a list of notifications: the items loaded so far, the count of new
 * ones, and the current and total page. The list is created lazily, so getListNotifications never
 * returns null, even after setListNotifications(null).
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;

public class NewestNotificationsObject implements Cloneable {

	/**
	 * Returns everything to the first-load state: an empty list, no new items, page 1 of 1.
	 */
	public void resetNotificationsData(){
		if (null == listNotifications) {
			listNotifications = new ArrayList<NotificationObject>();
		}
		// Clears the same list instance rather than replacing it, so callers that hold the list
		// see it empty.
		listNotifications.clear();
		newNotificationsNumber = 0;
		currentPage = 1;
		totalPage = 1;
	}
	public ArrayList<NotificationObject> getListNotifications() {
		if (null == listNotifications) {
			listNotifications = new ArrayList<NotificationObject>();
		}
		return listNotifications;
	}

	public void setListNotifications(ArrayList<NotificationObject> listNotifications) {
		this.listNotifications = listNotifications;
	}

	public int getNewNotificationsNumber() {
		return newNotificationsNumber;
	}

	public void setNewNotificationsNumber(int newNotificationsNumber) {
		this.newNotificationsNumber = newNotificationsNumber;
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

	private ArrayList<NotificationObject> listNotifications;
	private int newNotificationsNumber = 0;
	private int currentPage = 1;
	private int totalPage = 1;

    /**
     * Object.clone makes a shallow copy: the clone shares the same list, so changing it in one
     * object also changes it in the other.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();  
    }

}
