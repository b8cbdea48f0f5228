/*
 * Request body built from a ContactObject. It takes the names and the same phone and email array
 * references from the contact, and Gson writes them under the firstName, lastName, phones and
 * emails keys.
 */
package com.alnevo.uclasocial.services.requestObjects.contactMatching;

import com.alnevo.uclasocial.object.contactMatching.ContactObject;
import com.google.gson.annotations.SerializedName;

public class ContactMatchingResquestEntity {

	@SerializedName("firstName")
	String firstName;

	@SerializedName("lastName")
	String lastName;

	@SerializedName("phones")
	String[] phones;

	@SerializedName("emails")
	String[] emails;

	public ContactMatchingResquestEntity(ContactObject contactObject) {
		firstName = contactObject.getFirstName();
		lastName = contactObject.getLastName();
		phones = contactObject.getPhones();
		emails = contactObject.getEmails();
	}
}
