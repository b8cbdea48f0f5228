/*
 * Mutable holder for one picked place: its name, id, distance and address as strings, an icon
 * link, and counts of alnevos, pictures, texts and check-ins, each read and written through plain
 * accessors. The page limit is a static field, so a single value is shared by every instance and
 * by callers that never create one.
 */
package com.alnevo.uclasocial.object;

public class AlnevoPicksObject {
	private String mPlaceName, mPlaceID, mDistance, address, iconLink;
	private int mAlnevoNum, mPictureNum, mTextNum;
	private int mCheckinNum;
	/**
	 * Static and 0 until set; any call to setMaxPageNumber overwrites the one value that every
	 * reader sees.
	 */
	private static int maxPageNumber;

	public String getIconLink() {
		return iconLink;
	}
	public void setIconLink(String iconLink) {
		this.iconLink = iconLink;
	}
	public static int getMaxPageNumber() {
		return maxPageNumber;
	}

	public static void setMaxPageNumber(int maxPageNumber) {
		AlnevoPicksObject.maxPageNumber = maxPageNumber;
	}
	public int getCheckinNumber(){
		return mCheckinNum;
	}

	public void setCheckinNumber(int mCheckinNum){
		this.mCheckinNum = mCheckinNum;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * The getter keeps the m prefix while its setter is setPlaceID, so the pair does not match by
	 * name.
	 */
	public String getmPlaceID() {
		return mPlaceID;
	}
	public void setPlaceID(String mPlaceID) {
		this.mPlaceID = mPlaceID;
	}
	public String getPlaceName(){
		return mPlaceName;
	}
	
	public void setPlaceName(String mPlaceName){
		this.mPlaceName = mPlaceName;
	}
	
	public int getNumberAlnevo(){
		return mAlnevoNum;
	}
	
	public void setNumberAlnevo(int mAlnevoNum){
		this.mAlnevoNum = mAlnevoNum;
	}
	
	public String getDistance(){
		return mDistance;
	}
	
	public void setDistance(String mDistance){
		this.mDistance = mDistance;
	}
	
	public int getPictureNum() {
		return mPictureNum;
	}

	public void setPictureNum(int mPictureNum) {
		this.mPictureNum = mPictureNum;
	}

	public int getTextNum() {
		return mTextNum;
	}

	public void setTextNum(int mTextNum) {
		this.mTextNum = mTextNum;
	}

}
