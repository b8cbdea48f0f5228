package com.alnevo.uclasocial.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ChatConversation;
import com.alnevo.uclasocial.object.ChatMessage;
import com.alnevo.uclasocial.object.DBUtils;
import com.alnevo.uclasocial.object.StatusModel;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This class is used to do database operations to Chat Message table
 ***********************************************************************/
public class ChatMessagesDBAdapter extends BaseAdapter {

	private static final String TAG = "ChatMessagesDBAdapter";

	public static String messageSticker = "[sticker]";
	public static String messagephoto = "[image]";

	private final int FALSE = 0;

	/**
	 * Constructor
	 *
	 * @param aCtx
	 *            : context object
	 */
	public ChatMessagesDBAdapter(Context aCtx) {
		super(aCtx);
	}

	/**
	 * This method is used to put ChatMessage object info into database
	 *
	 * @param aCm
	 *            : ChatMessage object
	 */
	public int insertChatMessage(String userId, ChatMessage aCm) {
		/* Start an access of database */
		LogUtils.logI(TAG, "insertChatMessage() Message: " + aCm.getText());
		LogUtils.logI(TAG, "IsSent: " + aCm.isSent());
		// A message with neither text nor image URL is never stored. The caller gets -1, the same
		// value as a failed insert.
		if (TextUtils.isEmpty(aCm.getText()) && TextUtils.isEmpty(aCm.getUrlImage())) return -1;
		int id = 0;
		ContentValues initialValues = mapContentValues(userId, aCm);
		openDatabase();

		try {
			// The new row id is cast to int and written back into aCm, so the caller's object now
			// carries its localMessageId. SQLiteDatabase.insert returns -1 on a failed insert
			// without throwing.
			id = (int) mDb.insert("MESSAGE", null, initialValues);
			aCm.setLocalMessageId(id);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			id = -1;
		} finally {
			close();
		}
		return id;
	}

	/**
	 * Maps a message onto MESSAGE columns. isSentInd stores the full message status, not a
	 * boolean; mapMessageData reads this column back into both isSent and messageStatus.
	 */
	private ContentValues mapContentValues(String userId, ChatMessage aCm) {
		ContentValues initialValues = new ContentValues();

		initialValues.put("userId", userId);
		String from = aCm.getFromUser();
		initialValues.put("sentFromUserId", from);
		initialValues.put("sentToUserId", aCm.getToUser());
		initialValues.put("text", aCm.getText());
		initialValues.put("dateTimeSent", aCm.getDate());
		initialValues.put("dateTimeReceived", Long.valueOf(aCm.getMsgRecivedTime()));
		initialValues.put("isReadInd", DBUtils.boolToInt(aCm.isRead()));
		// Status values used in this class: 0 is picked up by getListOfNotSentMessages, 1 is set
		// by the sent flags, rows at 2 are skipped by updateMessagesRead, and rows at 3 are never
		// overwritten by updateMessageByServerMessageId.
		initialValues.put("isSentInd", aCm.getMessageStatus());
		initialValues.put("serverMessageId", aCm.getServerMessageId());
		initialValues.put("placeId", aCm.getPlaceID());
		initialValues.put("placeName", aCm.getPlaceName());
		initialValues.put("photo", aCm.getUrlImage());
		initialValues.put("isDelete", aCm.getIsDelete());
		initialValues.put("pictureFullScreen", aCm.isSetFullScreenPicture());
		initialValues.put("tapAction", aCm.getTapPictureAction());
		initialValues.put("tapParam", aCm.getTapPictureParam());
		return initialValues;
	}

	/**
	 * This method is used to put ChatMessage object info into database
	 * and set myself. used for inserting a list of new message into db and
	 * instantly get the local id of them
	 */
	public void insertChatMessages(String userId, List<ChatMessage> chatMessages, boolean isNotRead) {
		// Each message is inserted through insertChatMessage, so the database is opened and closed
		// once per item and no transaction spans the list. A message with empty text and no image
		// is skipped with no error. The read flag is written onto the caller's objects.
		ChatMessage chatMessage;
		for (int i = 0; i < chatMessages.size(); i++) {
			chatMessage = chatMessages.get(i);
			chatMessage.setRead(!isNotRead);
			insertChatMessage(userId, chatMessage);
		}
	}

	/**
	 * This method is used to put ChatMessage object info into database
	 * and set myself. used for inserting a model message into db and
	 * instantly get the local id of the message
	 */
	public int insertChatMessageModel(String userId, ChatMessage chatMessage, boolean isnotRead) {
		// The flag is inverted before the insert: isnotRead true stores isReadInd 0.
		chatMessage.setRead(!isnotRead);
		return insertChatMessage(userId, chatMessage);
	}

