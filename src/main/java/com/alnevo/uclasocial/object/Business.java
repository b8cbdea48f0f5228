/*
 * Holds a business entry. Gson fills its id and name from JSON keys, and a local selection flag is
 * set only through code. The class passes between Android components as a Parcelable:
 * writeToParcel writes the id, the name and the flag in that order, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order. Two instances are equal when they
 * share a runtime class and business id, whatever their names or flags.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnevo.uclasocial.object.base.BaseObject;
import com.google.gson.annotations.SerializedName;

public class Business extends BaseObject implements Parcelable
{
	@SerializedName("BusinessID") private String businessId = "";
	@SerializedName("Name") private String name = "";
	private boolean isSelected;

	public Business(String businessId, String name, boolean isSelected)
	{
		this.businessId = businessId;
		this.name = name;
		this.isSelected = isSelected;
	}

	public Business(String businessId, String name)
	{
		this.businessId = businessId;
		this.name = name;
	}

	@Override public int describeContents()
	{
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.businessId);
		dest.writeString(this.name);
		// The boolean is written as byte 1 or 0 and read back as true for any nonzero byte.
		dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
	}

	/**
	 * Reads must keep the order that writeToParcel wrote them in, or the id and the name swap
	 * places.
	 */
	protected Business(Parcel in)
	{
		this.businessId = in.readString();
		this.name = in.readString();
		this.isSelected = in.readByte() != 0;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this.getClass() == o.getClass())
		{
			if (o instanceof Business)
			{
				if (this == o) return true;
				Business mBusiness = (Business) o;
				if (this.getBusinessId().equals(mBusiness.getBusinessId())) return true;
			}
			else
				return false;
		}
		else
			return false;
		return false;
	}

	public static final Parcelable.Creator<Business> CREATOR = new Parcelable.Creator<Business>()
	{
		@Override public Business createFromParcel(Parcel source)
		{
			return new Business(source);
		}

		@Override public Business[] newArray(int size)
		{
			return new Business[size];
		}
	};

	public String getBusinessId()
	{
		return businessId;
	}

	public void setBusinessId(String businessId)
	{
		this.businessId = businessId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setSelected(boolean selected)
	{
		isSelected = selected;
	}
}
