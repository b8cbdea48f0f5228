/*
 * Gives each database adapter the app's writable SQLite database through one shared
 * DataBaseHelper, and keeps an application context, never an activity context, even when null is
 * passed.
 */
package com.alnevo.uclasocial.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alnevo.uclasocial.main.AlnevoApplication;

public class BaseAdapter {

	protected final Context mCtx;
	/**
	 * Static, so every adapter instance shares the same helper.
	 */
	protected static DataBaseHelper mDbHelper;
	protected SQLiteDatabase mDb;

	public BaseAdapter open() {
			mDbHelper = DataBaseHelper.getHelper(mCtx);
			mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public BaseAdapter(Context context) {
		if (context != null) {
			mCtx = context.getApplicationContext();
		} else {
			mCtx = AlnevoApplication.getInstance().getApplicationContext();
		}

				
	}
	
	public void close() {
	}
}
