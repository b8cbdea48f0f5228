/*
 * Walks the app from the splash screen to logout at 360x740 dp, using only touches. touch() first
 * has TestServers.onScreen check that the view is on the screen, then presses it at its centre and
 * idles. touchToOpen additionally requires that the touch starts a screen, and each next screen is
 * built from that started Intent through SignUpTest.open. Native graphics mode is set so that
 * views are laid out and drawn, which gives them real sizes for the on-screen checks.
 */
package com.alnevo.uclasocial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.SplashScreenActivity;
import com.alnevo.uclasocial.activity.base.BaseLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.alnevo.uclasocial.SignUpTest.FEED;
import static com.alnevo.uclasocial.SignUpTest.name;
import static com.alnevo.uclasocial.SignUpTest.open;
import static com.alnevo.uclasocial.SignUpTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The walk from the start on a 360x740 dp phone, by touch alone: each control touched is shown with a size, inside
 * its window with its text whole, and a touch at its centre reaches it (the screen that it opens opens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    static {
        TestServers.start();
    }

    /** Touches v as a finger would: checks it is on the screen, then a press and release at its centre on its window. */
    static void touch(View v) {
        // The on-screen check comes first, so a hidden, zero-sized or clipped control fails before
        // it is pressed.
        TestServers.onScreen(v);
        ModuleTest.press(v);
        // Idling lets the work posted by the press run before the caller looks for its effect.
        TestServers.idle(300);
    }

    static Intent touchToOpen(View root, int id) {
        touch(root.findViewById(id));
        // Waits up to 10 s for the started activity; a null result fails with the id's resource
        // entry name.
        Intent next = TestServers.nextStartedActivity(10000);
        assertNotNull(root.getResources().getResourceEntryName(id) + " opened no screen", next);
        return next;
    }

    @Test
    public void signsInAndWalksTheFeedTabsPostMenuAndLogOutDialogByTouch() throws Exception {
        // A unique name keeps repeated runs from clashing with users already registered.
        String user = SignUpTest.unique("walk");
        TestServers.register(user, "secret1", true);
        TestServers.sign();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The splash screen must start the walkthrough within 15 s.
        Activity walkthrough = open(TestServers.nextStartedActivity(15000));
        Intent next = null;
        // Next is touched at most five times, and the loop stops at the first touch that starts an
        // activity; each touch waits only 200 ms.
        for (int page = 0; next == null && page < 5; page++) {
            touch(walkthrough.findViewById(R.id.button_next));
            next = TestServers.nextStartedActivity(200);
        }
        BaseLoginActivity login = (BaseLoginActivity) open(next);
        // The version check and any settings dialogs must be finished first, or a showing dialog
        // would sit over the sign-in button.
        TestServers.waitFor("the version check", () -> login.isVersionSupport);
        TestServers.waitFor("settings", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        Activity form = open(touchToOpen(login.getWindow().getDecorView(), R.id.button_signin));
        type(form, R.id.edittext_user_name, user);
        type(form, R.id.edittext_password, "secret1");
        Intent feedIntent = touchToOpen(form.getWindow().getDecorView(), R.id.button_sign_in);
        // Signing in must lead straight to the feed.
        assertEquals(FEED, name(feedIntent));

        Activity feed = open(feedIntent);
        // Services started by sign-in are run, and the idle lets their results reach the feed.
        TestServers.runStartedServices();
        TestServers.idle(1000);
        for (int tab : new int[] {R.id.button_following, R.id.button_recent}) {
            touch(feed.findViewById(tab));
            // A touched tab must become selected.
            assertTrue(feed.findViewById(tab).isSelected());
        }
        // Touching the top-bar text opens the composer whose field and post button are used next.
        touch(feed.findViewById(R.id.textview_post_top_bar));
        type(feed, R.id.txt_content_info, "Hello from the walk");
        touch(feed.findViewById(R.id.button_post));
        TestServers.waitFor("the post in the feed", () -> FeedTest.onScreen(feed.getWindow().getDecorView(), "Hello from the walk"));
        View row = ProfileTest.find(feed.getWindow().getDecorView(), TextView.class, "Hello from the walk");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        touch(row.findViewById(R.id.button_like));
        // The like must show in the feed's item for this post, found by its text.
        TestServers.waitFor("the like", () -> FeedTest.items(feed).get(FeedTest.indexOf(feed, "Hello from the walk")).getIsLike());
        assertEquals("ActivityFeedDetailV2", name(touchToOpen(row, R.id.relativelayout_post_status_and_picture)));

        touch(feed.findViewById(R.id.button_notification_left_menu));
        // The left menu opens first, and from it settings opens a screen.
        Activity home = open(touchToOpen(feed.getWindow().getDecorView(), R.id.relativelayout_menu_settings));
        TestServers.idle(300);
        touch(home.findViewById(R.id.fragment_settings_btn_logout));
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok));
        // Confirming logout in the dialog must start LoginActivityV2.
        assertEquals("LoginActivityV2", name(TestServers.nextStartedActivity(10000)));
    }
}
