/*
 * Holds the app's server endpoint templates, a few third-party URLs, and shared strings and
 * resource ids. Most endpoints are the base address URLConfig.BASE_URL followed by a path whose %s
 * slots use the java.util.Formatter syntax of String.format. Plain %s slots take arguments left to
 * right, while the %n$s templates choose arguments by index and so can reorder or skip them. Every
 * field is fixed when the class loads; getAppVersionLink is the one template rebuilt on each call.
 */
package com.alnevo.uclasocial.utils;

import android.os.Environment;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.services.URLConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Formatting any template with too few arguments throws MissingFormatArgumentException, extra
 * arguments are ignored, and a null argument is written into the path as the text null.
 */
public class Constants {

    /**
     * Declared before all the URLs because static fields initialise top to bottom, and an
     * initialiser cannot refer by simple name to a static field declared later.
     */
    private static final String WS = URLConfig.BASE_URL;

    // Sign-in and registration
    public static final String LOG_IN_WITH_NORMAL_USER_URL = WS + "user/login";
    /**
     * Like the normal login above, the Facebook and LinkedIn sign-in templates have no slots and
     * are complete URLs as they stand.
     */
    public static final String LOG_IN_WITH_FACEBOOK_URL = WS + "user/login_facebook";
    public static final String LOG_IN_WITH_LINKED_IN_URL = WS + "user/login_linkedin";
    /**
     * One slot; String.format inserts the argument as-is with no URL encoding, so a value
     * containing a slash would add an extra path segment.
     */
    public static final String LOG_IN_WITH_TRIAL_ACCOUNT = WS + "user/login_trial/%s";
    public static final String LOG_OUT_URL = WS + "user/logout/%s";
    public static final String REGISTER_USER_URL = WS + "user/register";
    public static final String REGISTER_USER_URL_V2 = WS + "user/register";
    public static final String CHECK_USERNAME_OR_PASSWORD_EXIST = WS + "user/check_exist";
    public static final String VALIDATE_EMAIL = WS + "user/validate_email";
    public static final String VALIDATE_PROMO_CODE = WS + "user/validate_promo_code";
    public static final String VERIFY_EMAIL_CODE_AT_REGISTER = WS + "user/verify_email_code";
    public static final String VERIFY_EMAIL_CODE_AT_LOGGEDIN = WS + "user/verify_email_code_loggedin/%s";
    public static final String VERIFY_THINK_SPACE_CODE_URL = WS + "user/verify_think_space_code";
    public static final String SEND_VERIFICATION_CODE = WS + "user/send_verification_code/%s";
    public static final String SEND_VERIFY_CODE = WS + "user/send_verify_code/%s";
    public static final String CHECK_VERIFICATION_STATUS = WS + "user/check_verification_status/%s";
    public static final String CHECK_EMAIl_VERIFICATION_STATUS = WS + "user/check_email_verification_status/%s";
    public static final String RESET_PASSWORD_URL = WS + "user/reset_password/%s";
    public static final String CHANGE_PASSWORD_URL = WS + "user/change_password/%s";
    public static final String CHECK_PASSWORD_URL = WS + "user/check_password/%s";
    public static final String UPDATE_EMAIL_URL = WS + "user/update_email/%s";
    public static final String DEACTIVATE_ACCOUNT_URL = WS + "user/deactivate/%s";

