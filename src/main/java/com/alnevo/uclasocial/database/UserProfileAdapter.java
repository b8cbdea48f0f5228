/*
 * Stores user profiles in the USER_PROFILE table, one row per numeric userID, converting boolean
 * flags to integer columns through DBUtils.boolToInt and back with DBUtils.intToBool. Every method
 * calls open, runs a single statement or query and calls close. insertUserAccounts upserts a list
 * by checking isUserExist and then calling insertUserAccount or updateUserAccount. The signed-in
 * user is found as the row whose isActiveInd equals ACTIVE, and deleteInactiveAccount removes rows
 * flagged IN_ACTIVE.
 */
package com.alnevo.uclasocial.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnevo.uclasocial.object.User;

import java.util.List;

public class UserProfileAdapter extends BaseAdapter{
	/**
	 * Values matched against the isActiveInd column by loadActiveUser and deleteInactiveAccount.
	 */
	final int ACTIVE = 1, IN_ACTIVE = 0;
	
	public UserProfileAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Writes every profile field, including userID parsed with Integer.parseInt, so a non-numeric
	 * id throws NumberFormatException before the database is opened.
	 */
	public boolean insertUserAccount(User user){
		ContentValues values = new ContentValues();
		values.put("name", user.getUserName());
		values.put("token", user.getToken());
		values.put("email", user.getEmail());
		values.put("birthday", user.getBirthDate());
		values.put("gender", user.getGender());
		values.put("fbAcount", user.getFacebookEmail());
		values.put("phone", user.getPhone());
		values.put("isActiveInd", DBUtils.boolToInt(user.getIsActiveInd()));
		values.put("avatar", user.getAvatarLink());
		values.put("realName", user.getRealName());
		values.put("realPhoto", user.getRealPhoto());
		values.put("connectMeter", user.getRelation());
		values.put("isFavorite", DBUtils.boolToInt(user.getIsFavorite()));
		values.put("status", user.getProfileStatus());
		values.put("isReveal", DBUtils.boolToInt(user.getIsReveal()));
		values.put("isRevealTarget", user.getIsRevealTarget());
		values.put("isBlock", DBUtils.boolToInt(user.getIsBlock()));
		values.put("isBlockTarget", DBUtils.boolToInt(user.getIsBlockTarget()));
		values.put("userID", Integer.parseInt(user.getUserId()));
		values.put("point", user.getPoint());
		boolean t = false;
		open();
		// insert returns -1 on failure, so any other row id counts as success.
		long ret = mDb.insert("USER_PROFILE", null, values);
		if (ret != -1) {
			t = true;			
		}
		close();
		return t;
	}
	
	/**
	 * Each user needs up to two separate open/close cycles, one for the existence check and one
	 * for the write; a non-numeric id throws and stops the loop, leaving the earlier users already
	 * written.
	 */
	public void insertUserAccounts(List<User> list){
		for (int i = 0; i < list.size(); i++) {
			if (!isUserExist(Integer.parseInt(list.get(i).getUserId()))) {
				insertUserAccount(list.get(i));
			} else {
				updateUserAccount(list.get(i));
			}
		}
			
		
	}
	
	/**
	 * Same columns as insertUserAccount except userID, which serves as the match key; returns true
	 * only when at least one row changed, so an unknown user gives false.
	 */
	public boolean updateUserAccount(User user){
		ContentValues values = new ContentValues();
		values.put("name", user.getUserName());
		values.put("token", user.getToken());
		values.put("email", user.getEmail());
		values.put("birthday", user.getBirthDate());
		values.put("gender", user.getGender());
		values.put("fbAcount", user.getFacebookEmail());
		values.put("phone", user.getPhone());
		values.put("isActiveInd", DBUtils.boolToInt(user.getIsActiveInd()));
		values.put("avatar", user.getAvatarLink());
		values.put("realName", user.getRealName());
		values.put("realPhoto", user.getRealPhoto());
		values.put("connectMeter", user.getRelation());
		values.put("isFavorite", DBUtils.boolToInt(user.getIsFavorite()));
		values.put("status", user.getProfileStatus());
		values.put("isReveal", DBUtils.boolToInt(user.getIsReveal()));
		values.put("isRevealTarget", user.getIsRevealTarget());
		values.put("isBlock", DBUtils.boolToInt(user.getIsBlock()));
		values.put("isBlockTarget", DBUtils.boolToInt(user.getIsBlockTarget()));
		values.put("point", user.getPoint());
		String ID = "userID = ?";	
		boolean t = false;
		open();
		long ret = mDb.update("USER_PROFILE", values, ID, new String[] { String.valueOf(user.getUserId()) });
		if (ret > 0) {
			t = true;			
		}
		close();
		return t;

		}
	
	/**
	 * Removes all rows with this userID; the result is true whenever delete does not return -1,
	 * including when no row matched.
	 */
	public boolean deleteAccountById(int userId){
		String ID = "userID = '" + userId + "'";
		boolean t = false;
		open();			
		long ret = mDb.delete("USER_PROFILE", ID, null);
		if (ret != -1) {
			t = true;			
		}
		close();
		return t;

		}
	
