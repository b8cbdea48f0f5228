/*
 * Keeps the conversation list of each logged-in user in the LATEST_CONVERSATION table, one row per
 * pair of logged-in user and other user, matched on L_CURRENT_USER_LOGGED_ID and L_USER_ID. Apart
 * from openDatabase, each public method opens the inherited mDb connection and calls close()
 * before it returns normally, so every call stands alone. mapContentValues turns a
 * ChatConversation into a row, and mapMessageData turns a cursor row back into one. Reads return
 * only rows whose is_block is 0 and page them newest first by create_date.
 */
package com.alnevo.uclasocial.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.alnevo.uclasocial.object.ChatConversation;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;

import java.util.ArrayList;

/**
 * Stores the latest conversations of the logged in user in the database.
 */
public class LatestConversationDBAdapter extends BaseAdapter {

    private static final String TAG = "LatestConversationDBAdapter";

    public LatestConversationDBAdapter(Context contextCall) {
        super(contextCall);
    }

    /**
     * insert list LatestConversation into LatestConversation table
     * 
     * @param currentUserLoggedId
     * @param listLatestConversations
     * @return int
     */
    public int insertLastedConversation(String currentUserLoggedId, ArrayList<ChatConversation> listLatestConversations) {
        LogUtils.logI(TAG, "insertLastedConversation()");
        int result = 0;
        open();
        // Each item is inserted as a new row, without the existence check that the single-item
        // overload makes before writing.
        for (int i = 0; i < listLatestConversations.size(); i++) {
            ContentValues values = mapContentValues(currentUserLoggedId, listLatestConversations.get(i));

            mDb.insert(DbDefines.TABLE_LATEST_CONVERSATION, null, values);
        }
        close();
        return result;
    }

    /**
     * insert lastedConversation into LatestConversation table
     * 
     * @param currentUserLoggedId
     * @param lastedConversation
     * @return id or status insert
     */
    public int insertLastedConversation(String currentUserLoggedId, ChatConversation lastedConversation) {
        LogUtils.logI(TAG, "insertLastedConversation()");
        int result = -1;
        open();

        // The values are built before the lookup so that the same set serves either the update or
        // the insert below.
        ContentValues values = mapContentValues(currentUserLoggedId, lastedConversation);
        // check if user conversation is exist, update it
        String checkQuery = "SELECT * FROM LATEST_CONVERSATION WHERE " + DbDefines.L_CURRENT_USER_LOGGED_ID + " = ? AND "
            + DbDefines.L_USER_ID + " = ?";
        // These two arguments fill the placeholders of both the existence query and the update's
        // where clause.
        String[] whereArgs = new String[] { String.valueOf(currentUserLoggedId),
            String.valueOf(lastedConversation.getUser().getUserId()) };
        Cursor cursor = mDb.rawQuery(checkQuery, whereArgs);
        // Any matching row, however many, counts as existing.
        boolean isExistUser = cursor.getCount() == 0 ? false : true;
        cursor.close();

        // The return value differs by branch. An update gives the number of rows changed. An
        // insert gives the new row id cast to int, or -1 when SQLiteDatabase.insert fails.
        if (isExistUser) {
            // update value
            String where = DbDefines.L_CURRENT_USER_LOGGED_ID + " = ? AND " + DbDefines.L_USER_ID + " = ?";
            result = mDb.update(DbDefines.TABLE_LATEST_CONVERSATION, values, where, whereArgs);
        } else {
            result = (int) mDb.insert(DbDefines.TABLE_LATEST_CONVERSATION, null, values);
        }

        close();
        return result;
    }

