/*
 * Request data pairing a contact id with an integer status, set at construction and changeable
 * through setters.
 */
package com.alnevo.uclasocial.services.requestObjects.contactMatching;

public class ContactStatusRequestEntity {

	String contactId;
	int status;

	public ContactStatusRequestEntity(String _contactid, int _status) {
		contactId = _contactid;
		status = _status;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getContactId() {
		return contactId;
	}

	public int getStatus() {
		return status;
	}
}
