/*
 * Keeps the newest-notifications object in memory and removes entries from it as the user reaches
 * their content, reporting each removal to the server. An entry is removed either by list position
 * or by matching a post's content id and type. Either way, the entry is dropped and the
 * new-notification count lowered by one locally. A ReduceNotificationNumber task then makes the
 * web-service call on its own thread and reports the result through an optional listener.
 */
package com.alnevo.uclasocial.managers;

import android.content.Context;
import android.text.TextUtils;

import com.alnevo.uclasocial.interfaces.OnReduceNotificationListener;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.NewestNotificationsObject;
import com.alnevo.uclasocial.object.NotificationObject;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.LogUtils;

public class NewestNotificationManager {
	public static NewestNotificationManager instance;
	
	private String TAG = NewestNotificationManager.class.getName();

	private NewestNotificationsObject newestNotificationsObject;

	
	/**
	 * Creates an empty object on first use, so this getter never returns null.
	 */
	public NewestNotificationsObject getNewestNotificationsObject() {
		if (newestNotificationsObject == null)
			newestNotificationsObject = new NewestNotificationsObject();
		
		return newestNotificationsObject;
	}

	public void setNewestNotificationsObject(
			NewestNotificationsObject newestNotificationsObject) {
		if (this.newestNotificationsObject == null)
			this.newestNotificationsObject = new NewestNotificationsObject();
		
		this.newestNotificationsObject = newestNotificationsObject;
	}

	public static NewestNotificationManager getInstance() {
		if (instance == null) {
			synchronized (NewestNotificationManager.class) {
				if (instance == null) {
					instance = new NewestNotificationManager();
				}
			}
		}
		return instance;
	}
	
	
	public void reduceNewestNotificationList(Context context, int position, int notificationID, String contentID, String contentType, OnReduceNotificationListener reduceNotificationListener){
		// A position at or past the end changes nothing and sends nothing to the server. Otherwise
		// the local list and count change first, whatever the server later returns.
		if (position < getNewestNotificationsObject().getListNotifications().size()){
			// reduce number in list
			getNewestNotificationsObject().getListNotifications().remove(position);
			getNewestNotificationsObject().setNewNotificationsNumber(getNewestNotificationsObject().getNewNotificationsNumber() - 1);
			
			// update on server
			doReduceNotificationNumberToServer(context, notificationID, contentID, contentType, reduceNotificationListener);
		}
	}
	
	
	public void doReduceNotificationNumberToServer(Context context, int notificationID, String contentID, String contentType, OnReduceNotificationListener reduceNotificationListener){
		ReduceNotificationNumber reduceNotificationNumber = new ReduceNotificationNumber(context, notificationID, contentID, contentType, reduceNotificationListener);
		// Each call starts its own thread, so there is no ordering between separate reductions.
		new Thread(reduceNotificationNumber).start();
	}
	
	/**
	 * The feed item's refID is used as the content id, and its type number becomes a decimal
	 * string, so type 3 is matched as "3".
	 */
	public void checkToReduceNotification(Context context, ActivityFeedObject activityFeedObject) {
		// contentID is refID on ActivityFeedObject
		checkToReduceNotification(context, activityFeedObject.getRefID(), String.valueOf(activityFeedObject.getType()));
	}
	
	public void checkToReduceNotification(Context context, String postId, String postType) {
		// contentID is refID on ActivityFeedObject
		LogUtils.logI(TAG, "Post: contentID: " + postId + ". type:" + postType);
		for (int index = 0; index < getNewestNotificationsObject().getListNotifications().size(); index++) {
			NotificationObject no = getNewestNotificationsObject().getListNotifications().get(index);
			LogUtils.logI(TAG, "Notification: contentID: " + no.getContentID() + ". type:" + no.getContentType());
			// A match needs a non-empty id and type, each equal to the notification's ignoring
			// case. For example, post "ab12" of type "3" matches contentID "AB12" with contentType
			// "3".
			if (!TextUtils.isEmpty(postId) && postId.equalsIgnoreCase(no.getContentID()) && !TextUtils.isEmpty(postType)
					&& postType.equalsIgnoreCase(no.getContentType())) {
				LogUtils.logI(TAG, "Reducing notification...");
				// The notification's ID must be a decimal integer string; parseInt throws
				// otherwise.
				doReduceNotificationNumberToServer(context, Integer.parseInt(no.getID()), postId,
						postType, new OnReduceNotificationListener() {

							@Override
							public void successful() {
								LogUtils.logI(TAG, "Successful Reduce notification...");
							}

							@Override
							public void fail(int code) {
								LogUtils.logI(TAG, "Fail to Reduce notification...");
							}
						});
				LogUtils.logI(TAG,
						"Newest notification number before reduce: "
								+ getNewestNotificationsObject().getNewNotificationsNumber());
				getNewestNotificationsObject().getListNotifications().remove(index);
				int newNotificationNumber = getNewestNotificationsObject().getNewNotificationsNumber() - 1;
				getNewestNotificationsObject().setNewNotificationsNumber(newNotificationNumber);
				LogUtils.logI(TAG,
						"Newest notification number after reduce: "
								+ getNewestNotificationsObject().getNewNotificationsNumber());
				// Stops after the first match, so at most one notification is removed per call and
				// the removal never shifts an index the loop still uses.
				break;
			}
			
			// Logged for each notification that fails the match, since a match leaves the loop
			// before this line.
			LogUtils.logI(TAG, "Does not match");
		}
	}
	
	/**
	 * Holds everything the web-service call needs, so the call can run off the caller's thread.
	 */
	class ReduceNotificationNumber implements Runnable{
		private int notificationID;
		private OnReduceNotificationListener reduceNotificationListener;
		private Context context;
		private String contentId;
		private String contentType;
		
		
		public ReduceNotificationNumber(Context context, int notificationID, String contentId, String contentType, OnReduceNotificationListener reduceNotificationListener) {
			super();
			this.context = context;
			this.notificationID = notificationID;
			this.contentId = contentId;
			this.contentType = contentType;
			this.reduceNotificationListener = reduceNotificationListener;
		}

		@Override
		public void run() {
			int code = AlnevoWebService.reduceNotificationNumber(context, notificationID, contentId, contentType);
			// Code 2, the value convertStringCodeToInt gives for "OK", counts as success, and any
			// other code goes to fail. Both callbacks run on this background thread, not on the
			// caller's thread.
			switch (code) {
				case 2:
					if (reduceNotificationListener != null)
						reduceNotificationListener.successful();
					
					break;
	
				default:
					if (reduceNotificationListener != null)
						reduceNotificationListener.fail(code);
					break;
			}
		}
		
	}

}
