/*
 * Queues incoming chat messages and writes them to the database on one background worker, then
 * passes each stored message on toward the UI. addMessageInQueue records, per server message id,
 * whether a notification may be shown, and starts the worker if none is running. The worker drains
 * the shared static queue and retries failed writes. For each stored message it sends a delivery
 * receipt and possibly a notification, then signals the chat screen to refresh. The running flag
 * and the queue are checked under the manager's monitor, so a message added while the worker is
 * finishing is not left behind.
 */
package com.alnevo.uclasocial.managers;

import android.util.Log;

import com.alnevo.uclasocial.object.ChatMessage;
import com.alnevo.uclasocial.object.PubnubMessage;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 
 * Manage messages for chat receiver Catch and insert to DB Display message get
 * from notification
 * 
 */
public class MessageQueueManager {
	private String TAG = "MessageQueueManager";

	public static MessageQueueManager instance;
	/**
	 * Static and created on the first enqueue; the worker polls from it while addMessageInQueue
	 * keeps adding to it.
	 */
	public static ConcurrentLinkedQueue<ChatMessage> listChatMessageNeedInsertDB;

	/**
	 * Keyed by server message id; true means the message may show a notification once it is
	 * stored.
	 */
	private Map<String, Boolean> notificationMessagesMap;

	public static MessageQueueManager getInstance() {
		if (instance == null) {
			instance = new MessageQueueManager();
		}
		return instance;
	}

	boolean insertMsgThreadIsRunning = false;

	Runnable insertMessagesRunnable = new Runnable() {
		@Override
		public void run() {
			insertMsgThreadIsRunning = true;
			LogUtils.logD("HANDLERTEST",
					"is listChatMessageNeedInsertDB null: "
							+ (listChatMessageNeedInsertDB == null));
			LogUtils.logD("HANDLERTEST",
					"Size of the list: " + listChatMessageNeedInsertDB.size());
			// Insert database
			if (listChatMessageNeedInsertDB != null
					&& listChatMessageNeedInsertDB.size() > 0) {
				while (listChatMessageNeedInsertDB.size() > 0) {
					try {
						ChatMessage chatMessage = null;
						chatMessage = listChatMessageNeedInsertDB.poll();
						boolean result = ChatsManager.getInstance()
								.updateChatMessagesXMPP(true, chatMessage);
						// A failed write is retried up to three more times, so each message gets
						// at most four attempts. If all of them fail, the message has already been
						// polled, so it leaves the queue with no UI signal.
						if (!result) {
							int count = 0;
							while (!result && count < 3) {
								result = ChatsManager.getInstance()
										.updateChatMessagesXMPP(true,
												chatMessage);
								count++;
							}

							if (result) {
								notifySignalUpdateUI(chatMessage);
							}
						} else {
							notifySignalUpdateUI(chatMessage);
						}
					} catch (NoSuchElementException e) {
						FlurryHelper.logException("insertMessagesRunnable",
								MessageQueueManager.class.getName(), e);
					}
				}
				ChatsManager. getInstance().isChatRefreshNeeded = true;
				ChatsManager.getInstance().sendMessageToUI(3);

			}
			// Locks the same monitor as the synchronized addMessageInQueue. A message added before
			// this check is seen here and a new worker continues; one added after the flag is
			// cleared makes addMessageInQueue start a worker itself.
			synchronized (MessageQueueManager.this) {
				if (listChatMessageNeedInsertDB != null
						&& !listChatMessageNeedInsertDB.isEmpty()) {
					new Thread(insertMessagesRunnable).start();
				} else {
					insertMsgThreadIsRunning = false;
				}
			}
		}
	};

	/**
	 * add new chat message and insert at thread
	 * 
	 * @param message
	 */
	public synchronized void addMessageInQueue(ChatMessage message,
			boolean isDeliveryReceiptAck) {
		Log.d(TAG, "Do notification: " + isDeliveryReceiptAck);
		if (listChatMessageNeedInsertDB == null) {
			listChatMessageNeedInsertDB = new ConcurrentLinkedQueue<ChatMessage>();
		}
		if (notificationMessagesMap == null) {
			notificationMessagesMap = Collections
					.synchronizedMap(new HashMap<String, Boolean>());
		}

		LogUtils.logI(TAG, "Thread is running: " + insertMsgThreadIsRunning);

		// Chi khoi tao 1 thread de insert
		if (!insertMsgThreadIsRunning) {
			listChatMessageNeedInsertDB.add(message);
			notificationMessagesMap.put(message.getServerMessageId(),
					isDeliveryReceiptAck);
			insertMsgThreadIsRunning = true;
			new Thread(insertMessagesRunnable).start();
		} else {
			listChatMessageNeedInsertDB.add(message);
			notificationMessagesMap.put(message.getServerMessageId(),
					isDeliveryReceiptAck);
		}
	}

	public void notifySignalUpdateUI(ChatMessage chatMessage) {
		LogUtils.logI(TAG,
				"Send message notify update UI chat view: "
						+ chatMessage.getFromUser());
		
		PubnubMessage messagePubnub = new PubnubMessage(chatMessage);
		
		// Delivery receipts go out only for non-mass messages.
		if (messagePubnub.isMassMessage() == 0) {
			// Send delivery receipt
			ChatsManager.getInstance().sendDeliveryReceipt(messagePubnub);
		}

		// A notification needs the stored flag to be true and a sender other than the current
		// user.
		if (notificationMessagesMap
				.containsKey(chatMessage.getServerMessageId())
				&& notificationMessagesMap
						.get(chatMessage.getServerMessageId()) == true
				&& !messagePubnub.getSender().equals(
						AlnevoUsersManager.getInstance().getCurrentUser()
								.getUserId())) {
			ChatsManager.getInstance().showMessageNotification(messagePubnub);
		}
	}
}
