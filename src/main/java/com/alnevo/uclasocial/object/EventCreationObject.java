/*
 * Model for creating an event. Setters fill it, and Gson writes the fields under the JSON keys
 * named in SerializedName. The class has no getters, so values leave it only through
 * serialization.
 */
package com.alnevo.uclasocial.object;

import com.google.gson.annotations.SerializedName;

public class EventCreationObject {
	@SerializedName("EventName") String eventName;
	@SerializedName("EventDesc") String eventDescription;
	@SerializedName("EventLocation") String eventLocationName;
	@SerializedName("Address") String eventStreetAddress;
	@SerializedName("City") String eventCity;
	@SerializedName("State") String eventState;
	/**
	 * An int, not a boolean, so it is written as a number.
	 */
	@SerializedName("IsShowProfile") int isShowProfile;
	/**
	 * Written as the raw long that setTime received, with no conversion.
	 */
	@SerializedName("EventDate") long time;

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}
	public void setEventLocationName(String eventLocationName) {
		this.eventLocationName = eventLocationName;
	}
	public void setEventStreetAddress(String eventStreetAddress) {
		this.eventStreetAddress = eventStreetAddress;
	}
	public void setEventCity(String eventCity) {
		this.eventCity = eventCity;
	}
	public void setEventState(String eventState) {
		this.eventState = eventState;
	}
	public void setIsShowProfile(int isShowProfile) {
		this.isShowProfile = isShowProfile;
	}
	public void setTime(long time) {
		this.time = time;
	}
}