    /**
     * get all lastedConversation on DB
     * 
     * @param context
     * @param currentUserLoggedId
     * @param currentPage
     * @param contentOfEachPage
     * @return list lastedConversation
     */
    public ArrayList<ChatConversation> getAllLatestConversation(Context context, String currentUserLoggedId,
                                                                int currentPage, int contentOfEachPage) {
        ArrayList<ChatConversation> listLastedConversation = new ArrayList<ChatConversation>();
        open();
        try {
            // Pages are zero-based, and the LIMIT takes the offset first, then the count. For
            // example, currentPage 2 with contentOfEachPage 20 gives LIMIT 40, 20: the 41st to
            // 60th newest unblocked rows.
            String query = "SELECT * FROM LATEST_CONVERSATION WHERE " + DbDefines.L_CURRENT_USER_LOGGED_ID + " = ?"
                + " AND " + DbDefines.L_IS_BLOCK + " = 0 ORDER BY " + DbDefines.L_CREATE_DATE + " DESC LIMIT "
                + (currentPage * contentOfEachPage) + ", " + contentOfEachPage;
            Log.d(TAG, query);
            Cursor cursor = mDb.rawQuery(query, new String[] { String.valueOf(currentUserLoggedId) });

            if ((cursor != null) && (cursor.getCount() > 0)) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    ChatConversation lastedConversation = mapMessageData(cursor);
                    listLastedConversation.add(lastedConversation);
                }
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            LogUtils.logE(TAG, "getAllLatestConversation exception: " + e.toString());
        }
        close();
        return listLastedConversation;
    }

    /**
     * count the conversations of the logged in user that are not blocked
     * 
     * @param currentUserLoggedId
     * @return number of conversations
     */
    public int getTotalNumberOfConversations(String currentUserLoggedId) {
        int result = 0;

        try {
            open();
            // Uses the same user and is_block filter as getAllLatestConversation, so the count
            // matches the rows that paging can reach. With 45 rows and 20 per page, pages 0 to 2
            // hold data.
            String query = "SELECT Count(" + DbDefines.L_CONVERSATION_ID + ") as cnt FROM LATEST_CONVERSATION WHERE "
                + DbDefines.L_CURRENT_USER_LOGGED_ID + " = ?" + " AND " + DbDefines.L_IS_BLOCK + " = 0";

            Cursor mCount = mDb.rawQuery(query, new String[] { String.valueOf(currentUserLoggedId) });

            if (mCount != null) {
                // COUNT always yields exactly one row, so moving to the first row is enough.
                mCount.moveToFirst();
                result = mCount.getInt(0);
                mCount.close();
            }

        } catch (Exception e) {
            LogUtils.logE(TAG, "getAllLatestConversation exception: " + e.toString());
        }
        finally {
            close();
        }
        return result;
    }

    /**
     * update latest Conversation
     * 
     * @param currentUserLoggedId
     * @param lastedConversationNeedUpdate
     * @return true is it updated successful.
     */
    public boolean updateLastesConversation(String currentUserLoggedId, ChatConversation lastedConversationNeedUpdate) {
        // Only changes a row that already exists for this pair. When none matches, nothing is
        // inserted and the result is false.
        ContentValues values = mapContentValues(currentUserLoggedId, lastedConversationNeedUpdate);
        open();
        String where = DbDefines.L_CURRENT_USER_LOGGED_ID + " = ? AND " + DbDefines.L_USER_ID + " = ?";
        String[] whereArgs = new String[] { String.valueOf(currentUserLoggedId),
            String.valueOf(lastedConversationNeedUpdate.getUser().getUserId()) };
        int result = mDb.update(DbDefines.TABLE_LATEST_CONVERSATION, values, where, whereArgs);
        close();
        return (result > 0);
    }

    /**
     * set the block state of an existing conversation
     * 
     * @param currentUserLoggedId
     * @param lastedConversationNeedUpdate
     * @param isBlock 1: blocked; 0: not blocked
     * @return number of updated rows, -1 if the conversation does not exist
     */
    public int toggleBlockConversation(String currentUserLoggedId, ChatConversation lastedConversationNeedUpdate,
                                       int isBlock) {

        int result = -1;

        open();
        // The whole row is rewritten from the conversation, not only the block flag.
        ContentValues values = mapContentValues(currentUserLoggedId, lastedConversationNeedUpdate);
        // ContentValues holds one value per key, so this replaces the is_block value that
        // mapContentValues took from the user's getIsBlock().
        values.put(DbDefines.L_IS_BLOCK, isBlock);

        // check if user conversation is exist then update it
        String checkQuery = "SELECT * FROM LATEST_CONVERSATION WHERE " + DbDefines.L_CURRENT_USER_LOGGED_ID + " = ?"
            + " AND " + DbDefines.L_USER_ID + " = ?";
        String[] whereArgs = new String[] { String.valueOf(currentUserLoggedId),
            String.valueOf(lastedConversationNeedUpdate.getUser().getUserId()) };
        Cursor cursor = mDb.rawQuery(checkQuery, whereArgs);
        boolean isExistUser = cursor.getCount() == 0 ? false : true;
        cursor.close();

        if (isExistUser) {
            String where = DbDefines.L_CURRENT_USER_LOGGED_ID + " = ? AND " + DbDefines.L_USER_ID + " = ?";
            result = mDb.update(DbDefines.TABLE_LATEST_CONVERSATION, values, where, whereArgs);
        }

        close();
        return result; // return -1 if id not exist
    }

    /**
     * set the block state of an existing conversation
     * 
     * @param currentUserLoggedId
     * @param otherUserId
     * @param isBlock 1: blocked; 0: not blocked
     * @return -1 if the conversation does not exist
     */
    public int toggleBlockConversation(String currentUserLoggedId, String otherUserId, int isBlock) {

        int result = -1;

        open();
        // Only the two ids and is_block are set, so this overload changes the block flag and
        // leaves the row's other columns as they are.
        ContentValues values = new ContentValues();
        values.put(DbDefines.L_CURRENT_USER_LOGGED_ID, currentUserLoggedId);
        values.put(DbDefines.L_USER_ID, otherUserId);
        values.put(DbDefines.L_IS_BLOCK, isBlock);

        // check if user conversation is exist then update it
        String checkQuery = "SELECT * FROM LATEST_CONVERSATION WHERE " + DbDefines.L_CURRENT_USER_LOGGED_ID + " = ?"
            + " AND " + DbDefines.L_USER_ID + " = ?";
        String[] whereArgs = new String[] { String.valueOf(currentUserLoggedId), String.valueOf(otherUserId) };
        Cursor cursor = mDb.rawQuery(checkQuery, whereArgs);
        boolean isExistUser = cursor.getCount() == 0 ? false : true;
        cursor.close();

        if (isExistUser) {
            String where = DbDefines.L_CURRENT_USER_LOGGED_ID + " = ? AND " + DbDefines.L_USER_ID + " = ?";
            result = mDb.update(DbDefines.TABLE_LATEST_CONVERSATION, values, where, whereArgs);
        }

        close();
        return result; // return -1 if id not exist
    }

    /**
     * delete all latest conversations of the logged in user
     * 
     * @param currentUserLoggedId
     * @return true is it deleted successful
     */
    public boolean deleteAllLatestMessage(String currentUserLoggedId) {

        open();
        String where = DbDefines.L_CURRENT_USER_LOGGED_ID + " = ?";
        // Removes every conversation row of this logged-in user, whichever other user it is with.
        int result = mDb.delete(DbDefines.TABLE_LATEST_CONVERSATION, where,
            new String[] { String.valueOf(currentUserLoggedId) });
        close();
        return (result > 0);

    }

    /**
     * delete conversation between 2 users
     * 
     * @param userId1
     * @param userId2
     * @return true if delete successful
     */
    public boolean deleteConversationBetween2Users(String userId1, String userId2) {
        int result = -1;
        // Opens only when no open connection exists, unlike the other methods here, which call
        // open() directly.
        openDatabase();
        try {
            // Matches the conversation from both sides. With userId1 "5" and userId2 "9", it
            // deletes the row stored for logged-in user 5 with 9 and the row stored for logged-in
            // user 9 with 5.
            String where = " ( " + DbDefines.L_CURRENT_USER_LOGGED_ID + " = ? AND " + DbDefines.L_USER_ID
                + " = ?) OR (" + DbDefines.L_CURRENT_USER_LOGGED_ID + " = ? AND "
                + DbDefines.L_USER_ID + " = ? ) ";
            result = mDb.delete(DbDefines.TABLE_LATEST_CONVERSATION, where, new String[] { String.valueOf(userId1),
                String.valueOf(userId2), String.valueOf(userId2), String.valueOf(userId1) });
        } catch (SQLiteException ex) {
            LogUtils.logI(TAG, ex.toString());
            FlurryHelper.logException("deleteConversationBetween2Users()", TAG, ex);
        }
        finally {
            close();
        }
        // result stays -1 when the delete throws, so the method then returns false.
        return (result > 0);
    }

    /**
     * open database if needed
     */
    public void openDatabase() {
        // Reuses an existing open connection; open() is called only when mDb is null or closed.
        if (mDb == null || !mDb.isOpen()) {
            open();
        }
    }

    /**
     * map a conversation to the values of a table row.
     * 
     * @param currentUserLoggedId
     * @param listLastedConversation conversation to store
     * @return ContentValues
     */
    private ContentValues mapContentValues(String currentUserLoggedId, ChatConversation listLastedConversation) {
        ContentValues values = new ContentValues();
        User user = listLastedConversation.getUser();

        // The conversation id is taken from the user object, not from the conversation itself.
        values.put(DbDefines.L_CONVERSATION_ID, user.getConversationId());
        values.put(DbDefines.L_CURRENT_USER_LOGGED_ID, currentUserLoggedId);
        values.put(DbDefines.L_USER_ID, user.getUserId());
        values.put(DbDefines.L_CREATE_DATE, listLastedConversation.getTimeLastMessage());
        values.put(DbDefines.L_USERNAME, user.getUserName());
        values.put(DbDefines.L_AVATAR, user.getAvatarLink());
        values.put(DbDefines.L_IS_FAVORITE, DBUtils.boolToInt(user.getIsFavorite()));
        values.put(DbDefines.L_IS_GAME, DBUtils.boolToInt(user.isGame()));
        values.put(DbDefines.L_IS_BLOCK, DBUtils.boolToInt(user.getIsBlock()));
        // The "filter_request_game" marker, compared without regard to case, is stored as the
        // display text "Ice Breaker Game". Any other text is stored unchanged.
        if (listLastedConversation.getLastMessage().equalsIgnoreCase("filter_request_game")) {
            values.put(DbDefines.L_LATEST_MESSAGE, "Ice Breaker Game");
        } else {
            values.put(DbDefines.L_LATEST_MESSAGE, listLastedConversation.getLastMessage());
        }

        return values;
    }

    /**
     * map cursor's information to a conversation.
     * 
     * @param cursor represent for information
     * @return ChatConversation
     */
    private ChatConversation mapMessageData(Cursor cursor) {
        User user = new User();
        ChatConversation lastestConversation = new ChatConversation();
        // Ids are read as integers. The user id is turned back into a String, so a stored 42 comes
        // back as "42".
        user.setConversationId(cursor.getInt(cursor.getColumnIndex(DbDefines.L_CONVERSATION_ID)));
        user.setUserId(Integer.toString(cursor.getInt(cursor.getColumnIndex(DbDefines.L_USER_ID))));
        user.setCreateConversationDate(cursor.getString(cursor.getColumnIndex(DbDefines.L_CREATE_DATE)));
        user.setUserName(cursor.getString(cursor.getColumnIndex(DbDefines.L_USERNAME)));
        user.setAvatarLink(cursor.getString(cursor.getColumnIndex(DbDefines.L_AVATAR)));
        user.setLatestMessage(cursor.getString(cursor.getColumnIndex(DbDefines.L_LATEST_MESSAGE)));
        // is_read is copied into unreadNumber as a count.
        user.unreadNumber = cursor.getInt(cursor.getColumnIndex(DbDefines.L_IS_READ));
        user.setIsGame(DBUtils.intToBool(cursor.getInt(cursor.getColumnIndex(DbDefines.L_IS_GAME))));

        lastestConversation.setUser(user);

        // The conversation's own id, last message and time are copied from the user fields set
        // above, so both objects carry the same values.
        lastestConversation.setID(user.getConversationId());
        lastestConversation.setLastMessage(user.getLatestMessage());
        lastestConversation.setTimeLastMessage(user.getCreateConversationDate());
        return lastestConversation;
    }
}
