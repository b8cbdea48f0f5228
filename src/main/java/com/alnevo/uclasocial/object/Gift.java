/*
 * Describes a purchasable gift with public fields. It travels as a Parcelable through
 * writeToParcel and the Parcel constructor, which handle eight string fields in the same order.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

public class Gift implements Parcelable{
	public String categoryName;
	public String giftID;
	public String name;
	public String giftCategoryID;
	public String description;
	public String credits;
	public String photo;
	public int userGender;
	public String userName;
	public String descriptionOnBuy;
	public String pricePhoto;
	
	public Gift(){
		
	}
	/**
	 * Public so subclasses can call it. userGender, userName and descriptionOnBuy are not read, so
	 * after a parcel round trip they hold 0 or null.
	 */
	public Gift(Parcel in) {
		categoryName = in.readString();
		giftID = in.readString();
		name = in.readString();
		giftCategoryID = in.readString();
		description = in.readString();
		credits = in.readString();
		photo = in.readString();
		pricePhoto = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order here must match the Parcel constructor field for field.
		out.writeString(categoryName);
		out.writeString(giftID);
		out.writeString(name);
		out.writeString(giftCategoryID);
		out.writeString(description);
		out.writeString(credits);
		out.writeString(photo);
		out.writeString(pricePhoto);
	}
	
	public static final Parcelable.Creator<Gift> CREATOR = new Parcelable.Creator<Gift>() {
		public Gift createFromParcel(Parcel in) {
			return new Gift(in);
		}

		public Gift[] newArray(int size) {
			return new Gift[size];
		}
	};

}
