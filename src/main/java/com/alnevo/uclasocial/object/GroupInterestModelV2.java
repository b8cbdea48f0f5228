/*
 * Holds the title of one interest group, null until set.
 */
package com.alnevo.uclasocial.object;

public class GroupInterestModelV2 {
	String groupTitle;

	public String getGroupTitle() {
		return groupTitle;
	}
	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}
}
