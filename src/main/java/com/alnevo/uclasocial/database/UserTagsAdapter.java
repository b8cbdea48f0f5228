/*
 * Stores the tags attached to each user in the TAGS table, where a row is identified by the pair
 * of tag_id and tag_user_id, so one tag id can belong to several users. insertTags upserts a list
 * by calling isTagExist before insertTag or updateTag. getTagsFromUser reads back each tag's id
 * and name. Every method opens the inherited connection, runs one statement and closes it.
 */
package com.alnevo.uclasocial.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnevo.uclasocial.object.Tag;

import java.util.ArrayList;
import java.util.List;

public class UserTagsAdapter extends BaseAdapter{

	public UserTagsAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Adds a row without checking for an existing pair, which insertTags does first; the result of
	 * insert is ignored.
	 */
	public void insertTag(String userId ,Tag tag) {
		ContentValues values = new ContentValues();
		values.put("tag_user_id", userId);
		values.put("tag_id", tag.getTagId());
		values.put("tag_name", tag.getTagName());
		open();
		mDb.insert("TAGS", "", values);
		close();
	}
	
	/**
	 * Each tag costs two open/close cycles, one for the check and one for the write.
	 */
	public void insertTags(String userId, List<Tag> tags){
		for (int i = 0; i < tags.size(); i++) {
			if (!isTagExist(userId, tags.get(i).getTagId())) {
				insertTag(userId, tags.get(i));
			} else {
				updateTag(userId, tags.get(i));
			}
		}
	}
	
	public boolean isTagExist(String userId, String tagId) {
		boolean t = false;
		open();		
		Cursor cursor = mDb.rawQuery("SELECT * FROM TAGS WHERE tag_id = ? AND tag_user_id = ?",
				new String[] { String.valueOf(tagId), String.valueOf(userId) });	
		if(cursor.getCount() > 0) {
			t = true;
		}
		cursor.close();
		close();
		return t;
	}
	
	/**
	 * Rewrites all three columns on the matching user and tag pair; the two key columns receive
	 * the same values they were matched on.
	 */
	public void updateTag(String userId, Tag tag) {
		ContentValues values = new ContentValues();
		values.put("tag_user_id", userId);
		values.put("tag_id", tag.getTagId());
		values.put("tag_name", tag.getTagName());
		open();
		mDb.update("TAGS", values, "tag_id = ? AND tag_user_id = ?",
				new String[] { String.valueOf(tag.getTagId()), String.valueOf(userId) });
		close();
	}
	
	public void deleteTag(String userId, Tag tag) {
		open();
		mDb.delete("TAGS", "tag_id = ? AND tag_user_id = ?",
				new String[] { String.valueOf(tag.getTagId()), String.valueOf(userId) });
		close();
	}
	
	/**
	 * tag_id is read as an int and turned into text, for example 7 becomes "7"; a user with no
	 * tags gets an empty list.
	 */
	public List<Tag> getTagsFromUser(String user) {
		List<Tag> tags = new ArrayList<Tag>();
		open();
		Cursor cursor = mDb.rawQuery("SELECT * FROM TAGS WHERE tag_user_id = ?",
				new String[] { String.valueOf(user) });			
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			Tag t = new Tag();
			t.setTagId(Integer.toString(cursor.getInt(cursor.getColumnIndex("tag_id"))));
			t.setTagName(cursor.getString(cursor.getColumnIndex("tag_name")));
			tags.add(t);
		}		
		cursor.close();
		close();
		return tags;
	}
	
	/**
	 * Removes every tag row belonging to this user.
	 */
	public void deleteTagsFromUser(String userId) {
		open();
		mDb.delete("TAGS", "tag_user_id = ?", new String[] { String.valueOf(userId) });
		close();
	}

}
