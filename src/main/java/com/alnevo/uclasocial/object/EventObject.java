/*
 * Holds one event as Gson fills it from the server's JSON keys, and carries it between screens as
 * a Parcelable. Plain getters and setters work on the fields, with three exceptions: the location
 * name is stored encoded and read back decoded, the owner name falls back to the feed name, and
 * setTime and setEventObject keep the cached timeString in step with time. writeToParcel and the
 * Parcel constructor must handle the same values in the same order.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Event record filled by Gson from the server's JSON keys and passed between screens as a
 * Parcelable. It is also Serializable, because the feed entry that holds it is. Most strings start
 * as "", but the owner fields stay null until set.
 */
public class EventObject implements Parcelable, Serializable{
	@SerializedName("EventID")
	String id = "";
	
	@SerializedName("EventName")
	String eventName = "";
	
	@SerializedName("EventDesc")
	String eventDescription = "";
	
	@SerializedName("EventLocation")
	String eventLocationName = "";
	
	@SerializedName("Address")
	String eventStreetAddress = "";
	
	@SerializedName("City")
	String eventCity = "";
	
	@SerializedName("State")
	String eventState = "";
	
	/**
	 * Gson fills time directly, which does not touch timeString; timeString stays "" until setTime
	 * or setEventObject formats it.
	 */
	@SerializedName("EventDate")
	long time = 0;
	
	@SerializedName("EventEndDate")
	long endTime = 0;
	
	@SerializedName("IsShowProfile")
	int isShowProfile = 0;
	
	@SerializedName("EventPhoto")
	String eventPhoto = "";
	
	/**
	 * These owner fields have no initial value, so they are null until JSON, a setter or a parcel
	 * supplies them.
	 */
	@SerializedName("Avatar")
	String ownerAvatar;
	
	@SerializedName("UserID")
	String ownerId;
	
	@SerializedName("UserName")
	String ownerName;

	/**
	 * Used only as the fallback in getOwnerName when ownerName is empty.
	 */
	@SerializedName("FromUserName")
	String ownerNameFromFeed;
	
	/**
	 * 1 means official; isOfficialEvent treats every other value, including 0 and 2, as not
	 * official.
	 */
	@SerializedName("IsOfficial")
	int officialEvent;
	
	@SerializedName("AmIGoing")
	boolean isImGoing = false;
	
	@SerializedName("NumberIamGoing")
	int numberPeopleJoin = 0;
	
	@SerializedName("EventLat")
	double eventLat = 0;
	
	@SerializedName("EventLong")
	double eventLong = 0;
	
	/**
	 * transient keeps this out of Java serialization and out of Gson's default mapping, and it is
	 * not parceled, so only setEventObject carries it to another instance.
	 */
	transient String isEdited;
	
	/**
	 * With no SerializedName, Gson reads and writes this under the key "timeString".
	 */
	String timeString = "";
	public EventObject() {
		
	}
	/**
	 * set Event Object from another event object with a new time string
	 */
	public void setEventObject(EventObject obj) {
		// Copies only some fields: the location name, street address, city, state, isShowProfile
		// and ownerNameFromFeed keep this object's values. ownerName is copied through
		// getOwnerName, so it may take the source's feed name.
		id = obj.getId();
		ownerId = obj.getOwnerId();
		ownerAvatar = obj.getOwnerAvatar();
		ownerName = obj.getOwnerName();
		eventName = obj.getEventName();
		eventDescription = obj.getEventDescription();
		time = obj.getTime();
		endTime = obj.endTime;
		officialEvent = obj.getOfficialEvent();
		eventPhoto = obj.getEventPhoto();
		// Recomputed from the copied time rather than copied, so the text comes from the current
		// DateHelper formatting.
		timeString = DateHelper.convertUTCToLocalTimeWithEventDay(time);
		isEdited = obj.isEdited;
		isImGoing = obj.isImGoing;
		numberPeopleJoin = obj.numberPeopleJoin;
		eventLat = obj.eventLat;
		eventLong = obj.eventLong;
		
		
	}
	public String getTimeString() {
		return timeString;
	}
	/**
	 * Ignores this object's fields and formats whatever time is passed in.
	 */
	public String getTimeString(long time) {
		return DateHelper.convertUTCToLocalTimeWithEventDay(time);
	}
	
	public void setTimeString(String timeString) {
		this.timeString = timeString;
	}
	
