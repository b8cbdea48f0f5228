package com.alnevo.uclasocial.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * CHATINPLACE is keyed on (user_id, target_user_id, place_id), so a triple is stored at most once.
 */
public class ChatInPlaceAdapter extends BaseAdapter {

	public ChatInPlaceAdapter(Context context) {
		super(context);
	}	
	
	/**
	 * Check chat in place is exist or not
	 * 
	 * @param user_id
	 * @param target_id
	 * @param place_id
	 */
	public boolean isChatInPlaceExist(String user_id, String target_id, String place_id) {
		// All three key columns are matched, so the count here is only ever 0 or 1.
		boolean result = false;

		open();
		Cursor chatA = mDb.rawQuery("SELECT * FROM CHATINPLACE WHERE user_id = ? AND target_user_id = ? AND place_id = ?",
				new String[] { String.valueOf(user_id), String.valueOf(target_id), String.valueOf(place_id) });
		result = chatA.getCount() > 0;
		chatA.close();
		close();

		return result;
	}

	/**
	 * Insert chat in place
	 * 
	 * @param user_id
	 * @param target_id
	 * @param place_id
	 */
	public void insertChatInPlace(String user_id, String target_id, String place_id) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("user_id", user_id);
		initialValues.put("target_user_id", target_id);
		initialValues.put("place_id", place_id);

		open();
		// An insert that clashes with the composite key returns -1 without throwing, and the
		// result is ignored.
		mDb.insert("CHATINPLACE", "", initialValues);
		close();

	}

	/**
	 * Delete chat in place
	 * 
	 * @param user_id
	 * @param target_id
	 * @param place_id
	 */
	public void deleteChatInPlace(String user_id, String target_id, String place_id) {

		open();
		mDb.delete("CHATINPLACE", "user_id = ? AND target_user_id = ? AND place_id = ?",
				new String[] { String.valueOf(user_id), String.valueOf(target_id), String.valueOf(place_id) });
		close();
	}

	/**
	 * Get chat in place
	 * 
	 * @param user_id
	 * @param place_id
	 */
	public ArrayList<String> getChatInPlace(String user_id, String place_id) {
		// Returns an empty list when the user has no partners at that place.
		ArrayList<String> chatInPlacer = new ArrayList<String>();
		open();

		Cursor chatA = mDb.rawQuery("SELECT * FROM CHATINPLACE WHERE user_id = ? AND place_id = ?",
				new String[] { String.valueOf(user_id), String.valueOf(place_id) });

		for ( int i = 0; i < chatA.getCount(); i++ )
		{
			chatA.moveToPosition(i);
			// Target ids are read as integers and returned as decimal strings, e.g. 42 becomes
			// "42".
			chatInPlacer.add(Integer.toString(chatA.getInt(chatA.getColumnIndex("target_user_id"))));
		}
		
		chatA.close();
		close();
		
		return chatInPlacer;
	}

}
