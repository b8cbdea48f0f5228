/*
 * Watches the SMS and MMS-SMS conversation providers and reports through SmsSendListener whether a
 * message to one of the given numbers reached the sent or queued type. start() registers for
 * changes and may post a timeout. Each change checks the first SMS row, and either a match or the
 * timeout calls callBack(), which reports and then calls stop() to unregister and clear the
 * resolver and context. The wasInQueue and timedOut flags make later change events ignored after a
 * report.
 */
package com.alnevo.uclasocial.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

public class SmsSendObserver extends ContentObserver {

    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_ADDRESS = "address";
    private static final Uri smsUri = Uri.parse("content://sms");
    private static final Uri mmsUri = Uri.parse("content://mms-sms/conversations");
    private static final String[] PROJECTION = new String[] {
            COLUMN_ADDRESS, COLUMN_TYPE
    };
    public static final int NO_TIMEOUT = -1;
    private static final int MESSAGE_TYPE_SENT = 2;
    private static final int MESSAGE_TYPE_QUEUE = 6;
    /**
     * Created when the class is initialized, through the no-argument constructor, so it is bound
     * to that thread's Looper. Both the change notifications and the timeout run on it, so they
     * never run at the same time over the flags.
     */
    private static final Handler handler = new Handler();
    private Context context = null;
    private ContentResolver resolver = null;
    private String[] phoneNumbers = null;
    private SmsSendListener smsSendListener;
    private String contactId;
    private long timeout = NO_TIMEOUT;
    private boolean wasInQueue = false;
    private boolean timedOut = false;

    /**
     * Runs after timeout ms and reports only if no match was found; in that case false goes to the
     * listener.
     */
    private Runnable runOut = new Runnable() {
        @Override
        public void run() {
            if (!wasInQueue) {
                timedOut = true;
                callBack();
            }
        }
    };

    /**
     * Requires the context itself to implement SmsSendListener, while callbacks go to the separate
     * smsSendListener argument; contactId stays null, so callBack uses the one-argument method.
     */
    public SmsSendObserver(Context context, String[] phoneNumbers, long timeout,
            SmsSendListener smsSendListener) {
        super(SmsSendObserver.handler);
        if (!(context instanceof SmsSendListener))
            throw new IllegalArgumentException("Context must implement SmsSendListener interface");
        this.context = context;
        this.resolver = context.getContentResolver();
        this.phoneNumbers = phoneNumbers;
        this.smsSendListener = smsSendListener;
        this.timeout = timeout;
    }

    /**
     * Skips the context check and leaves timeout at NO_TIMEOUT, so start() posts no timer and only
     * a matching message ends the watch.
     */
    public SmsSendObserver(Context context, String[] phoneNumbers, String contactId,
            SmsSendListener smsSendListener) {
        super(SmsSendObserver.handler);
        this.context = context;
        this.resolver = context.getContentResolver();
        this.phoneNumbers = phoneNumbers;
        this.smsSendListener = smsSendListener;
        this.contactId = contactId;
    }

    public void start() {
        if (resolver == null) {
            throw new IllegalStateException("Current SmsSendObserver instance is invalid");
        }
        try {
            resolver.
                    registerContentObserver(SmsSendObserver.smsUri, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            resolver.
                    registerContentObserver(SmsSendObserver.mmsUri, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any value above -1 posts the timer, so a timeout of zero reports failure on the next
        // handler turn unless a match came first.
        if (timeout > NO_TIMEOUT) {
            handler.postDelayed(runOut, timeout);
        }
    }

    public void stop() {
        if (resolver != null) {
            handler.removeCallbacks(runOut);
            resolver.unregisterContentObserver(this);
            resolver = null;
            context = null;
        }
    }

    private void callBack() {
        if (smsSendListener != null) {
            if (TextUtils.isEmpty(contactId)) {
                smsSendListener.onSmsSendEvent(wasInQueue);
            } else {
                smsSendListener.onSmsSendEvent(wasInQueue, contactId);
            }
        }
        // Unregistering after the first report makes each instance one-shot; calling start() after
        // stop() throws because resolver is null.
        stop();
    }

    @Override
    public void onChange(boolean selfChange) {
        if (wasInQueue) {
            return;
        }
        if (timedOut) {
            return;
        }
        Cursor cursor = null;
        try {
            // No sort order is passed, so which row comes first is up to the provider, and only
            // that row is checked.
            cursor = resolver.query(SmsSendObserver.smsUri, SmsSendObserver.PROJECTION, null,
                    null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    getData(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void getData(Cursor cursor) {
        String address = cursor.getString(cursor.getColumnIndex(COLUMN_ADDRESS));
        int smsType = cursor.getInt(cursor.getColumnIndex(SmsSendObserver.COLUMN_TYPE));
        LogUtils.logD(SmsSendObserver.class.getSimpleName(), "SMS status: " + smsType
                + ". Address: " + address);
        if (smsType == MESSAGE_TYPE_QUEUE || smsType == MESSAGE_TYPE_SENT) {
            for (int i = 0; i < phoneNumbers.length; i++) {
                if (comparePhoneNumber(address, phoneNumbers[i])) {
                    wasInQueue = true;
                    callBack();
                    LogUtils.logD(SmsSendObserver.class.getSimpleName(), "Equal phone number: "
                            + address);
                    break;
                }
            }
        }
    }

    /**
     * Drops every non-digit before comparing, so "(555) 010-2000" and "555.010.2000" match, but
     * "+1 555 010 2000" does not, because its extra leading 1 remains.
     */
    private boolean comparePhoneNumber(String phone1, String phone2) {
        phone1 = phone1.replaceAll("[^0-9]", "");
        phone2 = phone2.replaceAll("[^0-9]", "");
        return phone1.equals(phone2);
    }

    public interface SmsSendListener {
        public void onSmsSendEvent(boolean success);

        public void onSmsSendEvent(boolean success, String contactId);
    }
}