	public List<ChatMessage> getListOfNotReadUserMessage(String userId) {
		List<ChatMessage> mlist = new ArrayList<ChatMessage>();
		Cursor cursor = null;
		/* Start an access of database */
		openDatabase();

		try {
			cursor = mDb.rawQuery("SELECT * FROM MESSAGE WHERE isReadInd = 0 AND userId = ?", new String[] { userId });

			/* get the chat messages from cursor */
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); ++i) {
					cursor.moveToPosition(i);
					ChatMessage cm = mapMessageData(cursor);
					mlist.add(cm);
				}

			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("getListOfNotReadUserMessage()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return mlist;
	}


	public ArrayList<Long> getListOfUserUnreadMessage(String userId) {
		ArrayList<Long> mlist = new ArrayList<Long>();
		Cursor cursor = null;

		/* Start an access of database */
		openDatabase();

		try {
			// GROUP BY sentFromUserId yields one row per sender, so the list holds each unread
			// sender once and no message bodies. This filters on sentToUserId, not on the owning
			// userId.
			cursor = mDb.rawQuery("SELECT * FROM MESSAGE WHERE isReadInd = 0 AND sentToUserId = ? GROUP BY sentFromUserId", new String[] { userId });

			/* get the chat messages from cursor */
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); ++i) {
					cursor.moveToPosition(i);
					ChatMessage cm = mapMessageData(cursor);
					// fromUser is always numeric, because mapMessageData builds it with
					// Integer.toString.
					mlist.add(Long.parseLong(cm.getFromUser()));
				}

			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, "getListOfUserUnreadMessage: " + e.toString());
			FlurryHelper.logException("getListOfUserUnreadMessage()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return mlist;
	}

	/**
	 * Get all the ChatMessage object with isSent field is 0 from SQLite db
	 * The list of all ChatMessage object
	 */
	public List<ChatMessage> getListOfNotSentMessages(String userId) {
		List<ChatMessage> mlist = new ArrayList<ChatMessage>();
		// An empty userId returns an empty list without opening the database.
		if (TextUtils.isEmpty(userId)) return mlist;
		Cursor cursor = null;
		/* Start an access of database */
		openDatabase();

		try {
			cursor = mDb.rawQuery("SELECT * FROM MESSAGE WHERE isSentInd = 0 AND userId = ?", new String[] { userId });

			/* get the chat messages from cursor */
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); ++i) {
					cursor.moveToPosition(i);
					ChatMessage cm = mapMessageData(cursor);
					mlist.add(cm);
				}

			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("getListOfNotSentMessages()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return mlist;
	}

	/**
	 * Get all the ChatMessage object that was sent from a specific user.
	 */
	public List<ChatMessage> getListOfMessageFromUser(String userId, String senderId) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		Cursor cursor = null;
		/* Start an access of database */
		openDatabase();

		try {
			cursor = mDb.rawQuery("SELECT * FROM MESSAGE WHERE sentFromUserId = ? AND userId = ?", new String[] { senderId, userId });

			/* get the Chat Messages from cursor */
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); ++i) {
					cursor.moveToPosition(i);
					ChatMessage cMessage = mapMessageData(cursor);
					list.add(cMessage);
				}
			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("getListOfMessageFromUser()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return list;
	}

	/**
	 * Get all the ChatMessage object that was sent to a specific user.
	 */
	public List<ChatMessage> getListOfMessageToUser(String userId, String receiverId) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		Cursor cursor = null;

		/* Start an access of database */
		openDatabase();

		try {
			cursor = mDb.rawQuery("SELECT * FROM MESSAGE WHERE sentToUserId = ? AND userId = ?", new String[] { receiverId, userId });

			/* get the Chat Messages from cursor */
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); ++i) {
					cursor.moveToPosition(i);
					ChatMessage cMessage = mapMessageData(cursor);
					list.add(cMessage);
				}
			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("getListOfMessageToUser()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return list;
	}


	/**
	 * This method is used to get a list of Chat message that two user chatted
	 *
	 * @param user1Id : first user id
	 * @param user2Id : second user id
	 */
	public List<ChatMessage> getListOfMessagesFromTwoUsers(String ownId, String user1Id, String user2Id) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		// An empty partner id returns an empty list. The five bound values cover both directions:
		// own→partner and partner→own.
		if (TextUtils.isEmpty(user2Id)) {
			return list;
		}
		Cursor cursor = null;
		/* Start an access of database */
		openDatabase();

		try {
			/* get the chat messages from cursor */
			cursor = mDb.rawQuery("SELECT * FROM MESSAGE WHERE userId = ? AND ((sentFromUserId = ? AND sentToUserId = ?) OR (sentFromUserId = ? AND sentToUserId = ?))",
					new String[] { ownId, user1Id, user2Id, user2Id, user1Id });
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); ++i) {
					cursor.moveToPosition(i);
					ChatMessage cm = mapMessageData(cursor);
					list.add(cm);
				}

			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("getListOfMessagesFromTwoUsers()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * This method is used to get a list of Chat message that two user chatted
	 *
	 * @param user1Id : first user id
	 * @param user2Id : second user id
	 */
	public List<ChatMessage> getListOfMessagesFromTwoUsersPaging(String ownId, String user1Id, String user2Id, long firstTimeMessage) {
		Log.d(TAG, "First message time: " + firstTimeMessage);
		ArrayList<ChatMessage> list = new ArrayList<ChatMessage>();
		if (TextUtils.isEmpty(user2Id)) {
			return list;
		}
		Cursor cursor = null;
		/* Start an access of database */
		openDatabase();

		// A firstTimeMessage of 0 means "start from the newest message". Otherwise only older rows
		// are fetched. For example, 1500 adds "dateTimeSent < 1500 AND" and returns the 10 newest
		// rows sent before 1500.
		String sql = "SELECT * FROM MESSAGE WHERE "
				+ (firstTimeMessage != 0 ? "dateTimeSent < " + firstTimeMessage + " AND " : "")
				+ "userId = ? AND ((sentFromUserId = ? AND sentToUserId = ?) OR (sentFromUserId = ? AND sentToUserId = ?)) ORDER BY dateTimeSent DESC LIMIT 10";

		try {
			/* get the chat messages from cursor */
			cursor = mDb.rawQuery(sql, new String[] { ownId, user1Id, user2Id, user2Id, user1Id });
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); ++i) {
					cursor.moveToPosition(i);
					// Rows arrive newest first. Inserting each at index 0 gives the caller
					// oldest-first order. The loop stops at the first row with isDelete 1, so a
					// deleted message hides it and everything older in this page.
					ChatMessage cm = mapMessageData(cursor);
					/* stop at the first deleted message */
					if(cm.getIsDelete() == 1)
						break;
					list.add(0, cm);
				}
			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("getListOfMessagesFromTwoUsersPaging()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * This method is used to get a list of Chat message that two user chatted
	 *
	 * @param user1Id : first user id
	 * @param user2Id : second user id
	 */
	public List<ChatMessage> getListOfMessagesFromTwoUsersDefaultPaging(String ownId, String user1Id, String user2Id) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		if (TextUtils.isEmpty(user2Id)) {
			return list;
		}
		Cursor cursor = null;
		/* Start an access of database */
		openDatabase();

		String sqlOld = "SELECT * FROM MESSAGE WHERE userId = ? AND ((sentFromUserId = ? AND sentToUserId = ?) OR (sentFromUserId = ? AND sentToUserId = ?)) ORDER BY dateTimeSent DESC LIMIT 10";
		String sql = "SELECT * FROM MESSAGE WHERE userId = ? AND ((sentFromUserId = ? AND sentToUserId = ?) OR (sentFromUserId = ? AND sentToUserId = ?)) ORDER BY dateTimeSent ASC LIMIT 10";

		LogUtils.logI(TAG, "getListOfMessagesFromTwoUsersDefaultPaging: " + sql);
		try {
			/* get the chat messages from cursor */
			cursor = mDb.rawQuery(sqlOld, new String[] { ownId, user1Id, user2Id, user2Id, user1Id });
			if (cursor.getCount() > 0) {
				for (int i = cursor.getCount() - 1; i >= 0; --i) {
					cursor.moveToPosition(i);
					ChatMessage cm = mapMessageData(cursor);
					list.add(cm);
				}
			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("getListOfMessagesFromTwoUsersDefaultPaging()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * Returns the dateTimeSent of the earliest stored message between the two users, as a string.
	 * With no rows, or when the query fails, it returns the current time in milliseconds. An empty
	 * partner id returns the DateHelper format instead.
	 */
	public String getDateOfFirstLocalMessagesFromTwoUsersDefaultPaging(String ownId, String user1Id, String user2Id) {
		if (TextUtils.isEmpty(user2Id)) {
			return DateHelper.getCurrentDate2(Calendar.getInstance());
		}
		Cursor cursor = null;
		/* Start an access of database */
		openDatabase();

		ChatMessage cmReturn = null;
		String sql = "SELECT * FROM MESSAGE WHERE userId = ? AND ((sentFromUserId = ? AND sentToUserId = ?) OR (sentFromUserId = ? AND sentToUserId = ?)) ORDER BY dateTimeSent ASC ";

		try {
			/* get the chat messages from cursor */
			cursor = mDb.rawQuery(sql, new String[] { ownId, user1Id, user2Id, user2Id, user1Id });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				cmReturn = mapMessageData(cursor);
			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("getDateOfFirstLocalMessagesFromTwoUsersDefaultPaging()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		if (cmReturn != null)
			return "" + cmReturn.getDate();
		return "" + System.currentTimeMillis();
	}

	/**
	 * Returns the highest localMessageId across all users, or 0 when the table is empty or the
	 * query fails.
	 */
	public int getLastestLocalMessageId() {
		Cursor cursor = null;
		/* Start an access of database */
		openDatabase();

		ChatMessage cmReturn = null;
		String sql = "SELECT * FROM MESSAGE ORDER BY localMessageId DESC LIMIT 1";
		try {
			/* get the chat messages from cursor */
			cursor = mDb.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				cmReturn = mapMessageData(cursor);
			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("getLastestLocalMessageId()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		if (cmReturn == null) {
			LogUtils.logI(TAG, "getLastestLocalMessageId(): 0");
			return 0;
		} else {
			LogUtils.logI(TAG, "getLastestLocalMessageId(): " + cmReturn.getLocalMessageId());
			return cmReturn.getLocalMessageId();
		}
	}

	/**
	 * This method is used to get a list of Chat message that two user chatted
	 *
	 * @param user2Id : second user id
	 */
	public List<ChatMessage> getListOfMessagesFromTwoUsersWithPlaceId(String ownId, String user1Id, String user2Id, String placeId) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();

		Cursor cursor = null;
		/* Start an access of database */
		openDatabase();

		try {
			/* get the chat messages from cursor */
			cursor = mDb.rawQuery("SELECT * FROM MESSAGE WHERE userId = ? AND placeId = ? AND ((sentFromUserId = ? AND sentToUserId = ?) OR (sentFromUserId = ? AND sentToUserId = ?))",
					new String[] { ownId, placeId, user1Id, user2Id, user2Id, user1Id });
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); ++i) {
					cursor.moveToPosition(i);
					ChatMessage cm = mapMessageData(cursor);
					list.add(cm);
				}

			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("getListOfMessagesFromTwoUsersWithPlaceId()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return list;
	}

	/**
	 * Get a list of ChatConversation objects representing a Chatted user contact and the
	 * last chat message from him or her
	 */
	public List<ChatConversation> getListOfConversations(String whoId) {
		List<ChatConversation> list = new ArrayList<ChatConversation>();
		Cursor cur = null;
		/* Start an access of database */
		openDatabase();
		try {
			/* Get the unique sender and receiver of Chat Message */

			cur = mDb.rawQuery("SELECT DISTINCT sentFromUserId, sentToUserId FROM MESSAGE WHERE userId = ?", new String[] { whoId });

			for (int i = 0; i < cur.getCount(); ++i) {
				cur.moveToPosition(i);
				ChatConversation cc = new ChatConversation();
				String targetUserId;
				User user = new User();
				// The partner is chosen by comparing against the signed-in user from
				// AlnevoUsersManager, not against whoId.
				if (cur.getString(cur.getColumnIndex("sentFromUserId")).equals(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
					targetUserId = cur.getString(cur.getColumnIndex("sentToUserId"));
				} else {
					targetUserId = cur.getString(cur.getColumnIndex("sentFromUserId"));
				}
				user.setUserId(targetUserId);
				cc.setUser(user);
				if (list.size() > 0) {
					boolean isAdd = true;
					for (int j = 0; j < list.size(); j++) {
						// Partner ids are compared case-insensitively. The whole list is scanned
						// for each row, so this step is quadratic in the number of pairs.
						if (list.get(j).getUser().getUserId().equalsIgnoreCase(targetUserId)) {
							isAdd = false;
						}
					}
					if (isAdd) {
						list.add(cc);
					}
				} else {
					/*add the chat conversation object to the array*/
					list.add(cc);
				}
			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("getListOfConversations()", TAG, e);
		} finally {
			if (cur != null) {
				cur.close();
			}
			close();
		}

		/* for each unique Chat Message objects get the messages thread and get the latest message text and time*/
		for (int j = 0; j < list.size(); j++) {
			List<ChatMessage> messageThread = getListOfMessagesFromTwoUsers(whoId, whoId, list.get(j).getUser().getUserId());
			if (messageThread.size() > 0) {
				// Uses whichever row the unordered thread query returns last.
				list.get(j).setLastMessage(messageThread.get(messageThread.size() - 1).getText());
				list.get(j).setTimeLastMessage("" + messageThread.get(messageThread.size() - 1).getDate());
			}
		}

		return list;
	}

	/**
	 * This method is used to get a list of non reading messages from db
	 *
	 * @return List<ChatMessage> : a list of Chat Message objects.
	 */
	public List<ChatMessage> getListOfNotReadMessages(String userId) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		// An empty userId returns an empty list without touching the database.
		if (TextUtils.isEmpty(userId)) return list;
		Cursor cursor = null;

		/* Start an access of database */
		openDatabase();

		try {
			String sql = "SELECT * FROM MESSAGE WHERE isReadInd = 0 AND userId = ?";
			/* get the chat messages from cursor */
			cursor = mDb.rawQuery(sql, new String[] { userId });

			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); ++i) {
					cursor.moveToPosition(i);
					ChatMessage cm = mapMessageData(cursor);
					list.add(cm);
				}
			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("getListOfNotReadMessages()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return list;
	}


	/**
	 * update message
	 *
	 * @return boolean: True if success, false otherwise
	 */
	public boolean updateMessageByServerMsgId(String userId, ChatMessage chatMessage) {
		boolean result = false;
		ContentValues args;
		/* open the database */
		openDatabase();

		try {
			int returnValue;
			args = mapContentValues(userId, chatMessage);
			// Matches on localMessageId and userId, even though the method name mentions the
			// server id. Every mapped column, including serverMessageId, is overwritten from
			// chatMessage.
			String sql = "localMessageId = " + "\"" + chatMessage.getLocalMessageId() + "\"" + " AND userId = ?";
			/* update chat Message and return the boolean result */
			returnValue = mDb.update("MESSAGE", args, sql, new String[] { userId });

			result = (returnValue > 0);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("updateMessageByServerMsgId()", TAG, e);
		} finally {
			close();
		}

		return result;
	}

	/**
	 * update message
	 * @return boolean: True if success, false otherwise
	 */
	public boolean updateMessageByLocalMessageId(String localMsgId, boolean isSent) {
		boolean result = false;
		/* open the database */
		openDatabase();
		Cursor cursor = null;
		String sql;
		try {
			// Only isSentInd changes. The id is bound as a parameter, and the status literal is
			// either 1 or 0.
			sql = "UPDATE MESSAGE SET isSentInd = " + (isSent ? "1" : "0") + " WHERE localMessageId = ?";
			int rows = executeUpdate(sql, new String[] { localMsgId });
			result = rows > 0;
			LogUtils.logI(TAG, "Update message status: " + result + ". Get count: " + rows);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("updateMessageByLocalMessageId()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return result;
	}

    /**
     * update message
     * @return boolean: True if success, false otherwise
     */
    public boolean updateMessageByServerMessageId(String serverMessageId, boolean aIsSent) {
        boolean result = false;
        /* open the database */
        openDatabase();
        Cursor cursor = null;
        String sql;
        try {
            // Rows already at status 3 are left untouched, so marking a message sent never lowers
            // that status.
            sql = "UPDATE MESSAGE SET isSentInd = " + (aIsSent ? "1" : "0") + " WHERE serverMessageId = ?" + " AND isSentInd <> 3";
            int rows = executeUpdate(sql, new String[] { serverMessageId });
            result = rows > 0;
            LogUtils.logI(TAG, "Update message status: " + result + ". Get count: " + rows);
        } catch (SQLiteException e) {
            LogUtils.logI(TAG, e.toString());
            FlurryHelper.logException("updateMessageByServerMessageId()", TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }

        return result;
    }

	/**
	 * Removes only the messages this sender sent to the owner's store. Messages sent to that
	 * sender remain.
	 */
	public boolean deleteMessageFromUser(String userId, String sentFromUserId) {
		boolean result = false;
		/* open the data base */
		openDatabase();
		try {
			int returnValue = mDb.delete("MESSAGE", "sentFromUserId = ? AND userId = ?", new String[] { sentFromUserId, userId });
			Log.v("NCS", "deleteMessageFromUser " + returnValue);
			result = (returnValue > 0);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("deleteMessageFromUser()", TAG, e);
		} finally {
			close();
		}
		return result;
	}

	public boolean deleteMessageFromUserSentFail(ChatMessage aCm) {
		boolean result = false;
		/* open the data base */
		openDatabase();
		try {
			// Matches on both the local id and the sender, so a row with the same localMessageId
			// from another sender is not removed.
			int returnValue = mDb.delete("MESSAGE", "localMessageId = " + aCm.getLocalMessageId() + " AND sentFromUserId = ?", new String[] { aCm.getFromUser() });
			Log.v("NCS", "deleteMessageFromUser " + returnValue);
			result = (returnValue > 0);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("deleteMessageFromUserSentFail()", TAG, e);
		} finally {
			close();
		}
		return result;
	}

	/**
	 * Remove all the message of a user from the db
	 *
	 * @param userId          : user id
	 * @param senderReceiverId : the other user id
	 */
	public boolean deleteAllMessageFromUser(String userId, String senderReceiverId) {
		boolean result = false;
		/* open the data base */
		openDatabase();
		try {
			// Removes every message of the owner where the other user is either sender or
			// receiver.
			int returnValue = mDb.delete("MESSAGE", "userId = ? AND ( sentFromUserId = ? OR sentToUserId = ?)", new String[] { userId, senderReceiverId, senderReceiverId });
			result = (returnValue > 0);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("deleteAllMessageFromUser()", TAG, e);
		} finally {
			close();
		}
		return result;
	}

	public boolean deleteMessagesBetween2Users(String ownId, String targetId) {
		boolean result = false;
		/* open the data base */
		openDatabase();
		try {
			// No userId filter is applied, unlike deleteConversation. The pair's messages are
			// removed for every owner stored on the device.
			int returnValue = mDb.delete("MESSAGE", " ( sentFromUserId = ? AND sentToUserId = ?) OR (sentFromUserId = ? AND sentToUserId = ? ) ", new String[] { ownId, targetId, targetId, ownId });
			result = (returnValue > 0);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("deleteMessagesBetween2Users()", TAG, e);
		} finally {
			close();
		}
		return result;
	}

    /**
     * Remove all the message from the db
     */
    public boolean deleteAllMessage() {
        boolean result = false;
        /* open the data base */
        openDatabase();
        try {
            // A null where clause deletes every row, for all owners.
            int returnValue = mDb.delete("MESSAGE", null, null);
            result = (returnValue > 0);
        } catch (SQLiteException e) {
            LogUtils.logI(TAG, e.toString());
            FlurryHelper.logException("deleteAllMessage()", TAG, e);
        }  finally {
            close();
        }
        return result;
    }

	public boolean deleteAllMessageFromUserAfterDay(String userId, String senderReceiverId, String dateTime) {
		boolean result = false;
		/* open the data base */
		openDatabase();
		try {
			int returnValue = mDb.delete("MESSAGE", "userId = ? AND dateTimeSent >= ? AND ( sentFromUserId = ? OR sentToUserId = ?)",
					new String[] { userId, " " + dateTime + " ", senderReceiverId, senderReceiverId });
			result = (returnValue > 0);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("deleteAllMessageFromUserAfterDay()", TAG, e);
		} finally {
			close();
		}
		return result;
	}

	/**
	 * Remove all the message that has null message
	 */
	public boolean deleteMessageEmpty() {
		boolean result = false;
		/* open the data base */
		openDatabase();
		try {
			// TRIM makes whitespace-only text count as empty. Messages with an image URL are
			// kept.
			int returnValue = mDb.delete("MESSAGE", "(text IS NULL OR TRIM(text) = '') AND (photo IS NULL OR photo = '') ", null);
			result = (returnValue > 0);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("deleteMessageEmpty()", TAG, e);
		} finally {
			close();
		}
		return result;
	}

	/**
	 * This method is used to delete all the message between two users
	 *
	 * @param whoId      : owner user id
	 * @param user1Id      : first user id
	 * @param user2Id      : second user id
	 */
	public boolean deleteConversation(String whoId, String user1Id, String user2Id) {
		boolean result = false;
		/* open the data base */
		openDatabase();

		try {
			int returnValue = mDb.delete("MESSAGE", "((sentFromUserId = ? AND sentToUserId = ?) OR (sentFromUserId = ? AND sentToUserId = ?)) AND userId = ?",
					new String[] { user1Id, user2Id, user2Id, user1Id, whoId });
			result = (returnValue > 0);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("deleteConversation()", TAG, e);
		} finally {
			close();
		}
		return result;
	}

	/**
	 * This method is used to delete all the message between two users with a PlaceId
	 *
	 * @param whoId      : owner user id
	 * @param user1Id      : first user id
	 * @param user2Id      : second user id
	 * @param placeId      : placeId
	 */
	public boolean deleteConversationWithPlaceId(String whoId, String user1Id, String user2Id, String placeId) {
		boolean result = false;
		/* open the data base */
		openDatabase();

		try {
			int returnValue = mDb.delete("MESSAGE", "((sentFromUserId = ? AND sentToUserId = ?) OR (sentFromUserId = ? AND sentToUserId = ?)) AND userId = ? AND placeId = ?",
					new String[] { user1Id, user2Id, user2Id, user1Id, whoId, placeId });
			result = (returnValue > 0);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("deleteConversationWithPlaceId()", TAG, e);
		} finally {
			close();
		}
		return result;
	}

	/**
	 * Map a cursor of chat message data into a chat message object
	 *
	 * @param cursor -- cursor object containing chat message data
	 * @return ChatMessage object
	 */
	private ChatMessage mapMessageData(Cursor cursor) {
		ChatMessage cm = new ChatMessage();
		// Sender and receiver ids are read as integers and turned back into strings. Leading zeros
		// and non-numeric ids do not survive this round trip.
		cm.setFromUser(Integer.toString(cursor.getInt(cursor
				.getColumnIndex("sentFromUserId"))));
		cm.setToUser(Integer.toString(cursor.getInt(cursor
				.getColumnIndex("sentToUserId"))));
		String text = cursor.getString(cursor.getColumnIndex("text"));
		// Text may hold a JSON StatusModel with the message and its tags, or plain text. Any parse
		// failure falls back to the raw column. A null text makes Gson return null, and the
		// resulting NullPointerException lands in the same catch, leaving the text null.
		try{
			Gson gson = new Gson();
			StatusModel statusModel = gson.fromJson(text, StatusModel.class);
			cm.setText(statusModel.getMessage());
			cm.setListTagsModel(statusModel.getMessage_tags());
		}catch (Exception e){
			cm.setText(text);
		}
		// dateTimeSent must hold a decimal number. A null or non-numeric value throws
		// NumberFormatException, which the callers' SQLiteException handlers do not catch.
		cm.setDate(Long.parseLong(cursor.getString(cursor.getColumnIndex("dateTimeSent"))));
		cm.setMsgRecivedTime(cursor.getString(cursor.getColumnIndex("dateTimeReceived")));
		cm.setRead(DBUtils.intToBool(cursor.getInt(cursor.getColumnIndex("isReadInd"))));
		// isSent and messageStatus both come from isSentInd. Any nonzero status reads as sent, as
		// far as DBUtils.intToBool maps nonzero to true.
		cm.setSent(DBUtils.intToBool(cursor.getInt(cursor.getColumnIndex("isSentInd"))));
		cm.setLocalMessageId(cursor.getInt(cursor.getColumnIndex("localMessageId")));
		cm.setServerMessageId(cursor.getString(cursor.getColumnIndex("serverMessageId")));
		cm.setPlaceID(cursor.getString(cursor.getColumnIndex("placeId")));
		cm.setPlaceName(cursor.getString(cursor.getColumnIndex("placeName")));
		cm.setUrlImage(cursor.getString(cursor.getColumnIndex("photo")));
		cm.setMessageStatus(cursor.getInt(cursor.getColumnIndex("isSentInd")));
		cm.setIsDelete(cursor.getInt(cursor.getColumnIndex("isDelete")));
		cm.setFullScreenPicture(cursor.getInt(cursor.getColumnIndex("pictureFullScreen")));
		cm.setTapPictureAction(cursor.getInt(cursor.getColumnIndex("tapAction")));
		cm.setTapPictureParam(cursor.getString(cursor.getColumnIndex("tapParam")));
		return cm;
	}

	/**
	 * Check the database to see if for a specific user, messages from that user has been stored before
	 * so that we can decide whether if we need to call the get all messages RS for that user
	 *
	 * @return boolean : true if it is the first time, false otherwise
	 */
	public boolean isPullDataNeeded(String userId) {
		// Starts at false, so a failed query reports that no pull is needed.
		boolean result = false;
		String sql;
		Cursor cursor = null;
		openDatabase();

		try {
			sql = "SELECT DISTINCT userId FROM MESSAGE WHERE userId = ?";
			cursor = mDb.rawQuery(sql, new String[] { userId });
			// True only when the owner has no stored messages at all.
			result = cursor.getCount() > 0 ? false : true;
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("isPullDataNeeded()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return result;
	}

	/**
	 * Marks as status 3 every message the owner sent to conversationID with dateTimeSent at or
	 * before timeReaded. Rows at status 2 are skipped. Returns -1 when the query fails.
	 */
	public int updateMessagesRead(String userId, String conversationID, long timeReaded) {
		int count = -1;
		/* open the database */
		openDatabase();
		Cursor cursor = null;
		String sql;
		try {
			sql = "UPDATE MESSAGE SET isSentInd = 3 WHERE userId = ? AND sentToUserId = ? AND dateTimeSent < " + timeReaded + " AND isSentInd <> 2";
			Log.i(TAG, sql);
			// The bound is inclusive, so a message sent exactly at timeReaded is included. For
			// example, with timeReaded 2000, rows at 1999 and 2000 change and a row at 2001 does
			// not.
			sql = "UPDATE MESSAGE SET isSentInd = 3 WHERE userId = ? AND sentToUserId = ? AND dateTimeSent <= " + timeReaded + " AND isSentInd <> 2";
			count = executeUpdate(sql, new String[] { userId, conversationID });
			LogUtils.logI(TAG, "Update message status: " + count + ". Get count: " + count);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("updateMessageByServerMessageId()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return count;
	}

	/**
	 * Get last message request time. Used when repulling message
	 */
	public long getLastPullRequestTime() {
		// Three outcomes: the stored value when a row exists, 0 when the signed-in user has no
		// row, and the current time only when the query throws.
		long lastUpdateTime = System.currentTimeMillis();
		String userId = AlnevoUsersManager.getInstance().getCurrentUser().getUserId();
		/* open the database */
		openDatabase();
		Cursor cursor = null;
		try {
			String sql = "select * from LAST_MESSAGE_PULL where user_id = ?";
			cursor = mDb.rawQuery(sql, new String[] { userId });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				lastUpdateTime = cursor.getLong(cursor.getColumnIndex("last_pull"));
			} else {
				lastUpdateTime = 0;
			}
		} catch (SQLiteException aSqLiteException) {
			LogUtils.logI(TAG, aSqLiteException.toString());
			FlurryHelper.logException("GetLastedDateTimeMessage()", TAG, aSqLiteException);
		} finally {
			if (cursor != null) cursor.close();
			close();
		}
		LogUtils.logD(TAG, "Last message time: " + lastUpdateTime);
		return lastUpdateTime;
	}

	/**
	 * Set last message request time. Use when get server message or pulling message with server
	 */
	public void setLastPullRequest(String userId, long time) {
		LogUtils.logD(TAG, "UserID: " + userId + " | time: " + time);
		ContentValues args = new ContentValues();
		args.put("last_pull", time);
		args.put("user_id", userId);

		// Existence check then update or insert keeps at most one LAST_MESSAGE_PULL row per
		// user_id written through this method. The check and the write are not in one transaction.
		openDatabase();
		Cursor testCursor = null;
		try {
			String query = "select * from LAST_MESSAGE_PULL where user_id = ?";
			testCursor = mDb.rawQuery(query, new String[] { userId });
			int testCursorCount = testCursor.getCount();
			if (testCursorCount > 0) {
				query = "user_id = ?";
				LogUtils.logD(TAG, "Query: " + query);
				mDb.update("LAST_MESSAGE_PULL", args, query, new String[] { userId });
			} else {
				mDb.insert("LAST_MESSAGE_PULL", null, args);
			}
		} catch (SQLiteException aSqLiteException) {
			LogUtils.logE(TAG, aSqLiteException.toString());
			FlurryHelper.logException("GetLastedDateTimeMessage()", TAG, aSqLiteException);
		} finally {
			if (testCursor != null) testCursor.close();
			close();
		}
	}

	/**
	 * update message
	 * @return boolean: True if success, false otherwise
	 */
	public boolean updateLocalMessage(ChatMessage chatMessage) {
		boolean result = false;
		/* open the database */
		openDatabase();
		Cursor cursor = null;
		String sql;
		try {
			// Writes only the status column, keyed by the local id alone and not scoped to any
			// owner.
			sql = "UPDATE MESSAGE SET isSentInd = " + chatMessage.getMessageStatus() + " WHERE localMessageId = " + chatMessage.getLocalMessageId();
			int rows = executeUpdate(sql, null);
			result = rows > 0;
			LogUtils.logI(TAG, "Update message status: " + result + ". Get count: " + rows);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("updateLocalMessage()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return result;
	}

	public boolean updateDeleteMessageStatusIntoDB(ChatMessage chatMessage) {
		boolean result = false;
		/* open the database */
		openDatabase();
		Cursor cursor = null;
		String sql;
		try {
			// Only the isDelete flag is written. A value of 1 makes
			// getListOfMessagesFromTwoUsersPaging stop at this row.
			sql = "UPDATE MESSAGE SET isDelete = " + chatMessage.getIsDelete() + " WHERE localMessageId = " + chatMessage.getLocalMessageId();
			int rows = executeUpdate(sql, null);
			result = rows > 0;
			LogUtils.logI(TAG, "Update message status: " + result + ". Get count: " + rows);
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("updateLocalMessage()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return result;
	}

	/**
	 * Returns the newest row between the two users in either direction, or null when there is none
	 * or the query fails. It is not limited by owner userId.
	 */
	public ChatMessage getLatestLocalMessageId(String me, String user_id) {
		Cursor cursor = null;
		/* Start an access of database */
		openDatabase();

		ChatMessage cmReturn = null;
		String sql = "SELECT * FROM MESSAGE WHERE (sentFromUserId = ? AND sentToUserId = ?) OR (sentToUserId = ? AND sentFromUserId = ?) ORDER BY localMessageId DESC LIMIT 1";
		try {
			/* get the chat messages from cursor */
			cursor = mDb.rawQuery(sql, new String[] { me, user_id, me, user_id });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				cmReturn = mapMessageData(cursor);
			}
		} catch (SQLiteException e) {
			LogUtils.logI(TAG, e.toString());
			FlurryHelper.logException("getLastestLocalMessageId()", TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		if (cmReturn == null) {
			LogUtils.logI(TAG, "getLastestLocalMessageId(): 0");
			return null;
		} else {
			LogUtils.logI(TAG, "getLastestLocalMessageId(): " + cmReturn.getLocalMessageId());
			return cmReturn;
		}
	}

	/**
	 * Runs an UPDATE statement and returns the number of rows changed.
	 */
	private int executeUpdate(String sql, String[] args) {
		SQLiteStatement statement = mDb.compileStatement(sql);
		try {
			if (args != null) statement.bindAllArgsAsStrings(args);
			return statement.executeUpdateDelete();
		} finally {
			statement.close();
		}
	}

	/**
	 * Reopens only when there is no handle or it was closed. Every method above calls close() when
	 * done, so each public call opens it anew.
	 */
	public void openDatabase() {
		if (mDb == null || !mDb.isOpen()) open();
	}
}
