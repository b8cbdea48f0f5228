/*
 * Sends analytics to Flurry through static methods: session start and end, named events, events
 * with string parameter maps, and error reports. Each parameterised event method builds a fresh
 * map of strings from its arguments and passes it to FlurryAgent.logEvent. For share and invite
 * events the map also carries the current user's id from AlnevoUsersManager. startLogSession and
 * endLogSession bracket a Flurry session for a given context.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;

import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ShareContentObject;
import com.flurry.android.FlurryAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FlurryHelper {

    /**
     * Event names sent to Flurry; the string value, not the constant name, is what gets logged.
     */
    public static final String MATCH_START_RUN = "matchStart_run";
    public static final String MATCH_START_ICE_BREAKER = "matchStart_iceBreaker";
    public static final String MATCH_START_MENU_SELECT = "matchStart_menuSelect";
    public static final String MATCH_START_CANCEL = "matchStart_cancelTap";
    public static final String MATCH_START_LOCKED = "matchStart_locked";
    public static final String MATCH_DONE_ABORT = "matchDone_abort";
    public static final String MATCH_DONE_CHAT_TAP = "matchDone_chatTap";
    public static final String MATCH_DONE_CARD_TAP = "matchDone_cardTap";
    public static final String MATCH_START_HEAD_TAP = "matchDone_headTap";
    public static final String MATCH_START_CHAT_SENT = "match_chatSent";

    /**
     * Parameter keys used in the event maps.
     */
    public static final String GENDER = "gender";
    public static final String IS_FIRST = "isFirst";
    public static final String ICEBREAKER = "iceBreaker";
    private static final String CHAT = "Chat";
    private static final String SHARE = "Share";
    private static final String INVITE = "Invite";
    private static final String USER_ID = "USERID";
    private static final String SHARE_TYPE_KEY = "ShareType";
    private static final String URL_KEY = "URL";
    private static final String ACTIVITYID_KEY = "ActivityId";
    private static final String CONTENTID_KEY = "ContentId";

    public static void logException(String exceptionName, String className, Exception ex) {
        // Flurry receives the exception message and the whole stack trace joined into one string,
        // with className as the error class.
        FlurryAgent.onError(exceptionName, "Message: " + ex.getMessage() + " | stack trace: " + Arrays.toString(ex.getStackTrace()), className);
    }

    public static void logEventShare(ShareContentObject shareContentObject, String shareType) {
        Map<String, String> eventParams = new HashMap<String, String>();

        // getCurrentUser() must return a non-null user here or this line throws, and it runs
        // before the null check on shareContentObject.
        eventParams.put(USER_ID, AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
        eventParams.put(SHARE_TYPE_KEY, shareType);

        // Without a share object only the user id and share type are logged.
        if (shareContentObject != null) {
            eventParams.put(URL_KEY, shareContentObject.getShareActivityLink());
            eventParams.put(ACTIVITYID_KEY, shareContentObject.getActivityID());
            eventParams.put(CONTENTID_KEY, shareContentObject.getContentID());
        }
        FlurryAgent.logEvent(SHARE, eventParams);
    }

    public static void logEventMatchStartIceBreaker(int partnerGender) {
        Map<String, String> eventParams = new HashMap<String, String>();

        // Gender is sent as its integer text, e.g. 1 becomes "1".
        eventParams.put(GENDER, String.valueOf(partnerGender));
        FlurryAgent.logEvent(MATCH_START_ICE_BREAKER, eventParams);
    }

    public static void logEventMatchStartRun(int partnerGender) {
        Map<String, String> eventParams = new HashMap<String, String>();

        eventParams.put(GENDER, String.valueOf(partnerGender));
        // The run event always carries ICEBREAKER "NO", while the ice-breaker event carries only
        // the gender.
        eventParams.put(ICEBREAKER, "NO");
        FlurryAgent.logEvent(MATCH_START_RUN, eventParams);
    }

    public static void logEventMatchDoneAbort(boolean isFirst) {
        Map<String, String> eventParams = new HashMap<String, String>();

        // Logs exactly "True" or "false".
        eventParams.put(IS_FIRST, isFirst ? "True" : "false");
        FlurryAgent.logEvent(MATCH_DONE_ABORT, eventParams);
    }

    public static void logEventMatchDoneChatTap(boolean isFirst) {
        Map<String, String> eventParams = new HashMap<String, String>();

        eventParams.put(IS_FIRST, isFirst ? "True" : "false");
        FlurryAgent.logEvent(MATCH_DONE_CHAT_TAP, eventParams);
    }

    public static void logEventMatchDoneCardTap(boolean isFirst) {
        Map<String, String> eventParams = new HashMap<String, String>();

        eventParams.put(IS_FIRST, isFirst ? "True" : "false");
        FlurryAgent.logEvent(MATCH_DONE_CARD_TAP, eventParams);
    }

    public static void logEventInvite(ShareContentObject shareContentObject, String shareType) {
        Map<String, String> eventParams = new HashMap<String, String>();

        // Sends only the user id and share type, under the Invite event name.
        eventParams.put(USER_ID, AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
        eventParams.put(SHARE_TYPE_KEY, shareType);
        FlurryAgent.logEvent(INVITE, eventParams);
    }


    public static void startLogSession(Context context) {
        // Location reporting is turned off before the session starts; after that a page view and
        // an event named after the context's class are logged, e.g. a context of class
        // MainActivity logs "MainActivity".
        FlurryAgent.setReportLocation(false);
        FlurryAgent.onStartSession(context, Config.getFlurryID());
        FlurryAgent.onPageView();
        logEvent(context.getClass().getSimpleName());
    }

    public static void endLogSession(Context context) {
        FlurryAgent.onEndSession(context);
    }

    public static void logEvent(String eventName) {
        FlurryAgent.logEvent(eventName);
    }

    public static void logChatEvent(int cmd) {
        // Codes 0, 1 and 2 map to send-message failure, send-message success and CC send failure;
        // any other code logs nothing.
        switch (cmd) {
            case 0:
                FlurryAgent.logEvent(CHAT + "_SendMsg_Failed");
                break;
            case 1:
                FlurryAgent.logEvent(CHAT + "_SendMsg_Success");
                break;
            case 2:
                FlurryAgent.logEvent(CHAT + "_SendCC_Failed");
                break;
        }
    }
}
