/*
 * Keeps the app's small persistent state in Android SharedPreferences through static write/read
 * pairs: login and account fields, notification opt-ins, seen-once overlay flags, unread counters,
 * search filters and a few timestamps. Each pair shares one key string, either a constant declared
 * here or a literal repeated in both methods, and almost everything lives in the PREFS_NAME file.
 * The list of checked user IDs lives in a second file so it can be read back with getAll(). Each
 * write ends with commit(), which writes to disk on the calling thread. Each getter supplies its
 * own default when the key is missing. Methods without a Context parameter get one from the
 * AlnevoApplication singleton.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.object.User;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static holder with no fields beyond key strings, so the only shared state is the preferences
 * files themselves; any method may be called from anywhere a Context is available, and methods
 * that take no Context require the application singleton to exist first.
 */
public class SharePreferencesManager {

    //Shared preferences original key (file name to separate with other app settings)
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * A separate preferences file is needed because getListUserIdHaveBeenCheckMessage returns
     * every entry via getAll(); keeping other keys out of this file stops them from appearing as
     * user IDs in that map.
     */
    public static final String PREFS_NAME_lIST_CHECK_USER = "ListCheckPrefsFile";
    public static final String AllowRevealCategoryNotice = "AllowRevealCategoryNotice";
    public static final String ALLOW_REVEAL_NOTICE = "ALLOW_REVEAL_NOTICE";
    public static final String ONLY_SHOW_COUNTRY = "ONLY_SHOW_COUNTRY";
    public static final String AllowRequestLockedCategoryNotice = "AllowRequestLockedCategoryNotice";

    public static final String ALLOW_SEND_GIFT_NOTICE = "ALLOW_SEND_GIFT_NOTICE";
    public static final String ALLOW_CHAT_NOTICE = "ALLOW_CHAT_NOTICE";

    public static final String AllowCommentonPost = "AllowCommentonPost";
    public static final String AllowCommentOnActivity = "AllowCommentOnActivity";
    public static final String AllowLikeOnActivity = "AllowLikeOnActivity";
    public static final String AllowCommentonPicPost = "AllowCommentonPicPost";

    public static final String AllowFollow = "AllowFollow";

    public static final String AllowRequestIce_Breaker = "AllowRequestIce_Breaker";
    public static final String AllowGoingEvent = "AllowGoingEvent";
    public static final String AllowPollNotification = "AllowPollNotification";

    /**
     * The string values of these constants are what is persisted on the device, so changing a
     * value (not the Java name) makes previously saved data unreadable on installs that upgrade.
     */
    public static final String UNREAD_NOTIFICATION = "UNREAD_NOTIFICATION";
    public static final String CURRENT_ACTIVITY_TOPIC_TYPE_SELECTED = "current_activity_topic_type_selected";
    public static final String CURRENT_ACTIVITY_DISCOVER_TYPE_SELECTED = "current_activity_discover_type_selected";


    /**
     * Age-range keys; the matching getters default to 18 for the lower bound and 100 for the upper
     * bound when nothing has been saved.
     */
    public static final String IS_FILTER_AGE = "is_filter_age_none";
    public static final String FILTER_AGE_FROM = "filter_age_from";
    public static final String FILTER_AGE_TO = "filter_age_to";
    public static final String FILTER_MIN_AGE_FROM = "filter_max_age_from";
    public static final String FILTER_MAX_AGE_TO = "filter_max_age_to";
    public static final String IS_ALREADY_SET_FILTER_AGE = "is_already_set_filter_age";
    public static final String FILTER_LOCATION = "filter_location";
    public static final String IS_LOAD_LATEST_CONVERSATION = "is_load_conversation";
    public static final String IS_SHOW_NEW_USER_VIEW = "is_show_new_user_view";
    public static final String IS_SHOW_FB_DIALOG_FOR_NEW_USER = "is_show_fb_dialog_for_new_user";


    public static final String IS_UPDATE_CURRENT_LOCATION = "is_update_current_location";
    /**
     * Private keys: only the contact-matching methods at the end of the class read or write them,
     * always through the application context.
     */
    private static final String CONTACT_MATCHING_DATE = "CONTACT_MATCHING_DATE";
    private static final String CONTACT_MATCHING_OVERLAY = "CONTACT_MATCHING_OVERLAY";

    public static final String FILTER_GENDER = "filter_gender";

    public static final String IS_DELETED_MESSAGE = "is_deleted_message";
    public static final String CURRENT_USER_CHAT_ID = "current_user_chat_id";
    public static final String LIST_ADMIN_ID = "list_admin_id";
    public static final String ALREADY_SHOW_PROMO_CODE_POPUP = "ALREADY_SHOW_PROMO_CODE_POPUP";

    /**
     * Used as a prefix, not a full key: the user ID is appended, so each user gets an independent
     * counter entry such as "LoginCounter42".
     */
    public static final String LOGIN_COUNTER_KEY = "LoginCounter";

    //Show Overlay
    public static final String SHOWPOPCHECKIN = "show_pop_up_check_in";
    public static final String SHOWREVEALOVERLAY = "show_reveal_overlay";
    public static final String SHOWV11GAMEOVERLAY = "show_select_11_ice_breaker_game_overlay";
    public static final String SHOWGROUPGAMEOVERLAY = "show_select_group_ice_breaker_game_overlay";
    public static final String SHOW_SHARE_GAME_OVERLAY = "show_share_game_overlay";
    public static final String SHOW_PLACE_DEATIL_OVERLAY = "show_place_detail_overlay";

    public static final String SHOWANONYMOUS = "show_anonymous";
    public static final String SHOW_FILTER_AGE_OVERLAY = "show_filter_age_overlay";
    public static final String SHOW_PROFILE_ONLINE_OVERLAY = "show_profile_online_overlay";

    public static final String SHOW_PROFILE_SIGNIN_OVERLAY = "show_profie_signin_overlay";
    public static final String IS_TRY_LOGIN = "is_try_login";
    public static final String TRY_USER_ID = "try_user_is";
    /**
     * Holds a System.currentTimeMillis() value written by setTimeToGetTopTrendingHashTag and read
     * back as a long.
     */
    private static String TOP_TRENDING_HASHTAG_TIME = "top_trending_hashtag_time";

    public static final String HAVE_BEEN_LOGIN_FACEBOK_BEFORE = "have_been_login_facebook_before";
    public static final String LOGIN_STATE = "loginState";
    public static final String STATUS_STATE = "statusState";
    public static final String USER_ID = "userId";
    public static final String TOKEN = "token";
    public static final String C2DM_REGISTRATION_STATE = "C2DM_REGISTRATION_STATE";

    public static final String FACEBOOK_ID = "facebookID";
    public static final String FACEBOOK_NAME = "facebookName";
    private static String VEGAS_CHECKBOX = "VEGAS_CHECKBOX";
    private static String HAVE_SEEN_VEGAS_CHECKBOX = "HAVE_SEEN_VEGAS_CHECKBOX";
    private static String CommentTextPost = "CommentTextPost";

    // Check is user logged in
    public static final String IS_USER_REGISTERED = "IsUserRegistered";


    public static final String FIRST_TIME = "first_time";

