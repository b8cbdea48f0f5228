/*
 * Paging and filter parameters for contact queries: a page number, a contact type and an optional
 * search text, each written under the JSON key given in its annotation.
 */
package com.alnevo.uclasocial.services.requestObjects.contactMatching;

import com.google.gson.annotations.SerializedName;

public class ContactRequestEntity {

	@SerializedName("currentPage")
	int currentPage;

	@SerializedName("contactType")
	int contactType;

	/**
	 * Written as searchText even though the field is named keyword.
	 */
	@SerializedName("searchText")
	String keyword;

	/**
	 * Leaves keyword null, so with default Gson settings searchText is omitted.
	 */
	public ContactRequestEntity(int page, int _contactType) {
		currentPage = page;
		contactType = _contactType;
	}

	public ContactRequestEntity(int page, String _keyword, int _contactType) {
		currentPage = page;
		keyword = _keyword;
		contactType = _contactType;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getContactType() {
		return contactType;
	}

	public void setContactType(int contactType) {
		this.contactType = contactType;
	}

}