    // Profile
    public static final String UPDATE_NORMAL_USER_PROFILE_URL = WS + "user/update/%s";
    public static final String UPDATE_SOCIAL_NETWORK_USER_PROFILE_URL = WS + "user/update_social/%s";
    /**
     * Three slots filled left to right: format(UPDATE_LOCATION_URL, "a", "b", "c") gives the base
     * address plus user/update_location/a/b/c.
     */
    public static final String UPDATE_LOCATION_URL = WS + "user/update_location/%s/%s/%s";
    public static final String UPDATE_PRIVACY_URL = WS + "user/update_privacy/%s/%s";
    public static final String GET_USER_DETAIL_V2 = WS + "user/detail/%s/%s";
    public static final String LIST_AVATAR_URL = WS + "user/list_avatar/%s";
    public static final String LIST_INTERESTS_URL = WS + "user/list_interests";
    public static final String LIST_INTENTS_URL = WS + "user/list_intents";
    public static final String LIST_MAJOR_URL = WS + "user/list_major";
    public static final String LIST_PROFESSION_URL = WS + "user/list_career";
    public static final String UPDATE_SECRETE_PICTURE_URL = WS + "user/update_secret_picture/%s/%s";
    public static final String GET_USER_LIST_SECRECT_PICTURE = WS + "user/list_secret_picture/%s/%s";
    public static final String DELETE_SECRECT_PICTURE_URL = WS + "user/delete_secret_picture/%s/%s";
    /**
     * GET_TOTAL_POINT_URL and GET_WEEK_POINT_URL have the same two-slot shape and differ only in
     * path.
     */
    public static final String GET_TOTAL_POINT_URL = WS + "user/total_point/%s/%s";
    public static final String GET_WEEK_POINT_URL = WS + "user/week_point/%s/%s";
    public static final String GET_POINT_AFTER_SHARE_FB_URL = WS + "user/point_share_facebook/%s";
    public static final String UPDATE_SHARE_FACEBOOK_TO_SERVER = WS + "user/update_share_facebook/%s/%s/%s";
    public static final String SEND_LIST_CONTACTS_TO_SERVER = WS + "user/send_contacts/%s";
    public static final String SEND_LIST_FACEBOOK_IDS_TO_SERVER = WS + "user/send_facebook_ids/%s";
    public static final String NOTIFY_INVITE_EMAIL_TO_SERVER = WS + "user/notify_invite_email/%s";
    public static final String NOTIFY_INVITE_TWITTER_TO_SERVER = WS + "user/notify_invite_twitter/%s";
    public static final String REGISTER_DEVICE_GCM_URL = WS + "user/register_device/%s";

    // People, follows, blocks, matching
    public static final String FIND_PEOPLE_ADVANCE = WS + "people/find/%s/%s/%s/%s/%s/%s/%s/%s/%s";
    /**
     * Slot counts in this group run from one to four, and the template text is the only guide to
     * how many arguments to pass.
     */
    public static final String FOLLOW_URL = WS + "people/follow/%s/%s";
    public static final String GET_LIST_FOLLOWERS = WS + "people/followers/%s/%s/%s";
    public static final String GET_LIST_FOLLOWING = WS + "people/following/%s/%s/%s";
    public static final String ADD_FAVORITE_URL = WS + "people/add_favorite/%s/%s/%s";
    public static final String REMOVE_FAVORITE_URL = WS + "people/remove_favorite/%s/%s/%s";
    public static final String BLOCK_URL = WS + "people/block/%s/%s";
    public static final String BLOCK_ANONYMOUS_URL = WS + "people/block_anonymous/%s/%s";
    /**
     * BAN_USER_URL takes three slots, while BLOCK_URL and BLOCK_ANONYMOUS_URL take two.
     */
    public static final String BAN_USER_URL = WS + "people/ban/%s/%s/%s";
    public static final String GET_ALL_BLOCKED_USERS_URL = WS + "people/blocked/%s/%s";
    /**
     * Four slots; VALIDATE_MATCHING below takes only one.
     */
    public static final String GET_MATCHING = WS + "people/matching/%s/%s/%s/%s";
    public static final String VALIDATE_MATCHING = WS + "people/validate_matching/%s";
    public static final String GET_MATCHED_USER_INFO = WS + "people/matched_user_info/%s/%s";
    public static final String GET_QUESTION_MATCHED = WS + "people/question_matched/%s/%s/%s";
    public static final String SEARCH_USER_TAG_URL = WS + "people/search_tag/%s/%s";

