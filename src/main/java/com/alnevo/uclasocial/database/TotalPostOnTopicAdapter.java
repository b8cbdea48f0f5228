/*
 * Keeps, for each topic, the post count last reported by the server, stored in the
 * TOTAL_POST_ON_TOPIC table under the columns topic_id and total_post_from_server.
 * mapContentValues and mapTopicData convert between a TopicObject and those two columns. Every
 * public database method opens the inherited connection through openDatabase, runs one statement
 * and closes it in a finally block, so no connection is held open between calls.
 * insertOrUpdateActivity chains a lookup with an insert or an update, and each of those opens and
 * closes the database on its own.
 */
package com.alnevo.uclasocial.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TotalPostOnTopicAdapter extends BaseAdapter {

	/**
	 * Source label passed to FlurryHelper and LogUtils when an exception is logged.
	 */
	private String TAG = TotalPostOnTopicAdapter.class.getName();

	public TotalPostOnTopicAdapter(Context context) {
		super(context);
	}

	/**
	 * Used by both insert and update, so an update also writes topic_id back with the same value
	 * it matches on.
	 */
	private ContentValues mapContentValues(TopicObject topicObject) {
		ContentValues values = new ContentValues();

		values.put("topic_id", topicObject.getId());
		values.put("total_post_from_server",
				topicObject.getTotalPostOnTopicNumberFromServer());
		return values;
	}

	/**
	 * Fills only the id and the server count, leaving other TopicObject fields at their defaults;
	 * the cursor must already sit on a row.
	 */
	private TopicObject mapTopicData(Cursor cursor) {
		TopicObject object = new TopicObject();
		object.setId(cursor.getString(cursor.getColumnIndex("topic_id")));
		object.setTotalPostOnTopicNumberFromServer(cursor.getInt(cursor
				.getColumnIndex("total_post_from_server")));
		return object;
	}

	/**
	 * Calls open only when there is no connection or it reports closed, so repeated calls do not
	 * reopen it.
	 */
	public void openDatabase() {
		if (mDb == null || !mDb.isOpen())
			open();
	}

	/**
	 * insert returns the new row id or -1, so the result is true only for an id above zero; on
	 * SQLiteException the error is logged and false is returned, and the connection is closed
	 * either way.
	 */
	public boolean insertTotalPostTopic(TopicObject topicObject) {
		int ret = -1;
		ContentValues values = mapContentValues(topicObject);
		openDatabase();
		try {
			ret = (int) mDb.insert("TOTAL_POST_ON_TOPIC", null, values);
		} catch (SQLiteException e) {
			FlurryHelper.logException("insertTotalPostTopic()", TAG, e);
		} finally {
			close();
		}

		return ret > 0;
	}

	/**
	 * update returns the number of rows changed, so this is false when no stored row has this
	 * topic id, for example a topic that was never inserted.
	 */
	public boolean updateTotalPostOnTopic(TopicObject topicObject) {
		int ret = -1;
		openDatabase();

		try {
			ContentValues cv = mapContentValues(topicObject);
			ret = mDb.update("TOTAL_POST_ON_TOPIC", cv,
					"topic_id = ?", new String[] { String.valueOf(topicObject.getId()) });
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("updateTotalPostOnTopic()", TAG, e);
		} finally {
			close();
		}
		return ret > 0;
	}

	/**
	 * Removes every row with this topic id and is true if at least one was removed.
	 */
	public boolean deleteTopic(TopicObject topicOBject) {
		int ret = -1;
		openDatabase();

		try {
			ret = mDb.delete("TOTAL_POST_ON_TOPIC", "topic_id = ?",
					new String[] { String.valueOf(topicOBject.getId()) });
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("deleteTopic()", TAG, e);
		} finally {
			close();
		}
		return ret > 0;
	}

	/**
	 * Inserts each topic without first checking for an existing row, unlike
	 * insertOrUpdateActivity, and discards each per-topic result.
	 */
	public void insertListTopics(ArrayList<TopicObject> listTopic) {
		for (int i = 0; i < listTopic.size(); i++) {
			insertTotalPostTopic(listTopic.get(i));
		}
	}

	/**
	 * Upsert by topic id: a null lookup result leads to an insert, anything else to an update; the
	 * two steps use separate open/close cycles.
	 */
	public boolean insertOrUpdateActivity(TopicObject topicOBject) {
		TopicObject object = getTopicOBjectFromDB(topicOBject.getId());
		if (object == null) {
			return insertTotalPostTopic(topicOBject);
		} else {
			return updateTotalPostOnTopic(topicOBject);
		}
	}

	/**
	 * Returns the first matching row, or null when none matches or a SQLiteException occurs, which
	 * is only printed; a null id is sent as the text "null" by String.valueOf.
	 */
	public TopicObject getTopicOBjectFromDB(String id) {
		TopicObject object = null;
		Cursor mCursor = null;
		openDatabase();
		try {
			mCursor = mDb.rawQuery(
					"SELECT * FROM TOTAL_POST_ON_TOPIC WHERE topic_id = ?",
					new String[] { String.valueOf(id) });
			// The count check keeps moveToFirst and the column reads off an empty cursor.
			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				object = mapTopicData(mCursor);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			close();
		}
		return object;
	}

	/**
	 * Rows are read by index with moveToPosition; an empty table or an error yields an empty list,
	 * never null.
	 */
	public ArrayList<TopicObject> getAllTopicLocal() {
		Cursor cursor = null;
		ArrayList<TopicObject> topicAccounts = new ArrayList<TopicObject>();
		openDatabase();
		try {

			cursor = mDb.rawQuery("SELECT * FROM TOTAL_POST_ON_TOPIC", null);
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					TopicObject object = mapTopicData(cursor);
					topicAccounts.add(object);
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
			FlurryHelper.logException("getAllTopicLocal()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return topicAccounts;
	}
	
	/**
	 * Same query as getAllTopicLocal but returns a map from topic id to count; if two rows share a
	 * topic id, the later row's count wins.
	 */
	public HashMap<String, Integer> getAllTopicLocalHashmap() {
		Cursor cursor = null;
		HashMap<String, Integer> topicAccounts = new HashMap<String, Integer>();
		openDatabase();
		try {

			cursor = mDb.rawQuery("SELECT * FROM TOTAL_POST_ON_TOPIC", null);
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					TopicObject object = mapTopicData(cursor);
					topicAccounts.put(object.getId(), object.getTotalPostOnTopicNumberFromServer());
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
			FlurryHelper.logException("getAllTopicLocal()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return topicAccounts;
	}
}