    public static final String FIRST_TIME_FIND_PLACE = "first_time_find_place";
    public static final String IS_SHOWN_APPTENTIVE_NOTIFICATION = "IS_SHOWN_APPTENTIVE_NOTIFICATION";
    public static final String SHOW_INVITE_FRIENDS_OVERLAY = "SHOW_INVITE_FRIENDS_OVERLAY";

    public static final String IS_SHOW_INVITE_SMS_POINT_DESCRIPTION = "IS_SHOW_INVITE_SMS_POINT_DESCRIPTION";

    public static final String IS_USER_VERSION_2 = "IS_USER_VERSION_2";


    public static final String IS_TEST_MODE = "isTestMode";

    public static final String TIME_TO_SHOW_POPUP_SHARE_FB = "time_to_show_popup_share_fb";


    public static final String SHOW_DISCOVER_OVERLAY = "SHOW_DISCOVER_OVERLAY";
    public static final String SHOW_CATEGORY_OVERLAY = "SHOW_CATEGORY_OVERLAY";
    public static final String SHOW_STREAM_OVERLAY = "SHOW_STREAM_OVERLAY";
    public static final String IS_SHOW_WORK_THOUGHT_SCREEN = "IS_SHOW_WORK_THOUGHT_SCREEN";
    public static final String SHOW_SAY_HI_OVERLAY = "SHOW_SAY_HI_OVERLAY";
    public static final String TIME_TO_SHOW_POPUP_CONVERT_ACCOUNT = "time_to_show_popup_convert_account";
    private static final String SHOW_CONTACT_MATCHING_OVERLAY = "SHOW_CONTACT_MATCHING_OVERLAY";
    private static final String SHOW_ADD_FIRST_POST_GROUP_DETAIL_TOOLTIP = "SHOW_ADD_FIRST_POST_GROUP_DETAIL_TOOLTIP";
    private static final String SHOW_JOIN_GROUP_INTRO = "SHOW_JOIN_GROUP_INTRO";

    /**
     * Key for the raw JSON text of the settings object; getSettingObject parses it with Gson on
     * every call rather than caching it.
     */
    private static final String SETTING_OBJECT_STR = "SETTING_OBJECT_STR";
    /**
     * Flag read by needToCallSettingWS, which treats a missing value as true.
     */
    private static final String NEED_TO_CALL_SETTING_WS = "NEED_TO_CALL_SETTING_WS";

    private static String SHOWINTROFINDPERSONAL = "showIntroinfindPersonl";

    public static final String SHOW_MATCHING_OVERLAY_IN_HERE_YOUR_BEST_MATCH = "SHOW_MATCHING_OVERLAY_IN_HERE_YOUR_BEST_MATCH";
    /**
     * Unlike the other unread counters this one is stored as a String, so it must only be read
     * with getString; getInt on it would throw ClassCastException.
     */
    private static String UNREAD_GIFT = "UNREAD_GIFT";
    public static final String ENABLE_PROMO_CODE = "ENABLE_PROMO_CODE";
    private static String UNREAD_CHAT = "UNREAD_CHAT";
    private static String ANOMOTION_NUMBER = "ANOMOTION_NUMBER";
    private static String UNREAD_REVEAL = "UNREAD_REVEAL";

