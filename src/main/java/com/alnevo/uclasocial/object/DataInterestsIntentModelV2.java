/*
 * Holds one interest item with its id, interest type, display text, selection flag and layout
 * numbers: a total width and left and top margins. The margins can be set together through
 * setMarginLeftAndTop or one at a time, and both ways write the same fields.
 */
package com.alnevo.uclasocial.object;

public class DataInterestsIntentModelV2{

	private String id;
	private InterestProfileObject.INTEREST_TYPE interestType;
	/**
	 * The int fields start at 0, and the text and id start at null until set.
	 */
	int totalWidth;
	int marginLeft;
	int marginTop;
	String textString;
	boolean isSelected;

	public InterestProfileObject.INTEREST_TYPE getInterestType() {
		return interestType;
	}

	public void setInterestType(InterestProfileObject.INTEREST_TYPE interestType) {
		this.interestType = interestType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getTotalWidth() {
		return totalWidth;
	}

	public void setTotalWidth(int totalWidth) {
		this.totalWidth = totalWidth;
	}

	public void setMarginLeftAndTop(int marginLeft, int marginTop) {
		this.marginLeft = marginLeft;
		this.marginTop = marginTop;
	}

	public int getMarginLeft() {
		return this.marginLeft;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	public int getMarginTop() {
		return this.marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public String getTextString() {
		return textString;
	}

	public void setTextString(String textString) {
		this.textString = textString;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
