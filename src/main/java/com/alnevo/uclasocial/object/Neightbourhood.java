/*
 * Holds a neighbourhood and an optional place within it. Whether the user is checked in follows
 * from the place id when it is set: any non-empty id means checked in.
 */
package com.alnevo.uclasocial.object;

import android.text.TextUtils;

public class Neightbourhood {
	
	private String neighBourID = "";
	private String neighBourName = "";
	private String placeId = "";
	private String placeName = "";
	
	
	boolean isCheckin = false;
	public String getNeightBourName() {
		return neighBourName;
	}
	public void setNeightBourName(String neightBourName) {
		this.neighBourName = neightBourName;
	}
	public String getPlaceId() {
		return placeId;
	}
	public void setPlaceId(String placeId) {
		this.placeId = placeId;
		
		// A null or "" id clears the check-in; any other value sets it, so this method overrides
		// any earlier setCheckin call.
		if (TextUtils.isEmpty(placeId)) {
			isCheckin = false;
		} else {
			isCheckin = true;
		}
	}
	public String getPlaceName() {
		return placeName;
	}
	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}
	public boolean isCheckin() {
		return isCheckin;
	}
	/**
	 * Overrides the value set by setPlaceId until setPlaceId is called again.
	 */
	public void setCheckin(boolean isCheckin) {
		this.isCheckin = isCheckin;
	}
	
	public String getNeighBourID() {
		return neighBourID;
	}
	public void setNeighBourID(String neighBourID) {
		this.neighBourID = neighBourID;
	}
	

}
