/*
 * Plain serializable bean of string fields for one seating entry: id, first and last name, table
 * id and name, creation date, image and three tier values.
 */
package com.alnevo.uclasocial.object;

import java.io.Serializable;

/**
 * No field has a default or validation, so every getter returns null until its setter is called.
 */
public class SeatingChart implements Serializable {
	private String ID;
	private String FirstName;
	private String LastName;
	private String TableID;
	private String TableName;
	/**
	 * CreatedDate is kept as raw text and never parsed, so its format is whatever the caller
	 * stores.
	 */
	private String CreatedDate;
	private String Image;
	/**
	 * Tier1, Tier2 and Tier3 are independent; nothing links or orders them.
	 */
	private String Tier1;
	private String Tier2;
	private String Tier3;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getTableID() {
		return TableID;
	}

	public void setTableID(String tableID) {
		TableID = tableID;
	}

	public String getTableName() {
		return TableName;
	}

	public void setTableName(String tableName) {
		TableName = tableName;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getTier1() {
		return Tier1;
	}

	public void setTier1(String tier1) {
		Tier1 = tier1;
	}

	public String getTier2() {
		return Tier2;
	}

	public void setTier2(String tier2) {
		Tier2 = tier2;
	}

	public String getTier3() {
		return Tier3;
	}

	public void setTier3(String tier3) {
		Tier3 = tier3;
	}
	
}
