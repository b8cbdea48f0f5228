/*
 * Describes one credit package: its ID, credit count, price, product ID and whether it is checked
 * in a list. Credits are set with setCredit and read back with getPoints.
 */
package com.alnevo.uclasocial.object;

public class GiftsCredits {
	private String mID;
	private int mCredits;
	private float mPrice;
	private boolean mChecked = false;
	private String mProductID;
	public String getID() {
		return mID;
	}
	public void setID(String id) {
		mID = id;
	}
	public boolean isChecked() {
		return mChecked;
	}
	public void setChecked(boolean pChecked) {
		mChecked = pChecked;
	}
	public int getPoints() {
		return mCredits;
	}
	public void setCredit(int credits) {
		mCredits = credits;
	}
	public float getPrice() {
		return mPrice;
	}
	public void setPrice(float price) {
		mPrice = price;
	}
	public String getProductID() {
		return mProductID;
	}
	public void setProductID(String id) {
		mProductID = id;
	}
}