    // Activity feed
    public static final String GET_ACTIVITY_TREAM = WS + "activity/stream/%s/%s/%s/%s/%s/%s/%s/%s/%s";
    public static final String GET_ACTIVITY_TREAM_HASH_TAG = WS + "activity/stream_hashtag/%s/%s/%s";
    public static final String GET_SOCIAL_MEDIA = WS + "activity/social_media/%s/%s/%s";
    public static final String GET_SOCIAL_MEDIA_DETAIL = WS + "activity/social_media_detail/%s/%s";
    public static final String GET_ACTIVITY_DETAIL = WS + "activity/detail/%s/%s/%s";
    /**
     * Six slots, filled left to right as in every plain %s template.
     */
    public static final String GET_ALL_USER_POST = WS + "activity/user_posts/%s/%s/%s/%s/%s/%s";
    public static final String GET_PROFILE_USER_POST = WS + "activity/profile_posts/%s/%s/%s/%s";
    /**
     * POST_STATUS_URL, POST_PICTURE_ACTIVITY_URL and ADD_POLL_URL each take a single path slot.
     */
    public static final String POST_STATUS_URL = WS + "activity/post_status/%s";
    public static final String POST_PICTURE_ACTIVITY_URL = WS + "activity/post_picture/%s";
    public static final String ADD_POLL_URL = WS + "activity/add_poll/%s";
    public static final String ANSWER_POLL_URL = WS + "activity/answer_poll/%s/%s/%s";
    /**
     * LIKE_ACTIVITY takes four slots; LIKE_SOCIAL_MEDIA and LIKE_COMMENT take two and three.
     */
    public static final String LIKE_ACTIVITY = WS + "activity/like/%s/%s/%s/%s";
    public static final String LIKE_SOCIAL_MEDIA = WS + "activity/like_social_media/%s/%s";
    public static final String LIKE_COMMENT = WS + "activity/like_comment/%s/%s/%s";
    public static final String GET_LIST_USER_LIKE = WS + "activity/list_user_like/%s/%s/%s";
    public static final String GET_LIST_USER_LIKE_COMMENT = WS + "activity/list_user_like_comment/%s/%s/%s";
    public static final String COMMENT_CONTENT_ACTIVITY = WS + "activity/comment/%s/%s/%s";
    public static final String COMMENT_CONTENT_SOCIAL_MEDIA = WS + "activity/comment_social_media/%s/%s";
    public static final String GET_COMMENT_POST_URL = WS + "activity/comments/%s/%s/%s/%s";
    public static final String MARK_POST_COMMENT = WS + "activity/mark_comment/%s/%s/%s";
    public static final String DELETE_ACTIVITY_URL = WS + "activity/delete/%s/%s";
    public static final String DELETE_COMMENT_URL = WS + "activity/delete_comment/%s/%s";
    public static final String FLAG_CONTENT_ACTIVTY = WS + "activity/flag/%s/%s/%s/%s";
    public static final String POST_REPORT_USER = WS + "activity/report/%s/%s";
    public static final String STOP_RECEIVE_NOTIFICATION = WS + "activity/stop_notification/%s/%s/%s";
    /**
     * Indexed slots: arguments 1 and 4 go into the path, 2 into Message and 3 into Link. So
     * format(SHARE_ACTIVITY_V2, "u", "hi", "L", "x") yields the base address plus
     * activity/share/u/x?Message=hi&Link=L. Text with spaces, & or = must be URL-encoded before
     * formatting, since the formatter does no encoding.
     */
    public static final String SHARE_ACTIVITY_V2 = WS + "activity/share/%1$s/%4$s?Message=%2$s&Link=%3$s";
    public static final String LINK_SHARE_ACTIVITY = WS + "activity/view/%s/%s";
    public static final String CLOSE_MODE_CARD = WS + "activity/close_mode_card/%s/%s";
    public static final String CLOSE_ANNOUNCEMENT_CARD = WS + "activity/close_announcement_card/%s/%s";
    /**
     * No slots, so it can be used without String.format.
     */
    public static final String REQUEST_SKIP_MODE_URL = WS + "activity/skip_mode";
    public static final String SEARCH_ACTIVITY_TOPIC_URL = WS + "activity/search_topic/%s";
    public static final String SEARCH_HASHTAG_ACTIVITY_URL = WS + "activity/search_hashtag/%s";
    public static final String SEARCH_INTEREST_ACTIVITY_URL = WS + "activity/search_interest/%s";
    public static final String SEARCH_USER_ACTIVITY_URL = WS + "activity/search_user/%s";

