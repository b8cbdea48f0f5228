/*
 * Android service that keeps one PubNub client subscribed to the current user's chat, receipt,
 * status and outreach channels and to the shared setting and left-menu channels. It routes
 * incoming messages to ChatsManager, MessageQueueManager, settings storage or a local
 * notification. onCreate builds the client, stores the static instance and calls pubnubSubscribe,
 * which derives the channel names from the current user id and subscribes on an AsyncTask;
 * connectionKeepAlive repeats that whenever any of the six channels is missing. On connect and
 * reconnect a HistoryThread pages through the main channel's history from the last stored message
 * time, so missed messages take the same processChatMessage path as live ones. Outgoing chat
 * messages are published to the receiver's channel, and MyPublishCallback then updates the sending
 * status, copies the message to the user's own channel and requests a push notification.
 */
package com.alnevo.uclasocial.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.alnevo.uclasocial.BusEventObjects.OutreachContactMatchingBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.database.ChatMessagesDBAdapter;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.managers.MessageQueueManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.ChatMessage;
import com.alnevo.uclasocial.object.MockPushDataObjectForChat;
import com.alnevo.uclasocial.object.PubnubBlockStatusMessage;
import com.alnevo.uclasocial.object.PubnubChatStatusMessage;
import com.alnevo.uclasocial.object.PubnubMessage;
import com.alnevo.uclasocial.object.PubnubReadReceiptMessage;
import com.alnevo.uclasocial.object.PubnubReceiptMessage;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.utils.ChatUtils;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;
import com.pubnub.api.PubnubException;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PubnubService extends Service {

    /**
     * Supplies the activity that HistoryThread uses to open ChatMessagesDBAdapter when paging
     * finishes; until this is called the context field stays null.
     */
    public void setContext(ParentActivityV2 context) {
        this.context = context;
    }

    final static String TAG = PubnubService.class.getName();
    /**
     * Names of the shared channels: unlike the per-user channels, every client subscribes to the
     * same setting and left_menu names, while OUTREACH_CONTACT_MATCHING is only a prefix that
     * pubnubSubscribe completes with the user id.
     */
    final String SETTING_CHANEL = "setting";
    final String LEFT_MENU = "left_menu_changed";
    /**
     * Matched without regard to case against the type field of main-channel messages.
     */
    final String SETTING_MESSAGE_TYPE = "SETTING";
    final String OUTREACH_CONTACT_MATCHING = "outreach_contact_finished_";

    /**
     * The single client behind every subscription and publish; it is created in onCreate and shut
     * down in onDestroy.
     */
    Pubnub pubnub;
    /**
     * Set in onCreate so other code can reach the running service through getInstance, because
     * onBind offers no binding.
     */
    private static PubnubService _instance;
    PowerManager.WakeLock wakeLock = null;
    String publishKey;
    String subscribeKey;
    String secretKey;

    /**
     * Filled in by pubnubSubscribe. connectionKeepAlive compares the client's subscriptions
     * against these names, and MyPublishCallback uses mainChatChannel to tell the own-channel copy
     * of a sent message from the original publish.
     */
    String mainChatChannel;
    String statusChannel;
    String receiptChannel;
    String settingChannel;
    String leftMenu;
    String outreachContactMatchingChannel;

    /**
     * Page size for history requests; a page of exactly this many messages makes HistoryThread ask
     * for the next page.
     */
    static final int RETRIEVE_MESSAGE_COUNT = 100;
    /**
     * Appended to a user id to form that user's receipt and status channels, the same strings
     * pubnubSubscribe appends for the current user.
     */
    final static String RECEIPT_SUFFIX = "_receiptChannel";
    final static String STATUS_SUFFIX = "_statusChannel";
    final static String CHANNEL_PREFIX = "dbg_";

    private ParentActivityV2 context;

    /**
     * Returns null before the first onCreate and after onDestroy of the current instance, so
     * callers must check the result.
     */
    public static PubnubService getInstance() {
        return _instance;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not supported; other code reaches the service through getInstance.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Keep the CPU awake while the service is alive; released in onDestroy
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE))
		.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SubscribeAtBoot");

        if (wakeLock != null) {
            wakeLock.acquire();
        }

        publishKey = Config.getPubnubPublicKey();
        subscribeKey = Config.getPubnubSubscribeKey();
        secretKey = Config.getPubnubSecretKey();
        final String origin = System.getProperty("uclasocial.pubnubOrigin");
        pubnub = new Pubnub(publishKey, subscribeKey, secretKey, true) {
            @Override
            protected String getPubnubUrl() {
                return origin == null ? super.getPubnubUrl() : "http://" + origin;
            }
        };
        // Stored before subscribing so callbacks triggered by the subscription can already reach
        // this instance through getInstance.
        _instance = this;

        pubnubSubscribe();
    }

    /**
     * Drops every subscription but keeps the client, so pubnubSubscribe or connectionKeepAlive can
     * subscribe again later.
     */
    public void pubnubUnsubscribe() {
        pubnub.unsubscribeAll();
    }

    public void pubnubSubscribe() {
        // Requires a logged-in user: a null current user throws here, which is why
        // connectionKeepAlive checks for one before calling this.
        String userId = AlnevoUsersManager.getInstance().getCurrentUser().getUserId();

        // The main chat channel is the bare user id, the same channel other users publish to in
        // sendMessage. The status and receipt names are the same strings as STATUS_SUFFIX and
        // RECEIPT_SUFFIX, so a peer building userId plus suffix reaches them.
        mainChatChannel = "" + userId;
        statusChannel = userId + "_statusChannel";
        receiptChannel = userId + "_receiptChannel";
        outreachContactMatchingChannel = OUTREACH_CONTACT_MATCHING + userId;

        settingChannel = "" + SETTING_CHANEL;
        leftMenu = "" + LEFT_MENU;
        // Clearing all subscriptions first lets this method also serve as a full rebuild of the
        // subscription set when connectionKeepAlive calls it.
        pubnub.unsubscribeAll();
        pubnub.setSubscribeTimeout(15000);

        // Subscribing happens in doInBackground, off the main thread, so this method returns
        // before any channel is subscribed.
        new PubnubChannelSubscribeTask().execute();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Returns the Service default, keeping its restart behaviour; all setup is done once in
        // onCreate rather than per start command.
        Log.d(TAG, "Service onStartCommand!");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The client stops its subscriptions and shuts down before the wake lock is released
        // below.
        if (pubnub != null) {
            pubnub.unsubscribeAll();
            pubnub.shutdown();
        }
        // Cleared only when the field still refers to this service, so a newer instance stored by
        // a later onCreate is left in place.
        if (_instance == this) {
            _instance = null;
        }

        if (wakeLock != null) {
            wakeLock.release();
            Log.i(TAG, "PUBNUB Partial Wake Lock : " + wakeLock.isHeld());
            Toast.makeText(this, "Partial Wake Lock : " + wakeLock.isHeld(),
                           Toast.LENGTH_LONG).show();

            // set the wakelock to null incase someone tries to use it later
            wakeLock = null;
        }
        Log.d(TAG, "Service Stopped!");
    }

    // includeOwnMessages decides whether messages sent by the current user are handled too
    protected void processChatMessage(PubnubMessage pubnubMessage, boolean showNotification, boolean includeOwnMessages) {
        // Live messages pass false, so the copy of a sent message that MyPublishCallback
        // republishes to the user's own main channel is dropped here; history paging passes true,
        // so those copies are rebuilt from history.
        if(includeOwnMessages == false) {
            if (pubnubMessage.getSender().equals(AlnevoUsersManager.getInstance().getCurrentUser().getUserId()))
                return; // Do not handle our own message that were just sent
        }

        ChatMessage message = pubnubMessage.toChatMessage();
        // The time recorded here is what connectCallback and reconnectCallback later read to
        // choose where history paging starts.
        ChatsManager.getInstance().setLatestMessageTime(message.getDate());

        // ChatsManager.userFromID keeps the sender of the latest incoming message.
        if (!pubnubMessage.getSender().equals(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
            ChatsManager.userFromID = message.getFromUser();
            message.setRead(true);
        }

        // The stored read state ends up depending only on whether the open chat is with the
        // message's fromUser, compared ignoring case; in every other case the message is stored as
        // unread.
        if (ChatsManager.getInstance().getCurrentChat() != null
                && ChatsManager.getInstance().getCurrentChat().getUser().getUserId().equalsIgnoreCase(message.getFromUser())) {
            message.setRead(true);
        } else {
            // set as unread
            message.setRead(false);
        }

        message.setMessageStatus(1);
        if (!pubnubMessage.getSender().equals(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
            ChatsManager.getInstance().updateHashMapNotificationXMPP(message, null, false);
        }

        // Handed to MessageQueueManager with the caller's showNotification flag, which is false
        // during a history run that started without a stored message time.
        MessageQueueManager.getInstance().addMessageInQueue(message, showNotification);
        // For an incoming message the conversation list entry uses the sender from the message.
        // For the user's own message it uses the receiver name, id and avatar carried in the
        // PubnubMessage, because the conversation partner is the receiver.
        if (!pubnubMessage.getSender().equals(AlnevoUsersManager.getInstance().getCurrentUser().getUserId()))
            ChatsManager.getInstance().updateLatestListConversation(message.getUser().getUserName(), message.getUser().getUserId(),
                                                                    message.getUser().getAvatarLink(), message.getText(), message.getDate() + "", 0);
        else {
            ChatsManager.getInstance().updateLatestListConversation(pubnubMessage.getReceiverName(), pubnubMessage.getReceiver(),
                                                                    pubnubMessage.getReceiverAvatar(), message.getText(), message.getDate() + "", 0);
        }
    }

    public boolean sendMessage(ChatMessage message) {
        // Sends chat state 0 to the partner's status channel before the message. This call and the
        // receiver lookup below need a current chat, and a null current chat throws outside the
        // try block.
        sendChatState(0);
        PubnubMessage pubnubMessage = new PubnubMessage(message);
        // The receiver's name and avatar travel with the message, so the sender's own copy, when
        // replayed from history, can fill the conversation list with the partner's details.
        pubnubMessage.setReceiverNameAndAvatar(ChatsManager.getInstance().getCurrentChat().getUser().getUserName(),
                ChatsManager.getInstance().getCurrentChat().getUser().getAvatarLink());
        try {
            JSONObject jsonMessage = pubnubMessage.toJSONString();
            // The callback holds the message, so it can update the sending status and publish the
            // own-channel copy once PubNub reports the publish result.
            MyPublishCallback cb = new MyPublishCallback();
            cb.setMessage(pubnubMessage);
            // The receiver's main chat channel is their user id. Returning true only means the
            // publish was handed to the client; the outcome arrives later in MyPublishCallback.
            pubnub.publish(message.getToUser() + "", jsonMessage, cb);
            // Send message success
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Publishes on the shared setting channel, which every client subscribes to through
     * subscribeSettingChannel.
     */
    public void sendSettingMessage(JSONObject jsonObject) {
        sendMessage(settingChannel, jsonObject);
    }

    // General helper to publish a message on a channel
    public void sendMessage(String channel, JSONObject message) {
        MyPublishCallback cb = new MyPublishCallback();
        pubnub.publish(channel, message, true, cb);
        LogUtils.logD(TAG, "Send message. Channel: " + channel + ". Message: " + message.toString());
    }

    /**
     * Publishes to the other user's receipt channel; messageTime is captured for use in the
     * success callback.
     */
    public boolean sendDeliveryReceipt(String userId, PubnubReceiptMessage receiptMsg, final long messageTime) {

        String channel = userId + RECEIPT_SUFFIX;

        try {
            JSONObject jsonMessage = new JSONObject(receiptMsg.toJSONString());
            pubnub.publish(channel, jsonMessage, new Callback() {

                @Override
                public void successCallback(String channel, Object response) {
                    if (ChatsManager.getInstance().getCurrentChat() != null) {
                        ChatsManager.getInstance().sendReadReceipt(ChatsManager.getInstance().getCurrentChat().getUser().getUserId(), messageTime);
                    }
                }
            });
            // send message success
            return true;
        } catch (Exception e) {
            // Any exception while building or publishing the JSON is reported as false.
            return false;
        }
    }

    /**
     * Uses the same channel as delivery receipts; the receiving side tells the two apart by the
     * READ_RECEIPT type.
     */
    public boolean sendReadReceipt(String userId, PubnubReadReceiptMessage readReceiptMsg){
        String channel = userId + RECEIPT_SUFFIX;

        try {
            JSONObject jsonMessage = new JSONObject(readReceiptMsg.toJSONString());
            pubnub.publish(channel, jsonMessage, new MyPublishCallback());
            // send message success
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Resubscribes when any of the six expected channels is missing from the client's subscription
     * list. Before pubnubSubscribe has run, the name fields are null, no channel equals them, and
     * the check always triggers a subscribe.
     */
    public void connectionKeepAlive() {
        if (pubnub == null) {
            return;
        }
        // Without a user, pubnubSubscribe cannot build channel names, so the check is skipped.
        if(AlnevoUsersManager.getInstance().getCurrentUser() == null) {
            return;
        }
        String channels[] = pubnub.getSubscribedChannelsArray();
        boolean foundSubscribedMainChatChannel = false;
        boolean foundSubscribedReceiptChannel = false;
        boolean foundSubscribedSettingChannel = false;
        boolean foundSubscribedStatusChannel = false;
        boolean foundSubscribedMenuChannel = false;
        boolean foundOutreachContactMatchingChannel = false;
        for (String channel : channels) {
            if (channel.equals(mainChatChannel)) {
                foundSubscribedMainChatChannel = true;
            }
            if (channel.equals(receiptChannel)) {
                foundSubscribedReceiptChannel = true;
            }
            if (channel.equals(statusChannel)) {
                foundSubscribedStatusChannel = true;
            }
            if (channel.equals(settingChannel)) {
                foundSubscribedSettingChannel = true;
            }
            if (channel.equals(leftMenu)) {
                foundSubscribedMenuChannel = true;
            }
            if (channel.equals(outreachContactMatchingChannel)) {
                foundOutreachContactMatchingChannel = true;
            }
        }
        // Resubscribe if any of the channels has been lost
        if (!foundSubscribedMainChatChannel || !foundSubscribedReceiptChannel || !foundSubscribedStatusChannel
                || !foundSubscribedSettingChannel || !foundSubscribedMenuChannel || !foundOutreachContactMatchingChannel) {
            // pubnubSubscribe drops every channel and rebuilds the whole set, even when only one
            // was missing.
            pubnubSubscribe();
        }
    }

    /**
     * Publishes the given state number to the status channel of the user in the open chat, and a
     * null current chat throws. The receiver routes it to handleChatState, because ChatUtils does
     * not classify it as a block message.
     */
    public void sendChatState(int state) {
        LogUtils.logE("STATUSDEBUG", "METHOD sendChatState Chat State = " + state);

        if (pubnub != null) {
            PubnubChatStatusMessage chatMessage = new PubnubChatStatusMessage(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), state);
            String channel = ChatsManager.getInstance().getCurrentChat().getUser().getUserId() + STATUS_SUFFIX;
            try {
                JSONObject jsonMessage = new JSONObject(chatMessage.toJSONString());
                pubnub.publish(channel, jsonMessage, new MyPublishCallback());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Publishes to an explicit user's status channel, the same channel sendChatState uses. The
     * receiver passes getBlockStatus() == 1 to toggleBlockConversation, so a state of 1 arrives as
     * true and any other value as false.
     */
    public void toggleBlockState(String userID, int state) {
        if (pubnub != null) {
            PubnubBlockStatusMessage chatMessage = new PubnubBlockStatusMessage(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), state);
            String channel = userID + STATUS_SUFFIX;
            try {
                JSONObject jsonMessage = new JSONObject(chatMessage.toJSONString());
                pubnub.publish(channel, jsonMessage, new MyPublishCallback());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Subscribes the three per-user channels with their own callbacks, then the left-menu, setting
     * and outreach channels. A PubnubException from any of the first three subscribe calls skips
     * every subscription after it, while the last three methods catch their own exceptions.
     */
    class PubnubChannelSubscribeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            LogUtils.logI(TAG, "Start subscribe pubnub");
            try {
                pubnub.subscribe(mainChatChannel, new Callback() {

                    @Override
                    public void connectCallback(String channel, Object message) {
                        LogUtils.logI("TEST UPGRADE", "Get lastMessageTime in DB from pubnub service");
                        long lastMessageTimeInDB = ChatsManager.getInstance().getLatestMessageTime();
                        Log.d(TAG, "Last message time = " + lastMessageTimeInDB);
                        HistoryThread historyThread = new HistoryThread();
                        // A stored time of 0 means no message has been recorded, so -1 is passed
                        // and HistoryThread starts one month back with notifications off.
                        if (lastMessageTimeInDB != 0) {
                            historyThread.setTime(lastMessageTimeInDB);
                            new Thread(historyThread).start();
                        } else {
                            historyThread.setTime(-1);
                            new Thread(historyThread).start();
                        }
                    }

                    @Override
                    public void disconnectCallback(String channel, Object message) {
                    }

                    @Override
                    public void reconnectCallback(String channel, Object message) {
                        long lastMessageTime = ChatsManager.getInstance().getLatestMessageTime();
                        Log.d(TAG, "Last message time = " + lastMessageTime);

                        HistoryThread historyThread = new HistoryThread();
                        if (lastMessageTime != 0) {
                            historyThread.setTime(lastMessageTime);
                            new Thread(historyThread).start();
                        } else {
                            historyThread.setTime(-1);
                            new Thread(historyThread).start();
                        }
                    }

                    @Override
                    public void successCallback(String channel,
                                                Object message) {
                        try {
                            LogUtils.logD(TAG, "message: " + message.toString());
                            JSONObject jsonObj = new JSONObject(message.toString());
                            // check type before get
                            if (!jsonObj.has("type")) {
                                return;
                            }
                            String type = jsonObj.getString("type");
                            if (type.equals("MESSAGE")) {
                                // Only JSON that ChatUtils accepts as a chat message is converted;
                                // messages sent by the current user are then skipped, because
                                // includeOwnMessages is false.
                                if (ChatUtils.isValidMessageJSON(new JSONObject(message.toString()))) {
                                    PubnubMessage pubnubMessage = new PubnubMessage(jsonObj);
                                    processChatMessage(pubnubMessage, true, false);
                                }
                            }
                            else if (type.equalsIgnoreCase(SETTING_MESSAGE_TYPE)) {
                                processSettingMessage(message);
                            }
                        }
                        catch (JSONException e) {
                            // Any JSON error, including a SETTING message without a results
                            // object, is only logged.
                            Log.e(TAG, "Malformed message format");
                        }
                    }

                    @Override
                    public void errorCallback(String channel,
                                              Object message) {
                        LogUtils.logE(TAG, "subscribe errorCallback: " + message.toString());
                    }

                });

                pubnub.subscribe(receiptChannel, new Callback() {

                    @Override
                    public void successCallback(String channel, Object message) {
                        try {
                            JSONObject jsonData = new JSONObject(message.toString());
                            LogUtils.logI(TAG, "receiptChannel callback: " + jsonData.getString("type"));
                            // Only READ_RECEIPT is treated as a read receipt; every other type is
                            // parsed as a delivery receipt. A message without a type throws
                            // JSONException and is only logged.
                            if (jsonData.getString("type").equals("READ_RECEIPT")) {
                                PubnubReadReceiptMessage readReceipt = new PubnubReadReceiptMessage(
                                        new JSONObject(message.toString()));
                                ChatsManager.getInstance().sendingMessageNotifyRead(readReceipt);

                            } else {
                                PubnubReceiptMessage receipt = new PubnubReceiptMessage(
                                        new JSONObject(message.toString()));
                                ChatsManager.getInstance().sendingMessageNotifyDelivered(receipt);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.logE(TAG, "subscribe to the receipt channel errorCallback: " + e.toString());
                        }
                    }
                });

                pubnub.subscribe(statusChannel, new Callback() {

                    @Override
                    public void successCallback(String channel, Object message) {
                        try {
                            Log.d(TAG, "Received status! " + message.toString());
                            JSONObject jsonObject = new JSONObject(message.toString());
                            // Block messages and chat-state messages share this channel, and
                            // ChatUtils decides which one a message is.
                            if (ChatUtils.isBlockMessage(jsonObject)) {
                                PubnubBlockStatusMessage blockStatusMsg =
                                        new PubnubBlockStatusMessage(jsonObject);

                                ChatsManager
                                        .getInstance()
                                        .toggleBlockConversation(
                                                blockStatusMsg.getSender(),
                                                blockStatusMsg.getBlockStatus() == 1,
                                                true);
                            }
                            else {
                                PubnubChatStatusMessage chatStatusMsg =
                                        new PubnubChatStatusMessage(jsonObject);
                                ChatsManager.getInstance().handleChatState(chatStatusMsg);
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void errorCallback(String channel, Object message) {
                    }
                });

                // Each of these methods catches its own PubnubException, so a failure in one does
                // not stop the others.
                subscribeLeftMenuChannel();
                subscribeSettingChannel();
                subscribeOutreachContactMatchingChannel();

            } catch (PubnubException e) {
                // If connectionKeepAlive runs later, the channels left unsubscribed by this
                // failure cause a full resubscribe.
                FlurryHelper.logException("PUBNUB CONNCET", "Pubnub Connect Task Exception", e);
            }
            return null;
        }
    }

    private void subscribeLeftMenuChannel() {
        try {
            // Left-menu updates arrive as a bare JSON array and go straight to
            // processLeftMenuMessage, with no type check.
            pubnub.subscribe(leftMenu, new Callback() {

                @Override
                public void successCallback(String channel, Object response) {
                    LogUtils.logD(TAG, "Received left menu message V1. Channel: " + channel + ". Message: " + response.toString());
                    try {
                        processLeftMenuMessage(response.toString());
                    } catch (JSONException e) {
                        Log.e(TAG, "Malformed message format");
                    }
                }

                @Override
                public void errorCallback(String channel, PubnubError error) {
                    LogUtils.logD(TAG, "Error callback when subscribe on Setting channel: " + channel + ". Error: " + error.getErrorString());
                }

                @Override
                public void connectCallback(String channel, Object message) {
                    LogUtils.logI(TAG, "Subscribe left menu channel success: " + channel + ". Object response: " + message.toString());
                }
            });
        } catch (PubnubException e) {
            e.printStackTrace();
            FlurryHelper.logException("PUBNUB CONNCET", "Pubnub Connect Task Exception", e);
        }
    }

    private void subscribeOutreachContactMatchingChannel() {
        try {
            LogUtils.logD("DUC_TEST", "Subscribing to channel: " + outreachContactMatchingChannel);
            // The message content is only logged; any message on this channel is taken to mean
            // that new contact matches are ready.
            pubnub.subscribe(outreachContactMatchingChannel, new Callback() {

                @Override
                public void successCallback(String channel, Object response) {

                    try {
                        // The stored contact matching date is reset to 0 before listeners and the
                        // user are told.
                        SharePreferencesManager.setContactMatchingDate(getApplicationContext(), 0L);
                        // notify currently viewing event bus
                        EventBusHelper.getInstance().notifyHasNewContactMatches(new OutreachContactMatchingBusObject());

                        // notify the user
                        showMatchingContactNotification();

                        LogUtils.logI("DUC_TEST", "outreachContactMatchingChannel callback: " + response.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.logE("DUC_TEST", "subscribe to the receipt channel errorCallback: " + e.toString());
                    }
                }
            });
        } catch (PubnubException e) {
            e.printStackTrace();
            FlurryHelper.logException("PUBNUB CONNCET", "Pubnub Connect Task Exception", e);
        }
    }

    // Shows a local notification about newly matched contacts
    private void showMatchingContactNotification() {
        // Builds a payload shaped like a push message and hands its Gson JSON to
        // GcmIntentServiceV2.alertNotification, so the local alert goes through the push
        // notification path.
        MockPushDataObjectForChat filterPush = new MockPushDataObjectForChat();
        filterPush.setType(24);
        filterPush.setMessage(getString(R.string.congrats_found_matches_contacts));
        // The badge shows the push counter currently held by GcmIntentServiceV2.
        filterPush.setNumberBagde(String.valueOf(GcmIntentServiceV2.totalPushNumber));

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        final String JSONMessage = gson.toJson(filterPush);

        LogUtils.logI(TAG, "Push content: " + JSONMessage);
        GcmIntentServiceV2.alertNotification(getApplicationContext(), JSONMessage, "Contacts");
    }

    /**
     * Expects the whole message to be a JSON array of menu entries; a null or empty list leaves
     * the stored settings untouched.
     */
    private void processLeftMenuMessage(String message) throws JSONException {
        Gson gson = new Gson();
        ArrayList<SettingObject.LeftMenu> leftMenu = gson.fromJson(message, new TypeToken<ArrayList<SettingObject.LeftMenu>>() {}.getType());
        if (leftMenu != null && !leftMenu.isEmpty()) {
            // Only the left menu of the stored SettingObject is replaced. The result is saved as
            // JSON in preferences, and UPDATE_MENU_RECEIVE is broadcast locally so receivers learn
            // of the change.
            SettingObject settingObject = SettingsManager.getInstance().getSettingObject(getApplicationContext());
            settingObject.setLeft_menu(leftMenu);
            SharePreferencesManager.setSettingObjectStr(getApplicationContext(), gson.toJson(settingObject));
            Intent intent = new Intent("UPDATE_MENU_RECEIVE");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    // process the setting here after receive setting message from pubnub
    private void processSettingMessage(Object message) throws JSONException {
        // The settings live under results; a message without it throws JSONException, which both
        // callers catch and log.
        JSONObject newSettingMessage = new JSONObject(message.toString()).getJSONObject("results");
        // keep current left menu
        ArrayList<SettingObject.LeftMenu> currentLeftMenu = SettingsManager.getInstance()
                .getSettingObject(getApplicationContext()).getLeft_menu();

        Gson gson = new Gson();
        // new setting
        SettingObject settingObject = gson.fromJson(newSettingMessage.toString(), SettingObject.class);
        // The left menu arrives only on its own channel, so the current one is carried over into
        // the new SettingObject instead of taking whatever the results object holds.
        settingObject.setLeft_menu(currentLeftMenu);
        // Stored both in SettingsManager and in preferences, so the in-memory and saved settings
        // agree.
        SettingsManager.getInstance().setSettingObject(settingObject);
        SharePreferencesManager.setSettingObjectStr(getApplicationContext(), gson.toJson(settingObject));
    }

    private void subscribeSettingChannel() {
        try {
            pubnub.subscribe(settingChannel, new Callback() {

                @Override
                public void successCallback(String channel, Object response) {

                    LogUtils.logD(TAG, "Received setting message V1. Channel: " + channel + ". Message: " + response.toString());
                    try {
                        // check message of type setting
                        JSONObject message = new JSONObject(response.toString());
                        // optString does not throw on a missing type, so messages without a
                        // SETTING type are skipped quietly.
                        if (message.optString("type").equalsIgnoreCase("SETTING")) {
                            processSettingMessage(response);
                        }
                    }
                    catch (JSONException e) {
                        Log.e(TAG, "Malformed message format");
                    }
                }

                @Override
                public void errorCallback(String channel, PubnubError error) {
                    LogUtils.logD(TAG, "Error callback when subscribe on Setting channel: " + channel + ". Error: " + error.getErrorString());
                }

                @Override
                public void connectCallback(String channel, Object message) {
                    LogUtils.logI(TAG, "Subscribe setting channel success: " + channel + ". Object response: " + message.toString());
                }
            });
        } catch (PubnubException e) {
            e.printStackTrace();
            FlurryHelper.logException("PUBNUB CONNCET", "Pubnub Connect Task Exception", e);
        }
    }

    // Pulls messages from the main chat channel history, RETRIEVE_MESSAGE_COUNT at a time
    class HistoryThread implements Runnable {

        /**
         * Kept in PubNub history time units: setTime and run multiply milliseconds by 10000, so
         * 1,000 ms becomes 10,000,000. It serves as the start of each history request and as the
         * age threshold for its messages.
         */
        long time = -1;
        /**
         * Size of the latest page, compared with RETRIEVE_MESSAGE_COUNT to decide whether to fetch
         * another.
         */
        int count = 0;
        /**
         * Passed to processChatMessage for every message in this run; setTime makes it false only
         * when paging starts without a stored time.
         */
        boolean showNotification;

        /**
         * Reused for every page: each response is an array whose first element holds the messages,
         * and the callback requests the next page with itself until a short page arrives.
         */
        Callback historyCallback = new Callback() {
            @Override
            public void successCallback(String channel, Object response) {

                try {
                    JSONArray jsonData = new JSONArray(response.toString());

                    JSONArray jsonArray = jsonData.getJSONArray(0);

                    count = jsonArray.length();
                    Log.d(TAG, "Number of messages: " + count);
                    Log.d(TAG, "Message content: " + response.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject message = jsonArray.getJSONObject(i);
                        if(message.has("type")) {
                            if(message.getString("type").equals("MESSAGE")) {
                                if (ChatUtils.isValidMessageJSON(jsonArray.getJSONObject(i))) {

                                    PubnubMessage pubnubMessage = new PubnubMessage(jsonArray
                                            .getJSONObject(i));

                                    Log.d(TAG, "Message time: " + pubnubMessage.getTime()
                                            + ", compared time: " + time);
                                    // Only messages newer than time are processed, and getTime()
                                    // is scaled by 10000 into the same units. With time
                                    // 10,000,000, a message time of 1,000 gives 10,000,000 and is
                                    // skipped, while 1,001 gives 10,010,000 and is processed.
                                    if (pubnubMessage.getTime() * 10000L > time) {
                                        processChatMessage(pubnubMessage, showNotification, true);
                                    }

                                }
                            }
                        }
                    }

                    // A full page means there may be more messages to fetch
                    if (count == RETRIEVE_MESSAGE_COUNT) {
                        // Element 2 of the response becomes the new time, used both as the start
                        // of the next request and as the threshold for that page's messages.
                        time = new JSONArray(response.toString()).getLong(2);

                        pubnub.history(mainChatChannel, time, RETRIEVE_MESSAGE_COUNT, true,
                                       historyCallback);
                    } else {
                        // A short page ends paging, and the time of this pull is recorded for the
                        // current user through a ChatMessagesDBAdapter built on the activity
                        // passed to setContext.
                        showNotification = true;
                        ChatMessagesDBAdapter db = new ChatMessagesDBAdapter(context);
                        db.setLastPullRequest(AlnevoUsersManager.getInstance().getCurrentUser()
					                          .getUserId(), System.currentTimeMillis());
                    }
                } catch (JSONException e) {
                }
            }
        };

        /**
         * Converts milliseconds to history time units. -1 stays -1 as the marker for no stored
         * time and turns notifications off for this run.
         */
        public void setTime(long time) {
            this.time = (time == -1) ? -1 : time * 10000L;
            if (time == -1) {
                showNotification = false;
            } else {
                showNotification = true;
            }
        }

        @Override
        public void run() {
            Log.d(TAG, "Last message time: " + time);

            // With no stored time, the first request starts one month before now, converted to the
            // same units.
            if (time == -1) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MONTH, -1);
                time = cal.getTimeInMillis() * 10000L;
            }
            // Only the first page is requested here; later pages are requested from
            // historyCallback.
            pubnub.history(mainChatChannel, time, RETRIEVE_MESSAGE_COUNT, true, historyCallback);
        }
    }

    /**
     * Handles publish results. Only the instance created by sendMessage(ChatMessage) carries a
     * message; the others log results and, on errors, report a chat event to Flurry.
     */
    class MyPublishCallback extends Callback {

        PubnubMessage msg = null;

        public void setMessage(PubnubMessage pubnubMsg) {
            msg = pubnubMsg;
        }

        @Override
        public void successCallback(String channel, Object response) {
            LogUtils.logD(TAG, "Success sent chat message. Channel: " + channel + ". Object response: " + response.toString());
            // The chat message itself goes to the receiver's channel. The own-channel copy
            // published below uses a callback without a message, so this block runs once per sent
            // message.
            if (!channel.equals(mainChatChannel) && msg != null) {
                FlurryHelper.logChatEvent(1);
                ChatMessage message = msg.toChatMessage();
                message.setSent(true);
                message.setMessageStatus(0);
                // updateMessageSendingStatus gets code 11 here and code 12 in errorCallback.
                ChatsManager.getInstance().updateMessageSendingStatus(message,
                        11);

                try {
                    // Copy the message to our own channel and push a notification to the receiver
                    JSONObject jsonMessage = msg.toJSONString();
                    pubnub.publish(mainChatChannel, jsonMessage, new MyPublishCallback());

                    String pushContent = "";
                    // A message with a non-empty image URL uses the image push text with only the
                    // sender's name; any other message also includes its text.
                    if(message.getUrlImage() != null && !message.getUrlImage().equals("")) {
                        pushContent = String.format(Constants.PUSH_CONTENT_IMAGE,
                                AlnevoUsersManager.getInstance().getCurrentUser().getUserName());
                    } else {
                        pushContent = String.format(Constants.PUSH_CONTENT_MESSAGE, AlnevoUsersManager.getInstance().getCurrentUser().getUserName(), message.getText());
                    }
                    pushContent = Utils.encodeString(pushContent);
                    // The push request goes to the user of the chat that is open when the publish
                    // succeeds.
                    AlnevoWebService.requestPushNotification(ChatsManager.getInstance()
                            .getCurrentChat().getUser().getUserId(), pushContent);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logE(TAG, "successCallback exception: " + e.toString());
                }
                // Clearing msg stops a repeated callback on this object from updating the status
                // or publishing the copy again.
                msg = null;
            }
        }

        @Override
        public void errorCallback(String channel, PubnubError error) {
            LogUtils.logE(TAG, "Received error callback. Channel: " + channel + ". Error: " + error.getErrorString());
            // A failed publish to a receiver marks the pending message with code 12; a failure on
            // the user's own main channel, where the copy goes, is only reported to Flurry.
            if (!channel.equals(mainChatChannel)) {
                FlurryHelper.logChatEvent(0);
                if (msg != null) {
                    ChatsManager.getInstance().updateMessageSendingStatus(msg.toChatMessage(),
                            12);
                    msg = null;
                }
            } else {
                FlurryHelper.logChatEvent(2);
            }
        }
    }
}
