package com.alnevo.uclasocial.object;

/**
 * Read-only record of a nearby activity: a type code, a photo link and a place name.
 */
public class NearbyActivity {
	int type;
	String photoLink;
	String placeName;

	public int getType() {
		return type;
	}
	public String getPhotoLink() {
		return photoLink;
	}
	public String getPlaceName() {
		return placeName;
	}
}