    // Hashtags and topics
    public static final String GET_TOP_TRENDING_HASHTAG = WS + "hashtag/top_trending/%s";
    /**
     * TOP_TRENDING_HASHTAG_URL takes three slots, while GET_TOP_TRENDING_HASHTAG and
     * TOP_ONBOARDING_HASHTAG_URL take one.
     */
    public static final String TOP_TRENDING_HASHTAG_URL = WS + "hashtag/trending/%s/%s/%s";
    public static final String TOP_ONBOARDING_HASHTAG_URL = WS + "hashtag/onboarding/%s";
    public static final String GET_LIST_CATEGORY_URL = WS + "topic/categories/%s";
    public static final String GET_LIST_TOPIC_BASE_ON_CATEGORY_URL = WS + "topic/list_by_category/%s/%s/%s";
    public static final String GET_LIST_TOPIC_BASE_ON_FAVORITE_URL = WS + "topic/list_favorite/%s/%s";
    public static final String SEARCH_TOPIC_URL = WS + "topic/search/%s/%s";
    public static final String GET_TOPIC_INFO_URL = WS + "topic/info/%s/%s";
    public static final String ADD_TOPIC_URL = WS + "topic/add/%s";
    public static final String EDIT_TOPIC_URL = WS + "topic/edit/%s";
    public static final String DELETE_TOPIC_URL = WS + "topic/delete/%s/%s";
    public static final String ADD_FAVOURITE = WS + "topic/add_favourite/%s/%s";

    // Groups
    public static final String GET_GROUP_CATEGORIES_URL = WS + "group/categories/%s";
    /**
     * Group create and edit take one slot; delete and detail take two.
     */
    public static final String CREATE_GROUP_STREAM_URL = WS + "group/create/%s";
    public static final String EDIT_GROUP_STREAM_URL = WS + "group/edit/%s";
    public static final String DELETE_GROUP_STREAM_URL = WS + "group/delete/%s/%s";
    public static final String CHECK_GROUP_STREAM_URL = WS + "group/check/%s";
    public static final String GET_GROUP_DETAIL_STREAM_URL = WS + "group/detail/%s/%s";
    public static final String JOIN_GROUP_STREAM_URL = WS + "group/join/%s/%s";
    public static final String JOIN_GROUP_BY_CODE_URL = WS + "group/join_by_code/%s";
    public static final String IS_JOIN_ANY_GROUP_URL = WS + "group/is_join_any/%s";
    public static final String MY_GROUP_URL = WS + "group/my/%s/%s";
    /**
     * PUBLIC_GROUP_URL takes three slots; POPULAR_GROUP_URL and SEARCH_GROUP_URL take two.
     */
    public static final String PUBLIC_GROUP_URL = WS + "group/public/%s/%s/%s";
    public static final String POPULAR_GROUP_URL = WS + "group/popular/%s/%s";
    public static final String SEARCH_GROUP_URL = WS + "group/search/%s/%s";
    public static final String INVITATION_GROUP_LIST_URL = WS + "group/invitations/%s/%s";
    public static final String INVITE_TO_JOIN_GROUP_URL = WS + "group/invite/%s";
    public static final String DELETE_GROUP_INVITATION_URL = WS + "group/delete_invitation/%s/%s";
    public static final String GET_MEMBER_GROUP = WS + "group/members/%s/%s/%s";
    public static final String REMOVE_MEMBER_GROUP_URL = WS + "group/remove_member/%s/%s/%s";
    public static final String GET_GROUP_POST_URL = WS + "group/posts/%s/%s/%s";

    // Events
    public static final String LIST_EVENTS_URL = WS + "event/list/%1$s/%2$s/%3$s/%5$s/%6$s";
    /**
     * Unlike LIST_EVENTS_URL, which reads arguments 1, 2, 3, 5 and 6 and ignores the fourth, these
     * event templates use plain %s slots taken in order.
     */
    public static final String CREATE_EVENT_URL = WS + "event/create/%s";
    public static final String EDIT_EVENT_URL = WS + "event/edit/%s/%s";
    public static final String DELETE_EVENT_URL = WS + "event/delete/%s/%s";
    public static final String EVENT_DETAIL_URL = WS + "event/detail/%s/%s";
    public static final String IM_GOING_EVENT = WS + "event/going/%s/%s/%s";
    public static final String GET_LIST_USER_GOING_EVENT = WS + "event/users_going/%s/%s";

