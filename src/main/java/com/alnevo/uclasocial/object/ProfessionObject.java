package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnevo.uclasocial.utils.FlurryHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Supports both Java serialization and parceling. The parcel carries only CareerID and Name, so
 * isSelected comes back false after a parcel round trip but survives Java serialization.
 */
public class ProfessionObject implements Serializable, Parcelable {
	private static final long serialVersionUID = 9122879101322109276L;

	public static final Parcelable.Creator<ProfessionObject> CREATOR = new Parcelable.Creator<ProfessionObject>() {

		@Override
		public ProfessionObject createFromParcel(final Parcel in) {
			// Reads must stay in the same order as the writes in writeToParcel: CareerID first,
			// then Name.
			ProfessionObject object = new ProfessionObject();
			object.CareerID = in.readString();
			object.Name = in.readString();
			return object;

		}

		@Override
		public ProfessionObject[] newArray(final int size) {
			return new ProfessionObject[size];

		}
	};

	/**
	 * Create new ProfessionObject
	 */
	public ProfessionObject() {
		CareerID = "";
		Name = "";
	}

	/**
	 * Create new ProfessionObject with name
	 * 
	 * @param name
	 *            Career name
	 */
	public ProfessionObject(final String name) {
		// CareerID keeps its field initializer "", since field initializers run before the
		// constructor body.
		this.Name = name;
	}

	public ProfessionObject(final String id, final String name) {
		this.CareerID = id;
		this.Name = name;
	}

	/**
	 * Create new ProfessionObject with ID and name
	 * 
	 * @param id
	 *            Career ID
	 * @param name
	 *            Career name
	 * @param selected
	 *            selected mode
	 */
	public ProfessionObject(final String id, final String name,
			final boolean selected) {
		this.CareerID = id;
		this.Name = name;
		this.isSelected = selected;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public void setSelected(final boolean selected) {
		this.isSelected = selected;
	}

	/**
	 * @return the careerID
	 */
	public String getProfessionID() {
		return CareerID;
	}

	/**
	 * @param id
	 *            the CareerID to set
	 */
	public void setProfessionID(final String id) {
		this.CareerID = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(final String name) {
		this.Name = name;
	}

	/** Career ID */
	String CareerID = "";

	/** Career name */
	String Name = "";

	/** Selected value */
	boolean isSelected;

	/** (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int arg1) {
		// The write order here must match the read order in CREATOR.createFromParcel.
		dest.writeString(CareerID);
		dest.writeString(Name);
	}

	/**
	 * get Json form from object
	 */
	public JSONObject getJsonObject() {
		JSONObject result = new JSONObject();
		try {
			result.put("CareerID", CareerID);
			result.put("Name", Name);
		} catch (Exception e) {
			// A failing put is logged instead of thrown, so the returned object may be empty or
			// only partly filled.
			FlurryHelper.logException("getJsonObject()",
					Tag.class.getName(), e);
		}
		return result;
	}

	/** (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

}
