/*
 * Drives the app's push handling end to end under Robolectric. Each push is sent as a receive
 * broadcast with a "message" extra, the service it starts is run through TestServers, and the
 * outcome is read from the shadow NotificationManager, from the service's stored notification data
 * and from the notification screens. background() rewrites the task list that the app's code
 * reads, and each test calls it before pushing: the tests expect a notification for a push made in
 * the background and none for one made in the foreground. The static block starts the test servers
 * when the class loads, before any test creates users.
 */
package com.alnevo.uclasocial;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.ChatActivityV2;
import com.alnevo.uclasocial.activity.SeatingChartActivity;
import com.alnevo.uclasocial.managers.NewestNotificationManager;
import com.alnevo.uclasocial.object.NotificationObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.GcmIntentServiceV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A GCM message shows as a notification and in the app's notification list, with the new count. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    static {
        TestServers.start();
    }

    /** Sets the app in the background or not, as the task list tells it. */
    static void background(boolean back) {
        // Only the package of the top activity changes between the two cases: another package
        // means the app is in the background, and the app's own package means it is in front.
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(back ? "com.other.app" : app.getPackageName(), "X");
        // setTasks replaces the whole task list with this one entry, so an earlier call leaves
        // nothing behind.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
    }

    /** Hands a GCM message to the app's receiver and runs the service it starts. */
    static void push(String message) {
        Context app = RuntimeEnvironment.getApplication();
        // Any string can be sent as the message, including one that is not JSON, which the third
        // test relies on.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message));
        List<String> ran = new ArrayList<>();
        // Collection.addAll returns true only when the list grew, so waitFor keeps retrying until
        // at least one started service has actually been run.
        TestServers.waitFor("service start", () -> ran.addAll(TestServers.runStartedServices()));
        // Checking the first service run proves that the receiver handed the broadcast to
        // GcmIntentServiceV2 rather than handling it itself.
        assertEquals(GcmIntentServiceV2.class.getName(), ran.get(0));
    }

    static ShadowNotificationManager notes() {
        // The shadow is looked up fresh on each call, so waitFor lambdas always see the current
        // set of posted notifications.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pushShowsNotificationAndListWithNewCount() {
        User sender = TestServers.newUser(SettingsTest.name("psend"), false);
        User me = TestServers.newUser(SettingsTest.name("precv"), false);
        // The server gets the same "hello" message from sender to me that the push below
        // describes.
        TestServers.post("chat/push/" + sender.getToken() + "/" + me.getUserId(), "Message", "hello");
        background(true);
        // Type 1 carries a sender name, id and message, and the count key is spelled "NumberBagde"
        // as the app reads it.
        push("{\"Type\":1,\"SenderName\":\"" + sender.getUserName() + "\",\"SenderID\":\"" + sender.getUserId() + "\",\"Message\":\"hello\",\"NumberBagde\":1}");
        TestServers.waitFor("notification", () -> notes().size() == 1);
        Notification n = notes().getAllNotifications().get(0);
        // The content text joins the sender name and the message with ": ", for example "psend…:
        // hello".
        assertEquals(sender.getUserName() + ": hello", shadowOf(n).getContentText().toString());
        // A tap on the notification carries CALLED=NEED_OPEN_CHAT in the saved intent.
        assertEquals("NEED_OPEN_CHAT", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("CALLED"));
        // The service also stores the message, even though it posted a notification.
        assertEquals("hello", GcmIntentServiceV2.getNotificationData(RuntimeEnvironment.getApplication()).getNotificationMessage());

        // The app must be in front before its screen is built and the count is checked.
        background(false);
        SeatingChartActivity screen = Robolectric.buildActivity(SeatingChartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeatingChartActivity.class).putExtra("IsRootAcitivty", true)).setup().get();
        TextView count = screen.findViewById(R.id.textivew_notification_number);
        // The badge shows the new count as text; waitFor covers the count arriving after setup.
        TestServers.waitFor("new count", () -> "1".equals(count.getText().toString()));
        assertEquals(1, NewestNotificationManager.getInstance().getNewestNotificationsObject().getNewNotificationsNumber());
        screen.findViewById(R.id.button_notification_left_menu).performClick();
        TestServers.idle(300);
        ListView list = screen.getWindow().getDecorView().findViewById(R.id.listview_new_notification);
        // The sender's entry is expected at adapter position 1, not 0.
        NotificationObject item = (NotificationObject) list.getAdapter().getItem(1);
        assertEquals(sender.getUserName(), item.getUserName());
        // Tapping the list title opens a dialog with all notifications.
        screen.getWindow().getDecorView().findViewById(R.id.textview_new_notification_title).performClick();
        TestServers.idle(300);
        Dialog all = ShadowDialog.getLatestDialog();
        TestServers.waitFor("the notifications view", () -> FeedTest.onScreen(all.getWindow().getDecorView(), sender.getUserName()));
        View row = ProfileTest.find(all.findViewById(R.id.listview_all_notifications), TextView.class, sender.getUserName());
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        // The row is found by climbing from the name text until its parent is the ListView, so
        // that the button lookup stays within that one row.
        assertFalse("a notification row shows no delete button", row.findViewById(R.id.button_delete).isShown());
        // Pressing the row must start ChatActivityV2.
        ModuleTest.press(row);
        Intent chat = TestServers.nextStartedActivity(5000);
        assertEquals(ChatActivityV2.class.getName(), TestServers.activityOf(chat));
        all.findViewById(R.id.button_cancel).performClick();
        assertFalse(all.isShowing());
        // Building the chat from the started intent alone must show the sender's name, so that
        // intent carries enough to identify the chat.
        TextView title = Robolectric.buildActivity(ChatActivityV2.class, chat).setup().get().findViewById(R.id.textview_title);
        assertEquals(sender.getUserName(), title.getText().toString());
    }

    @Test
    public void pushWithABlankCountStillLetsTheNextPushShow() {
        User sender = TestServers.newUser(SettingsTest.name("pcnt"), false);
        background(true);
        // The first push is a JSON array whose last (count) element is blank; 1500 ms of idling
        // lets the service finish with it before the next push.
        push("[1,\"" + sender.getUserId() + "\",\"hi\",\"\"]");
        TestServers.idle(1500);
        push("{\"Type\":1,\"SenderName\":\"" + sender.getUserName() + "\",\"SenderID\":\"" + sender.getUserId() + "\",\"Message\":\"still here\",\"NumberBagde\":1}");
        TestServers.waitFor("notification", () -> notes().size() == 1);
        // The content text shows that the single notification came from the second push, which was
        // not blocked by the first.
        assertEquals(sender.getUserName() + ": still here", shadowOf(notes().getAllNotifications().get(0)).getContentText().toString());
    }

    @Test
    public void foregroundOrBrokenPushPostsNoNotification() {
        // A signed-in user exists before pushing, as in the other tests.
        TestServers.newUser(SettingsTest.name("pfg"), false);
        background(false);
        // Type 9 in the foreground: the message is stored, but no notification is expected.
        push("{\"Type\":9,\"SenderName\":\"x\",\"Message\":\"liked\"}");
        TestServers.idle(1500);
        assertEquals("liked", GcmIntentServiceV2.getNotificationData(RuntimeEnvironment.getApplication()).getNotificationMessage());
        background(true);
        push("not json");
        TestServers.idle(1500);
        // Zero here covers both pushes: the foreground one and the non-JSON one.
        assertEquals(0, notes().size());
    }
}
