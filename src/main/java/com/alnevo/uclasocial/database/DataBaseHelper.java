/*
 * Creates and migrates the app's SQLite schema, and getHelper hands every caller one shared
 * helper. A fresh install runs onCreate, which builds each table in turn. An existing database
 * with a lower stored version runs onUpgrade, which adds columns, tables and an index step by
 * step. Most upgrade steps are wrapped so that a failure is logged and reported through
 * FlurryHelper and the next step still runs.
 */
package com.alnevo.uclasocial.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;

public class DataBaseHelper extends SQLiteOpenHelper {

	private static DataBaseHelper instance;
	private static String TAG = "DataBaseHelper";

	/**
	 * Synchronized so two threads cannot each build a helper; the context from the first call is
	 * the one kept for the life of the process.
	 */
	public synchronized static DataBaseHelper getHelper(Context context) {
		if (instance == null)
			instance = new DataBaseHelper(context);
		return instance;
	}

	public DataBaseHelper(Context context) {

		// The schema version is 13; SQLiteOpenHelper compares it with the version stored in the
		// file and calls onCreate or onUpgrade on first open.
		super(context, DbDefines.DB_NAME, null, 13);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtils.logI(TAG, "onCreate()");
		createUserProfileTable(db);
		createMessageTable(db);
		createContactsTable(db);
		createTagsTable(db);
		createChatInPlaceTable(db);
		createLatestConversationTable(db);
		createlastPullRequestTable(db);
		createTotalPostOnTopicTable(db);
		createSTickerTable(db);
	}

	private void createlastPullRequestTable(SQLiteDatabase db) {
		StringBuilder buf = new StringBuilder();
		buf.append("CREATE TABLE IF NOT EXISTS ");
		buf.append("LAST_MESSAGE_PULL");

		buf.append(" (");
		// UNIQUE on user_id allows one last-pull time per user.
		buf.append("user_id INTEGER UNIQUE, ");
		buf.append("last_pull LONG)");
		db.execSQL(buf.toString());

	}

