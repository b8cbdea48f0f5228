/*
 * One contact-list reply: the contacts under the data key plus the matches, contacted and skipped
 * totals. The presenter caches it to post the three totals and turns a missing data list into an
 * empty one; a missing total reads as 0.
 */
package com.alnevo.uclasocial.services.responseOBjects.contactMatching;

import com.alnevo.uclasocial.object.contactMatching.ContactMatchingObject;
import com.alnevo.uclasocial.services.responseOBjects.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactListResponseEntity extends BaseResponseEntity {
	@SerializedName("data") ArrayList<ContactMatchingObject> mContacts;
	@SerializedName("totalMatches") int mTotalMatches;
	@SerializedName("totalContacted") int mTotalContacted;
	@SerializedName("totalSkipped") int mTotalSkipped;

	public ArrayList<ContactMatchingObject> getContacts() {
		return mContacts;
	}
	public int getTotalMatches() {
		return mTotalMatches;
	}
	public int getTotalContacted() {
		return mTotalContacted;
	}
	public int getTotalSkipped() {
		return mTotalSkipped;
	}
}
