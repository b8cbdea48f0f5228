/*
 * Holds one place's location, contact details, counters and lists of posts, users and tags, filled
 * partly through setters and partly by pulling the address and name out of a JSON string. The name
 * and address setters turn empty input or the literal text "null" into "", and the phone, email
 * and website setters ignore "null" and keep their earlier value. loadAddress and loadName store
 * whatever MyLib.parseString returns without either check. getTextPost and getPicturePost build
 * fresh lists from listPost by post type. listTextPost, listPicturePost and the number counters
 * are set separately, and nothing here keeps them consistent with listPost.
 */
package com.alnevo.uclasocial.object;

import android.text.TextUtils;

import com.alnevo.uclasocial.libs.MyLib;

import java.util.ArrayList;

public class Place {
	private double lon;
	private double lat;
	private String city;
	private String province;
	private String country;
	/**
	 * Starts as "" rather than null; after that, only loadName can store a value that has not
	 * passed the empty/"null" check in setName.
	 */
	private String name = "";
	private String address;
	private boolean CanCheckIn;

	private int image;
	private int numberAlnevo;
	/**
	 * These counters default to 0 and are plain stored numbers; none of them is computed from
	 * listPost or the other lists.
	 */
	private int numberPastAlnevo = 0;
	private int numberPastTag = 0;
	private int numberTextPost = 0;
	private int numberPicturePost = 0;
	private boolean isCurrentLocation = false;
	private boolean isNeighborhood;
	private int type = 0;

	public boolean isCanCheckIn() {
		return CanCheckIn;
	}

	public void setCanCheckIn(boolean canCheckIn) {
		CanCheckIn = canCheckIn;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getNumberPastAlnevo() {
		return numberPastAlnevo;
	}

	public void setNumberPastAlnevo(int numberPastAlnevo) {
		this.numberPastAlnevo = numberPastAlnevo;
	}

	public String getIconLink() {
		return iconLink;
	}

	public void setIconLink(String iconLink) {
		this.iconLink = iconLink;
	}

	public int getNumberPastTag() {
		return numberPastTag;
	}

	public void setNumberPastTag(int numberPastTag) {
		this.numberPastTag = numberPastTag;
	}

	/**
	 * Builds a new list on each call, holding the posts of listPost whose type is 0 in their
	 * original order, so changing the result does not alter listPost. listPost must be set first,
	 * because its size is read without a null check.
	 */
	public ArrayList<Post> getTextPost() {
		ArrayList<Post> tmp = new ArrayList<Post>();
		for (int i = 0; i < listPost.size(); i++) {
			if (listPost.get(i).getType() == 0) {
				tmp.add(listPost.get(i));
			}

		}
		return tmp;
	}

	/**
	 * Same scan as getTextPost but keeps type 1; a post of any other type appears in neither
	 * result.
	 */
	public ArrayList<Post> getPicturePost() {
		ArrayList<Post> tmp = new ArrayList<Post>();
		for (int i = 0; i < listPost.size(); i++) {
			if (listPost.get(i).getType() == 1) {
				tmp.add(listPost.get(i));
			}

		}
		return tmp;
	}

	private String id = "";

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(final String id) {
		this.id = id;
	}

	/**
	 * Has no initialiser, so getIconLink returns null until setIconLink is called.
	 */
	private String iconLink;

	/**
	 * @return the image
	 */
	public final int getImage() {
		return image;
	}

	/**
	 * @param image
	 *            the image to set
	 */
	public final void setImage(final int image) {
		this.image = image;
	}

	/**
	 * @return the address
	 */
	public final String getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public final void setAddress(final String address) {
		// TextUtils.isEmpty runs first, so equals is never called on a null argument. Null, "" and
		// the text "null" are all stored as "", which means getAddress returns "" rather than null
		// after this setter.
		if (TextUtils.isEmpty(address) || address.equals("null")) {
			this.address = "";
		} else {
			this.address = address;
		}
	}

	/**
	 * start is a character offset into jsonPlace; this.type is left unchanged. It must lie within
	 * 0..jsonPlace.length() or substring throws.
	 */
	public final void loadPlaceData(final String jsonPlace, final int start) {

		// The string is cut once and both loaders read the same tail. Each loader passes offset 0
		// to MyLib.parseString, so start is the only offset that reaches the parser. For example,
		// with start 10 both lookups ignore the first ten characters.
		final String temp = jsonPlace.substring(start);
		loadAddress(temp);
		loadName(temp);

	}

	public final void loadAddress(final String jsonPlace) {

		// Assigns the field directly instead of calling setAddress, so the empty/"null"
		// replacement is not applied to this value.
		address = MyLib.parseString(jsonPlace, 0, "address");
	}

	public final void loadName(final String jsonPlace) {

		// Assigns the field directly instead of calling setName, so its empty/"null" replacement
		// does not apply here.
		name = MyLib.parseString(jsonPlace, 0, "name");
	}

	/**
	 * These lists start null and no method here creates them; getTextPost and getPicturePost need
	 * listPost to be set.
	 */
	private ArrayList<Post> listPost;
	private ArrayList<User> listUser;
	private ArrayList<User> listUserLogout;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	/**
	 * @return the province
	 */
	public final String getProvince() {
		return province;
	}

	/**
	 * @param province
	 *            the province to set
	 */
	public final void setProvince(final String province) {
		this.province = province;
	}

	/**
	 * @return the city
	 */
	public final String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public final void setCity(final String city) {
		this.city = city;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public final void setName(final String name) {
		// Same rule as setAddress: null, "" and the text "null" all become "".
		if (TextUtils.isEmpty(name) || name.equals("null")) {
			this.name = "";
		} else {
			this.name = name;
		}
	}

	/**
	 * @return the country
	 */
	public final String getCountry() {
		return country;
	}

	/**
	 * @param country
	 *            the country to set
	 */
	public final void setCountry(final String country) {
		this.country = country;
	}

	private String phone = "";

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		// phone must not be null, since equals is called on it. The text "null" leaves the current
		// value in place (initially ""), while an empty string is stored as given.
		if (!phone.equals("null"))
			this.phone = phone;
	}

	public boolean isCurrentLocation() {
		return isCurrentLocation;
	}

	public void setCurrentLocation(boolean isCurrentLocation) {
		this.isCurrentLocation = isCurrentLocation;
	}

	private int checkedUser = 0;

	public int getCheckedUser() {
		return checkedUser;
	}

	public void setCheckedUser(int checkedUser) {
		this.checkedUser = checkedUser;
	}

	private double distance = 0;

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public ArrayList<Post> getListPost() {
		return listPost;
	}

	public void setListPost(ArrayList<Post> listPost) {
		this.listPost = listPost;
	}

	private int checkinState;

	public int getCheckinState() {
		return checkinState;
	}

	public void setCheckinState(int checkinState) {
		this.checkinState = checkinState;
	}

	public ArrayList<User> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<User> listUser) {
		this.listUser = listUser;
	}