    // Chat, places, stickers, gifts, reveal
    public static final String SEND_MESSAGE_URL = WS + "chat/send/%1$s/%2$s/%4$s";
    /**
     * Unlike SEND_MESSAGE_URL, whose indexed slots use arguments 1, 2 and 4 and skip the third,
     * this image-message template takes one plain slot.
     */
    public static final String SEND_IMAGE_MESSAGE_URL = WS + "chat/send_image/%s";
    public static final String DELETE_CHAT_URL = WS + "chat/delete/%s/%s";
    public static final String WS_REQUEST_PUSH_NOTIFICATION = WS + "chat/push/%s/%s";
    /**
     * Place and neighbour templates come in pairs: the send forms take three slots and the
     * message-fetch forms take five.
     */
    public static final String SEND_MESSAGE_TO_PLACE_URL = WS + "place/send/%s/%s/%s";
    public static final String GET_MESSAGE_IN_PLACE_URL = WS + "place/messages/%s/%s/%s/%s/%s";
    public static final String NEIGHBOR_SEND_MESSAGE_TO_URL = WS + "place/neighbor_send/%s/%s/%s";
    public static final String NEIGHBOR_GET_MESSAGE_URL = WS + "place/neighbor_messages/%s/%s/%s/%s/%s";
    /**
     * The sticker category template takes one slot; the sticker list takes two.
     */
    public static final String LIST_CATEGORY_STICKER_URL = WS + "sticker/categories/%s";
    public static final String LIST_STICKER_URL = WS + "sticker/list/%s/%s";
    public static final String GET_MORE_GIFTS = WS + "gift/list/%s";
    public static final String PURCHASE_GIFT = WS + "gift/purchase/%s";
    public static final String GET_USER_CREDITS_URL = WS + "gift/credits/%s";
    public static final String GET_USER_STUFF_HISTORY_URL = WS + "gift/history/%s";
    public static final String REVEAL_URL = WS + "reveal/reveal/%s/%s/%s";
    public static final String GET_REVEAL_INFO = WS + "reveal/info/%s/%s";
    public static final String UPDATE_REVEAL_INFO = WS + "reveal/update/%s";
    /**
     * Indexed slots used in order 1 to 4; the fourth lands in the Message query parameter and, as
     * with SHARE_ACTIVITY_V2, must be URL-encoded beforehand.
     */
    public static final String REQUEST_REVEAL_INFO = WS + "reveal/request/%1$s/%2$s/%3$s?Message=%4$s";
    /**
     * Five arguments, four path segments then Message: "a", "b", "c", "d", "hi" gives
     * reveal/response/a/b/c/d?Message=hi after the base address.
     */
    public static final String RESPONSE_REVEAL_INFO = WS + "reveal/response/%1$s/%2$s/%3$s/%4$s?Message=%5$s";

    // Games
    public static final String REQUEST_LIST_QUESTION_TWO_USER_RETURN_2_GAME = WS + "game/questions_two/%s/%s/%s";
    /**
     * The two-user question request takes three slots; the four-user one takes one.
     */
    public static final String REQUEST_LIST_QUESTION_FOUR_USER_RETURN_4_GAME = WS + "game/questions_four/%s";
    public static final String CREATE_GAME_4PEOPLE = WS + "game/create_four/%s";
    public static final String GET_FOUR_USER_PLAY_GAME = WS + "game/four_user_play/%s";
    public static final String GET_ALL_INFO_FINISH_ANOMOTION = WS + "game/finish_info/%s/%s";
    public static final String DELETE_GAMES_URL = WS + "game/delete/%s/%s";
    public static final String DELETE_GAME_HOSTORY = WS + "game/delete_history/%s/%s/%s";
    /**
     * The four share-result templates each take two slots and differ only in path.
     */
    public static final String SHARE_RESULT_GAME_ACTIVITY = WS + "game/share_result/%s/%s";
    public static final String SHARE_RESULT_GAME_ACTIVITY_FOR_FB_USER = WS + "game/share_result_fb_user/%s/%s";
    public static final String SHARE_RESULT_GAME_FB = WS + "game/share_result_fb/%s/%s";
    public static final String SHARE_RESULT_GAME_FB_FOR_FB_USER = WS + "game/share_result_fb_fb_user/%s/%s";

