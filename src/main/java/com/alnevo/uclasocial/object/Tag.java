/*
 * Tag model that Gson fills from the keys TagID, Name, Matched and TagCategoryID, that is passed
 * between Android components as a Parcelable, and that getJsonObject turns back into JSON. Only
 * tagID, name, tagCategoryID and matched cross a Parcel, so fontSize, count, isSelected and both
 * flags come back at their defaults after unparcelling. All three constructors set count 0 and
 * isDeleteConfirm false, and they differ only in which id, name and category they take.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnevo.uclasocial.utils.FlurryHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class Tag implements Serializable, Parcelable {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("TagID")
	private String tagID = "";
	
	@SerializedName("Name")
	private String name = "";
	
	@SerializedName("Matched")
	private int matched;
	
	public int getMatched() {
		return matched;
	}

	public void setMatched(int matched) {
		this.matched = matched;
	}

	private float fontSize;
	
	private int count;
	
	private boolean isSelected;
	
	/**
	 * Defaults to "0"; the no-arg and one-arg constructors also set "0", while the three-arg one
	 * stores whatever it receives.
	 */
	@SerializedName("TagCategoryID")
	private String tagCategoryID = "0";
	
	private boolean isEqualWithCurrentUserLoggedinTag;

	public boolean isEqualWithCurrentUserLoggedinTag() {
		return isEqualWithCurrentUserLoggedinTag;
	}

	public void setEqualWithCurrentUserLoggedinTag(
			boolean isEqualWithCurrentUserLoggedinTag) {
		this.isEqualWithCurrentUserLoggedinTag = isEqualWithCurrentUserLoggedinTag;
	}

	/**
	 * Boxed Boolean: the constructors set false, but setIsDeleteConfirm can store null, and
	 * getIsDeleteConfirm returns it unchanged.
	 */
	private Boolean isDeleteConfirm;

	public Tag() {
		this.tagID = "";
		this.name = "";
		this.count = 0;
		this.isDeleteConfirm = false;
		this.tagCategoryID = "0";
	}

	public Tag(String tagName) {
		this.tagID = "";
		this.name = tagName;
		this.count = 0;
		this.isDeleteConfirm = false;
		this.tagCategoryID = "0";
	}

	public Tag(String tagId, String tagName, String tagCateID) {
		this.tagID = tagId;
		this.name = tagName;
		this.count = 0;
		this.isDeleteConfirm = false;
		this.tagCategoryID = tagCateID;
	}

	public String getTagName() {
		return name;
	}

	public void setTagName(String tagName) {
		this.name = tagName;
	}

	public String getTagId() {
		return tagID;
	}

	public void setTagId(String tagId) {
		this.tagID = tagId;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Boolean getIsDeleteConfirm() {
		return isDeleteConfirm;
	}

	public void setIsDeleteConfirm(Boolean isConfirm) {
		this.isDeleteConfirm = isConfirm;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getTagCategoryID() {
		return tagCategoryID;
	}

	public void setTagCategoryID(String tagCategoryID) {
		this.tagCategoryID = tagCategoryID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(this.tagID);
		out.writeString(this.name);
		out.writeString(this.tagCategoryID);
		out.writeInt(this.matched);
	}

	public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
		public Tag createFromParcel(Parcel in) {
			// Starting from the no-arg constructor gives count 0 and isDeleteConfirm false before
			// the four parcelled values overwrite their fields.
			Tag tag = new Tag();
			tag.tagID = in.readString();
			tag.name = in.readString();
			tag.tagCategoryID = in.readString();
			tag.matched = in.readInt();
			return tag;
		}

		public Tag[] newArray(int size) {
			return new Tag[size];
		}
	};

	/**
	 * Emits only the three string keys, using the same names as the Gson annotations; Matched is
	 * left out. On Android, putting a null value removes the key, so a null tagID yields no
	 * "TagID" entry. Any exception is logged through FlurryHelper, and the object built so far is
	 * still returned.
	 */
	public JSONObject getJsonObject() {
		JSONObject objectMine = new JSONObject();
		try {
			objectMine.put("TagID", this.tagID);
			objectMine.put("Name", this.name);
			objectMine.put("TagCategoryID", this.tagCategoryID);
		} catch (Exception ex) {
			FlurryHelper.logException("getJsonObject()", Tag.class.getName(),
					ex);
		}

		return objectMine;
	}

}