	public String getOwnerAvatar() {
		return ownerAvatar;
	}
	public void setOwnerAvatar(String ownerAvatar) {
		this.ownerAvatar = ownerAvatar;
	}
	public String getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	public String getOwnerName() {
		// Example: ownerName "" and ownerNameFromFeed "Sam" gives "Sam". If both are empty,
		// ownerName is returned as it is, which may be null.
		if(!TextUtils.isEmpty(ownerName)){
			return ownerName;
		} else if (!TextUtils.isEmpty(ownerNameFromFeed)){
			return ownerNameFromFeed;
		} else {
			return ownerName;
		}
		
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	/**
	 * Private; setEventObject uses it to copy the raw int.
	 */
	private int getOfficialEvent() {
		return officialEvent;
	}
	
	public boolean isOfficialEvent() {
		return officialEvent == 1;
	}
	public void setOfficialEvent(boolean isOfficial) {
		this.officialEvent = isOfficial? 1: 0;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getEventPhoto() {
		return eventPhoto;
	}
	public void setEventPhoto(String eventPhoto) {
		this.eventPhoto = eventPhoto;
	}
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public String getEventDescription() {
		return eventDescription;
	}
	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}
	public String getEventLocationName() {
		// The field holds the encoded form written by the setter, and that encoded form is also
		// what Gson and the parcel carry.
		return Utils.decodeString(eventLocationName);
	}
	public void setEventLocationName(String eventLocationName) {
		this.eventLocationName = Utils.encodeString(eventLocationName);
	}
	public String getEventStreetAddress() {
		return eventStreetAddress;
	}
	public void setEventStreetAddress(String eventStreetAddress) {
		this.eventStreetAddress = eventStreetAddress;
	}
	public String getEventCity() {
		return eventCity;
	}
	public void setEventCity(String eventCity) {
		this.eventCity = eventCity;
	}
	public String getEventState() {
		return eventState;
	}
	public void setEventState(String eventState) {
		this.eventState = eventState;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
		// Setting time also refreshes timeString, so the two stay in step.
		this.timeString = DateHelper.convertUTCToLocalTimeWithEventDay(time);
	}
	public long getEndTime() {
		return endTime;
	}
	/**
	 * Unlike setTime, this leaves timeString unchanged.
	 */
	public void setEndTime(long time) {
		this.endTime = time;
	}
	public String getIsEdited() {
		return isEdited;
	}
	public void setIsEdited(String isEdited) {
		this.isEdited = isEdited;
	}

	public int getIsShowProfile() {
		return isShowProfile;
	}

	public void setIsShowProfile(int isShowProfile) {
		this.isShowProfile = isShowProfile;
	}

	public int getNumberPeopleJoin() {
		return numberPeopleJoin;
	}

	public void setNumberPeopleJoin(int numberPeopleJoin) {
		this.numberPeopleJoin = numberPeopleJoin;
	}
	

	public boolean isImGoing() {
		return isImGoing;
	}
	public void setImGoing(boolean isImGoing) {
		this.isImGoing = isImGoing;
	}
	
	public double getEventLat() {
		return eventLat;
	}
	public void setEventLat(double eventLat) {
		this.eventLat = eventLat;
	}
	public double getEventLong() {
		return eventLong;
	}
	public void setEventLong(double eventLong) {
		this.eventLong = eventLong;
	}
	/**
	 * Reads 21 values in exactly the order writeToParcel writes them. Adding, removing or moving a
	 * field on one side without the other shifts every later read.
	 */
	protected EventObject(Parcel in) {
		id = in.readString();
		eventName = in.readString();
		eventDescription = in.readString();
		eventLocationName = in.readString();
		eventStreetAddress = in.readString();
		eventCity = in.readString();
		eventState = in.readString();
		time = in.readLong();
		endTime = in.readLong();
		isShowProfile = in.readInt();
		eventPhoto = in.readString();
		officialEvent = in.readInt();
		// The boolean travels as one byte, 1 or 0.
		isImGoing = in.readByte() != 0;
		numberPeopleJoin = in.readInt();
		ownerAvatar = in.readString();
		ownerId = in.readString();
		ownerName = in.readString();
		ownerNameFromFeed = in.readString();
		eventLat = in.readDouble();
		eventLong = in.readDouble();
		timeString = in.readString();
		
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(eventName);
		out.writeString(eventDescription);
		out.writeString(eventLocationName);
		out.writeString(eventStreetAddress);
		out.writeString(eventCity);
		out.writeString(eventState);
		out.writeLong(time);
		out.writeLong(endTime);
		out.writeInt(isShowProfile);
		out.writeString(eventPhoto);
		out.writeInt(officialEvent);
		out.writeByte((byte)(isImGoing ? 1 : 0));
		out.writeInt(numberPeopleJoin);
		out.writeString(ownerAvatar);
		out.writeString(ownerId);
		out.writeString(ownerName);
		out.writeString(ownerNameFromFeed);
		out.writeDouble(eventLat);
		out.writeDouble(eventLong);
		out.writeString(timeString);
		
	}
	/**
	 * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<EventObject> CREATOR = new Parcelable.Creator<EventObject>() {
        public EventObject createFromParcel(Parcel in) {
            return new EventObject(in);
        }

        public EventObject[] newArray(int size) {
            return new EventObject[size];
        }
    };

	
}
