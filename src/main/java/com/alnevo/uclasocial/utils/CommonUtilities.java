package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Helpers of the GCM registration.
 */
public class CommonUtilities {

    public static final String DISPLAY_MESSAGE_ACTION = "com.alnevo.uclasocial.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

    /** Logs a registration step and broadcasts it to whatever shows it. */
    public static void displayMessage(Context context, String message) {
        LogUtils.logI("GCM", message);
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
