/*
 * Keeps one follower's flat fields and mirrors most of them into an embedded User, so the same
 * data can be passed on as a User. Each mirroring setter writes both copies. getAge sorts the
 * birth date into a named age band.
 */
package com.alnevo.uclasocial.object;

import com.alnevo.uclasocial.utils.DateHelper;

public class Follower {
	String FacebookID;
	int UserID;
	String UserName;
	String BirthDate;
	int Gender;
	String NeighborhoodID;
	String Avatar;
	int IsFavorite;
	String PlaceID;
	String PlaceName;
	int CheckinStatus;
	String NeighborhoodName;
	/**
	 * Created up front so the mirroring setters can write into it without a null check.
	 */
	User user = new User();
	boolean isSelected;
	
	public boolean isSelected() {
		return isSelected;
	}
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getFacebookID() {
		return FacebookID;
	}
	public void setFacebookID(String facebookID) {
		FacebookID = facebookID;
	}
	public User getUser() {
		return user;
	}
	/**
	 * Replacing the user does not copy the values set earlier; only later setter calls reach the
	 * new User.
	 */
	public void setUser(User user) {
		this.user = user;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
		// The User keeps the ID as a string, for example 42 becomes "42".
		this.user.setUserId(String.valueOf(userID));
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
		this.user.setUserName(userName);
	}
	public String getBirthDate() {
		return BirthDate;
	}
	public void setBirthDate(String birthDate) {
		BirthDate = birthDate;
		this.user.setBirthDate(birthDate);
	}
	public int getGender() {
		return Gender;
	}
	public void setGender(int gender) {
		Gender = gender;
		this.user.setGender(gender);
	}
	public String getNeighborhoodID() {
		return NeighborhoodID;
	}
	public void setNeighborhoodID(String neighborhoodID) {
		// Not mirrored into user, and neither is IsFavorite.
		NeighborhoodID = neighborhoodID;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
		this.user.setAvatarLink(avatar);
	}
	public int getIsFavorite() {
		return IsFavorite;
	}
	public void setIsFavorite(int isFavorite) {
		IsFavorite = isFavorite;
	}
	public String getPlaceID() {
		return PlaceID;
	}
	public void setPlaceID(String placeID) {
		PlaceID = placeID;
		this.user.setPlaceID(placeID);
	}
	public String getPlaceName() {
		return PlaceName;
	}
	public void setPlaceName(String placeName) {
		PlaceName = placeName;
		this.user.setPlaceName(placeName);
	}
	public int getCheckinStatus() {
		return CheckinStatus;
	}
	public void setCheckinStatus(int checkinStatus) {
		CheckinStatus = checkinStatus;
		this.user.setCheckInDate(String.valueOf(checkinStatus));
	}
	public String getNeighborhoodName() {
		return NeighborhoodName;
	}
	public void setNeighborhoodName(String neighborhoodName) {
		NeighborhoodName = neighborhoodName;
		this.user.setNeighborhoodName(neighborhoodName);
	}
	public String getAge() {
		String ages = "unknown";
		// A birth date that is null or not in yyyy-MM-dd form gives "unknown".
		if(!DateHelper.isThisDateValid(getBirthDate(), "yyyy-MM-dd")){
			ages = "unknown";
		} else {
			int age = DateHelper.getAge(getBirthDate(), "yyyy-MM-dd");
			// Bands: up to 17 is "teen", 18 to 22 is "college", 23 to 29 is "twenties", 30s and
			// 40s are named by decade, and 50 or more is "fifties". For example, 22 gives
			// "college" and 23 gives "twenties".
			if(age <= 17) ages = "teen";
			else if(age >= 18 &&age <= 22) ages = "college";
			else if(age >= 23 &&age < 30) ages = "twenties";
			else if(age >= 30 &&age < 40) ages = "thirties";
			else if(age >= 40 &&age < 50) ages = "forties";
			else if(age >= 50) ages = "fifties";
			else ages ="unknown";// dont know
		}
		return ages;
	}
}
