/*
 * Sport that Gson maps by the SportID and Name keys, with a local selection flag. It is
 * Parcelable, so id, name and flag travel together in a Parcel. Equality and hashing use sportID
 * alone. A selected and an unselected copy with the same id are equal and collapse to one entry in
 * a HashSet.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnevo.uclasocial.object.base.BaseObject;
import com.google.gson.annotations.SerializedName;

public class Sport extends BaseObject implements Parcelable
{
	@SerializedName("SportID") private String sportID = "";
	@SerializedName("Name") private String name = "";
	/**
	 * Has no SerializedName key but is written to the Parcel, so it survives passing between
	 * components.
	 */
	private boolean isSelected;

	public Sport(String sportID, String name, boolean isSelected)
	{
		this.sportID = sportID;
		this.name = name;
		this.isSelected = isSelected;
	}

	protected Sport(Parcel in)
	{
		this.sportID = in.readString();
		this.name = in.readString();
		// Byte 1 means true and 0 means false, matching writeToParcel; both read in the order id,
		// name, flag.
		this.isSelected = in.readByte() != 0;
	}

	@Override public int describeContents()
	{
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.sportID);
		dest.writeString(this.name);
		dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
	}

	public static final Parcelable.Creator<Sport> CREATOR = new Parcelable.Creator<Sport>()
	{
		@Override public Sport createFromParcel(Parcel source)
		{
			return new Sport(source);
		}

		@Override public Sport[] newArray(int size)
		{
			return new Sport[size];
		}
	};

	@Override
	public boolean equals(Object o)
	{
		// String.valueOf keeps a null sportID from throwing here.
		return o instanceof Sport && String.valueOf(sportID).equals(((Sport) o).sportID);
	}

	@Override
	public int hashCode()
	{
		// Uses the same String.valueOf conversion as equals, so objects that compare equal share a
		// hash.
		return String.valueOf(sportID).hashCode();
	}

	public String getSportID()
	{
		return sportID;
	}

	public String getName()
	{
		return name;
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