    /**
     * Stores the JSON text as given, without parsing it; malformed text only fails later when
     * getSettingObject tries to parse it. A null argument removes the key, since putString with
     * null acts as remove.
     */
    public static void setSettingObjectStr(Context mContext, String jsonString) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SETTING_OBJECT_STR, jsonString);
        editor.commit();
    }

    public static String getSettingObjectStr(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, mContext.MODE_PRIVATE);
        // Returns the stored JSON text unparsed, or an empty string when nothing has been saved,
        // so callers can tell "never saved" apart from a stored document.
        String jsonSetting = settings.getString(SETTING_OBJECT_STR, "");
        return jsonSetting;
    }

    /**
     * Reads the same key as getSettingObjectStr and turns it into a SettingObject with a fresh
     * Gson instance per call, so changes saved by setSettingObjectStr are seen on the next call.
     */
    public static SettingObject getSettingObject(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, mContext.MODE_PRIVATE);
        String jsonSetting = settings.getString(SETTING_OBJECT_STR, "");
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException on malformed JSON; this method does not catch it, so it
        // propagates to the caller.
        SettingObject settingObject = gson.fromJson(jsonSetting, SettingObject.class);
        // A null parse result, as for a missing or blank value, becomes a default-constructed
        // SettingObject, so callers never receive null from this method.
        if (settingObject == null) {
            return new SettingObject();
        }
        return settingObject;
    }


    /**
     * Uses the application context, so callers may pass an Activity without the preferences lookup
     * being tied to it; the underlying file is the same PREFS_NAME file used elsewhere.
     */
    public static void setAlreadyShowEmptyGroupDetailTooltip(Context mContext, boolean isShow) {
        SharedPreferences settings = mContext.getApplicationContext().getSharedPreferences(PREFS_NAME, mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_ADD_FIRST_POST_GROUP_DETAIL_TOOLTIP, isShow);
        editor.commit();
    }

    /**
     * The parameter is a boxed Boolean; passing null throws NullPointerException when it is
     * unboxed for putBoolean.
     */
    public static void setNeedToCallSettingWS(Context mContext, Boolean isNeedToCall) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(NEED_TO_CALL_SETTING_WS, isNeedToCall);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh install reports that the settings call is needed until
     * setNeedToCallSettingWS(false) has been saved.
     */
    public static boolean needToCallSettingWS(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, mContext.MODE_PRIVATE);
        boolean isShow = settings.getBoolean(NEED_TO_CALL_SETTING_WS, true);
        return isShow;
    }

    /**
     * Defaults to false, meaning "not yet shown" until setAlreadyShowEmptyGroupDetailTooltip has
     * stored true.
     */
    public static boolean alreadyShowEmptyGroupDetailTooltip(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getApplicationContext().getSharedPreferences(PREFS_NAME, mContext.MODE_PRIVATE);
        boolean isShow = settings.getBoolean(SHOW_ADD_FIRST_POST_GROUP_DETAIL_TOOLTIP, false);
        return isShow;
    }

    /**
     * Same pattern as the group detail tooltip: a seen-once flag written through the application
     * context.
     */
    public static void setAlreadyShowJoinGroupIntro(Context mContext, boolean isShow) {
        SharedPreferences settings = mContext.getApplicationContext().getSharedPreferences(PREFS_NAME, mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_JOIN_GROUP_INTRO, isShow);
        editor.commit();
    }

    /**
     * Returns false until setAlreadyShowJoinGroupIntro(true) has been committed.
     */
    public static boolean alreadyShowJoinGroupIntro(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getApplicationContext().getSharedPreferences(PREFS_NAME, mContext.MODE_PRIVATE);
        boolean isShow = settings.getBoolean(SHOW_JOIN_GROUP_INTRO, false);
        return isShow;
    }

    // this will save for first time installing apps
    public static void saveFirstTime(Context mContext) {
        // Writes false under FIRST_TIME, so after one call isFirstTime returns false for good; no
        // method in this class writes true back.
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(FIRST_TIME, false);
        editor.commit();
    }

    /**
     * Missing key means true, so this reports the first launch until saveFirstTime has run once.
     */
    public static boolean isFirstTime(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isFirstTime = settings
                .getBoolean(FIRST_TIME, true);
        return isFirstTime;
    }

    /**
     * Stores the external account ID as plain text under FACEBOOK_ID; passing null removes the
     * key, so getFacebookID then returns the empty default.
     */
    public static void saveFacebookID(Context mContext, String faceBookID) {

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(FACEBOOK_ID, faceBookID);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Returns an empty string, not null, when no ID has been saved.
     */
    public static String getFacebookID(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        String facebookID = settings.getString(FACEBOOK_ID, "");
        return facebookID;
    }

    /**
     * Saves the display name alongside the ID; the two keys are independent, so either can be
     * present without the other.
     */
    public static void saveFacebookName(Context mContext, String facebookName) {

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(FACEBOOK_NAME, facebookName);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Empty string when no name was saved.
     */
    public static String getFacebookName(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        String facebookName = settings.getString(FACEBOOK_NAME, "");
        return facebookName;
    }

    /**
     * The boxed Boolean parameter must not be null: putBoolean takes a primitive and unboxing null
     * throws NullPointerException.
     */
    public static void setIsTestMode(Context mContext, Boolean isTest) {

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_TEST_MODE, isTest);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Returns a boxed Boolean built from the primitive read, so the result is never null; the
     * default is false.
     */
    public static Boolean isTestMode(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        Boolean isTestMode = settings.getBoolean(IS_TEST_MODE, false);
        return isTestMode;
    }

    /**
     * Persists whether the user counts as logged in; read back by getLoginState with false as the
     * default.
     */
    public static void saveLoginState(Context mContext, boolean loginState) {

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(LOGIN_STATE, loginState);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Missing key means logged out (false).
     */
    public static boolean getLoginState(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean loginstaste = settings.getBoolean(LOGIN_STATE, false);
        return loginstaste;
    }

    /**
     * Independent boolean flag with the same write pattern as the login state; nothing here links
     * the two values.
     */
    public static void saveStatusState(Context mContext, boolean statusState) {

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(STATUS_STATE, statusState);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Defaults to false when never saved.
     */
    public static boolean getStatusState(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean statusstate = settings.getBoolean(STATUS_STATE, false);
        return statusstate;
    }


    /**
     * Stores the user ID string; null removes the key, after which getUserId returns the empty
     * default.
     */
    public static void saveUserId(Context mContext, String userId) {

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_ID, userId);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Empty string when no user ID has been saved, so callers should test for emptiness rather
     * than null.
     */
    public static String getUserId(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        String userId = settings.getString(USER_ID, "");
        return userId;
    }

    /**
     * Writes through the caller's Context, while getIsUserVersion2 reads through the application
     * singleton; both reach the same PREFS_NAME file, so the value is consistent.
     */
    public static void setIsUserVersion2(Context mContext, boolean isVersion2) {

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_USER_VERSION_2, isVersion2);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Reads the literal key "Name" with an empty-string default; no constant in this class names
     * that key.
     */
    public static String getUserName(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        String userName = settings.getString("Name", "");
        return userName;
    }

    /**
     * Needs no Context argument because it asks AlnevoApplication for one, so it works only once
     * the application instance exists.
     */
    public static boolean getIsUserVersion2() {
        Context mContext = AlnevoApplication.getInstance().getApplicationContext();
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isUserVersion2 = settings
                .getBoolean(IS_USER_VERSION_2, false);
        return isUserVersion2;
    }

    /**
     * Records the current wall-clock time in milliseconds; callers compare later readings against
     * it to decide whether to fetch again.
     */
    public static void setTimeToGetTopTrendingHashTag() {
        Context mContext = AlnevoApplication.getInstance().getApplicationContext();

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        long currentTime = System.currentTimeMillis();
        editor.putLong(TOP_TRENDING_HASHTAG_TIME, currentTime);

        // Commit the edits!
        editor.commit();
    }

    /**
     * The default is the current time, so a missing value reads as "just now". Example: if nothing
     * was stored and the caller subtracts the result from System.currentTimeMillis(), the elapsed
     * time comes out near 0 ms.
     */
    public static long getTimeToGetTopTrendingHashTag() {

        Context mContext = AlnevoApplication.getInstance().getApplicationContext();
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();
        long timeToGetTopTrendingHashTag = settings.getLong(TOP_TRENDING_HASHTAG_TIME, currentTime);
        return timeToGetTopTrendingHashTag;
    }

    /**
     * Stores the token string as given; null removes the key and getToken then returns an empty
     * string.
     */
    public static void saveToken(Context mContext, String token) {

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(TOKEN, token);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Persists a registration flag for push messaging; read back by getC2DMRegistrationState with
     * false as the default.
     */
    public static void saveC2DMRegistrationState(Context mContext, boolean state) {

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(C2DM_REGISTRATION_STATE, state);

        // Commit the edits!
        editor.commit();
    }

    /**
     * False when never saved, so an unset state reads as not registered.
     */
    public static boolean getC2DMRegistrationState(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean c2dmRegState = settings.getBoolean(C2DM_REGISTRATION_STATE, false);
        return c2dmRegState;
    }

    /**
     * Empty string when no token has been saved.
     */
    public static String getToken(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        String token = settings.getString(TOKEN, "");
        return token;
    }



    /**
     * Notification opt-in flag; like the other opt-in getters here, its reader defaults to false,
     * so a user who never chose reads as opted out.
     */
    public static void saveAllowSendGiftNotice(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(ALLOW_SEND_GIFT_NOTICE, isAllow);
        editor.commit();
    }

    public static boolean getAllowSendGiftNotice(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(ALLOW_SEND_GIFT_NOTICE, false);
        return isAllow;
    }

    /**
     * Boolean filter option stored under ONLY_SHOW_COUNTRY; its getter defaults to false.
     */
    public static void setIsOnlyShowCountry(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(ONLY_SHOW_COUNTRY, isAllow);
        editor.commit();
    }

    public static boolean getIsOnlyShowCountry(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(ONLY_SHOW_COUNTRY, false);
        return isAllow;
    }

    /**
     * Opt-in flag for reveal notices; false when absent.
     */
    public static void saveAllowRevealNotice(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(ALLOW_REVEAL_NOTICE, isAllow);
        editor.commit();
    }

    public static boolean getAllowRevealNotice(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(ALLOW_REVEAL_NOTICE, false);
        return isAllow;
    }

    /**
     * Getter placed before its setter; it defaults to false when
     * saveAllowRequestLockedCategoryNotice has never run.
     */
    public static boolean getAllowRequestLockedCategoryNotice(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(AllowRequestLockedCategoryNotice, false);
        return isAllow;
    }

    public static void saveAllowRequestLockedCategoryNotice(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(AllowRequestLockedCategoryNotice, isAllow);
        editor.commit();
    }

    /**
     * Reads the category-level reveal flag, which is stored separately from ALLOW_REVEAL_NOTICE;
     * the two can hold different values.
     */
    public static boolean getAllowRevealCategoryNotice(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(AllowRevealCategoryNotice, false);
        return isAllow;
    }

    public static void saveAllowRevealCategoryNotice(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(AllowRevealCategoryNotice, isAllow);
        editor.commit();
    }

    /**
     * Chat notice opt-in; getAllowChatNotice returns false until this is saved with true.
     */
    public static void saveAllowChatNotice(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(ALLOW_CHAT_NOTICE, isAllow);
        editor.commit();
    }

    public static boolean getAllowChatNotice(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(ALLOW_CHAT_NOTICE, false);
        return isAllow;
    }

    // Save is show GPS popup to setting
    public static void setIsNeedToShowGPSPopup(Context mContext, boolean isNeed) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The key is a literal rather than a constant, so it must match the literal in
        // isNeedToShowGPSPopup exactly or the read falls back to its default.
        editor.putBoolean("IS_NEED_TO_SHOW_GPS_POPUP", isNeed);
        editor.commit();
    }

    /**
     * Defaults to false, i.e. the description has not been shown.
     */
    public static boolean isShowInviteSMSPointDescription(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isShow = settings.getBoolean(IS_SHOW_INVITE_SMS_POINT_DESCRIPTION, false);
        return isShow;
    }

    public static void setIsShowInviteSMSPointDescription(Context mContext, boolean isShow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_SHOW_INVITE_SMS_POINT_DESCRIPTION, isShow);
        editor.commit();
    }

    public static boolean isNeedToShowGPSPopup(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Default true: the popup counts as needed until setIsNeedToShowGPSPopup(false) is stored.
        boolean isNeed = settings.getBoolean("IS_NEED_TO_SHOW_GPS_POPUP", true);
        return isNeed;
    }

    /**
     * The caller supplies the default, so the same key can yield different results for different
     * callers when nothing has been saved. Example: with no saved value, passing 3 returns 3.
     */
    public static int getCurrentActivityTopicTypeSelected(Context mContext, int topicType) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int currentType = settings.getInt(CURRENT_ACTIVITY_TOPIC_TYPE_SELECTED, topicType);
        return currentType;
    }

    /**
     * Overwrites the stored selection; the next get call returns this value and ignores the
     * caller's default.
     */
    public static void setCurrentActivityTopicTypeSelected(Context mContext, int topicType) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(CURRENT_ACTIVITY_TOPIC_TYPE_SELECTED, topicType);
        editor.commit();
    }

    /**
     * Works like the topic getter but with its own key, so the two selections are stored
     * independently; the parameter doubles as the default.
     */
    public static int getCurrentActivityDiscoverTypeSelected(Context mContext, int topicType) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int currentType = settings.getInt(CURRENT_ACTIVITY_DISCOVER_TYPE_SELECTED, topicType);
        return currentType;
    }

    public static void setCurrentActivityDiscoverTypeSelected(Context mContext, int topicType) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(CURRENT_ACTIVITY_DISCOVER_TYPE_SELECTED, topicType);
        editor.commit();
    }


    /**
     * Notification opt-in for comments on posts; read back by getSomeOnceCommentOnPost with false
     * as the default.
     */
    public static void saveSomeOnceCommentOnPost(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(AllowCommentonPost, isAllow);
        editor.commit();
    }

    public static boolean getSomeOnceCommentOnPost(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(AllowCommentonPost, false);
        return isAllow;
    }

    /**
     * Separate key from the post comment flag, so comments on activities can be toggled
     * independently.
     */
    public static void saveSomeOnceCommentOnActivity(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(AllowCommentOnActivity, isAllow);
        editor.commit();
    }

    /**
     * Opt-in flag under AllowGoingEvent, read by getGoingEvent.
     */
    public static void saveGoingEvent(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(AllowGoingEvent, isAllow);
        editor.commit();
    }

    /**
     * Opt-in flag for poll notifications, read by getPoll.
     */
    public static void savePoll(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(AllowPollNotification, isAllow);
        editor.commit();
    }

    /**
     * False until saveSomeOnceCommentOnActivity stores true.
     */
    public static boolean getSomeOnceCommentOnActivity(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(AllowCommentOnActivity, false);
        return isAllow;
    }

    public static boolean getGoingEvent(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(AllowGoingEvent, false);
        return isAllow;
    }

    public static boolean getPoll(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(AllowPollNotification, false);
        return isAllow;
    }

    /**
     * Like-on-activity opt-in; getter defaults to false.
     */
    public static void saveSomeOnceLikeOnActivity(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(AllowLikeOnActivity, isAllow);
        editor.commit();
    }

    public static boolean getSomeOnceLikeOnActivity(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(AllowLikeOnActivity, false);
        return isAllow;
    }

    /**
     * Comment-on-picture-post opt-in, stored apart from the text-post comment flag.
     */
    public static void saveSomeOnceCommentOnPicPost(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(AllowCommentonPicPost, isAllow);
        editor.commit();
    }

    public static boolean getSomeOnceCommentOnPicPost(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(AllowCommentonPicPost, false);
        return isAllow;
    }


    /**
     * Opt-in for ice-breaker requests; false when never saved.
     */
    public static void saveRequestIceBreaker(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(AllowRequestIce_Breaker, isAllow);
        editor.commit();
    }

    public static boolean getRequestIceBreaker(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(AllowRequestIce_Breaker, false);
        return isAllow;
    }

    /**
     * Stores the unread chat count as an int; getUnreadChat returns 0 when absent.
     */
    public static void setUnreadChat(Context mContext, int unreadChat) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(UNREAD_CHAT, unreadChat);
        editor.commit();
    }

    /**
     * Reads an int under the literal key "CommentPicturePost", which setCommentPicturePost writes;
     * 0 when never saved.
     */
    public static int getCommentPicturePost(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int unreadChat = settings.getInt("CommentPicturePost", 0);
        return unreadChat;
    }

    public static void setCommentPicturePost(Context mContext, int unreadChat) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("CommentPicturePost", unreadChat);
        editor.commit();
    }

    /**
     * Uses the CommentTextPost constant as key, unlike the picture-post pair, which repeats a
     * literal in both methods.
     */
    public static int getCommentTextPost(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int unreadChat = settings.getInt(CommentTextPost, 0);
        return unreadChat;
    }

    public static void setCommentTextPost(Context mContext, int unreadChat) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(CommentTextPost, unreadChat);
        editor.commit();
    }


    /**
     * 0 when no unread chat count has been saved.
     */
    public static int getUnreadChat(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int unreadChat = settings.getInt(UNREAD_CHAT, 0);
        return unreadChat;
    }

    /**
     * Overwrites the unread reveal count; nothing here adds to or clamps the value.
     */
    public static void setUnreadReveal(Context mContext, int unreadReveaol) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(UNREAD_REVEAL, unreadReveaol);
        editor.commit();
    }

    public static int getUnreadReveal(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int unreadReveal = settings.getInt(UNREAD_REVEAL, 0);
        return unreadReveal;
    }

    /**
     * Plain int counter; getAnomotionNumber returns 0 when absent.
     */
    public static void setAnomotionNumber(Context mContext, int anomotionNumber) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(ANOMOTION_NUMBER, anomotionNumber);
        editor.commit();
    }

    public static int getAnomotionNumber(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int anomotionNumber = settings.getInt(ANOMOTION_NUMBER, 0);
        return anomotionNumber;
    }

    /**
     * Persists a checkbox state; the getter defaults to false.
     */
    public static void setVegasCheckboxStatus(Context mContext, boolean isShow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(VEGAS_CHECKBOX, isShow);
        editor.commit();
    }

    public static boolean getVegasCheckboxStatus(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isShow = settings.getBoolean(VEGAS_CHECKBOX, false);
        return isShow;
    }

    /**
     * Separate from the checkbox state itself: one flag records the checked value, this one
     * whether it has been seen.
     */
    public static void setHaveSeenVegasCheckbox(Context mContext, boolean isHaveSeen) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(HAVE_SEEN_VEGAS_CHECKBOX, isHaveSeen);
        editor.commit();
    }

    public static boolean getIsHaveSeenVegasCheckbox(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isHaveSeen = settings.getBoolean(HAVE_SEEN_VEGAS_CHECKBOX, false);
        return isHaveSeen;
    }

    /**
     * Converts the count to its decimal text before storing, e.g. 5 is stored as "5";
     * getUnreadGift parses it back.
     */
    public static void setUnreadGift(Context mContext, int unreadGift) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(UNREAD_GIFT, String.valueOf(unreadGift));
        editor.commit();
    }

    public static int getUnreadGift(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Integer.parseInt throws NumberFormatException if the stored text is not a decimal
        // integer; the default "0" parses to 0 when nothing is stored.
        int unreadGift = Integer.parseInt(settings.getString(UNREAD_GIFT, "0"));
        return unreadGift;
    }

    /**
     * Unread notification count stored as an int under UNREAD_NOTIFICATION.
     */
    public static void setUnreadNotification(Context mContext, int unread) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(UNREAD_NOTIFICATION, unread);
        editor.commit();
    }

    public static int getUnreadNotification(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int unread = settings.getInt(UNREAD_NOTIFICATION, 0);
        return unread;
    }


    /**
     * Stores latitude and longitude under the literal keys "Lat" and "Lon"; location must not be
     * null, since its getters are called directly.
     */
    public static void saveLocation(Context context, Location location) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();

        // The doubles are narrowed to float, which keeps about seven significant digits; a
        // latitude like 34.0689123 may read back as 34.068913.
        editor.putFloat("Lat", (float) location.getLatitude());
        editor.putFloat("Lon", (float) location.getLongitude());

        editor.commit();
    }

    /**
     * The key includes the current user's ID, e.g. "UnreadGift_42", so each account keeps its own
     * count; a current user must exist or getUserId is called on null and throws
     * NullPointerException.
     */
    public static void saveUnreadGiftMainMenu(Context context, int unreadGift) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        User user = AlnevoUsersManager.getInstance().getCurrentUser();
        editor.putInt("UnreadGift_" + user.getUserId(), unreadGift);
        editor.commit();
    }

    /**
     * Reads the per-user key built the same way as in saveUnreadGiftMainMenu; the current user
     * must be set, and the result is 0 when that user has no stored count.
     */
    public static int getUnreadGiftMainMenu(Context context) {
        User user = AlnevoUsersManager.getInstance().getCurrentUser();
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int unreadGift = settings.getInt("UnreadGift_" + user.getUserId(), 0);
        return unreadGift;
    }

    /**
     * Seen-once flag for the person-finding intro; the boxed parameter must not be null.
     */
    public static void setShowIntroFindPerson(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOWINTROFINDPERSONAL, isShowed);
        editor.commit();
    }

    /**
     * False until setShowIntroFindPerson has stored true.
     */
    public static boolean getShowIntroFindPersonl(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOWINTROFINDPERSONAL, false);
        return isShowed;
    }

    /**
     * Stores under FIRST_TIME_FIND_PLACE, so this flag and getShowIntroFindPlace share that key.
     */
    public static void setShowIntroFindPlace(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(FIRST_TIME_FIND_PLACE, isShowed);
        editor.commit();
    }

    public static boolean getShowIntroFindPlace(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(FIRST_TIME_FIND_PLACE, false);
        return isShowed;
    }

    /**
     * Seen-once overlay flags from here on follow one pattern: a boxed Boolean setter and a getter
     * that defaults to false.
     */
    public static void setShowPopUpCheckIN(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOWPOPCHECKIN, isShowed);
        editor.commit();
    }

    public static boolean getShowPopUpCheckIN(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOWPOPCHECKIN, false);
        return isShowed;
    }

    /**
     * Overlay flag for the age filter; independent of the stored age values themselves.
     */
    public static void setShowPopUpFilterAge(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_FILTER_AGE_OVERLAY, isShowed);
        editor.commit();
    }

    public static boolean getShowPopUpFilterAge(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOW_FILTER_AGE_OVERLAY, false);
        return isShowed;
    }

    /**
     * Seen flag for the reveal overlay.
     */
    public static void setShowRevealOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOWREVEALOVERLAY, isShowed);
        editor.commit();
    }

    public static boolean getShowRevealOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOWREVEALOVERLAY, false);
        return isShowed;
    }

    /**
     * Seen flag for the share-game overlay.
     */
    public static void setShowShareGameOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_SHARE_GAME_OVERLAY, isShowed);
        editor.commit();
    }

    public static boolean getShowShareGameOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOW_SHARE_GAME_OVERLAY, false);
        return isShowed;
    }

    /**
     * Seen flag for the group-game overlay.
     */
    public static void setShowGroupGameOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOWGROUPGAMEOVERLAY, isShowed);
        editor.commit();
    }

    public static boolean getShowGroupGameOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOWGROUPGAMEOVERLAY, false);
        return isShowed;
    }

    /**
     * Seen flag for the anonymous overlay.
     */
    public static void setShowAnonymousOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOWANONYMOUS, isShowed);
        editor.commit();
    }

    public static boolean getShowAnonymousOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOWANONYMOUS, false);
        return isShowed;
    }

    /**
     * Seen flag for the invite-friends overlay.
     */
    public static void setShowInviteFriendsOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_INVITE_FRIENDS_OVERLAY, isShowed);
        editor.commit();
    }

    public static boolean getShowInviteFriendsOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOW_INVITE_FRIENDS_OVERLAY, false);
        return isShowed;
    }

    /**
     * Stores under SHOWV11GAMEOVERLAY; the getter reads the same constant.
     */
    public static void setShow11GameOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOWV11GAMEOVERLAY, isShowed);
        editor.commit();
    }

    public static boolean getShow11GameOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOWV11GAMEOVERLAY, false);
        return isShowed;
    }

    /**
     * Stores under SHOW_CONTACT_MATCHING_OVERLAY, a different key from CONTACT_MATCHING_OVERLAY
     * used by setContactMatchingOverlay; the two flags do not affect each other.
     */
    public static void setShowContactMatchingOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_CONTACT_MATCHING_OVERLAY, isShowed);
        editor.commit();
    }

    public static boolean getShowContactMatchingOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOW_CONTACT_MATCHING_OVERLAY, false);
        return isShowed;
    }


    /**
     * Seen flag for the profile-online overlay.
     */
    public static void setShowProfileOnlineOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_PROFILE_ONLINE_OVERLAY, isShowed);
        editor.commit();
    }

    public static boolean getShowProfileOnlineOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOW_PROFILE_ONLINE_OVERLAY, false);
        return isShowed;
    }

    /**
     * Seen flag for the profile sign-in overlay.
     */
    public static void setShowProfileSigninOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_PROFILE_SIGNIN_OVERLAY, isShowed);
        editor.commit();

    }

    public static boolean getShowProfileSigninOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOW_PROFILE_SIGNIN_OVERLAY, false);
        return isShowed;
    }

    /**
     * Despite the parameter name this records the try-login state; null throws on unboxing.
     */
    public static void setIsTryLogin(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_TRY_LOGIN, isShowed);
        editor.commit();

    }

    public static boolean getIsTryLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(IS_TRY_LOGIN, false);
        return isShowed;
    }

    /**
     * Stores the user ID used for the try-login flow; null removes the key.
     */
    public static void setUserTryID(Context context, String userId) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(TRY_USER_ID, userId);
        editor.commit();

    }

    public static String getUserTryID(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Unlike the other string getters here, this one defaults to null, so callers must
        // null-check.
        String userId = settings.getString(TRY_USER_ID, null);
        return userId;
    }

    /**
     * Records whether the external login has been used before; the getter defaults to false.
     */
    public static void setHaveBeenLoginFaceBookBefore(Context context, Boolean isHaveBeenLogin) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(HAVE_BEEN_LOGIN_FACEBOK_BEFORE, isHaveBeenLogin);
        editor.commit();
    }

    public static boolean isHaveBeenLoginFacebookBefore(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isHaveBeenLogin = settings.getBoolean(HAVE_BEEN_LOGIN_FACEBOK_BEFORE, false);
        return isHaveBeenLogin;
    }

    /**
     * Seen flag for the place-detail overlay, read back by getShowPlaceDeatilOverlay.
     */
    public static void setShowPlaceDetailOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_PLACE_DEATIL_OVERLAY, isShowed);
        editor.commit();
    }

    public static boolean getShowPlaceDeatilOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOW_PLACE_DEATIL_OVERLAY, false);
        return isShowed;
    }

    /**
     * Writes each map entry into the separate file, adding or overwriting keys but never removing
     * keys missing from the map. Example: stored {a=1}, then saving {b=2} leaves {a=1, b=2}. A
     * null value removes that key.
     */
    public static void setListUserIdHaveBeenCheckMessage(Context context, HashMap<String, String> listUserIds) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME_lIST_CHECK_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        for (Map.Entry<String, String> entry : listUserIds.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    /**
     * Rebuilds a HashMap from every entry in the separate file, using toString() on each value;
     * with only the setter writing there, all values are strings. An empty file gives an empty
     * map.
     */
    public static HashMap<String, String> getListUserIdHaveBeenCheckMessage(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME_lIST_CHECK_USER, Context.MODE_PRIVATE);
        HashMap<String, String> results = new HashMap<>();
        for (Map.Entry<String, ?> entry : settings.getAll().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue().toString();
            results.put(key, value);
        }
        return results;
    }

    /**
     * Stores the ID of the chat currently open; getCurrentUserChatId returns -1 when none has been
     * saved.
     */
    public static void setCurrentUserChatId(Context context, int chatId) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(CURRENT_USER_CHAT_ID, chatId);
        editor.commit();
    }

    /**
     * -1 is returned when no chat ID is stored.
     */
    public static int getCurrentUserChatId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int chatId = settings.getInt(CURRENT_USER_CHAT_ID, -1);
        return chatId;
    }

    /**
     * Opt-in flag for follow notifications under AllowFollow; getter defaults to false.
     */
    public static void saveSomeOnceFollowYou(Context mContext, boolean isAllow) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(AllowFollow, isAllow);
        editor.commit();
    }

    public static boolean getSomeOnceFollowYou(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isAllow = settings.getBoolean(AllowFollow, false);
        return isAllow;
    }

    /**
     * Integer parameter; a null argument throws NullPointerException when unboxed for putInt.
     */
    public static void setFilterAgeFrom(Context mContext, Integer ageFrom) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(FILTER_AGE_FROM, ageFrom);
        editor.commit();
    }

    public static int getFilterAgeFrom(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Lower age bound defaults to 18 when never saved.
        int ageFrom = settings.getInt(FILTER_AGE_FROM, 18);
        return ageFrom;
    }


    /**
     * Stores the location filter as an int; null throws on unboxing.
     */
    public static void setFilterLocation(Context mContext, Integer location) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(FILTER_LOCATION, location);
        editor.commit();
    }

    public static int getFilterLocation(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Defaults to -1 when no location filter has been saved.
        int location = settings.getInt(FILTER_LOCATION, -1);
        return location;
    }


    /**
     * Gender filter stored as an int; null throws on unboxing.
     */
    public static void setFilterGender(Context mContext, Integer gender) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(FILTER_GENDER, gender);
        editor.commit();
    }

    public static int getFilterGender(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Defaults to 0 when no gender filter has been saved.
        int gender = settings.getInt(FILTER_GENDER, 0);
        return gender;
    }


    /**
     * Upper age bound; nothing here checks that it is not below the stored lower bound.
     */
    public static void setFilterAgeTo(Context mContext, Integer ageTo) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(FILTER_AGE_TO, ageTo);
        editor.commit();
    }

    public static int getFilterAgeTo(Context mContext) {
        // Restore preferences

        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Upper age bound defaults to 100 when never saved.
        int ageTo = settings.getInt(FILTER_AGE_TO, 100);
        return ageTo;
    }

    //save boolean flag for 1st time set filter age

    public static void setIsAlreadySetFilterAge(Context mContext, Boolean isSet) {

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Marks that the user has set the age filter at least once; isAlreadySetFilterAge reads it
        // with false as the default.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_ALREADY_SET_FILTER_AGE, isSet);

        // Commit the edits!
        editor.commit();
    }

    public static boolean isAlreadySetFilterAge(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isSet = settings
                .getBoolean(IS_ALREADY_SET_FILTER_AGE, false);
        return isSet;
    }

    /**
     * Flag recording whether the local message database has been deleted.
     */
    public static void setIsDeleteMessagDB(Context mContext, boolean isDeleted) {

        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_DELETED_MESSAGE, isDeleted);
        editor.commit();
    }

    public static boolean getIsDeleteMessageDBYet(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // False until setIsDeleteMessagDB(true) has been committed.
        return settings.getBoolean(IS_DELETED_MESSAGE, false);
    }

    /**
     * Flag for whether the current location should be sent to the server; getter defaults to
     * false.
     */
    public static void setIsUpdateCurrentLocationToServer(Context mContext, boolean isUpdate) {

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_UPDATE_CURRENT_LOCATION, isUpdate);

        // Commit the edits!
        editor.commit();
    }

    public static boolean getIsUpdateCurrentLocationToServer(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isUpdate = settings
                .getBoolean(IS_UPDATE_CURRENT_LOCATION, false);
        return isUpdate;
    }

    /**
     * Joins the IDs into one string, each followed by a comma. Example: ["7", "9"] becomes "7,9,".
     * An ID containing a comma would be split into two entries when read back.
     */
    public static void setListAdminId(Context mContext, ArrayList<String> listUserId) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < listUserId.size(); i++) {
            // The + concatenation inside append builds a temporary String per element before
            // appending; a null element is written as the text "null".
            buffer.append(listUserId.get(i) + ",");
        }
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(LIST_ADMIN_ID, buffer.toString());
        editor.commit();

    }

    /**
     * Splits the stored text on commas back into a new list; String.split drops trailing empty
     * strings, so "7,9," gives ["7", "9"].
     */
    public static ArrayList<String> getListAdminId(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        String str = settings.getString(LIST_ADMIN_ID, "");
        // When nothing is stored the default "" splits into a one-element array holding an empty
        // string, so the returned list has size 1, not 0.
        String[] arrStr = str.split(",");
        ArrayList<String> listAdminId = new ArrayList<String>();
        for (int i = 0; i < arrStr.length; i++) {
            listAdminId.add(arrStr[i]);
        }
        return listAdminId;
    }

    //save boolean flag for is load latest conversation
    public static void setIsGetLatestConversation(Context mContext, boolean isLoad) {

        // Flag for whether the latest conversation has been loaded; getter defaults to false.
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_LOAD_LATEST_CONVERSATION, isLoad);
        editor.commit();
    }

    public static boolean getIsGetLatestConversation(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isSet = settings.getBoolean(IS_LOAD_LATEST_CONVERSATION, false);
        return isSet;
    }

    /**
     * Marks the new-user view as shown; the parameter is named isLoad but is stored as the shown
     * flag.
     */
    public static void setIsShowedNewUserView(Context mContext, boolean isLoad) {

        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_SHOW_NEW_USER_VIEW, isLoad);
        editor.commit();
    }

    public static boolean getIsShowNewUserView(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isSet = settings.getBoolean(IS_SHOW_NEW_USER_VIEW, false);
        return isSet;
    }


    /**
     * Seen flag for the share dialog shown to new users; getter defaults to false.
     */
    public static void setIsShowedShareFBDialogForNewUser(Context mContext, boolean isShowed) {

        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_SHOW_FB_DIALOG_FOR_NEW_USER, isShowed);
        editor.commit();
    }

    public static boolean getIsShowShareFBDialogForNewUser(Context mContext) {
        // Restore preferences
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(IS_SHOW_FB_DIALOG_FOR_NEW_USER, false);
        return isShowed;
    }

    /**
     * Stores an int under TIME_TO_SHOW_POPUP_SHARE_FB; its getter defaults to -100 when absent.
     */
    public static void setTimeToShowPopupShareFB(Context mContext, int time) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(TIME_TO_SHOW_POPUP_SHARE_FB, time);
        editor.commit();
    }

    public static int getTimeToShowPopupShareFB(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns -100 when nothing has been stored, so callers can tell an unset value from any
        // value they write.
        return settings.getInt(TIME_TO_SHOW_POPUP_SHARE_FB, -100);
    }

    /**
     * Same scheme as the share popup value, under its own key.
     */
    public static void setTimeToShowPopupConvertAccount(Context mContext, int time) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(TIME_TO_SHOW_POPUP_CONVERT_ACCOUNT, time);
        editor.commit();
    }

    public static int getTimeToShowPopupConvertAccount(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to -100, like getTimeToShowPopupShareFB.
        return settings.getInt(TIME_TO_SHOW_POPUP_CONVERT_ACCOUNT, -100);
    }

    /**
     * Reads the literal key "IS_SHOW_FB_DIALOG", which setIsShowedFBInviteFriend writes; false
     * when absent.
     */
    public static boolean getIsShowFBInviteFriend(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isSet = settings.getBoolean("IS_SHOW_FB_DIALOG", false);
        return isSet;
    }

    public static void setIsShowedFBInviteFriend(Context mContext, boolean isShowd) {

        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("IS_SHOW_FB_DIALOG", isShowd);
        editor.commit();
    }

    /**
     * Reads literal key "IS_SHOW_FB_GAME_DIALOG"; the setter must use the identical literal for
     * this read to see it.
     */
    public static boolean getIsHideFBGameDialog(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isSet = settings.getBoolean("IS_SHOW_FB_GAME_DIALOG", false);
        return isSet;
    }

    public static void setIsHideFBGameDialog(Context mContext, boolean isShowd) {

        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("IS_SHOW_FB_GAME_DIALOG", isShowd);
        editor.commit();
    }

    /**
     * Literal key "IS_SHOW_ANNOUNCEMENT_CARD", shared with setNeedToShowNewAnnouncementCard;
     * defaults to false.
     */
    public static boolean getNeedToShowNewAnnouncementCard(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isSet = settings.getBoolean("IS_SHOW_ANNOUNCEMENT_CARD", false);
        return isSet;
    }

    public static void setNeedToShowNewAnnouncementCard(Context mContext, boolean needToShow) {

        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("IS_SHOW_ANNOUNCEMENT_CARD", needToShow);
        editor.commit();
    }

    /**
     * Uses the application singleton's context; defaults to true, so the app reads as in the
     * background until setIsInBackgroundValue(false) is stored.
     */
    public static boolean getIsInBackgroundValue() {
        Context mContext = AlnevoApplication.getInstance().getApplicationContext();
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isInBackground = settings.getBoolean("IS_IN_BACKGROUND_VALUE", true);
        return isInBackground;
    }

    /**
     * Each call commits synchronously, so frequent foreground/background switches each cost a disk
     * write on the calling thread.
     */
    public static void setIsInBackgroundValue(boolean isInBackground) {
        Context mContext = AlnevoApplication.getInstance().getApplicationContext();
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("IS_IN_BACKGROUND_VALUE", isInBackground);
        editor.commit();
    }


    /**
     * Returns the stored promo code text, or an empty string when none has been saved.
     */
    public static String getPromoCode() {
        Context mContext = AlnevoApplication.getInstance().getApplicationContext();
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String promoCode = settings.getString("PROMO_CODE", "");
        return promoCode;
    }

    /**
     * Stores the code as given through the application context; null removes the key.
     */
    public static void setPromoCode(String promoCode) {
        Context mContext = AlnevoApplication.getInstance().getApplicationContext();
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("PROMO_CODE", promoCode);
        editor.commit();
    }

    /**
     * Stores a caller-supplied long under a literal key; getLastTimeOfGPSQuery returns 0 when
     * absent.
     */
    public static void setLastTimeOfGPSQuery(long time) {
        Context mContext = AlnevoApplication.getInstance().getApplicationContext();
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("LAST_TIME_OF_GPS_QUERY", time);
        editor.commit();
    }

    /**
     * 0 when never saved, so code comparing it with the current time sees a very large gap on
     * first use.
     */
    public static long getLastTimeOfGPSQuery() {
        Context mContext = AlnevoApplication.getInstance().getApplicationContext();
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long time = settings.getLong("LAST_TIME_OF_GPS_QUERY", 0);
        return time;
    }

    /**
     * Literal key "IS_SHOW_TRENDING_CARD", shared with its setter; defaults to false.
     */
    public static boolean getNeedToShowTrendingCard(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isSet = settings.getBoolean("IS_SHOW_TRENDING_CARD", false);
        return isSet;
    }

    public static void setNeedToShowTrendingCard(Context mContext, boolean needToShow) {

        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("IS_SHOW_TRENDING_CARD", needToShow);
        editor.commit();
    }

    public static long getCreateDateOfAnnouncementCard(Context mContext) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to -1 when no creation date has been stored.
        long isSet = settings.getLong("CREATE_DATE_ANNOUNCEMENT_CARD", -1);
        return isSet;
    }

    /**
     * Stores the caller's long unchanged; this class does no date conversion.
     */
    public static void setCreateDateOfAnnouncementCard(Context mContext, long createDate) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("CREATE_DATE_ANNOUNCEMENT_CARD", createDate);
        editor.commit();
    }

    public static void setPreviousDateCheckedImageCached(String stringChecekdDate) {
        // The application instance itself serves as the Context here, instead of calling
        // getApplicationContext() on it as the methods above do.
        Context context = AlnevoApplication.getInstance();
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("DATE_CHECKED_IMAGE_CACHED", stringChecekdDate);
        editor.commit();
    }

    /**
     * Returns the stored date text unparsed, or an empty string when none exists.
     */
    public static String getPreviousDateChekedImageCached() {
        Context context = AlnevoApplication.getInstance();
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("DATE_CHECKED_IMAGE_CACHED", "");
    }

    /**
     * Stores the ID list as one opaque string; no splitting or validation happens in this class.
     */
    public static void setLatestMatchedIds(String ids) {
        Context context = AlnevoApplication.getInstance();
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("MATCHED_USER_IDS", ids);
        editor.commit();
    }

    /**
     * Returns the saved JSON text without parsing it; empty string when absent.
     */
    public static String getValidatePromoCodeJsonString() {
        Context context = AlnevoApplication.getInstance();
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("VALIDE_PROMO_CODE_JSON_STRING", "");
    }

    /**
     * Overwrites the saved JSON text; null removes the key.
     */
    public static void setValidatePromoCodeJsonString(String jsonString) {
        Context context = AlnevoApplication.getInstance();
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("VALIDE_PROMO_CODE_JSON_STRING", jsonString);
        editor.commit();
    }

    /**
     * Reads back the string saved by setLatestMatchedIds, or an empty string.
     */
    public static String getLatestMatchedIds() {
        Context context = AlnevoApplication.getInstance();
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString("MATCHED_USER_IDS", "");
    }

    /**
     * Seen flag for the matching overlay; getter defaults to false.
     */
    public static void setShowMathingOverlayInHereYourBestMatchScreen(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_MATCHING_OVERLAY_IN_HERE_YOUR_BEST_MATCH, isShowed);
        editor.commit();
    }

    public static boolean getShowMatchingOverlayInHereYourBestMatchScreen(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOW_MATCHING_OVERLAY_IN_HERE_YOUR_BEST_MATCH, false);
        return isShowed;
    }


    /**
     * Feature switch for promo codes stored as a boolean; enablePromoCode defaults to false.
     */
    public static void setEnablePromoCode(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(ENABLE_PROMO_CODE, isShowed);
        editor.commit();
    }

    public static boolean enablePromoCode(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(ENABLE_PROMO_CODE, false);
        return isShowed;
    }


    /**
     * Seen-once flag for the promo code popup; false when absent.
     */
    public static void setAlreadyShowPromoCodePopup(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(ALREADY_SHOW_PROMO_CODE_POPUP, isShowed);
        editor.commit();
    }

    public static boolean alreadyShowPromoCodePopup(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(ALREADY_SHOW_PROMO_CODE_POPUP, false);
        return isShowed;
    }

    /**
     * Seen flag for the say-hi overlay.
     */
    public static void setShowSayHiOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_SAY_HI_OVERLAY, isShowed);
        editor.commit();
    }

    public static boolean getShowSayHiOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOW_SAY_HI_OVERLAY, false);
        return isShowed;
    }

    /**
     * Seen flag for the discover overlay.
     */
    public static void setShowDiscoverOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_DISCOVER_OVERLAY, isShowed);
        editor.commit();
    }

    public static boolean getShowDiscoverOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOW_DISCOVER_OVERLAY, false);
        return isShowed;
    }

    /**
     * Seen flag for the category overlay.
     */
    public static void setShowCategoryOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_CATEGORY_OVERLAY, isShowed);
        editor.commit();
    }

    public static boolean getShowCategoryOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOW_CATEGORY_OVERLAY, false);
        return isShowed;
    }

    /**
     * Seen flag for the stream overlay.
     */
    public static void setShowStreamOverlay(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHOW_STREAM_OVERLAY, isShowed);
        editor.commit();
    }

    public static boolean getShowStreamOverlay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShowed = settings.getBoolean(SHOW_STREAM_OVERLAY, false);
        return isShowed;
    }

    /**
     * Flag for the walkthrough screen; isShowWorkthoughtScreen returns false until true is stored.
     */
    public static void setIsShowWorkthoughtScreen(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_SHOW_WORK_THOUGHT_SCREEN, isShowed);
        editor.commit();
    }

    public static boolean isShowWorkthoughtScreen(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(IS_SHOW_WORK_THOUGHT_SCREEN, false);
    }

    /**
     * Records whether the feedback notification has been shown; defaults to false when read.
     */
    public static void setIsShownApptentiveNotification(Context context, Boolean isShowed) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_SHOWN_APPTENTIVE_NOTIFICATION, isShowed);
        editor.commit();
    }

    public static boolean isShownApptentiveNotification(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(IS_SHOWN_APPTENTIVE_NOTIFICATION, false);
    }

    /**
     * Reads the per-user counter under LOGIN_COUNTER_KEY plus the ID; a missing entry counts as 1,
     * and a null userId gives the key "LoginCounternull".
     */
    public static int getUserLoginTimesCounter(Context context, String userId) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(LOGIN_COUNTER_KEY + userId, 1); //default return 1 time login
    }

    /**
     * Overwrites the counter for this user with any value, including a negative one, which
     * increaseLoginTimeCounter then leaves alone.
     */
    public static void setLoginTimeCounter(Context context, String userId, int loginCounter) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(LOGIN_COUNTER_KEY + userId, loginCounter);
        editor.commit();
    }

    public static void increaseLoginTimeCounter(Context context, String userId) {
        // Reads through getUserLoginTimesCounter, so a user with no stored entry starts at 1 and
        // this call stores 2.
        int currentCounter = getUserLoginTimesCounter(context, userId);
        // a negative counter is left unchanged
        if (currentCounter < 0) {
            return;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Read and write are separate steps with no locking, so two concurrent calls can both read
        // the same value and store the same result. At Integer.MAX_VALUE the sum wraps to a
        // negative number, after which the negative check stops further increases.
        editor.putInt(LOGIN_COUNTER_KEY + userId, (currentCounter + 1));
        editor.commit();
    }

    /**
     * Stores a caller-supplied long through the application context; getContactMatchingDate
     * returns 0 when absent.
     */
    public static void setContactMatchingDate(Context mContext, long time) {

        SharedPreferences settings = mContext.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(CONTACT_MATCHING_DATE, time);
        editor.commit();
    }

    public static long getContactMatchingDate(Context mContext) {
        SharedPreferences settings = mContext.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 when no date has been saved.
        return settings.getLong(CONTACT_MATCHING_DATE, 0);
    }

    /**
     * Stores under CONTACT_MATCHING_OVERLAY, separate from SHOW_CONTACT_MATCHING_OVERLAY.
     */
    public static void setContactMatchingOverlay(Context mContext, boolean temp) {

        SharedPreferences settings = mContext.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(CONTACT_MATCHING_OVERLAY, temp);
        editor.commit();
    }

    public static boolean getContactMatchingOverlay(Context mContext) {
        SharedPreferences settings = mContext.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true, unlike most flags here, so the value reads as set until false has been
        // stored.
        return settings.getBoolean(CONTACT_MATCHING_OVERLAY, true);
    }
}
