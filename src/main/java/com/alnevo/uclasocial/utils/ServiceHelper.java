/*
 * Schedules an inexact repeating alarm that starts PubnubService about every fifteen minutes, the
 * first one interval from now, and cancels it by building an equal PendingIntent.
 */
package com.alnevo.uclasocial.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.alnevo.uclasocial.services.PubnubService;

/**
 * The wake checker: a repeating alarm that restarts the chat service if the system stopped it.
 */
public class ServiceHelper {

    private static final long INTERVAL = AlarmManager.INTERVAL_FIFTEEN_MINUTES;

    /**
     * Both methods build the same intent with request code 0, so cancel matches the alarm that
     * start set.
     */
    private static PendingIntent wakeIntent(Context context) {
        return PendingIntent.getService(context, 0, new Intent(context, PubnubService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void startWakeCheckerService(Context context) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so an alarm that falls due during sleep waits
        // until the device is awake.
        alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, wakeIntent(context));
    }

    public static void stopWakeCheckerService(Context context) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(wakeIntent(context));
    }
}
