/*
 * Receives push messages through the GCMBaseIntentService callbacks and turns their JSON payload
 * into a NotificationData that the app shares. Messages, errors and deleted-message counts all go
 * through sendNotification. It decodes the text, takes a badge count from a positional JSON array
 * in calTotalNumberPush, and parses the same text as a keyed JSON object in alertNotification.
 * alertNotification stores the result in a static field and persists it. It posts a system
 * notification when the app is in the background and hands the data to one registered listener.
 * The notification manager, last notification id, listener and current data are static, so service
 * instances and UI callers all share them.
 */
package com.alnevo.uclasocial.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.GroupStreamContainerActivity;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoIndexActivityManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.NotificationData;
import com.alnevo.uclasocial.object.StatusModel;
import com.alnevo.uclasocial.receiver.GcmBroadcastReceiver;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.view.ChatNotificationView;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentServiceV2 extends GCMBaseIntentService {
    public static final String C2DM_KEY = "collapse_key";
    /**
     * Indexes into the positional array form of a push payload. calTotalNumberPush reads the count
     * at TOTAL_PUSH_POSITION.
     */
    public static final int TYPE_POSITION = 0;
    public static final int USERNAME_POSITION = 1;
    public static final int CONTENT_POSITION = 2;
    public static final int TOTAL_PUSH_POSITION = 3;
    public static final int AVATAR_POSITION = 4;
    public static final int USERID_POSITION = 5;
    public static final int GAME_REQUEST_TYPE_POSITION = 6;
    public static final int GAMEID_POSITION = 7;
    public static final int FACEBOOK_ID = 8;
    public static final int FACEBOOK_NAME = 9;
    public static final int NOTIFICATION_ID = 1;

    /**
     * Only one listener slot exists; each registration replaces the previous listener.
     */
    private static OnHaveNotificatonListener mOnHaveNotificatonListener;
    /**
     * Volatile because the service thread writes it while UI code reads it through the static
     * accessors.
     */
    public static volatile NotificationData mNotificationData;
    private static String TAG = GcmIntentServiceV2.class.getCanonicalName();
    public Context mContext;

    /**
     * Stays null until createNotificationUnreadMSG first runs; until then both remove methods do
     * nothing.
     */
    public static NotificationManager notificationManager;
    /**
     * Id of the most recently posted notification only; earlier ids are not kept.
     */
    public static int notifyId;
    private static String mCurrentRegistrationID = "";

    public static int registered = 4;
    /**
     * Keeps its previous value whenever parsing in calTotalNumberPush fails.
     */
    public static int totalPushNumber = 0;

    NotificationCompat.Builder builder;

    public GcmIntentServiceV2(String senderId) {
        super(senderId);
    }

    public GcmIntentServiceV2() {
        super("GcmIntentService");
    }
    private void sendNotification(Context context, String msg) {

        LogUtils.logI(TAG, "Message received: " + msg);
        String msgText = "";
        // A null or empty message is dropped, so no counting, parsing or notification happens.
        if (msg != null && !msg.isEmpty()) {
            msgText = Utils.decodeString(msg);

            calTotalNumberPush(msgText);
            LogUtils.logI(TAG, "Push came from google push");
            alertNotification(context, msgText, C2DM_KEY);
        }
    }
    /**
     * Reads the element at index 3 of a JSON array. For example, ["a","b","c","5"] sets the count
     * to 5. A literal "null" there, even with surrounding spaces, counts as 0. Text that is not an
     * array, a missing index or a non-numeric value is caught and logged.
     */
    public void calTotalNumberPush(String msgText)
    {
        String strType = "";
        JSONArray msgContent;
        try
        {
            msgContent = new JSONArray(msgText);

            strType = msgContent.getString(TOTAL_PUSH_POSITION);

            if (strType.trim().equals("null"))
            {
                strType = "0";
            }
            totalPushNumber = Integer.parseInt(strType);
        }
        catch (JSONException e)
        {
            FlurryHelper.logException("calTotalNumberPush",TAG, e);
            LogUtils.logI(TAG, "calTotalNumberPush Exception: " + e.toString());
            e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
            LogUtils.logI(TAG, "calTotalNumberPush Exception: " + e.toString());
            e.printStackTrace();
        }

    }
    /**
     * Every key is optional, and a missing key leaves that NotificationData field at its default.
     * A key with the wrong type throws and skips every later step, including save and listener
     * delivery. mNotificationData is replaced only after parsing, so a failed parse keeps the
     * previous object in the static field.
     */
    public static void alertNotification(Context context, String msgText, String collapse_key) {
        int contentType;
        int type;
        int contentID = 0;
        String anomotionID = "";

        LogUtils.logI(TAG, "Duc alertNotification() receive push content Text: " + msgText);

        NotificationData notificationData;
        try {
            notificationData = new NotificationData();

            JSONObject contentJSON = new JSONObject(msgText);

            if (contentJSON.has("Type")) {
                type = contentJSON.getInt("Type");
                notificationData.setNotificationType(type);
            }

            if (contentJSON.has("SenderName")) {
                String username = contentJSON.getString("SenderName");
                notificationData.setNotificationUserName(username);
            }

            if (contentJSON.has("Message")) {
                String message = contentJSON.getString("Message");
                notificationData.setNotificationMessage(message);
            }

            if (contentJSON.has("NumberBagde")) {
                int totalNumber = contentJSON.getInt("NumberBagde");

                notificationData.setTotalNumber(totalNumber);
            }

            if (contentJSON.has("SenderAvatar")) {
                String avatar = contentJSON.getString("SenderAvatar");
                notificationData.setNotificationAvatar(avatar);
            }

            if (contentJSON.has("SenderID")) {
                String userId = contentJSON.getString("SenderID");
                notificationData.setNotificationUserId(userId);
            }

            if (contentJSON.has("ReceiverID")) {
                String userId = contentJSON.getString("ReceiverID");
                notificationData.setNotificationReceiverId(userId);
            }

            if (contentJSON.has("ContentType")) {
                contentType = contentJSON.getInt("ContentType");
                notificationData.setNotificationContentType(contentType);
            }

            if (contentJSON.has("ContentID")) {
                contentID = contentJSON.getInt("ContentID");
                notificationData.setNotificationContentId(contentID);
            }

            if (contentJSON.has("AnomotionID")) {
                anomotionID = contentJSON.getString("AnomotionID");
                notificationData.setNotificationAnomotionId(anomotionID);
            }
            if (contentJSON.has("HistoryID")) {
                String id = contentJSON.getString("HistoryID");

                notificationData.setNotificationId(id);
            }

            if (contentJSON.has("RevealContent")) {
                String revealContent = contentJSON.getString("RevealContent");

                notificationData.setNotificationRevealContent(revealContent);
            }

            if (contentJSON.has("RevealType")) {
                int revealTypeId = contentJSON.getInt("RevealType");

                notificationData.setNotificationRevealType(revealTypeId);
            }

            // An empty FacebookID leaves both the id and the Facebook-user flag unset.
            if (contentJSON.has("FacebookID")) {
                String id = contentJSON.getString("FacebookID");

                if (!TextUtils.isEmpty(id)) {
                    notificationData.setFacebookID(id);

                    notificationData.setFacebookUser(true);
                }
            }

            // optString and optInt return "" and 0 for absent keys, so these three fields are
            // always set, unlike the keys checked above.
            notificationData.setTapParam(contentJSON.optString("tapParam"));
            notificationData.setTapAction(contentJSON.optInt("tapAction"));
            notificationData.setGroupId(contentJSON.optString("GroupID"));
            // The static field is set before save and notification, because
            // createNotificationUnreadMSG chooses its target screen from this field rather than
            // from its parameter.
            mNotificationData = notificationData;

            notificationData.save(context);

            // A system notification is posted only when a collapse key is given and the app is in
            // the background. sendNotification always passes C2DM_KEY.
            if (collapse_key != null) {
                if (Utils.isAppRunningBackground(context)) {
                    GcmIntentServiceV2.createNotificationUnreadMSG(context, notificationData);
                }
            }

            if (mOnHaveNotificatonListener != null) {
                // Marks that a push reached a registered listener; setOnHaveNotificatonListener
                // resets this to false.
                if (!ChatNotificationView.c2dmPushReceived) {
                    ChatNotificationView.c2dmPushReceived = true;
                }
                mOnHaveNotificatonListener.onNotification(notificationData);
            }

        } catch (JSONException e) {
            FlurryHelper.logException("alertNotification GAME_REQUEST_TYPE_POSITION", TAG, e);
            LogUtils.logI(TAG, "alertNotification() exception: " + e.toString());
            e.printStackTrace();
        }

    }

    public static void createNotificationUnreadMSG(Context context, NotificationData data) {
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        String msgText = data.getNotificationMessage();

        // The message may itself be a JSON StatusModel, in which case its inner message is shown.
        // Any exception leaves the raw message text.
        try {
            Gson gson = new Gson();
            StatusModel status = gson.fromJson(msgText, StatusModel.class);
            msgText = status.getMessage();
        } catch (Exception ex) {

        }

        // Types 1, 5 and 6 put the sender name first. Types 5 and 6 replace the text with a fixed
        // string resource, and other types show the message alone.
        if (data.getNotificationType() == 1) {
            msgText = data.getNotificationUserName() + ": "
                    + msgText;
        } else if (data.getNotificationType() == 5) {
            msgText = data.getNotificationUserName() + ": "
                    + context.getString(R.string.text_comment_picture);
        } else if (data.getNotificationType() == 6) {
            msgText = data.getNotificationUserName() + ": "
                    + context.getString(R.string.text_comment_post);
        }

        AlnevoIndexActivityManager.setCurrent(18);

        Intent intent;

        // The target activity depends on the activity-feed setting, and the "CALLED" extra below
        // tells that activity what to open.
        if (SettingsManager.getInstance().getSettingObject(context)
                .getEnableActivityFeed()) {
            intent = new Intent(context, PostListTopicFeedActivity.class);
        } else {
            intent = new Intent(context, GroupStreamContainerActivity.class);
        }

        //1) Set 268468224 as flags

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        //2) Add an extra variable to the intent
        intent.putExtra("IsRootAcitivty", true);
        // Several types share a target: 10 and 11 open the game screen, and 4 and 15 open the
        // reveal screen. Any type not listed falls back to notification history.
        if ((mNotificationData.getNotificationType() == 10) || (mNotificationData.getNotificationType() == 11)) {
            intent.putExtra("CALLED","NEED_OPEN_GAME");
        }
        else if (mNotificationData.getNotificationType() == 1) {
            intent.putExtra("CALLED","NEED_OPEN_CHAT");
        }
        else if (mNotificationData.getNotificationType() == 2) {
            intent.putExtra("CALLED","NEED_OPEN_GIFT");
        }
        else if (mNotificationData.getNotificationType() == 4 || mNotificationData.getNotificationType() == 15)
        {
            intent.putExtra("CALLED","NEED_OPEN_REVEAL");
        }
        else if (mNotificationData.getNotificationType() == 14)
        {
            intent.putExtra("CALLED","NEED_OPEN_LIKE_ON_COMMENT");
        }
        else if (mNotificationData.getNotificationType() == 23)
        {
            intent.putExtra("CALLED","NEED_OPEN_GOING_EVENT");
        }
        else if (mNotificationData.getNotificationType() == 20)
        {
            intent.putExtra("CALLED","NEED_OPEN_MEET_YOUR_MATCH");
        }
        else if(mNotificationData.getNotificationType() == 22)
        {
            intent.putExtra("CALLED","NEED_OPEN_GROUP_DETAIL");
        }
        else {
            intent.putExtra("CALLED","NotificationHistory");
        }
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // A random id is used both as the notification id and as the PendingIntent request code.
        // Each post therefore gets its own notification and its own pending intent instead of
        // replacing the last one.
        notifyId = new Random().nextInt();

        PendingIntent contentIntent = null;
        // API 19 and above cancels any matching pending intent and creates a new one; older
        // versions update the extras of the existing one.
        if (Build.VERSION.SDK_INT >= 19) {
            contentIntent = PendingIntent.getActivity(context.getApplicationContext(), notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            contentIntent = PendingIntent.getActivity(context.getApplicationContext(), notifyId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);

        mBuilder.setContentText(msgText)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT?R.drawable.ic_notification:R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setColor(context.getResources().getColor(R.color.alnevo_general_color))
                .setContentTitle(context.getApplicationContext().getString(R.string.app_name));

        Random r = new Random();
        int NOTIFICATION_ID = notifyId;
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());

    }

    /**
     * Clears every notification this app has posted, not just the last one.
     */
    public static void removeNotification()
    {
        if(notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Cancels only the most recent notification id; earlier ones stay visible.
     */
    public static void removeNotify()
    {
        if(notificationManager != null) {
            notificationManager.cancel(notifyId);
        }
    }

    /**
     * Replays the current shared data to the listener, which may receive null if nothing has been
     * loaded yet.
     */
    public static void updateNotificationUI() {
        if (mOnHaveNotificatonListener != null) {
            LogUtils.logI(TAG, "DUC updateNotificationUI()");
            mOnHaveNotificatonListener.onNotification(mNotificationData);
        }
    }

    /**
     * On first use, when no push has arrived yet, the data is loaded from storage. Later calls
     * return the shared instance.
     */
    public synchronized static NotificationData getNotificationData(Context ctx) {
        if (mNotificationData == null) {
            mNotificationData = new NotificationData();
            mNotificationData.load(ctx);
        }
        return mNotificationData;
    }

    public static void setmNotificationData(NotificationData Data) {
        mNotificationData = Data;
    }

    public void markReadAllNotification() {
        mNotificationData.resetTotalNumber(AlnevoApplication.getInstance());
    }

    public static String getCurrentRegistrationID()
    {
        return mCurrentRegistrationID;
    }

    /**
     * Registering resets the delivered flag and immediately replays any existing data, so a new
     * screen shows the current count without waiting for a push.
     */
    public static void setOnHaveNotificatonListener(
            OnHaveNotificatonListener newListener) {
        mOnHaveNotificatonListener = newListener;
        ChatNotificationView.c2dmPushReceived = false;
        if (mNotificationData != null) {
            LogUtils.logI(TAG, "Duc setOnHaveNotificatonListener() . Push number: " + mNotificationData.getTotalNumber());
            mOnHaveNotificatonListener.onNotification(mNotificationData);
        }
    }

    @Override
    protected void onError(Context context, String errorId) {
        sendNotification(context, "Send error: " + errorId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        mContext = getApplicationContext();
        Bundle extras = intent.getExtras();
        LogUtils.logI(TAG, "Bundle extra: " + extras.toString());
        if (!extras.isEmpty()) {

            Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
            // Only the "message" extra is handled; other extras are only logged.
            sendNotification(context, extras.getString("message"));

            Log.i(TAG, "Received: " + extras.toString());
        }

        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {

        LogUtils.logD(TAG, "Device registered: regId = " + registrationId);
        // Each registration id the platform delivers is sent to the server.
        AlnevoWebService.registerGCMToServer(registrationId);

    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        LogUtils.logD(TAG, "Device unregistered");
        // The server is told to unregister only if GCMRegistrar records the device as registered
        // there.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            AlnevoWebService.unregister(context, registrationId);
        } else {
            LogUtils.logD(TAG, "Ignoring unregister callback");
        }
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        sendNotification(context, "Deleted messages on server: " + total);
    }

}
