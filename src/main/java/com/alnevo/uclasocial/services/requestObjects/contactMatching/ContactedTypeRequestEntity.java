/*
 * Request data pairing a contact id with an integer contacted type; both come from the
 * constructor, and setters allow later changes.
 */
package com.alnevo.uclasocial.services.requestObjects.contactMatching;

public class ContactedTypeRequestEntity {

	String contactId;
	int contactedType;

	public ContactedTypeRequestEntity(String _contactid, int _contactedType) {
		contactId = _contactid;
		contactedType = _contactedType;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public int getContactedType() {
		return contactedType;
	}

	public void setContactedType(int contactedType) {
		this.contactedType = contactedType;
	}

}
