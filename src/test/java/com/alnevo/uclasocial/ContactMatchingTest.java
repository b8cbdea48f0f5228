/*
 * Drives the contact matching screen of HomeActivity under Robolectric against the test servers. A
 * content provider registered under the contacts authority returns a fixed address book; a test
 * grants access through the dialogs, runs the started ContactService, then checks the server
 * totals, the three tabs' lists and counts, the call, email, skip and restore buttons, feedback
 * and refresh. The home field holds the activity that page, list, tab and text look into, so
 * openContactMatching or an explicit build must set it first. One test calls the web service layer
 * directly and blocks on each reply.
 */
package com.alnevo.uclasocial;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;

import com.alnevo.uclasocial.activity.home.HomeActivity;
import com.alnevo.uclasocial.fragment.contactMatching.ContactContactedFragment;
import com.alnevo.uclasocial.fragment.contactMatching.ContactMatchesFragment;
import com.alnevo.uclasocial.fragment.contactMatching.ContactSkippedFragment;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.ContactService;
import com.alnevo.uclasocial.utils.EmailSendObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contact matching (the phone's contacts sent for matching; matches, contacted, skipped; feedback). */
@RunWith(RobolectricTestRunner.class)
public class ContactMatchingTest {

    static {
        // Runs once when the class loads, before any test.
        TestServers.start();
    }

    /** The phone's address book as data rows: Ann Lee with a phone number, Bob Ray with an email address. */
    public static class Book extends TestServers.QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor.addRow needs as many values as the projection has columns, so each row
            // here fits only a five-column projection.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {"1", CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Ann Lee", "Ann", "Lee"});
            c.addRow(new Object[] {"1", CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+1 555-0100", "2", null});
            c.addRow(new Object[] {"2", CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Bob Ray", "Bob", "Ray"});
            c.addRow(new Object[] {"2", CommonDataKinds.Email.CONTENT_ITEM_TYPE, "bob@example.org", "1", null});
            return c;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    private HomeActivity openContactMatching() {
        // The intent asks HomeActivity to open on the contact matching fragment; the idle lets its
        // posted work run.
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.getInstance(app, null, HomeActivity.EnumsFragment.CONTACT_MATCHING_FRAGMENT)).setup().get();
        TestServers.idle(300);
        return home;
    }

    private View page(Class<? extends Fragment> type) {
        // Searches the child fragments of the fragment in flt_container and returns the view of
        // the first of the given type.
        for (Fragment f : home.getSupportFragmentManager().findFragmentById(R.id.flt_container).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    /** The rows of a tab's list, once it holds n of them. */
    private RecyclerView list(Class<? extends Fragment> type, int n) {
        RecyclerView list = page(type).findViewById(R.id.recycleViewContactList);
        TestServers.waitFor(n + " contacts", () -> list.getAdapter().getItemCount() == n);
        // A fixed 480 by 800 measure and layout makes the RecyclerView create child rows, so
        // getChildAt returns them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The view with this id in the newest dialog on screen that holds one. */
    private static View inDialog(int id) {
        // A one-element array lets the polling lambda hand the view out.
        View[] found = new View[1];
        TestServers.waitFor("a dialog with the view", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Every showing dialog holding the id overwrites the one found before, so the last
                // in getShownDialogs wins.
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d.findViewById(id);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps a tab (its clicks are debounced until the main looper runs). */
    private void tab(int id) {
        home.findViewById(id).performClick();
        // Without this idle the debounced click would not yet take effect.
        TestServers.idle(200);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneContactsAreMatchedThenCalledSkippedRestoredMailedAndRated() {
        // Registered under ContactsContract.AUTHORITY, so the app's contact queries read Book.
        Robolectric.setupContentProvider(Book.class, ContactsContract.AUTHORITY);
        User me = TestServers.newUser(SettingsTest.name("cm"), false);
        openContactMatching();
        // Next then the positive button grants contact access, which starts ContactService.
        inDialog(R.id.button_next).performClick();
        inDialog(R.id.button_positive).performClick();
        assertTrue(TestServers.runStartedServices().contains(ContactService.class.getName()));
        // The server's listing of contact type 0 reports two matches once the address book was
        // sent.
        TestServers.waitFor("contacts sent", () -> TestServers.post("people/get_outreach_contact/" + me.getToken(), "contactType", "0").contains("\"totalMatches\":2"));

        tab(R.id.rl_contacted);
        tab(R.id.rl_matches);
        RecyclerView shown = page(ContactMatchesFragment.class).findViewById(R.id.recycleViewContactList);
        // Waits for the rows the activity lays out itself, before list() forces a layout.
        TestServers.waitFor("matches shown", () -> shown.getChildCount() == 2);
        TestServers.onScreen(home.findViewById(R.id.textview_title), home.getInfoButton(), home.getBtnRefresh(), home.findViewById(R.id.lbl_matches), home.findViewById(R.id.lbl_matches_number),
                home.findViewById(R.id.lbl_contacted), home.findViewById(R.id.lbl_contacted_number), home.findViewById(R.id.lbl_skipped), home.findViewById(R.id.lbl_skipped_number),
                shown.getChildAt(0).findViewById(R.id.lblContactName), shown.getChildAt(1).findViewById(R.id.lblContactName));
        assertEquals(home.getString(R.string.menu_contact_matching), text(R.id.textview_title));
        // The waiting text must be hidden while rows are shown.
        assertFalse("the empty list text shows over the rows", page(ContactMatchesFragment.class).findViewById(R.id.lblWaitingView).isShown());
        RecyclerView matches = list(ContactMatchesFragment.class, 2);
        assertEquals("2", text(R.id.lbl_matches_number));
        View ann = matches.getChildAt(0);
        assertEquals("Ann Lee", ((TextView) ann.findViewById(R.id.lblContactName)).getText().toString());
        ann.findViewById(R.id.btnPhoneCall).performClick();
        // The dial intent carries the number without its spaces and dash.
        assertEquals("tel:+15550100", shadowOf(app).getNextStartedActivity().getDataString());
        // A call moves the contact from matches to contacted.
        TestServers.waitFor("contacted count", () -> text(R.id.lbl_contacted_number).equals("1") && text(R.id.lbl_matches_number).equals("1"));
        View left = list(ContactMatchesFragment.class, 1).getChildAt(0);
        assertEquals("Bob Ray", ((TextView) left.findViewById(R.id.lblContactName)).getText().toString());
        // Deleting moves the remaining match to skipped, leaving matches empty.
        left.findViewById(R.id.btnDelete).performClick();
        TestServers.waitFor("skipped count", () -> text(R.id.lbl_skipped_number).equals("1"));
        list(ContactMatchesFragment.class, 0);

        tab(R.id.rl_skipped);
        View bob = list(ContactSkippedFragment.class, 1).getChildAt(0);
        assertEquals("Bob Ray", ((TextView) bob.findViewById(R.id.lblContactName)).getText().toString());
        // Adding back moves the skipped contact to matches again.
        bob.findViewById(R.id.btnAddPeople).performClick();
        TestServers.waitFor("skipped count", () -> text(R.id.lbl_skipped_number).equals("0") && text(R.id.lbl_matches_number).equals("1"));
        list(ContactSkippedFragment.class, 0);
        tab(R.id.rl_matches);
        list(ContactMatchesFragment.class, 1).getChildAt(0).findViewById(R.id.btnEmail).performClick();
        assertEquals("bob@example.org", shadowOf(app).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // A change notified on EmailSendObserver.GMAIL_URI is what moves the emailed contact to
        // contacted, as the wait below shows.
        app.getContentResolver().notifyChange(EmailSendObserver.GMAIL_URI, null);
        TestServers.waitFor("contacted count", () -> text(R.id.lbl_contacted_number).equals("2"));
        tab(R.id.rl_contacted);
        list(ContactContactedFragment.class, 2).getChildAt(0).findViewById(R.id.lblFeedback).performClick();
        inDialog(R.id.imgLikely).performClick();
        String likely = home.getString(R.string.feedback_contact, home.getString(R.string.likely));
        // The row's feedback label must show the feedback text built from the likely choice.
        TestServers.waitFor("feedback shown", () -> likely.equals(((TextView) list(ContactContactedFragment.class, 2).getChildAt(0).findViewById(R.id.lblFeedback)).getText().toString()));
        TextView feedback = list(ContactContactedFragment.class, 2).getChildAt(0).findViewById(R.id.lblFeedback);
        // Text and background colors must reach a contrast ratio of at least 3.
        assertTrue("the feedback is too faint to read", ColorUtils.calculateContrast(feedback.getCurrentTextColor(), ((ColorDrawable) feedback.getBackground()).getColor()) >= 3);
        // The server's listing of contact type 1 holds feedbackStatus 0 once the rating was given.
        assertTrue(TestServers.post("people/get_outreach_contact/" + me.getToken(), "contactType", "1").contains("\"feedbackStatus\":0"));
    }

    @Test
    public void emptyListAndRefreshRerunsOnlyWhenDue() {
        TestServers.newUser(SettingsTest.name("cm0"), false);
        openContactMatching();
        inDialog(R.id.button_next).performClick();
        // Declining access leaves the matches tab empty with its waiting view.
        inDialog(R.id.button_negative).performClick();
        View matches = page(ContactMatchesFragment.class);
        TestServers.waitFor("empty list", () -> matches.findViewById(R.id.lnWaitingView).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.no_contacts_found), ((TextView) matches.findViewById(R.id.lblWaitingView)).getText().toString());

        home.getBtnRefresh().performClick();
        // The first refresh offers a rerun, which starts ContactService again.
        inDialog(R.id.btnRerunMatch).performClick();
        assertTrue(TestServers.runStartedServices().contains(ContactService.class.getName()));
        home.getBtnRefresh().performClick();
        // A second refresh right after shows the waiting message instead of a rerun.
        assertEquals(home.getString(R.string.the_app_may_take_some_time_to_see), ((TextView) inDialog(R.id.content)).getText().toString());
        inDialog(R.id.button_positive).performClick();

        openContactMatching();
        // After the question was answered, opening the screen again must not show it.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(!d.isShowing() || d.findViewById(R.id.button_next) == null);
    }

    /** Turning the phone while the contacts question is up keeps the screen (the question's dialog must be made again). */
    @Test
    public void turningThePhoneWhileTheContactsQuestionIsUp() {
        TestServers.newUser(SettingsTest.name("cmr"), false);
        // The controller is kept so the activity can be recreated below.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, HomeActivity.getInstance(app, null, HomeActivity.EnumsFragment.CONTACT_MATCHING_FRAGMENT)).setup();
        home = c.get();
        TestServers.idle(300);
        inDialog(R.id.button_next).performClick();
        assertEquals(home.getString(R.string.allow_access_contacts), ((TextView) inDialog(R.id.content)).getText().toString());
        // Recreating rebuilds the activity; page fails unless the matches fragment came back.
        c.recreate();
        home = c.get();
        TestServers.idle(300);
        page(ContactMatchesFragment.class);
    }

    /** Each contact call completes after its answer, so a caller waiting for the end (here a blocking one) goes on. */
    @Test
    public void contactCallsComplete() {
        User me = TestServers.newUser(SettingsTest.name("cmd"), false);
        // Built directly from a new request, parser and Gson, without the activity.
        com.alnevo.uclasocial.services.AlnevoWebServiceV2Impl ws = new com.alnevo.uclasocial.services.AlnevoWebServiceV2Impl(new com.alnevo.uclasocial.services.AlnevoRequest(), new com.alnevo.uclasocial.services.Parser(new com.google.gson.Gson()));
        com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactMatchingListRequestEntity none = new com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactMatchingListRequestEntity();
        none.setContactMatchingResquestEntities(new java.util.ArrayList<>());
        // toBlocking().last() returns only once the call completes, and the timeout fails it after
        // ten seconds; the empty list still gets an OK reply.
        assertEquals("OK", ws.postContactMatchingRequest(me.getToken(), none).timeout(10, java.util.concurrent.TimeUnit.SECONDS).toBlocking().last().getCode());
        assertEquals("OK", ws.getContactMatchingList(me.getToken(), new com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactRequestEntity(1, "", 0))
                .timeout(10, java.util.concurrent.TimeUnit.SECONDS).toBlocking().last().getCode());
        // The replies here are not checked; only completion within the timeout is.
        ws.changeContactStatus(me.getToken(), new com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactStatusRequestEntity("0", 2))
                .timeout(10, java.util.concurrent.TimeUnit.SECONDS).toBlocking().last();
        ws.changeContactedType(me.getToken(), new com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactedTypeRequestEntity("0", 0))
                .timeout(10, java.util.concurrent.TimeUnit.SECONDS).toBlocking().last();
        ws.updateFeedbackContactType(me.getToken(), new com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactFeedbackTypeRequestEntity("0", 0))
                .timeout(10, java.util.concurrent.TimeUnit.SECONDS).toBlocking().last();
    }
}
