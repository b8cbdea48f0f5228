/*
 * Robolectric tests that drive the settings screens against the test servers and then check the
 * result on the server. Each test signs up or creates a user through TestServers, opens a screen,
 * taps its controls, waits for the alert, toast or next screen, and reads the stored user back
 * with TestServers.post. The helpers alert(), settings() and open() are shared by the tests.
 * alert() clears the alert it read, so the next call waits for a new one. One test routes HTTP
 * through an unreachable proxy and restores the system properties afterwards.
 */
package com.alnevo.uclasocial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.BlockedUsersActivity;
import com.alnevo.uclasocial.activity.ChangePasswordActivity;
import com.alnevo.uclasocial.activity.DeactiveAccountActivity;
import com.alnevo.uclasocial.activity.LocationSettingsActivity;
import com.alnevo.uclasocial.activity.LoginActivityV2;
import com.alnevo.uclasocial.activity.NotificationsActivity;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.activity.details.DetailsActivity;
import com.alnevo.uclasocial.activity.home.HomeActivity;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.utils.Utils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (account, notification switches, location privacy, password, blocked users, deactivation). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static {
        // Runs once, when the class loads and before any test, so every test below can reach the
        // servers.
        TestServers.start();
    }

    static String name(String what) {
        // The remainder keeps at most eight digits after the prefix, so "set" becomes something
        // like "set12345678". This gives each run a fresh user name.
        return what + System.nanoTime() % 100000000;
    }

    /** The message of the next alert (not a loading dialog) that the app shows. */
    static String alert() {
        // Polls until an alert is up that is not a loading spinner. A ProgressDialog is also an
        // AlertDialog, so without the instanceof check the loading dialog's message would be
        // returned.
        TestServers.waitFor("an alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Resetting means the next alert() call waits for a dialog shown after this one, not the
        // one just read.
        ShadowAlertDialog.reset();
        return message;
    }

    /** The settings screen as the left menu opens it from the feed that signing in opened. */
    static HomeActivity settings(Intent feed) {
        // The intent from login is replayed into the feed activity, and the services it started
        // are run before the menu is used.
        Activity a = Robolectric.buildActivity(PostListTopicFeedActivity.class, feed).setup().get();
        TestServers.runStartedServices();
        a.findViewById(R.id.button_notification_left_menu).performClick();
        a.getWindow().getDecorView().findViewById(R.id.relativelayout_menu_settings).performClick();
        // The menu click only records a started intent. The HomeActivity it names is then built by
        // hand, because Robolectric does not start activities by itself.
        Intent next = TestServers.nextStartedActivity(5000);
        assertEquals(HomeActivity.class.getName(), TestServers.activityOf(next));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TestServers.idle(300);
        return home;
    }

    private static <T extends Activity> T open(Class<T> type) {
        T a = Robolectric.buildActivity(type).setup().get();
        TestServers.idle(300);
        return a;
    }

    @Test
    public void accountAndNotificationSwitchesReachTheServer() {
        String n = name("set");
        TestServers.register(n, "secret1", false);
        HomeActivity settings = settings(TestServers.login(n, "secret1"));
        // Read after settings() returns, since signing in is what sets the current user.
        User me = AlnevoUsersManager.getInstance().getCurrentUser();
        settings.findViewById(R.id.fragment_settings_btn_account).performClick();
        Intent details = TestServers.nextStartedActivity(2000);
        assertEquals(DetailsActivity.class.getName(), TestServers.activityOf(details));
        DetailsActivity account = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        TestServers.idle(300);
        assertEquals(me.getUserName(), ((TextView) account.findViewById(R.id.fragment_account_tv_username)).getText().toString());

        settings.findViewById(R.id.fragment_settings_btn_notifications).performClick();
        assertEquals(NotificationsActivity.class.getName(), TestServers.activityOf(TestServers.nextStartedActivity(2000)));
        NotificationsActivity notes = open(NotificationsActivity.class);
        // The chat-message notice is expected to start switched on for a new user.
        CheckBox chat = notes.findViewById(R.id.checbox_someone_sends_you_a_message);
        assertTrue(chat.isChecked());
        chat.performClick();
        // Waits on the stored flag rather than the checkbox, so the test goes on only after the
        // app has saved the switch.
        TestServers.waitFor("notice switch", () -> !User.isAllowChatNotice(notes));
        assertFalse(chat.isChecked());
        // Confirms the change reached the server: the user record now holds AllowChatNotice as 0.
        assertTrue(TestServers.post("user/detail/" + me.getToken()).contains("\"AllowChatNotice\":0"));
    }

    @Test
    public void changePasswordChecksInputAndOldPassword() {
        String n = name("pw");
        TestServers.newUser(n, false);
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        // Each case is ordered so that only one rule fails: empty old password, a three-character
        // new password, a mismatched confirmation, a wrong old password, and finally the valid
        // change.
        assertEquals(screen.getString(R.string.empty_password), changePassword(screen, "", "newpass", "newpass"));
        assertEquals(screen.getString(R.string.password_at_least_4_characters), changePassword(screen, "secret1", "abc", "abc"));
        assertEquals(screen.getString(R.string.new_and_confirm_password_do_not_match), changePassword(screen, "secret1", "newpass", "newpas"));
        assertEquals(screen.getString(R.string.wrong_pass), changePassword(screen, "wrong1", "newpass", "newpass"));
        assertEquals(screen.getString(R.string.text_reset_pass_successful), changePassword(screen, "secret1", "newpass", "newpass"));
        // After the successful change the old-password field is expected to be cleared.
        assertEquals("", ((EditText) screen.findViewById(R.id.textview_old_password)).getText().toString());
        // Logs in with the new password, sent MD5-hashed like the app sends it, to prove the
        // server now holds it.
        assertTrue(TestServers.post("user/login", "UserName", n, "Password", Utils.encryptMD5("newpass")).contains("\"OK\""));
    }

    /** Fills the three fields, taps continue and returns the alert or toast shown. */
    private static String changePassword(ChangePasswordActivity screen, String old, String pw, String again) {
        ((EditText) screen.findViewById(R.id.textview_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.textview_new_password)).setText(pw);
        ((EditText) screen.findViewById(R.id.textview_re_new_password)).setText(again);
        screen.findViewById(R.id.button_continue).performClick();
        // Predicts the outcome from the inputs: any failing rule, or an old password other than
        // "secret1", which the test users here are given, shows an alert. Only a valid change
        // shows a toast. For ("wrong1", "newpass", "newpass") the first test is true, so alert()
        // is read.
        if (!old.equals("secret1") || !pw.equals(again) || pw.length() < 4) return alert();
        TestServers.waitFor("a toast", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void blockedUsersListAndUnblock() {
        User other = TestServers.newUser(name("bad"), false);
        User me = TestServers.newUser(name("blk"), false);
        // Blocks the first user through the web service, on behalf of the user created last,
        // before the screen opens. The list therefore starts with exactly one entry.
        assertEquals(2, AlnevoWebService.toggleBlockUser(null, other.getUserId(), true));
        BlockedUsersActivity screen = open(BlockedUsersActivity.class);
        ListView list = screen.findViewById(R.id.list_contacts);
        TestServers.waitFor("blocked list", () -> list.getAdapter().getCount() == 1);
        // Lays out the list's rows so that getChildAt(0) returns a view whose unblock button can
        // be clicked.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.btn_unblock).performClick();
        TestServers.waitFor("unblock", () -> list.getAdapter().getCount() == 0);
        // The server's blocked list for this user must come back empty after the unblock.
        assertTrue(TestServers.post("people/blocked/" + me.getToken()).contains("\"results\":[]"));
    }

    @Test
    public void deactivateRejectsWrongPasswordThenDeactivates() {
        String n = name("off");
        TestServers.newUser(n, false);
        DeactiveAccountActivity screen = open(DeactiveAccountActivity.class);
        EditText pw = screen.findViewById(R.id.textview_password);
        pw.setText("nope");
        screen.findViewById(R.id.button_continue).performClick();
        // A wrong password shows an alert and leaves the user on the screen.
        assertEquals(screen.getString(R.string.wrong_pass), alert());

        pw.setText("secret1");
        screen.findViewById(R.id.button_continue).performClick();
        // The right password brings up a confirmation dialog. The wait passes only once a dialog
        // holding a yes button is showing.
        TestServers.waitFor("confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        // Deactivation ends on the login screen. The long timeout allows for the server round
        // trips.
        assertEquals(LoginActivityV2.class.getName(), TestServers.activityOf(TestServers.nextStartedActivity(15000)));
        // Logging in afterwards must report the account as deactivated.
        assertTrue(TestServers.post("user/login", "UserName", n, "Password", Utils.encryptMD5("secret1")).contains("DEACTIVE"));
    }

    @Test
    public void locationPrivacySwitchIsSaved() {
        String n = name("loc");
        TestServers.register(n, "secret1", false);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before the feed opens, so the app can receive the location simulated
        // below.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomeActivity settings = settings(TestServers.login(n, "secret1"));
        User me = AlnevoUsersManager.getInstance().getCurrentUser();
        // A fix in Paris, which the server is expected to store as the country France.
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.8580);
        paris.setLongitude(2.2950);
        paris.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(paris);
        TestServers.waitFor("the location", () -> me.getCurrentLocation() != null);
        assertTrue(TestServers.post("user/detail/" + me.getToken()).contains("\"Country\":\"France\""));
        settings.findViewById(R.id.fragment_settings_btn_account).performClick();
        DetailsActivity account = Robolectric.buildActivity(DetailsActivity.class, TestServers.nextStartedActivity(2000)).setup().get();
        TestServers.idle(300);
        account.findViewById(R.id.fragment_account_rlt_location).performClick();
        Intent location = TestServers.nextStartedActivity(2000);
        assertEquals(LocationSettingsActivity.class.getName(), TestServers.activityOf(location));
        LocationSettingsActivity screen = Robolectric.buildActivity(LocationSettingsActivity.class, location).setup().get();
        // The location row becomes visible only once the screen knows the country, so the label
        // check below runs after that.
        TestServers.waitFor("the country", () -> screen.findViewById(R.id.relativelayout_location).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.text_only_show_my_country), ((TextView) screen.findViewById(R.id.textview_location_setting)).getText().toString());
        CheckBox only = screen.findViewById(R.id.checkbox_location_setting);
        only.performClick();
        // Waits until the current user's privacy flag is set, then checks that the server stored
        // it too.
        TestServers.waitFor("privacy", () -> AlnevoUsersManager.getInstance().getCurrentUser().isOnlyShowCountry());
        assertTrue(TestServers.post("user/detail/" + me.getToken()).contains("\"OnlyShowCountry\":true"));
    }

    /** A settings refresh that cannot reach the server (all requests sent to a closed proxy) keeps the settings it had. */
    @Test
    public void failedSettingsRefreshKeepsTheCachedSettings() {
        // Seeds the cached settings with social media switched on. The final assertion checks that
        // this value survives the failed refresh.
        SettingsManager.getInstance().setSettingObject(new Gson().fromJson("{\"TS_SocialMedia\":1}", SettingObject.class));
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Lets the callbacks report the outcome from inside the anonymous class: -1 means no
        // answer yet, 0 means success and 1 means failure.
        int[] failed = {-1};
        // Sends HTTP through a proxy on port 1 of this machine. The empty nonProxyHosts removes
        // Java's default exemption for local hosts, so even requests to the local test servers go
        // through the proxy and fail.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        System.setProperty("http.nonProxyHosts", "");
        try {
            SettingsManager.getInstance().getAppSettings(a, new IGeneralWSCallback<SettingObject>() {
                @Override
                public void success(SettingObject result) {
                    failed[0] = 0;
                }

                @Override
                public void fail(int errorCode) {
                    failed[0] = 1;
                }
            });
            TestServers.waitFor("the refresh", () -> failed[0] != -1);
        } finally {
            // Cleared in finally so that the proxy never leaks into later tests, even when the
            // wait times out.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
        assertEquals(1, failed[0]);
        assertTrue(SettingsManager.getInstance().getSettingObject(a).getEnableSocial());
    }

    @Test
    public void personalEmailFlagIsRead() {
        // The flag arrives as the number 1 in JSON and is read back as true.
        assertTrue(new Gson().fromJson("{\"TS_ProfilePersonalEmail\":1}", SettingObject.class).getEnableProfilePersonalEmail());
    }
}