	/**
	 * Changes only the avatar column; false when no row has this userId.
	 */
	public boolean updateUserAvatar(String link, int userId) {
		ContentValues values = new ContentValues();
		values.put("avatar", link);
		String ID = "userID = '" + userId+ "'";
		boolean t = false;
		open();
		long ret = mDb.update("USER_PROFILE", values, ID, null);
		if (ret > 0) {
			t = true;
		}
		close();
		return t;
	}
	
	
	/**
	 * Changes only the realPhoto column; false when no row has this userId.
	 */
	public boolean updateRealPhoto(String link, int userId) {
		ContentValues values = new ContentValues();
		values.put("realPhoto", link);
		String ID = "userID = '" + userId+ "'";
		boolean t = false;
		open();
		long ret = mDb.update("USER_PROFILE", values, ID, null);
		if (ret > 0) {
			t = true;
		}
		close();
		return t;
	}
	
	/**
	 * Removes every row whose isActiveInd equals IN_ACTIVE (0), leaving the active rows in place.
	 */
	public boolean deleteInactiveAccount(){
		String ID = "isActiveInd = " + IN_ACTIVE;			
		boolean t = false;
		open();
		long ret = mDb.delete("USER_PROFILE", ID, null);
		if (ret != -1) {
			t = true;			
		}
		close();
		return t;

		}
	
	/**
	 * True when the SELECT returns one or more rows for this id.
	 */
	public boolean isUserExist(int id) {
		boolean t = false;
		open();
		String ID = "userID = '" + id+ "'";
		Cursor cursor = mDb.rawQuery("SELECT * FROM USER_PROFILE WHERE " + ID, null);	
		if(cursor.getCount() > 0) {
			t = true;
		}
		cursor.close();
		close();
		return t;
	}
	
	/**
	 * Requests exactly the columns insertUserData reads; returns null when no row matches, and the
	 * first row if several do.
	 */
	public User loadUserById(int id) {
		String[] column = {"userID",
				"name", 
				"token",
				"email",
				"birthday",
				"gender",
				"fbAcount",
				"phone",
				"isActiveInd",
				"avatar",
				"realName",
				"realPhoto",
				"connectMeter",
				"isFavorite",
				"status",
				"isReveal",
				"isRevealTarget", 
				"isBlock",
				"isBlockTarget",
				"point" };
		String ID = "userID = '" + id+ "'";
		User user = null;
		open();
		Cursor cursor = mDb.query("USER_PROFILE", column, ID, null, null, null, null);
		if (cursor.moveToFirst()) {		
			user = new User();
			insertUserData(user, cursor);
		}	
			cursor.close();
			close();
			return user;
	}
	
	/**
	 * If several rows are marked ACTIVE, only the first row in the cursor is returned; null when
	 * none is active.
	 */
	public User loadActiveUser() {
		String[] column = {"userID",
				"name", 
				"token",
				"email",
				"birthday",
				"gender",
				"fbAcount",
				"phone",
				"isActiveInd",
				"avatar",
				"realName",
				"realPhoto",
				"connectMeter",
				"isFavorite",
				"status",
				"isReveal",
				"isRevealTarget", 
				"isBlock",
				"isBlockTarget",
				"point"};

		
		String ID = "isActiveInd = " + ACTIVE; 
		User user = null;
		open();
		Cursor cursor = mDb.query("USER_PROFILE", column, ID, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			user = new User();
			insertUserData(user, cursor);
			
		}
		close();
		cursor.close();
		return user;
		
	}
	
	/**
	 * Fills the user from the cursor's current row, which must include every column named here;
	 * userID is read as an int and turned back into text, for example 42 becomes "42".
	 */
	private void insertUserData(User user, Cursor cursor) {
		user.setUserId(Integer.toString(cursor.getInt(cursor.getColumnIndex("userID"))));
		user.setUserName(cursor.getString(cursor.getColumnIndex("name")));
		user.setToken(cursor.getString(cursor.getColumnIndex("token")));
		user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
		user.setBirthDate(cursor.getString(cursor.getColumnIndex("birthday")));
		user.setGender(cursor.getString(cursor.getColumnIndex("gender")));
		user.setFacebookEmail(cursor.getString(cursor.getColumnIndex("fbAcount")));
		user.setPhone(cursor.getString(cursor.getColumnIndex("phone")));		
		user.setIsActiveInd(DBUtils.intToBool(cursor.getInt(cursor.getColumnIndex("isActiveInd"))));
		user.setAvatarLink(cursor.getString(cursor.getColumnIndex("avatar")));
		user.setRealName(cursor.getString(cursor.getColumnIndex("realName")));
		user.setRealPhoto(cursor.getString(cursor.getColumnIndex("realPhoto")));
		user.setRelation(cursor.getInt(cursor.getColumnIndex("connectMeter")));
		user.setIsFavorite(DBUtils.intToBool(cursor.getInt(cursor.getColumnIndex("isFavorite"))));	
		user.setProfileStatus(cursor.getString(cursor.getColumnIndex("status")));
		user.setIsReveal(DBUtils.intToBool(cursor.getInt(cursor.getColumnIndex("isReveal"))));
		user.setIsRevealTarget(DBUtils.intToBool(cursor.getInt(cursor.getColumnIndex("isRevealTarget"))));
		user.setIsBlock(DBUtils.intToBool(cursor.getInt(cursor.getColumnIndex("isBlock"))));
		user.setIsBlockTarget(DBUtils.intToBool(cursor.getInt(cursor.getColumnIndex("isBlockTarget"))));
		user.setPoint(cursor.getInt(cursor.getColumnIndex("point")));
	}

}
