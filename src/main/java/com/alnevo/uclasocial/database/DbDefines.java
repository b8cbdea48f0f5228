/*
 * Gathers the database file name, the schema version and the table and column name strings that
 * the adapters build their SQL from, so each name is written once. Constants are grouped by table
 * under the section comments. Several groups reuse the same column string, such as "user_id" or
 * "connectMeter", for different tables.
 */
package com.alnevo.uclasocial.database;

/**
 * The Class DbDefines contain constant values using in the database
 * 
 */
public class DbDefines {

    /**
     * Schema version number of the database. As a static final int it is a compile-time constant,
     * so classes that read it take the value in when they are compiled.
     */
    public static final int DATABASE_VERSION = 13;

    /**
     * Unlike every other member here, DB_NAME is not final, so code can reassign the database file
     * name at runtime.
     */
    public static String DB_NAME = "AlnevoDB.db";

    /**
     * ID, USER_ID and USER_POINT sit outside any table section below. USER_ID is "userID", while
     * MSG_USER_ID and CONTACTS_USER_ID are "userId". SQLite matches column names without regard to
     * case, so all three name the same column in a table.
     */
    public static final String ID = "Id";

    public static final String USER_ID = "userID";

    public static final String USER_POINT = "point";

    // user table
    public static final String TABLE_USER_ACCOUNT = "USER_PROFILE";

    public static final String USER_TOKEN = "token";

    public static final String USER_NAME = "name";

    public static final String USER_FBACCOUNT = "fbAcount";

    public static final String USER_EMAIL = "email";

    public static final String USER_BIRTHDAY = "birthday";

    public static final String USER_REAL_NAME = "realName";

    /**
     * Same value as CONTACTS_CONNECT_METER, so either constant gives the same column name in SQL.
     */
    public static final String USER_CONNECT_METER = "connectMeter";

    public static final String USER_GENDER = "gender";

    public static final String USER_ISAGE_DISPLAY = "isAgeDisplay";

    public static final String USER_ISACTIVE = "isActiveInd";

    public static final String USER_ISUSE_LOCATION = "isUseLocation";

    public static final String USER_ISRECEIVE_NOTICE = "isReceiveNotice";

    public static final String USER_ISRECEIVE_MSG = "isReceiveMsg";

    public static final String USER_AVATAR = "avatar";

    public static final String USER_PHONE = "phone";

    public static final String USER_REAL_PHOTO = "realPhoto";

    public static final String USER_STATUS = "status";

    public static final String USER_ISFAVORITE = "isFavorite";

    public static final String USER_ISREVEAL = "isReveal";

    public static final String USER_ISREVEAL_TARGET = "isRevealTarget";

    public static final String USER_ISBLOCK = "isBlock";

    public static final String USER_ISBLOCK_TARGET = "isBlockTarget";

    // message table
    public static final String TABLE_MESSAGE = "MESSAGE";

    public static final String MSG_LAST_PULL_REQUEST = "lastPullRequest";

    public static final String MSG_SENT_TO_USER_ID = "sentToUserId";

    public static final String MSG_SENT_FROM_USER_ID = "sentFromUserId";

    public static final String MSG_TEXT = "text";

    public static final String MSG_DATE_TIME_SENT = "dateTimeSent";

    public static final String MSG_DATE_TIME_RECEIVED = "dateTimeReceived";

    public static final String MSG_PHOTO = "photo";

    public static final String MSG_TAP_ACTION = "tapAction";

    public static final String MSG_TAP_PARAM = "tapParam";

    public static final String MSG_SERVER_MESSAGE_ID = "serverMessageId";

    public static final String MSG_LOCAL_MESSAGE_ID = "localMessageId";

    public static final String MSG_IS_SHOW_PICTURE_FULL_SCREEN = "pictureFullScreen";

    public static final String MSG_IS_READ_IND = "isReadInd";

    public static final String MSG_IS_DELETE = "isDelete";

    public static final String MSG_IS_SENT_IND = "isSentInd";

    public static final String MSG_PLACE_ID = "placeId";

    public static final String MSG_PLACE_NAME = "placeName";

    /**
     * Same value as CONTACTS_USER_ID.
     */
    public static final String MSG_USER_ID = "userId";

    // cached contacts
    public static final String TABLE_CONTACTS = "CONTACTS";

    public static final String CONTACTS_CONTACT_ID = "contactId";

