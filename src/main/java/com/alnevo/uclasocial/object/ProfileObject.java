/*
 * Holds the description of one profile form field: control kind, input kind, title, placeholder,
 * validation text, add-button title, storage key, minimum selection count and maximum length. It
 * travels between Android components as a Parcelable and can also be Java-serialized. The three
 * enum getters turn a null field into UNKNOWN, and writeToParcel goes through those getters. A
 * null enum is therefore written as UNKNOWN's ordinal and read back as UNKNOWN rather than null.
 * The Parcel constructor must read values in exactly the order writeToParcel writes them.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileObject implements Serializable, Parcelable {
	
	ProfileFieldType control_field;
	ProfileInputType type;
	String title;
	String place_holder;
	String validation;
	String add_button_title;
	ProfileDbKey db_key;
	/**
	 * Both ints stay 0 when never set or absent from the source data.
	 */
	int min_selected;
	int max_length;
	
	
	public ProfileFieldType getControl_field() {
		// Returning UNKNOWN instead of null lets callers switch on the value and lets
		// writeToParcel call ordinal() without a null check.
		if(control_field == null) return ProfileFieldType.UNKNOWN;
		return control_field;
	}
	public ProfileInputType getType() {
		if(type==null) return ProfileInputType.UNKNOWN;
		return type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(ProfileInputType type) {
		this.type = type;
	}
	public String getPlace_holder() {
		return place_holder;
	}
	public void setPlace_holder(String place_holder) {
		this.place_holder = place_holder;
	}
	public String getValidation() {
		return validation;
	}
	public void setValidation(String validation) {
		this.validation = validation;
	}
	public ProfileDbKey getDb_key() {
		if(db_key==null) return ProfileDbKey.UNKNOWN;
		return db_key;
	}
	public void setDb_key(ProfileDbKey db_key) {
		this.db_key = db_key;
	}
	public int getMax_length() {
		return max_length;
	}
	public void setMax_length(int max_length) {
		this.max_length = max_length;
	}
	public String getAdd_button_title() {
		return add_button_title;
	}
	public int getMin_selected() {
		return min_selected;
	}
	
	public static final Parcelable.Creator<ProfileObject> CREATOR = new Parcelable.Creator<ProfileObject>() {
		public ProfileObject createFromParcel(Parcel in) {
			return new ProfileObject(in);
		}

		public ProfileObject[] newArray(int size) {
			return new ProfileObject[size];
		}
	};
	
	private ProfileObject(Parcel in) {
		// Ordinals depend on declaration order: SELECTION_FIELD is written as 2 and decoded as
		// whatever constant sits at index 2, so inserting or reordering constants changes the
		// decoding.
		this.control_field = ProfileFieldType.values()[in.readInt()];
		this.type = ProfileInputType.values()[in.readInt()];
        this.title = in.readString();
        this.place_holder = in.readString();
        this.validation = in.readString();
        this.add_button_title = in.readString();
        this.db_key = ProfileDbKey.values()[in.readInt()];
        this.min_selected = in.readInt();
        this.max_length = in.readInt();
	}
	
	public ProfileObject(){
		
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		// Going through the getters means a null enum field is written as UNKNOWN's ordinal
		// instead of throwing a NullPointerException from ordinal().
		out.writeInt(getControl_field().ordinal());
		out.writeInt(getType().ordinal());
		out.writeString(this.title);
		out.writeString(this.place_holder);
		out.writeString(this.validation);
		out.writeString(this.add_button_title);
		out.writeInt(getDb_key().ordinal());
		out.writeInt(this.min_selected);
		out.writeInt(this.max_length);
	} 
	
	public enum ProfileFieldType{
        @SerializedName("ctrl_field_society")
		SOCIAL_FIELD,
        @SerializedName("ctrl_field_input_text")
		INPUT_TEXT_FIELD,
        @SerializedName("ctrl_field_selection")
		SELECTION_FIELD,
		UNKNOWN
	};
	
	public enum ProfileInputType{
        @SerializedName("input_text_single_line")
		TEXT_SINGLE_LINE,
        @SerializedName("input_text_multiple_line")
		TEXT_MULTIPLE_LINES,
        @SerializedName("selection_intent")
		SELECTION_INTENT,
        @SerializedName("selection_profession")
		SELECTION_PROFESSION,
        @SerializedName("selection_interest")
		SELECTION_INTEREST,
        @SerializedName("selection_industry_type")
		SELECTION_INDUSTRY_TYPE,
        @SerializedName("selection_sport")
		SELECTION_SPORT,
        @SerializedName("selection_major")
		SELECTION_MAJOR,
		UNKNOWN
	}
	
	public enum ProfileDbKey{
        @SerializedName("about_me")
		ABOUT_ME,
        @SerializedName("brief_bio")
		BRIEF_BIO,
        @SerializedName("email")
		EMAIL,
        @SerializedName("phone")
		PHONE,
        @SerializedName("address")
		ADDRESS,
        @SerializedName("birthday")
		BIRTHDAY,
        @SerializedName("metal_member_referral")
		METAL_MEMBER_REFERRAL,
        @SerializedName("speed_to_cool")
		SPEED_TO_COOL,
        @SerializedName("current_company")
		CURRENT_COMPANY,
        @SerializedName("company_name")
		COMPANY_NAME,
        @SerializedName("title")
		TITLE,
        @SerializedName("current_needs")
		CURRENT_NEEDS,
        @SerializedName("company_website")
		COMPANY_WEBSITE,
        @SerializedName("personal_website")
		PERSONAL_WEBSITE,
        @SerializedName("iam_looking_for")
		IAM_LOOKING_FOR,
        @SerializedName("twitter")
		TWITTER,
        @SerializedName("i_love_tta")
		I_LOVE_TTA,
        @SerializedName("name_of_tta_player")
		NAME_OF_TTA_PLAYER,
        @SerializedName("Sweat")
		SWEAT,
        @SerializedName("FreakFact")
		FREAK_FACT,
        @SerializedName("PersonalGender")
		PERSONAL_GENDER,
        @SerializedName("college")
		COLLEGE,
        @SerializedName("yearInCollege")
		YEAR_IN_COLLEGE,
        @SerializedName("Zipcode")
		ZIPCODE,
		UNKNOWN
	}
}
