/*
 * Robolectric tests of the invite screens against the servers TestServers starts. Before each
 * test, Contacts is registered under the contacts authority, so the app's contact queries get the
 * fixed rows it returns. installApp makes a package answer ACTION_SEND for plain text, which is
 * how the app finds a mail or Twitter app. Tests press buttons in a tab of the share frame, read
 * toasts through toast() and take the intent the app starts from TestServers.nextStartedActivity.
 * They then poll the server, through user/detail or group/invitations, until the invite is
 * recorded.
 */
package com.alnevo.uclasocial;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.ContactListActivity;
import com.alnevo.uclasocial.activity.InviteFriendActivity;
import com.alnevo.uclasocial.object.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite friends from the phone's contacts by SMS and email, and through Facebook and Twitter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteTest {

    static {
        TestServers.start();
    }

    /** The phone's address book: two people with a phone number, one with an email address. */
    public static class Contacts extends TestServers.QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[] {"_id", "display_name", "data1", "has_phone_number"});
                // The number is stored with spaces, brackets and dashes, and the SMS test expects
                // it with all of these removed.
                c.addRow(new Object[] {"1", "Ann Lee", "+1 (555) 010-0001", "1"});
                c.addRow(new Object[] {"2", "Bob Ray", "555-0102", "1"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "display_name", "data1"});
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) c.addRow(new Object[] {"1", "Ann Lee", null});
            else if ("1".equals(args[0])) c.addRow(new Object[] {"1", "Ann Lee", "ann@example.org"});
            return c;
        }
    }

    @Before
    public void setUp() {
        // Runs before each test, so every test queries the same address book.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * Registers an activity named pkg + ".Compose" in package pkg as a match for ACTION_SEND with
     * type text/plain. Package manager lookups for that intent then find it, where before no app
     * matched.
     */
    private static void installApp(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    /** The invite screen's list (tab = 0 for SMS, 1 for email) once it holds rows rows below its header. */
    private static ViewGroup tab(InviteFriendActivity screen, int tab, int rows) {
        // Tabs are the children of framelayout_share_parent by index: 0 is SMS, 1 is email, and
        // the group test uses 4 for its people list.
        ViewGroup view = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.framelayout_share_parent)).getChildAt(tab);
        ListView list = view.findViewById(R.id.list);
        // The count includes the header, so rows + 1 is awaited; e.g. the SMS tab with two
        // contacts waits for 3.
        TestServers.waitFor("contacts", () -> list.getAdapter().getCount() == rows + 1);
        // Makes the list create its row views, so getChildAt can reach the rows and their check
        // boxes.
        shadowOf(list).populateItems();
        return view;
    }

    private static String toast() {
        TestServers.waitFor("a toast", () -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Resetting after the read makes the next call wait for a new toast instead of returning
        // this one again.
        ShadowToast.reset();
        return text;
    }

    @Test
    public void smsInviteToSelectedPhoneContacts() {
        User me = TestServers.newUser(SettingsTest.name("sms"), false);
        InviteFriendActivity screen = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        ViewGroup shown = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.framelayout_share_parent)).getChildAt(0);
        ListView rows = shown.findViewById(R.id.list);
        // Three child views are the header and both contact rows, laid out before their visibility
        // is checked.
        TestServers.waitFor("contact rows shown", () -> rows.getChildCount() >= 3);
        TestServers.onScreen(screen.findViewById(R.id.button_sms), screen.findViewById(R.id.button_email), screen.findViewById(R.id.button_facebook),
                shown.findViewById(R.id.edittext_search), shown.findViewById(R.id.checkbox_select_all), shown.findViewById(R.id.edittext_message_content),
                rows.getChildAt(1).findViewById(R.id.txt_contact_name), rows.getChildAt(1).findViewById(R.id.checkbox_contact), rows.getChildAt(2).findViewById(R.id.txt_contact_name));
        // The check box shows no text of its own; the contact's name is in the separate
        // txt_contact_name view.
        assertEquals("", ((TextView) rows.getChildAt(1).findViewById(R.id.checkbox_contact)).getText().toString());
        ViewGroup sms = tab(screen, 0, 2);
        sms.findViewById(R.id.button_send_sms).performClick();
        // With no contact selected, send only shows a toast.
        assertEquals(screen.getString(R.string.please_select_at_least_contact), toast());

        ListView list = sms.findViewById(R.id.list);
        // Child 0 is the header, so child 1 is the first phone contact.
        list.getChildAt(1).findViewById(R.id.checkbox_contact).performClick();
        sms.findViewById(R.id.button_send_sms).performClick();
        Intent sent = TestServers.nextStartedActivity(5000);
        // The SMS intent carries the number in "address" and the message in "sms_body", and the
        // number is the first contact's with its formatting removed.
        assertEquals("+15550100001", sent.getStringExtra("address"));
        assertEquals(screen.getString(R.string.invite_sms_content), sent.getStringExtra("sms_body"));
        // The server keeps the sent numbers as one string, with each number followed by ";".
        TestServers.waitFor("contacts sent", () -> TestServers.post("user/detail/" + me.getToken()).contains("\"InvitedContacts\":[\"+15550100001;\"]"));
    }

    @Test
    public void emailInviteNeedsAMailAppAndValidAddresses() {
        User me = TestServers.newUser(SettingsTest.name("mail"), false);
        InviteFriendActivity screen = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        screen.findViewById(R.id.button_email).performClick();
        // The email tab lists one contact, the only one the provider gives an address for.
        ViewGroup mail = tab(screen, 1, 1);
        EditText add = mail.findViewById(R.id.edittext_add_contact);
        add.setText("not-an-email");
        // An invalid address is refused with a toast.
        mail.findViewById(R.id.button_add).performClick();
        assertEquals(screen.getString(R.string.invalid_email), toast());
        add.setText("cy@example.org");
        mail.findViewById(R.id.button_add).performClick();
        mail.findViewById(R.id.button_send_sms).performClick();
        // No app answers ACTION_SEND yet, so sending shows this toast.
        assertEquals("Have no mail client", toast());

        installApp("com.android.email");
        // After installApp, the same send resolves to that package and starts it.
        mail.findViewById(R.id.button_send_sms).performClick();
        Intent sent = TestServers.nextStartedActivity(5000);
        assertEquals("com.android.email", sent.getComponent().getPackageName());
        // Only the typed address is in BCC, with a trailing ";", because the listed contact was
        // never selected.
        assertArrayEquals(new String[] {"cy@example.org;"}, sent.getStringArrayExtra(Intent.EXTRA_BCC));
        assertEquals(screen.getString(R.string.invite_email_content), sent.getStringExtra(Intent.EXTRA_TEXT));
        // The user's Point field reading "10" shows that the server recorded the email invite.
        TestServers.waitFor("the email invite told to the server", () -> TestServers.post("user/detail/" + me.getToken()).contains("\"Point\":\"10\""));
    }

    @Test
    public void selectAllInvitesThePeopleListedToTheGroup() {
        String pal = SettingsTest.name("pal");
        // A second user is registered so the group invite list has someone to select.
        TestServers.register(pal, "secret1", false);
        User me = TestServers.newUser(SettingsTest.name("grp"), false);
        // Creates the group on the server and keeps its GroupID, which the screen's intent carries
        // along with the group's name.
        String id = GroupTest.field(TestServers.post("group/create", "token", me.getToken(), "GroupName", "Walkers", "IsPrivate", "0", "Desc", "Walks"), "GroupID");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class)
                .putExtra("INVITE_WHERE", "GROUP_STREAM").putExtra("GroupID", id).putExtra("GroupName", "Walkers");
        InviteFriendActivity screen = Robolectric.buildActivity(InviteFriendActivity.class, open).setup().get();
        // With INVITE_WHERE set to GROUP_STREAM, the people list to invite from is child 4 of the
        // share frame.
        ViewGroup people = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.framelayout_share_parent)).getChildAt(4);
        ListView list = people.findViewById(R.id.list);
        TestServers.waitFor("people listed", () -> list.getAdapter().getCount() > 1);
        people.findViewById(R.id.checkbox_select_all).performClick();
        people.findViewById(R.id.button_send_sms).performClick();
        // Select all followed by send must reach pal, so the wait polls pal's own invitations for
        // the group's name.
        TestServers.waitFor("the group invitation", () -> TestServers.post("group/invitations", "token", GroupTest.token(pal)).contains("Walkers"));
    }

    @Test
    public void twitterAndFacebookInvites() {
        User me = TestServers.newUser(SettingsTest.name("tw"), false);
        InviteFriendActivity screen = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // With no Twitter app installed, the Twitter button is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.button_twitter).getVisibility());
        installApp("com.twitter.android");
        // A new screen is built after the install, and the Twitter button is used on this one.
        screen = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        screen.findViewById(R.id.button_twitter).performClick();
        screen.findViewById(R.id.button_invite_friend_twitter).performClick();
        Intent tweet = TestServers.nextStartedActivity(5000);
        assertEquals("com.twitter.android", tweet.getComponent().getPackageName());
        assertEquals(screen.getString(R.string.invite_twitter_content), tweet.getStringExtra(Intent.EXTRA_TEXT));
        // As with email, the Point field reading "10" shows that the server recorded the Twitter
        // invite.
        TestServers.waitFor("the Twitter invite told to the server", () -> TestServers.post("user/detail/" + me.getToken()).contains("\"Point\":\"10\""));

        screen.findViewById(R.id.button_facebook).performClick();
        screen.findViewById(R.id.button_invite_friend_fb).performClick();
        Intent facebook = TestServers.nextStartedActivity(5000);
        // Any activity whose name starts with "com.facebook." passes, and the activity name serves
        // as the failure message.
        assertTrue(TestServers.activityOf(facebook), TestServers.activityOf(facebook).startsWith("com.facebook."));
    }

    /** The message typed on the contact list is the one sent by SMS to the selected contacts. */
    @Test
    public void contactListSendsTheTypedMessage() {
        // The intent seeds the message with "Join me", and the typed text replaces it; the SMS
        // must carry the typed text.
        User me = TestServers.newUser(SettingsTest.name("msg"), false);
        ContactListActivity screen = Robolectric.buildActivity(ContactListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class).putExtra("Message_SMS", "Join me")).setup().get();
        ListView list = screen.findViewById(R.id.list);
        TestServers.waitFor("contacts", () -> list.getAdapter().getCount() == 3);
        ((EditText) screen.findViewById(R.id.edittext_message_content)).setText("Join me on Friday");
        screen.findViewById(R.id.button_send_sms).performClick();
        Intent sent = TestServers.nextStartedActivity(5000);
        assertEquals("Join me on Friday", sent.getStringExtra("sms_body"));
        // With nothing selected by hand, both phone contacts are addressed in provider order, each
        // with its formatting removed and followed by ";".
        assertEquals("+15550100001;5550102;", sent.getStringExtra("address"));
        TestServers.waitFor("contacts sent", () -> TestServers.post("user/detail/" + me.getToken()).contains("\"InvitedContacts\":[\"+15550100001;5550102;\"]"));
    }
}