	private void createLatestConversationTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS LATEST_CONVERSATION (latest_id INTEGER PRIMARY KEY, current_user_logged_id INTEGER, conversation_id INTEGER, user_id INTEGER, "
			+ "create_date TEXT, user_name TEXT, avatar TEXT, is_favorite INTEGER, is_read INTEGER, is_game INTEGER, is_block INTEGER, latest_message TEXT )");
	}

	private void createChatInPlaceTable(SQLiteDatabase db) {
		// The composite primary key makes a repeated (user, target, place) triple fail to insert.
		db.execSQL("CREATE TABLE CHATINPLACE (user_id INTEGER, target_user_id INTEGER, place_id STRING, PRIMARY KEY (user_id ,target_user_id ,place_id))");
	}

	private void createTagsTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE TAGS (tag_id INTEGER, tag_name STRING, tag_user_id INTEGER, PRIMARY KEY (tag_id ,tag_user_id))");
	}

	private void createMessageTable(SQLiteDatabase db) {
		// localMessageId is the local row id, while UNIQUE(userId, serverMessageId) keeps the same
		// server message from being stored twice for one user.
		db
			.execSQL("CREATE TABLE MESSAGE (userId INTEGER, sentFromUserId INTEGER, sentToUserId INTEGER, "
				+ "text TEXT,isDelete INTEGER,dateTimeSent LONG,isReadInd INTEGER DEFAULT 0,isSentInd INTEGER DEFAULT 0,"
				+ "localMessageId INTEGER PRIMARY KEY,placeId TEXT ,placeName TEXT , photo TEXT , pictureFullScreen INTEGER , tapAction INTEGER , tapParam TEXT , serverMessageId TEXT , dateTimeReceived LONG , UNIQUE(userId, serverMessageId))");
	}

	private void createContactsTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE CONTACTS ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, userId INTEGER, contactId INTEGER, connectMeter INTEGER, "
			+ "realName TEXT, realPhoto TEXT, status TECT, isReveal INTEGER, isRevealTarget INTEGER, isBlock INTEGER, isBlockTarget INTEGER, isFavorite INTEGER)");

	}

	private void createUserProfileTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE USER_PROFILE (userID INTEGER PRIMARY KEY, email TEXT, name TEXT, avatar TEXT, birthday TEXT, gender INTEGER, "
			+ "isAgeDisplay INTEGER DEFAULT 1, isReceiveMsg INTEGER DEFAULT 1, isReceiveNotice INTEGER DEFAULT 1, "
			+ "isUseLocation INTEGER DEFAULT 1, fbAcount TEXT, phone TEXT, isActiveInd INTEGER DEFAULT 0, token TEXT, "
			+ "isFavorite INTEGER DEFAULT 0, connectMeter INTEGER DEFAULT 0, realName TEXT, realPhoto TEXT, status TEXT, "
			+ "isReveal INTEGER DEFAULT 0, isRevealTarget INTEGER DEFAULT 0, isBlock INTEGER DEFAULT 0, "
			+ "isBlockTarget INTEGER DEFAULT 0, point INTEGER DEFAULT 0)");
	}

	private void createTotalPostOnTopicTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE TOTAL_POST_ON_TOPIC ("
			+ "topic_id INTEGER PRIMARY KEY, " + "total_post_from_server INTEGER) " );
	}
	
	private void createSTickerTable(SQLiteDatabase db){
		db.execSQL("CREATE TABLE STICKER ("
			+ "Id INTEGER PRIMARY KEY, " + "category_id TEXT," + " sticker_id TEXT,"+"sticker_photo TEXT) " );
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtils.logE("NCS", "oldVersion: " + oldVersion + "newVersion:"+newVersion);
		LogUtils.logI(TAG, "onUpgrade()");
		if (newVersion > oldVersion) {
			// Databases older than version 3 lack photo and dateTimeReceived, so both are added
			// directly without checks.
			if (oldVersion < 3) {
				LogUtils.logE("NCS", "oldVersion:<3 " + oldVersion);
				db.execSQL("ALTER TABLE MESSAGE ADD COLUMN photo TEXT");
				db.execSQL("ALTER TABLE MESSAGE ADD COLUMN dateTimeReceived TEXT");
			} else {
				try {
					// Probes for dateTimeReceived; the query throws when the column is missing,
					// and only then is the column added.
					db.rawQuery(" SELECT dateTimeReceived FROM MESSAGE", null).close();
				} catch (Exception e) {
					LogUtils.logE("NCS", "oldVersion:>=3 " + oldVersion);
					FlurryHelper.logException("onUpgrade()", TAG, e);
					db.execSQL("ALTER TABLE MESSAGE ADD COLUMN dateTimeReceived TEXT");
				}
			}
			// These steps test newVersion, not oldVersion, so every upgrade to 10 or later repeats
			// them. Each ALTER sits in its own try, so a column that already exists only raises a
			// logged exception.
			if(newVersion >= 10){
				try {
					db.execSQL("ALTER TABLE MESSAGE ADD COLUMN pictureFullScreen INTEGER;");
				} catch (Exception e) {
					LogUtils.logI(TAG, "add pictureFullScreen exception:" + e.toString());
					FlurryHelper.logException("pictureFullScreen", DataBaseHelper.class.getName(),e );
				}

				try {
					db.execSQL("ALTER TABLE MESSAGE ADD COLUMN tapAction INTEGER;");
				} catch (Exception e) {
					LogUtils.logI(TAG, "add tapAction exception:" + e.toString());
					FlurryHelper.logException("tapAction", DataBaseHelper.class.getName(),e );
				}

				try {
					db.execSQL("ALTER TABLE MESSAGE ADD COLUMN tapParam TEXT;");
				} catch (Exception e) {
					LogUtils.logI(TAG, "add tapParam exception:" + e.toString());
					FlurryHelper.logException("tapParam", DataBaseHelper.class.getName(),e );

				}

			}	
			if(newVersion >= 11){
				try {
					// Creation uses IF NOT EXISTS, so rerunning it on an existing table does
					// nothing.
					createlastPullRequestTable(db);
				} catch (Exception e) {
					FlurryHelper.logException("lastPullRequest", DataBaseHelper.class.getName(),e );
				}
			}	
			if(newVersion >= 12){
				try {
					// The unique index gives older MESSAGE tables the same (userId,
					// serverMessageId) rule that onCreate declares inline.
					db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS MESSAGE_USER_SERVER_ID ON MESSAGE (userId, serverMessageId)");
				} catch (Exception e) {
					FlurryHelper.logException("lastPullRequest", DataBaseHelper.class.getName(),e );
				}
				try{
					// These tables use plain CREATE TABLE, so when they already exist the
					// exception is caught and reported and the upgrade goes on. Example: an
					// upgrade from 12 to 13 passes every check above and tries all these steps
					// again.
					createTotalPostOnTopicTable(db);
				}catch (Exception e) {
					FlurryHelper.logException("Create total post on table", DataBaseHelper.class.getName(),e );
				}
				try{
					createSTickerTable(db);
				}catch (Exception e) {
					FlurryHelper.logException("Create sticker table", DataBaseHelper.class.getName(),e );
				}
			}
		}
	}
}