	private String email = "";
	private int numberUserCheckin;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		// Same rule as setPhone: a null argument is not allowed, and "null" keeps the previous
		// email.
		if (!email.equals("null"))
			this.email = email;
	}

	private String website = "";

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		// Same rule as setPhone, applied to website.
		if (!website.equals("null"))
			this.website = website;
	}

	public ArrayList<User> getListUserLogout() {
		return listUserLogout;
	}

	public void setListUserLogout(ArrayList<User> listUserLogout) {
		this.listUserLogout = listUserLogout;
	}

	private int tabStatus;

	public int getTabStatus() {
		return tabStatus;
	}

	public void setTabStatus(int tabStatus) {
		this.tabStatus = tabStatus;
	}

	private ArrayList<User> listUserNearby;

	public ArrayList<User> getListUserNearby() {
		return listUserNearby;
	}

	public void setListUserNearby(ArrayList<User> listUserNearby) {
		this.listUserNearby = listUserNearby;
	}

	/**
	 * Stored on its own; getTextPost reads listPost and never this field, so the two can differ.
	 */
	private ArrayList<Post> listTextPost;

	public ArrayList<Post> getListTextPost() {
		return listTextPost;
	}

	public void setListTextPost(ArrayList<Post> listTextPost) {
		this.listTextPost = listTextPost;
	}

	/**
	 * Independent of getPicturePost, which filters listPost instead of reading this list.
	 */
	private ArrayList<Post> listPicturePost;

	public ArrayList<Post> getListPicturePost() {
		return listPicturePost;
	}

	public void setListPicturePost(ArrayList<Post> listPicturePost) {
		this.listPicturePost = listPicturePost;
	}

	private ArrayList<Tag> listTags;

	public ArrayList<Tag> getListTags() {
		return listTags;
	}

	public void setListTags(ArrayList<Tag> listTags) {
		this.listTags = listTags;
	}

	private ArrayList<User> listAlnevo;

	public ArrayList<User> getListAlnevo() {
		return listAlnevo;
	}

	public void setListAlnevo(ArrayList<User> listAlnevo) {
		this.listAlnevo = listAlnevo;
	}

	public int getNumberAlnevo() {
		return numberAlnevo;
	}

	public void setNumberAlnevo(int numberAlnevo) {
		this.numberAlnevo = numberAlnevo;
	}

	public int getNumberTextPost() {
		return numberTextPost;
	}

	public void setNumberTextPost(int numberTextPost) {
		this.numberTextPost = numberTextPost;
	}

	public int getNumberPicturePost() {
		return numberPicturePost;
	}

	public void setNumberPicturePost(int numberPicturePost) {
		this.numberPicturePost = numberPicturePost;
	}

	public int getNumberUserCheckin() {
		return numberUserCheckin;
	}

	public void setNumberUserCheckin(int numberUserCheckin) {
		this.numberUserCheckin = numberUserCheckin;
	}

	public boolean isNeighborhood() {
		return isNeighborhood;
	}

	public void setNeighborhood(boolean isNeighborhood) {
		this.isNeighborhood = isNeighborhood;
	}

}
