package com.alnevo.uclasocial.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Marketing session and in-app message hooks. No marketing SDK is built in, so each call is logged.
 */
public class AppBoyHelper {

    private static final String TAG = "AppBoyHelper";
    private static Activity sSessionActivity;

    /** True when this starts a new session (none was open). */
    public static boolean openSession(Activity activity) {
        LogUtils.logD(TAG, "openSession " + activity.getClass().getSimpleName());
        boolean isNew = sSessionActivity == null;
        sSessionActivity = activity;
        return isNew;
    }

    public static void closeSession(Activity activity) {
        LogUtils.logD(TAG, "closeSession " + activity.getClass().getSimpleName());
        if (sSessionActivity == activity) sSessionActivity = null;
    }

    public static void registerInAppMessageManager(Activity activity) {
        LogUtils.logD(TAG, "registerInAppMessageManager " + activity.getClass().getSimpleName());
    }

    public static void unRegisterInAppMessageManager(Activity activity) {
        LogUtils.logD(TAG, "unRegisterInAppMessageManager " + activity.getClass().getSimpleName());
    }

    public static void requestInAPpMessageRefresh(Activity activity) {
        LogUtils.logD(TAG, "requestInAppMessageRefresh");
    }

    public static void addCustomEvent(Context context, String event) {
        LogUtils.logD(TAG, "event: " + event);
    }
}
