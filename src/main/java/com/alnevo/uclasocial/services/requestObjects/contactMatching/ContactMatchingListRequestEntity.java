/*
 * Wraps a list of contact matching request entities so that Gson writes them under a single "data"
 * key.
 */
package com.alnevo.uclasocial.services.requestObjects.contactMatching;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactMatchingListRequestEntity {
	/**
	 * The field stays null until the setter runs, and Gson leaves null fields out by default.
	 */
	@SerializedName("data")
	ArrayList<ContactMatchingResquestEntity> mContactMatchingResquestEntities;

	public void setContactMatchingResquestEntities(
			ArrayList<ContactMatchingResquestEntity> contactMatchingResquestEntities) {
		this.mContactMatchingResquestEntities = contactMatchingResquestEntities;
	}

	public ArrayList<ContactMatchingResquestEntity> getContactMatchingResquestEntities() {
		return mContactMatchingResquestEntities;
	}
}