    // Notifications, settings, seating chart
    public static final String GET_NOTIFICATIONS_HISTORY = WS + "notification/history/%s/%s/%s";
    /**
     * REDUCE_NOTIFICATION_URL takes four slots, one more than the history request above.
     */
    public static final String REDUCE_NOTIFICATION_URL = WS + "notification/reduce/%s/%s/%s/%s";
    /**
     * No slots, so the setting request needs no formatting; the seating chart template takes one.
     */
    public static final String GET_SETTING_URL = WS + "setting/get_setting";
    public static final String GET_SEATING_CHART_URL = WS + "setting/seating_chart/%s";

    // Third parties
    public static final String GET_COUNTRY_NAME_FROM_GOOGLE_API = System.getProperty("uclasocial.geocodeUrl", "https://maps.googleapis.com/maps/api/geocode/json?latlng=%s,%s&sensor=true");
    /**
     * Like the geocoding URL above, this is read once at class load from a system property, here
     * uclasocial.shortenerUrl, with the literal as fallback. Changing the property afterwards has
     * no effect. Its one slot is the key query value, and getGooglePostShortenUrlObject builds the
     * JSON body that goes with it.
     */
    public static final String GOOGLE_URL_SHORTEN_API = System.getProperty("uclasocial.shortenerUrl", "https://www.googleapis.com/urlshortener/v1/url?key=%s");
    /**
     * Absolute URL outside the app server with one slot; "42" becomes the path segment before
     * /picture.
     */
    public static final String AVATAR_FACEBOOK_SMALL = "https://graph.facebook.com/%s/picture?type=small";
    /**
     * Image addresses on the app server; no slots.
     */
    public static final String LINK_FACEBOOK_POST = WS + "media/facebook_post.png";
    public static final String LINK_FACEBOOK_POST_STAGING = WS + "media/stream.png";

    /**
     * Three sticker image URLs under the media path, numbered 1 to 3 in that order.
     */
    public static final String[] DEFAULT_URLS = {WS + "media/sticker/1.png", WS + "media/sticker/2.png", WS + "media/sticker/3.png"};
    /**
     * These two drawable arrays have a single entry each, so index 0 is the only valid position.
     */
    public static final int[] AVATAR_CROP_MALE = {R.drawable.crop_new_male_9};
    public static final int[] AVATAR_CROP_FEMALE = {R.drawable.crop_afr_fem_1};
    // Indexed by reveal type: 0 photo, 1 Facebook, 2 name, 3 school, 7 job
    public static final String[] REVEAL_TYPE_LIST = {"photo", "Facebook", "name", "school", "", "", "", "job"};
    /**
     * Two slots joined by a colon and a space: format(PUSH_CONTENT_MESSAGE, "A", "hi") gives "A:
     * hi".
     */
    public static final String PUSH_CONTENT_MESSAGE = "%s: %s";
    /**
     * One slot, placed before the fixed text.
     */
    public static final String PUSH_CONTENT_IMAGE = "%s sent you a photo";
    /**
     * A plain key, not a URL or a template.
     */
    public static final String GROUP_DESCRIPTION = "group_description";
    /**
     * Computed once when the class loads, from the external storage directory; the trailing slash
     * lets file names be appended directly.
     */
    public static final String VIDEO_CACHE_FOLDER = Environment.getExternalStorageDirectory().toString() + "/alnevo/videoCache/";

    /**
     * Returns the base address itself, the prefix that every WS-based template starts with.
     */
    public static String getApplicationURL() {
        return WS;
    }

    /**
     * Two slots; the string is rebuilt by concatenation on each call rather than stored in a
     * field.
     */
    public static String getAppVersionLink() {
        return WS + "setting/check_version/%s/%s";
    }

    /**
     * Returns the same fixed prefix text on each call, trailing dash and space included.
     */
    public static String getPrefixTwilioMessage() {
        return "Sent from your Twilio trial account - ";
    }

    /**
     * Builds a JSON object holding longUrl, the request body form that the shortener endpoint
     * takes.
     */
    public static JSONObject getGooglePostShortenUrlObject(String longUrl) {
        JSONObject object = new JSONObject();
        // JSONObject.put declares the checked JSONException. With a fixed non-null key and a
        // String value it is not thrown, but the catch is still needed to compile.
        try {
            object.put("longUrl", longUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null longUrl makes put remove the mapping, so the result is an empty object.
        return object;
    }
}
