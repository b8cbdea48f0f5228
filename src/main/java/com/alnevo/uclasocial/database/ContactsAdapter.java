/*
 * Stores and reads a user's contacts in the CONTACTS table, keyed by the owning userId and the
 * contactId, and joins them with USER_PROFILE to build full User objects. Each public method calls
 * open() on entry and close() before returning, so the methods can be called in any order without
 * set-up. Lists are synced one contact at a time: an existence check is followed by an insert or
 * an update. Reads either fill relation fields into an existing User or build new Users from
 * joined rows through insertUserData. Removing a contact also removes the messages exchanged with
 * it.
 */
package com.alnevo.uclasocial.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnevo.uclasocial.object.DBUtils;
import com.alnevo.uclasocial.object.User;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseAdapter {

	/**
	 * Kept exactly as passed, possibly null, for creating UserTagsAdapter instances in
	 * getAllContacts; the base class holds the application context separately.
	 */
	private Context mContext;

	public ContactsAdapter(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Add contact to sql list
	 * 
	 * @param c
	 */
	public boolean addContactDetails(String userId, User c) {
		boolean result = false;

		// The CONTACTS table has no uniqueness on the owner and contact pair, so addListOfContacts
		// calls isContactExist before this insert to keep one row per pair.
		ContentValues initialValues = new ContentValues();
		initialValues.put("userId", userId);
		initialValues.put("contactId", c.getUserId());
		initialValues.put("isFavorite", c.getIsFavorite());
		initialValues.put("connectMeter", c.getRelation());
		initialValues.put("realName", c.getRealName());
		initialValues.put("realPhoto", c.getRealPhoto());
		initialValues.put("status", c.getProfileStatus());
		initialValues.put("isReveal", c.getIsReveal());
		initialValues.put("isRevealTarget", c.getIsRevealTarget());
		initialValues.put("isBlock", c.getIsBlock());
		initialValues.put("isBlockTarget", c.getIsBlockTarget());

		long test;

		open();
		test = mDb.insert("CONTACTS", null, initialValues);
		close();

		// SQLiteDatabase.insert returns the new row id, or -1 on error, so any value from zero up
		// counts as success.
		if (test >= 0)
			result = true;
		return result;
	}

	/**
	 * update contact details in sql
	 * 
	 * @param c
	 */
	public boolean updateContactDetails(String userId, User c) {
		boolean result = false;

		ContentValues initialValues = new ContentValues();
		initialValues.put("userId", userId);
		initialValues.put("contactId", c.getUserId());
		initialValues.put("isFavorite", c.getIsFavorite());
		initialValues.put("connectMeter", c.getRelation());
		initialValues.put("realName", c.getRealName());
		initialValues.put("realPhoto", c.getRealPhoto());
		initialValues.put("status", c.getProfileStatus());
		initialValues.put("isReveal", c.getIsReveal());
		initialValues.put("isRevealTarget", c.getIsRevealTarget());
		initialValues.put("isBlock", c.getIsBlock());
		initialValues.put("isBlockTarget", c.getIsBlockTarget());

		long test;

		open();
		// Only the row for this owner and contact is changed; userId and contactId are rewritten
		// with the same values they are matched on.
		test = mDb.update("CONTACTS", initialValues, "userId = ? AND contactId = ?",
				new String[] { String.valueOf(userId), String.valueOf(c.getUserId()) });
		close();

		if (test >= 0)
			result = true;
		return result;
	}

	/**
	 * Check if the contact exist in contact list or not
	 * 
	 * @param c
	 */
	public boolean isContactExist(String userId, User c) {

		boolean result = false;

		open();
		Cursor contacts = mDb.rawQuery("SELECT * FROM CONTACTS WHERE userId = ? AND contactId = ?",
				new String[] { String.valueOf(userId), String.valueOf(c.getUserId()) });

		// Any matching row counts, and the cursor is only counted, never read.
		result = contacts.getCount() > 0;

		contacts.close();
		close();

		return result;
	}

	public boolean deleteContactsInfor(String userId, String contactId) {
		boolean ret = false;
		// Messages are removed only when a contact row was actually deleted; if no CONTACTS row
		// matched, the messages stay and false is returned.
		ret = deleteContacts(userId, contactId);
		if (ret == true)
			ret = deleteMessageFromUserContact(userId, contactId);

		return ret;
	}

	/**
	 * Delete the contact from the sql list if exist
	 * 
	 * @param userId
	 * @param contactId
	 */
	private boolean deleteContacts(String userId, String contactId) {
		boolean result = false;

		int test;

		open();
		// delete returns the number of rows removed, so zero means the contact was not stored for
		// this owner.
		test = mDb.delete("CONTACTS", "contactId = ? AND userId = ?",
				new String[] { String.valueOf(contactId), String.valueOf(userId) });
		close();

		if (test > 0)
			result = true;
		return result;
	}

	/**
	 * Delete Message from the user from contact.
	 * 
	 * @param userId
	 * @param contactId
	 */
	private boolean deleteMessageFromUserContact(String userId, String contactId) {
		boolean result = false;

		int test;

		open();
		// Removes messages in both directions, sent by the contact or to it, but only the owner's
		// copies selected by userId. Zero deleted rows still counts as success, so a contact
		// without messages does not make deleteContactsInfor fail.
		test = mDb.delete("MESSAGE", "(sentFromUserId = ? OR sentToUserId = ?) AND userId = ?",
				new String[] { String.valueOf(contactId), String.valueOf(contactId), String.valueOf(userId) });
		close();

		if (test >= 0)
			result = true;
		return result;
	}

	/**
	 * Add a list of contacts, updating the ones that already exist
	 * 
	 * @param contacts
	 */
	public void addListOfContacts(String userId, List<User> contacts) {
		// Each contact costs a lookup plus an insert or update, and each of these opens and closes
		// on its own. Example: in a list of 3 where only the second contact exists, the calls are
		// insert, update, insert.
		for (int i = 0; i < contacts.size(); i++)
			if (!isContactExist(userId, contacts.get(i)))
				addContactDetails(userId, contacts.get(i));
			else
				updateContactDetails(userId, contacts.get(i));
	}

	/**
	 * Get the relations between the user and the contact
	 * 
	 * @param c
	 */
	public void getUserRelations(String userId, User c) {
		// Fills the relation fields of c in place and returns nothing; when no row matches, c is
		// left unchanged, and only the first matching row is used.
		open();
		Cursor contacts = mDb.rawQuery("SELECT * FROM CONTACTS WHERE userId = ? AND contactId = ?",
				new String[] { String.valueOf(userId), String.valueOf(c.getUserId()) });

		if (contacts.moveToFirst()) {
			c.setIsFavorite(DBUtils.intToBool(contacts.getInt(contacts.getColumnIndex("isFavorite"))));
			c.setRelation(contacts.getInt(contacts.getColumnIndex("connectMeter")));
			c.setRealName(contacts.getString(contacts.getColumnIndex("realName")));
			c.setRealPhoto(contacts.getString(contacts.getColumnIndex("realPhoto")));
			c.setProfileStatus(contacts.getString(contacts.getColumnIndex("status")));
			c.setIsReveal(DBUtils.intToBool(contacts.getInt(contacts.getColumnIndex("isReveal"))));
			c.setIsRevealTarget(DBUtils.intToBool(contacts.getInt(contacts.getColumnIndex("isRevealTarget"))));
			c.setIsBlock(DBUtils.intToBool(contacts.getInt(contacts.getColumnIndex("isBlock"))));
			c.setIsBlockTarget(DBUtils.intToBool(contacts.getInt(contacts.getColumnIndex("isBlockTarget"))));
		}

		contacts.close();
		close();

	}

	/**
	 * Get the relations between the user and all the contacts
	 * 
	 * @param userId
	 * @param contacts
	 */
	public void getUsersRelations(String userId, List<User> contacts) {
		// Runs one query per contact and changes each User in the list in place.
		for (int i = 0; i < contacts.size(); i++)
			getUserRelations(userId, contacts.get(i));
	}

	/**
	 * Get the contact's details and the relations from the sql list if exist
	 * 
	 * @param userId
	 * @param contactId
	 */
	public User getContactById(String userId, String contactId) {
		open();

		// Inner join on a.userID = b.contactId, so a contact with no USER_PROFILE row gives no
		// result and the method returns null.
		String query = "SELECT a.userID, a.email, a.name, a.avatar, a.birthday, a.gender, a.isAgeDisplay, a.isReceiveMsg, a.isReceiveMsg, a.isUseLocation, a.fbAcount,"
			+ " a.phone, a.isActiveInd, a.token, a.point, b.isFavorite, b.connectMeter, b.realName, b.realPhoto, b.status,"
			+ " b.isReveal, b.isRevealTarget, b.isBlock, b.isBlockTarget"
			+ " FROM USER_PROFILE AS a, CONTACTS AS b"
			+ " WHERE a.userID = b.contactId AND b.userId = ? AND b.contactId = ?";
		Cursor contacts = mDb.rawQuery(query, new String[] { String.valueOf(userId), String.valueOf(contactId) });

		if (contacts.moveToFirst()) {
			User c = new User();
			// Only the first matching row is turned into a User.
			insertUserData(c, contacts);

			contacts.close();
			close();
			return c;
		}

		contacts.close();
		close();
		return null;
	}

	/**
	 * Get all the user's contacts from the sql list
	 */
	public List<User> getAllContacts(String userId) {
		open();

		List<User> contacts = new ArrayList<User>();

		String query = "SELECT a.userID, a.email, a.name, a.avatar, a.birthday, a.gender, a.isAgeDisplay, a.isReceiveMsg, a.isReceiveMsg, a.isUseLocation, a.fbAcount,"
			+ " a.phone, a.isActiveInd, a.token, a.point, b.isFavorite, b.connectMeter, b.realName, b.realPhoto, b.status,"
			+ " b.isReveal, b.isRevealTarget, b.isBlock, b.isBlockTarget"
			+ " FROM USER_PROFILE AS a, CONTACTS AS b" + " WHERE a.userID = b.contactId AND b.userId = ? AND a.userID != ?";
		// userId is bound twice: once to pick the owner's contacts and once to drop the owner's
		// own profile from the result.
		Cursor contactsList = mDb.rawQuery(query, new String[] { String.valueOf(userId), String.valueOf(userId) });

		for (int i = 0; i < contactsList.getCount(); i++) {
			contactsList.moveToPosition(i);
			User c = new User();
			insertUserData(c, contactsList);

			// A tags adapter is built for each row and asked for that contact's tags, so N
			// contacts mean N extra tag lookups while this cursor is still open.
			UserTagsAdapter tagsHelper = new UserTagsAdapter(mContext);
			ArrayList tags = (ArrayList) tagsHelper.getTagsFromUser(c.getUserId());
			c.setTags(tags);

			contacts.add(c);
		}

		contactsList.close();
		close();

		return contacts;
	}

	/**
	 * Insert relative user data from the sql cursor
	 * 
	 * @param c
	 * @param contactsList
	 */

	private void insertUserData(User c, Cursor contactsList) {
		// Columns are found by name, so the cursor must carry every column read here, as both
		// joined queries above do. The numeric userID becomes a string, so for example 42 becomes
		// "42".
		c.setUserId(Integer.toString(contactsList.getInt(contactsList.getColumnIndex("userID"))));
		c.setUserName(contactsList.getString(contactsList.getColumnIndex("name")));
		c.setToken(contactsList.getString(contactsList.getColumnIndex("token")));
		c.setEmail(contactsList.getString(contactsList.getColumnIndex("email")));
		c.setBirthDate(contactsList.getString(contactsList.getColumnIndex("birthday")));
		c.setGender(contactsList.getString(contactsList.getColumnIndex("gender")));
		c.setFacebookEmail(contactsList.getString(contactsList.getColumnIndex("fbAcount")));
		c.setPhone(contactsList.getString(contactsList.getColumnIndex("phone")));
		c.setIsActiveInd(DBUtils.intToBool(contactsList.getInt(contactsList.getColumnIndex("isActiveInd"))));
		c.setAvatarLink(contactsList.getString(contactsList.getColumnIndex("avatar")));

		// contact data
		c.setRealName(contactsList.getString(contactsList.getColumnIndex("realName")));
		c.setRealPhoto(contactsList.getString(contactsList.getColumnIndex("realPhoto")));
		c.setRelation(contactsList.getInt(contactsList.getColumnIndex("connectMeter")));
		c.setIsFavorite(DBUtils.intToBool(contactsList.getInt(contactsList.getColumnIndex("isFavorite"))));
		c.setProfileStatus(contactsList.getString(contactsList.getColumnIndex("status")));
		c.setIsReveal(DBUtils.intToBool(contactsList.getInt(contactsList.getColumnIndex("isReveal"))));
		c.setIsRevealTarget(DBUtils.intToBool(contactsList.getInt(contactsList.getColumnIndex("isRevealTarget"))));
		c.setIsBlock(DBUtils.intToBool(contactsList.getInt(contactsList.getColumnIndex("isBlock"))));
		c.setIsBlockTarget(DBUtils.intToBool(contactsList.getInt(contactsList.getColumnIndex("isBlockTarget"))));
		c.setPoint(contactsList.getInt(contactsList.getColumnIndex("point")));
	}

}
