/*
 * Drives the chat screen end to end under Robolectric: users are registered on the test servers,
 * one signs in and opens a chat, text is typed and sent through the real views, and results are
 * checked in the local message database, on screen and in the publish server's history. Another
 * device is imitated by publishing JSON straight to the channels the app listens on, each named
 * from the receiving user's id. The static sChat holds the one chat screen left open; openChat
 * pauses the previous one first and the @After hook pauses the last, so an earlier screen stops
 * taking messages meant for the next. Most checks poll with TestServers.waitFor, since sending,
 * storing and receiving finish asynchronously.
 */
package com.alnevo.uclasocial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.ChatActivityV2;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.database.ChatMessagesDBAdapter;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ChatConversation;
import com.alnevo.uclasocial.object.ChatMessage;
import com.alnevo.uclasocial.object.PubnubChatStatusMessage;
import com.alnevo.uclasocial.object.PubnubMessage;
import com.alnevo.uclasocial.object.PubnubReadReceiptMessage;
import com.alnevo.uclasocial.object.PubnubReceiptMessage;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.PullToRefreshChatListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat between two users through the PubNub replacement, with the local message store. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The chat screen built last, or null when none is open; kept only so it can be paused before
     * the next one opens or after the test.
     */
    private static ActivityController<ChatActivityV2> sChat;

    static {
        // Runs once when the class loads, so the servers are up before any test registers or signs
        // in.
        TestServers.start();
    }

    /**
     * The \\A delimiter matches only at the start of input, so next() returns the whole body as
     * one string; an empty body makes next() throw NoSuchElementException.
     */
    static String read(HttpURLConnection c) throws Exception {
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Signs in by email through the app's sign-in screen and opens the screen it leads to. */
    static ParentActivityV2 login(String name) {
        // Every account here shares one password, and the email is built from the name, so each
        // name must be unique in a run; the tests append System.nanoTime() for that.
        return Robolectric.buildActivity(PostListTopicFeedActivity.class, TestServers.login(name + "@example.org", "secret1")).setup().get();
    }

    /** Signs in as name and opens the chat with the given user, as a profile's chat button does. */
    static ChatActivityV2 openChat(String name, User with) throws Exception {
        // Runs before the new sign-in, so the old chat screen is already paused when the next one
        // starts.
        pauseChat();
        login(name).openChatActivity(with, false);
        // openChatActivity only asks for the activity; the intent it started is taken from
        // TestServers within 5000 ms and built and set up here, because Robolectric does not
        // launch started activities by itself.
        sChat = Robolectric.buildActivity(ChatActivityV2.class, TestServers.nextStartedActivity(5000)).setup();
        return sChat.get();
    }

    /** Pauses the open chat screen, as leaving it does, so that it stops taking the messages of the next one. */
    static void pauseChat() {
        // Null-safe so it can run when no chat was opened, and clearing the field makes a second
        // call do nothing.
        if (sChat != null) sChat.pause();
        sChat = null;
    }

    /**
     * Runs after every test, pass or fail.
     */
    @After
    public void closeChat() {
        pauseChat();
    }

    static void send(ChatActivityV2 chat, String text) {
        ((EditText) chat.findViewById(R.id.txt_message)).setText(text);
        // Sending through the button keeps the activity's own checks in the path, such as the
        // blank, blocked and offline cases tested below.
        chat.findViewById(R.id.btn_send_message).performClick();
    }

    static List<ChatMessage> sent(String to) {
        // Reads messages from the signed-in user to the given id, so after another login it
        // reports that user's messages instead.
        return new ChatMessagesDBAdapter(RuntimeEnvironment.getApplication()).getListOfMessageToUser(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), to);
    }

    /** Publishes on the PubNub replacement as another device would; GETs history when json is null. */
    static String pubnub(String channel, String json) throws Exception {
        // The publish server's host and port come from the uclasocial.pubnubOrigin system
        // property.
        String origin = "http://" + System.getProperty("uclasocial.pubnubOrigin");
        // URLEncoder turns spaces into +, which inside a path is not a space, so each + becomes
        // %20; for example {"a":"b c"} goes out as %7B%22a%22%3A%22b%20c%22%7D.
        String path = json == null ? "/v2/history/sub-key/k/channel/" + channel : "/publish/p/k/0/" + channel + "/0/" + URLEncoder.encode(json, "UTF-8").replace("+", "%20");
        return read((HttpURLConnection) new URL(origin + path).openConnection());
    }

    static User user(JSONObject u) throws Exception {
        // Only the id and name are copied from the registration reply, which is all the chat
        // screen is opened with here.
        User user = new User();
        user.setUserId(u.getString("UserID"));
        user.setUserName(u.getString("UserName"));
        return user;
    }

    @Test
    public void sendAndReceiveMessage() throws Exception {
        // The nanoTime suffix keeps both names new on every run, so no earlier account or message
        // is found.
        String a = "chata" + System.nanoTime(), b = "chatb" + System.nanoTime();
        String aId = TestServers.register(a, "secret1", true).getString("UserID");
        User target = user(TestServers.register(b, "secret1", true));
        send(openChat(a, target), "hello there");
        // Status 0 is what a sent message holds before any receipt; the next test waits for 1
        // after a delivery receipt and 3 after a read receipt.
        TestServers.waitFor("the message sent and stored", () -> {
            List<ChatMessage> l = sent(target.getUserId());
            return l.size() == 1 && l.get(0).getText().equals("hello there") && l.get(0).getMessageStatus() == 0;
        });
        // Kept to look for in the sender's receipt channel at the end.
        String messageId = sent(target.getUserId()).get(0).getServerMessageId();
        ParentActivityV2 feed = login(b);
        feed.findViewById(R.id.button_open_conversation).performClick();
        ListView conversations = feed.findViewById(R.id.listview_chat_history);
        TestServers.waitFor("the message received by the other user", () -> {
            // Signed in as b now, so the message is looked up as one from a to b.
            List<ChatMessage> l = new ChatMessagesDBAdapter(RuntimeEnvironment.getApplication()).getListOfMessageFromUser(target.getUserId(), aId);
            return l.size() == 1 && l.get(0).getText().equals("hello there");
        });
        TestServers.waitFor("the conversation listed", () -> conversations.getAdapter().getCount() > 0
                && conversations.getAdapter().getItem(0) != null
                && ((ChatConversation) conversations.getAdapter().getItem(0)).getUser().getUserId().equals(aId)
                && ((ChatConversation) conversations.getAdapter().getItem(0)).getLastMessage().equals("hello there"));
        TestServers.waitFor("the conversation drawn", () -> ProfileTest.onScreen(ProfileTest.find(conversations, TextView.class, a)));
        View row = ProfileTest.find(conversations, TextView.class, a);
        while (row.getParent() != conversations) row = (View) row.getParent();
        ModuleTest.press(row);
        Intent chat = TestServers.nextStartedActivity(5000);
        assertEquals(ChatActivityV2.class.getName(), TestServers.activityOf(chat));
        // Stored in sChat so the @After hook pauses this screen too.
        sChat = Robolectric.buildActivity(ChatActivityV2.class, chat).setup();
        TestServers.waitFor("the chat with the sender", () -> ProfileTest.onScreen(ProfileTest.find(sChat.get().findViewById(R.id.list_message), TextView.class, "hello there")));
        // Opening the conversation should make b's device send a delivery receipt; a GET of the
        // history of a's receipt channel (json null) is polled until it holds the saved message
        // id.
        TestServers.waitFor("the delivery receipt to the sender", () -> {
            try {
                return pubnub(aId + "_receiptChannel", null).contains(messageId);
            } catch (Exception e) {
                // The checked exception from the request is wrapped so the lambda can rethrow it.
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void repliesReceiptsAndTypingFromTheOtherUserShowInTheOpenChat() throws Exception {
        String a = "rcpta" + System.nanoTime();
        String aId = TestServers.register(a, "secret1", true).getString("UserID");
        User target = user(TestServers.register("rcptb" + System.nanoTime(), "secret1", true));
        ChatActivityV2 chat = openChat(a, target);
        send(chat, "are you there");
        TestServers.waitFor("the message sent", () -> sent(target.getUserId()).size() == 1);
        ChatMessage m = sent(target.getUserId()).get(0);
        // Publishing on a's receipt channel plays b's device reporting delivery of the message,
        // named by its server id.
        pubnub(aId + "_receiptChannel", new PubnubReceiptMessage(target.getUserId(), m.getServerMessageId()).toJSONString());
        TestServers.waitFor("delivered", () -> sent(target.getUserId()).get(0).getMessageStatus() == 1);
        // The read receipt is dated one past the message, so the message falls before it.
        pubnub(aId + "_receiptChannel", new PubnubReadReceiptMessage(target.getUserId(), aId, m.getDate() + 1).toJSONString());
        TestServers.waitFor("read", () -> sent(target.getUserId()).get(0).getMessageStatus() == 3);
        ChatMessage reply = new ChatMessage(target.getUserId(), "yes I am");
        reply.setToUser(aId);
        reply.setUser(target);
        reply.setDate(m.getDate() + 2);
        // The reply gets a server id made of sender, receiver and date, and is published on a's
        // own channel below.
        reply.setServerMessageId(target.getUserId() + "_" + aId + "_" + reply.getDate());
        pubnub(aId, new PubnubMessage(reply).toJSONString().toString());
        ListView list = chat.findViewById(R.id.list_message);
        // Waits until the last item in the list adapter is the reply.
        TestServers.waitFor("the reply shown", () -> "yes I am".equals(((ChatMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getText()));
        TestServers.waitFor("both messages on screen", () -> ProfileTest.onScreen(ProfileTest.find(list, TextView.class, "are you there")) && ProfileTest.onScreen(ProfileTest.find(list, TextView.class, "yes I am")));
        Rect mine = TestServers.rect(ProfileTest.find(list, TextView.class, "are you there")), theirs = TestServers.rect(ProfileTest.find(list, TextView.class, "yes I am"));
        // Own messages sit to the right of the other user's and the two text views do not overlap.
        assertTrue("own message on the right, the other's on the left, apart", mine.left > theirs.left && mine.right > theirs.right && !Rect.intersects(mine, theirs));
        // The list must take over half the window height and end above the message box.
        assertTrue("the list fills the screen above the input", list.getHeight() > list.getRootView().getHeight() / 2 && TestServers.rect(chat.findViewById(R.id.txt_message)).top >= TestServers.rect(list).bottom);
        assertTrue("the list starts under the reveal bar", TestServers.rect(list).top >= TestServers.rect(chat.findViewById(R.id.linearlayout_reveal_topbar)).bottom);
        View typing = chat.findViewById(R.id.linearlayout_typing);
        // Typing status 1 makes the typing row visible; status 0 below hides it again.
        pubnub(aId + "_statusChannel", new PubnubChatStatusMessage(target.getUserId(), 1).toJSONString());
        TestServers.waitFor("typing shown", () -> typing.getVisibility() == View.VISIBLE);
        pubnub(aId + "_statusChannel", new PubnubChatStatusMessage(target.getUserId(), 0).toJSONString());
        TestServers.waitFor("typing hidden", () -> typing.getVisibility() == View.GONE);
    }

    @Test
    public void emptyOrBlockedMessagesAreNotSent() throws Exception {
        String a = "rulea" + System.nanoTime();
        TestServers.register(a, "secret1", true);
        User target = user(TestServers.register("ruleb" + System.nanoTime(), "secret1", true));
        ChatActivityV2 chat = openChat(a, target);
        // Whitespace only counts as empty: a toast is shown and nothing is sent.
        send(chat, "  ");
        assertEquals(chat.getString(R.string.dialog_message_empty), ShadowToast.getTextOfLatestToast());
        // With the target marked blocked, sending asks to unblock in a dialog instead.
        target.setIsBlock(true);
        send(chat, "hi");
        assertEquals(chat.getString(R.string.dialog_ask_to_unlock), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Gives any send two seconds to finish before checking that nothing was stored.
        TestServers.idle(2000);
        assertTrue(sent(target.getUserId()).isEmpty());
    }

    @Test
    public void offlineOnlyARealMessageIsKeptAsFailed() throws Exception {
        String a = "offa" + System.nanoTime();
        TestServers.register(a, "secret1", true);
        User target = user(TestServers.register("offb" + System.nanoTime(), "secret1", true));
        ChatActivityV2 chat = openChat(a, target);
        ListView list = chat.findViewById(R.id.list_message);
        // The adapter may still be null before any message is loaded, which counts as zero rows.
        int shown = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) chat.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            send(chat, "  ");
            assertTrue("no blank message stored", sent(target.getUserId()).isEmpty());
            assertEquals("no blank message listed", shown, list.getAdapter() == null ? 0 : list.getAdapter().getCount());
            send(chat, "later please");
            List<ChatMessage> l = sent(target.getUserId());
            // Offline, a real message is still stored, with status 2, so it can be sent later.
            assertTrue("the real message kept to resend", l.size() == 1 && l.get(0).getText().equals("later please") && l.get(0).getMessageStatus() == 2);
        } finally {
            // Restores the network even when an assertion above fails.
            shadowOf(cm).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void revealedNameShowsToTheOtherUser() throws Exception {
        String a = "reva" + System.nanoTime(), b = "revb" + System.nanoTime();
        User userA = user(TestServers.register(a, "secret1", true)), userB = user(TestServers.register(b, "secret1", true));
        ChatActivityV2 chat = openChat(a, userB);
        TestServers.idle(2000);
        View bar = chat.findViewById(R.id.button_reveal_name);
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        // The reveal bar must be shown, have width and end inside the window's decor view.
        assertTrue("the reveal bar shows", bar.isShown() && bar.getWidth() > 0 && at[1] + bar.getHeight() <= chat.getWindow().getDecorView().getHeight());
        chat.findViewById(R.id.button_reveal_name).performClick();
        ((EditText) chat.findViewById(R.id.textview_update_reveal_content)).setText("Alice Smith");
        chat.findViewById(R.id.button_update_current_reveal_content).performClick();
        // The reveal button becomes enabled only once the typed name is saved.
        TestServers.waitFor("the name saved", () -> chat.findViewById(R.id.button_reveal).isEnabled());
        chat.findViewById(R.id.button_reveal).performClick();
        View popup = chat.findViewById(R.id.relativelayout_general_reveal_content);
        // The reveal popup closing means the reveal was sent; no error dialog may be left showing.
        TestServers.waitFor("the reveal sent", () -> popup.getVisibility() != View.VISIBLE);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // openChat pauses a's screen before b signs in and opens the chat back to a.
        ChatActivityV2 other = openChat(b, userA);
        TestServers.idle(2000);
        other.findViewById(R.id.button_reveal_name).performClick();
        TestServers.waitFor("the revealed name", () -> "Alice Smith".equals(((TextView) other.findViewById(R.id.textview_already_requested)).getText().toString()));
    }

    @Test
    public void unreadablePickedSecretPictureUploadsNothing() throws Exception {
        String a = "pica" + System.nanoTime();
        TestServers.register(a, "secret1", true);
        ChatActivityV2 chat = openChat(a, user(TestServers.register("picb" + System.nanoTime(), "secret1", true)));
        TestServers.idle(2000);
        chat.findViewById(R.id.button_reveal_photo).performClick();
        GridView mine = chat.findViewById(R.id.gridview_your_photo);
        File jpg = new File(chat.getCacheDir(), "secret.jpg");
        try (FileOutputStream o = new FileOutputStream(jpg)) {
            // Writes a small real JPEG into the cache so one picked file can be read.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The second file is never written, so picking it gives an unreadable picture.
        for (File picked : new File[] {jpg, new File(chat.getCacheDir(), "gone.jpg")}) {
            TestServers.waitFor("the add tile", () -> mine.getChildCount() > 0);
            mine.getChildAt(0).findViewById(R.id.relativeMain).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_photo).performClick();
            // Hands back a result as if the picker had returned this file's URI.
            shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            TestServers.idle(3000);
        }
        // Only the readable picture is added next to the add tile; the missing file adds nothing.
        assertEquals("the add tile and the one readable picture", 2, mine.getAdapter().getCount());
    }

    /** With no older messages the load-more header is hidden; dragging the list back to its top and letting go loads nothing and shows no spinner. */
    @Test
    public void hiddenLoadMoreHeaderDraggedToTheTopLoadsNothing() {
        // A bare Activity hosts the list alone, with no chat logic around it.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshChatListView list = new PullToRefreshChatListView(a);
        // Forty rows make the list taller than the screen, so it can scroll.
        String[] rows = new String[40];
        java.util.Arrays.fill(rows, "hi");
        list.setAdapter(new android.widget.ArrayAdapter<>(a, android.R.layout.simple_list_item_1, rows));
        a.setContentView(list);
        list.hideRefreshView(true);
        boolean[] refreshed = {false};
        list.setOnRefreshListener(() -> refreshed[0] = true);
        TestServers.idle(300);
        float x = TestServers.rect(list).centerX(), y = TestServers.rect(list).centerY();
        // All events share one time, so the gesture is judged by distance alone.
        long t = android.os.SystemClock.uptimeMillis();
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves up, then back down past the start to 200 pixels below it, a pull down from the
        // list's top.
        for (int dy : new int[] {-100, -200, 0, 200}) list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + 200, 0));
        TestServers.idle(300);
        assertFalse("no refresh", refreshed[0]);
        // The header's spinner stays gone after the pull.
        assertEquals(View.GONE, ProfileTest.find(list, android.widget.ProgressBar.class).getVisibility());
    }
}
