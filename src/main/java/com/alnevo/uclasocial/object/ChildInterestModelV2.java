/*
 * One child entry of an interest list: a title and a checked flag that starts false.
 */
package com.alnevo.uclasocial.object;

public class ChildInterestModelV2 {
	String childTitle;
	boolean isChecked;

	public String getChildTitle() {
		return childTitle;
	}
	public void setChildTitle(String childTitle) {
		this.childTitle = childTitle;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean checked) {
		isChecked = checked;
	}
}
