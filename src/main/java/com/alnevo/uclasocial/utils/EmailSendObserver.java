/*
 * Watches the Gmail and stock email content providers and tells a listener, the first time either
 * reports a change, that the user sent a message, optionally tagged with a contact id. start
 * registers this observer on both URIs, and onChange fires the callback and then stop unregisters
 * it, so each start yields at most one callback.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class EmailSendObserver extends ContentObserver {
	private static String TAG = "EmailSendObserver";
	public static Uri GMAIL_URI = Uri.parse("content://gmail-ls/");
	public static Uri EMAIL_URI = Uri.parse("content://com.android.email.provider");

	private Context context;
	private OnEmailListener listner;

	private int lastUnreadCount = 0;

	String contactId = "";

	/**
	 * EmailSendObserver
	 * 
	 * @param context
	 * @param listner
	 */
	public EmailSendObserver(Context context, OnEmailListener listner) {
		// A null Handler means onChange is called directly on the thread delivering the
		// notification, so listener methods may run off the main thread.
		super(null);
		this.context = context;
		this.listner = listner;

		contactId = "";
	}

	/**
	 * EmailSendObserver
	 * 
	 * @param context
	 * @param id
	 * @param listner
	 */
	public EmailSendObserver(Context context, String id, OnEmailListener listner) {
		super(null);
		this.context = context;
		this.listner = listner;

		contactId = id;

	}

	/**
	 * start
	 */
	public void start() {
		try {
			// Passing true also observes every URI beneath the authority; each provider is
			// registered in its own try, so one failing still lets the other register, and each
			// failure goes to listener.error.
			context.getContentResolver().registerContentObserver(
					GMAIL_URI,
					true, this);
			Log.d(TAG,"Gmail content observers registered");
		} catch (Exception e) {
			Log.d(TAG,"Error registering email content observer: gmail");
			if (listner != null)
				listner.error(e.getMessage());
		}
		try {
			context.getContentResolver().registerContentObserver(
					EMAIL_URI,
					true, this);
			Log.d(TAG,"com.android.email.provider content observers registered");
		} catch (Exception e) {
			Log.d(TAG, "Error registering email content observer: com.android.email.provider");
			if (listner != null)
				listner.error(e.getMessage());
		}
	}

	/**
	 * stop
	 */
	public void stop() {
		// Removes this observer from both URIs in one call.
		context.getContentResolver().unregisterContentObserver(this);
	}

	@Override
	public void onChange(boolean selfChange) {
		// Any change on the observed providers is treated as the send button having been clicked.
		callback();
		stop();
	}

	/**
	 * callback
	 */
	private void callback() {
		if (listner != null) {
			// An empty or null contactId selects the no-argument callback; otherwise the id given
			// to the constructor is passed back.
			if (TextUtils.isEmpty(contactId))
				listner.clickedOnSendButton();
			else
				listner.clickedOnSendButton(contactId);
		}
	}

	/**
	 * OnEmailListener
	 */
	public interface OnEmailListener {
		/**
		 * clickedOnSendButton
		 */
		public void clickedOnSendButton();

		/**
		 * clickedOnSendButton
		 * 
		 * @param contactId
		 */
		public void clickedOnSendButton(String contactId);

		/**
		 * error
		 * 
		 * @param message
		 */
		public void error(String message);
	}

}