    public static final String CONTACTS_USER_ID = "userId";

    public static final String CONTACTS_CONNECT_METER = "connectMeter";

    public static final String CONTACTS_REAL_NAME = "realName";

    public static final String CONTACTS_REAL_PHOTO = "realPhoto";

    public static final String CONTACTS_ISREVEAL = "isReveal";

    public static final String CONTACTS_ISREVEAL_TARGET = "isRevealTarget";

    public static final String CONTACTS_ISFAVORITE = "isFavorite";

    public static final String CONTACTS_ISBLOCK = "isBlock";

    public static final String CONTACTS_ISBLOCK_TARGET = "isBlockTarget";

    /**
     * Android's CursorAdapter requires the cursor it binds to have a column named "_id", which is
     * this value.
     */
    public static final String CONTACTS_ENTRY_ID = "_id";

    public static final String CONTACTS_STATUS = "status";

    // save time last pull to pull message
    public static final String TABLE_LAST_MESSAGE_PULL_REQUEST = "LAST_MESSAGE_PULL";

    /**
     * P_USER_ID, CHATINPLACE_USERID and L_USER_ID all hold "user_id". The prefixes only say which
     * table section a constant belongs to.
     */
    public static final String P_USER_ID = "user_id";

    public static final String P_PULL_TIME = "last_pull";

    // save tags
    public static final String TABLE_TAGS = "TAGS";

    /**
     * Tag columns carry a tag_ prefix, so they do not share the plain "user_id" name used by other
     * tables.
     */
    public static final String TAG_USER_ID = "tag_user_id";

    public static final String TAG_ID = "tag_id";

    public static final String TAG_NAME = "tag_name";

    /**
     * The CHATINPLACE_ columns belong to TABLE_CHATINPLACE, which is declared further down, after
     * the latest-conversation section.
     */
    public static final String CHATINPLACE_PLACEID = "place_id";

    public static final String CHATINPLACE_USERID = "user_id";

    public static final String CHATINPLACE_TARGET_USERID = "target_user_id";

    // latest conversation
    public static final String TABLE_LATEST_CONVERSATION = "LATEST_CONVERSATION";

    /**
     * The L_ columns are written by mapContentValues and read by mapMessageData in
     * LatestConversationDBAdapter. Rows there are matched on L_CURRENT_USER_LOGGED_ID together
     * with L_USER_ID.
     */
    public static final String L_CONVERSATION_ID = "conversation_id";

    public static final String L_CURRENT_USER_LOGGED_ID = "current_user_logged_id";

    public static final String L_USER_ID = "user_id";

    public static final String L_LATEST_ID = "latest_id";

    /**
     * Sort key: LatestConversationDBAdapter lists conversations newest first by ordering on this
     * column descending.
     */
    public static final String L_CREATE_DATE = "create_date";

    /**
     * Read back as the user's unread count, not as a yes/no flag. mapContentValues in
     * LatestConversationDBAdapter does not write it.
     */
    public static final String L_IS_READ = "is_read";

    public static final String L_IS_FAVORITE = "is_favorite";

    /**
     * LatestConversationDBAdapter lists and counts only rows whose value here is 0. 1 marks a
     * blocked conversation.
     */
    public static final String L_IS_BLOCK = "is_block";

    public static final String L_IS_GAME = "is_game";

    public static final String L_AVATAR = "avatar";

    public static final String L_USERNAME = "user_name";

    public static final String L_LATEST_MESSAGE = "latest_message";

    // chat in place
    public static final String TABLE_CHATINPLACE = "CHATINPLACE";

    // sticker
    public static final String TABLE_STICKER = "STICKER";

    /**
     * StickerDBAdapter finds a sticker row by CATEGORY_STICKER_ID together with STICKER_ID, so the
     * same sticker id can appear under different categories.
     */
    public static final String CATEGORY_STICKER_ID = "category_id";

    public static final String STICKER_ID = "sticker_id";

    public static final String STICKER_PHOTO = "sticker_photo";

    // topic
    public static final String TOPIC_ID = "topic_id";

    public static final String TABLE_TOTAL_POST_ON_TOPIC = "TOTAL_POST_ON_TOPIC";

    public static final String TOTAL_POST_ON_TOPIC_FROM_SERVER = "total_post_from_server";

    public static final String TOTAL_POST_ON_TOPIC_FROM_LOCAL = "total_post_from_local";

}
