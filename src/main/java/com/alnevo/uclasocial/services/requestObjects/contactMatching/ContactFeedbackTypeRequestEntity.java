/*
 * Request data pairing a contact id with an integer feedback type, set at construction and
 * changeable through setters.
 */
package com.alnevo.uclasocial.services.requestObjects.contactMatching;

public class ContactFeedbackTypeRequestEntity {

	/**
	 * These fields have no annotations, so Gson would key them by their field names.
	 */
	String contactId;
	int feedbackType;

	public ContactFeedbackTypeRequestEntity(String _contactid, int _feedbackType) {
		contactId = _contactid;
		feedbackType = _feedbackType;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public int getFeedbackType() {
		return feedbackType;
	}

	public void setFeedbackType(int feedbackType) {
		this.feedbackType = feedbackType;
	}
}
