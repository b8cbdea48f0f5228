/*
 * Mutable holder for a contact's first and last name, phone numbers and email addresses;
 * ContactMatchingResquestEntity copies all four into a request. Unlike ContactMatchingObject, its
 * arrays start as null.
 */
package com.alnevo.uclasocial.object.contactMatching;

public class ContactObject {
	String firstName;
	String lastName;
	String[] phones;
	String[] emails;

	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String[] getPhones() {
		return phones;
	}
	public void setPhones(String[] phones) {
		this.phones = phones;
	}
	public String[] getEmails() {
		return emails;
	}
	public void setEmails(String[] emails) {
		this.emails = emails;
	}
}
