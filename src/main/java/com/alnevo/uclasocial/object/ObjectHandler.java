/*
 * Mutable holder for one swipe status flag, false until setSwipeStatus is called.
 */
package com.alnevo.uclasocial.object;

public class ObjectHandler {

	boolean swipeStatus;

	public boolean isSwipeStatus() {
		return swipeStatus;
	}

	public void setSwipeStatus(boolean swipeStatus) {
		this.swipeStatus = swipeStatus;
	}
}
