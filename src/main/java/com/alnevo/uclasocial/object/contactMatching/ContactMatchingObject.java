/*
 * One contact returned by contact matching: its id, names, phones and emails, three flags for how
 * it was contacted, and a feedback status. The presenter finds entries by id and sets the
 * contacted flags or the feedback status on the same object in place.
 */
package com.alnevo.uclasocial.object.contactMatching;

public class ContactMatchingObject {
	String id;
	String firstName;
	String lastName;
	/**
	 * Both arrays start empty, so a freshly built object returns zero-length arrays rather than
	 * null.
	 */
	String[] phones = new String[0];
	String[] emails = new String[0];
	boolean phoneContacted;
	boolean smsContacted;
	boolean emailContacted;
	/**
	 * Boxed, so it stays null until a feedback status is set.
	 */
	Integer feedbackStatus;

	public String getId() {
		return id;
	}
	public String getFirstName() {
		return firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public String[] getPhones() {
		return phones;
	}
	public String[] getEmails() {
		return emails;
	}
	public boolean isPhoneContacted() {
		return phoneContacted;
	}
	public void setPhoneContacted(boolean phoneContacted) {
		this.phoneContacted = phoneContacted;
	}
	public boolean isSmsContacted() {
		return smsContacted;
	}
	public void setSmsContacted(boolean smsContacted) {
		this.smsContacted = smsContacted;
	}
	public boolean isEmailContacted() {
		return emailContacted;
	}
	public void setEmailContacted(boolean emailContacted) {
		this.emailContacted = emailContacted;
	}
	public Integer getFeedbackStatus() {
		return feedbackStatus;
	}
	public void setFeedbackStatus(Integer feedbackStatus) {
		this.feedbackStatus = feedbackStatus;
	}
}
