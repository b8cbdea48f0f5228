/*
 * Robolectric tests for the find-people, filter and match-of-the-day screens, run against the test
 * servers that the static block starts once for the class. Each test registers users whose names
 * share a prefix built from System.nanoTime, so a search by that prefix reaches only that test's
 * users. It then logs in, builds screens with Robolectric and polls with TestServers.waitFor for
 * results that arrive asynchronously. The shared helpers chain together: search types a keyword
 * once the first list is in, nextScreen picks the next started activity while skipping permission
 * requests, and open builds whatever activity that intent names.
 */
package com.alnevo.uclasocial;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.FilterActivity;
import com.alnevo.uclasocial.activity.FindPeopleActivity;
import com.alnevo.uclasocial.activity.HereIsYourBestMatchActivity;
import com.alnevo.uclasocial.activity.MeetYourMatchActivity;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.activity.defaults.DefaultUserProfileActivity;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.view.ProfileTextInputV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static com.alnevo.uclasocial.ProfileTest.find;
import static com.alnevo.uclasocial.ProfileTest.login;
import static com.alnevo.uclasocial.ProfileTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Find people by name with filters; matching (meet your match, best match, match-of-the-day quiz). */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleTest {

    static {
        // The static initializer runs when the class is first loaded, so the servers are up before
        // any test here builds a screen.
        TestServers.start();
    }

    /** Searches the find-people screen for a keyword once its first list is in, and returns the screen. */
    static Activity search(String keyword) {
        // setup() takes the new screen through create, start and resume, so its first people load
        // begins before the overload below waits on it.
        return search(Robolectric.buildActivity(FindPeopleActivity.class).setup().get(), keyword);
    }

    static Activity search(Activity a, String keyword) {
        RecyclerView everyone = a.findViewById(R.id.alphabet_people);
        // The keyword is entered only after the unfiltered list shows at least one row, so the
        // search comes after the screen's first load rather than alongside it.
        TestServers.waitFor("the first list", () -> everyone.getAdapter().getItemCount() > 0);
        EditText box = a.findViewById(R.id.edittext_search);
        box.setText(keyword);
        // The search is triggered the way the keyboard's search key would trigger it, through the
        // box's editor action with IME_ACTION_SEARCH.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return a;
    }

    /** Find people opens from the left menu after a profile save (the user stays verified) and finds people by name. */
    @Test
    public void findPeopleByNameFromTheMenuAfterAProfileSave() throws Exception {
        // Both registered names start with this key, so searching for the key should list exactly
        // ann and bob.
        String key = "fp" + System.nanoTime();
        register(key + "ann", "1");
        register(key + "bob", "3");
        String me = "seeker" + System.nanoTime();
        // The extra "IsEmailVerify", "1" pair registers the seeker as already verified, which the
        // test title says must still hold after the profile save.
        register(me, "1", "IsEmailVerify", "1");
        Activity feed = Robolectric.buildActivity(PostListTopicFeedActivity.class, TestServers.login(me, "secret12")).setup().get();
        String id = AlnevoUsersManager.getInstance().getCurrentUser().getUserId();
        Activity profile = Robolectric.buildActivity(DefaultUserProfileActivity.class, ProfileTest.profile(id)).setup().get();
        View page = profile.getWindow().getDecorView();
        TestServers.waitFor("the profile fields", () -> find(page, ProfileTextInputV2.class) != null);
        // The first click on button_edit opens the fields for editing and the second saves the new
        // text, which is why the text is set between the two clicks.
        profile.findViewById(R.id.button_edit).performClick();
        ((EditText) find(page, ProfileTextInputV2.class).findViewById(R.id.edt_info)).setText("Looking for a study group");
        profile.findViewById(R.id.button_edit).performClick();
        TestServers.waitFor("the saved profile", () -> ProfileTest.alert().equals(profile.getString(R.string.update_profile_successfully)));
        feed.findViewById(R.id.button_notification_left_menu).performClick();
        // The pause gives the left menu time to open before its find-people row is clicked.
        TestServers.idle(300);
        feed.getWindow().getDecorView().findViewById(R.id.relativelayout_menu_mingle).performClick();
        Intent next = nextScreen();
        assertEquals(FindPeopleActivity.class.getName(), TestServers.activityOf(next));
        // The screen is built from the intent the menu started, so the search runs on what the app
        // really opened.
        Activity a = search(open(next), key);
        View root = a.getWindow().getDecorView();
        TestServers.waitFor("the people found", () -> find(root, TextView.class, key + "ann") != null && find(root, TextView.class, key + "bob") != null);
    }

    @Test
    public void genderAndAgeFiltersAndNoResult() throws Exception {
        String key = "flt" + System.nanoTime();
        // Three candidates share the key: a gender-1 adult, a gender-2 adult and a gender-2 person
        // born in 2005. Only the gender-2 adult is expected to pass the filter set below.
        register(key + "male", "1", "Gender", "1", "BirthDate", "1990-01-01");
        register(key + "female", "1", "Gender", "2", "BirthDate", "1990-01-01");
        register(key + "young", "1", "Gender", "2", "BirthDate", "2005-01-01");
        String me = "filterer" + System.nanoTime();
        register(me, "1");
        login(me);
        Activity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        ((Spinner) filter.findViewById(R.id.spn_gender)).setSelection(2);
        ((Spinner) filter.findViewById(R.id.spn_age_from)).setSelection(25);
        ((Spinner) filter.findViewById(R.id.spn_age_to)).setSelection(60);
        // The pause lets the spinner selections take effect before the find-people screen is built
        // and searches.
        TestServers.idle(500);
        Activity a = search(key);
        View root = a.getWindow().getDecorView();
        TestServers.waitFor("the filtered people", () -> find(root, TextView.class, key + "female") != null);
        assertNull(find(root, TextView.class, key + "male"));
        assertNull(find(root, TextView.class, key + "young"));
        // A fresh screen is searched with a keyword no registered name contains, so the empty
        // state must appear.
        Activity none = search("nobody" + System.nanoTime());
        TestServers.waitFor("the no-result view", () -> none.findViewById(R.id.view_no_people).getVisibility() == View.VISIBLE);
        TestServers.idle(300);
        // The no-results text has to be found in the view tree and actually on screen, not just
        // present.
        TestServers.onScreen(find(none.getWindow().getDecorView(), TextView.class, none.getString(R.string.no_results_found)));
    }

    /** A search by name leaves in the letter index only the letters of the people it found, each at its own row. */
    @Test
    public void searchByNameRebuildsTheLetterIndex() throws Exception {
        String key = "ix" + System.nanoTime();
        // Searching "z"+key matches only the second name, because "q"+key does not contain that
        // string. The rebuilt index should therefore hold a single letter, Z.
        register("q" + key, "1");
        register("z" + key, "1");
        String me = "indexer" + System.nanoTime();
        register(me, "1");
        login(me);
        Activity a = search("z" + key);
        View root = a.getWindow().getDecorView();
        RecyclerView people = a.findViewById(R.id.alphabet_people);
        TestServers.waitFor("the person found", () -> people.getAdapter().getItemCount() == 1 && find(root, TextView.class, "z" + key) != null);
        ViewGroup index = a.findViewById(R.id.alphabet_index);
        assertEquals(1, index.getChildCount());
        assertEquals("Z", ((TextView) index.getChildAt(0)).getText().toString());
    }

    /** Several scroll callbacks at the bottom of the list, before the next page is in, load that page once. */
    @Test
    public void scrollingAtTheBottomLoadsTheNextPageOnce() throws Exception {
        String key = "pg" + System.nanoTime();
        // Forty-five users share the key, more than the two pages of 20 rows that this test
        // expects to be loaded.
        for (int i = 0; i < 45; i++) register(key + i, "1");
        String me = "pager" + System.nanoTime();
        register(me, "1");
        login(me);
        Activity a = Robolectric.buildActivity(FindPeopleActivity.class).setup().get();
        RecyclerView people = a.findViewById(R.id.alphabet_people);
        TestServers.waitFor("the first page", () -> people.getAdapter().getItemCount() == 20);
        // Without an exact measure and layout the RecyclerView has no size, so canScrollVertically
        // would never report room to scroll. The 1080x600 viewport gives it a real bottom edge.
        people.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        people.layout(0, 0, 1080, 600);
        while (people.canScrollVertically(1)) people.scrollBy(0, 30);
        TestServers.waitFor("the second page", () -> people.getAdapter().getItemCount() >= 40);
        TestServers.idle(1000);
        // After a further second of idling the count must still be exactly 40. A duplicate load
        // from the repeated callbacks would have pushed it past 40.
        assertEquals(40, people.getAdapter().getItemCount());
    }

    /** The next screen the app opens (permission requests left out). */
    static Intent nextScreen() {
        // A one-element array holds the result because the lambda can only capture effectively
        // final variables.
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent and stops on the first one that is not a
        // permission request. Permission requests are consumed and skipped.
        TestServers.waitFor("the next screen", () -> (next[0] = TestServers.nextStartedActivity(100)) != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
        return next[0];
    }

    static Activity open(Intent intent) throws Exception {
        // The class name comes from the intent's component, and asSubclass fails fast if the named
        // class is not an Activity.
        return Robolectric.buildActivity(Class.forName(TestServers.activityOf(intent)).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void matchOfTheDayQuizFindsBestMatchAndKeepsItForTheDay() throws Exception {
        // Only "best" is expected as the match. It is registered with the same "4,5,6,7" argument
        // as the seeker, while the other candidates differ in gender, age (15 years old) or that
        // argument.
        String best = "mbest" + System.nanoTime();
        register("mwoman" + System.nanoTime(), "4,5,6,7", "Gender", "2");
        register("myoung" + System.nanoTime(), "4,5,6,7", "BirthDate", (java.time.LocalDate.now().getYear() - 15) + "-01-01");
        register(best, "4,5,6,7");
        register("mweak" + System.nanoTime(), "4");
        String me = "matcher" + System.nanoTime();
        register(me, "4,5,6,7", "BirthDate", (java.time.LocalDate.now().getYear() - 25) + "-06-01");
        login(me);
        ShadowChoreographer.setPaused(true); // the match picker turns without end: frames only as the clock moves
        Activity meet = Robolectric.buildActivity(MeetYourMatchActivity.class).setup().get();
        TestServers.waitFor("the match-me section", () -> meet.findViewById(R.id.relativelayout_match_me_section).getVisibility() == View.VISIBLE);
        // The female-potential checkbox is clicked before match-me, and the chosen filter travels
        // with the quiz.
        meet.findViewById(R.id.checkbox_female_potential).performClick();
        meet.findViewById(R.id.button_match_me).performClick();
        Activity quiz = open(nextScreen());
        ViewGroup dots = quiz.findViewById(R.id.linearlayout_indicator);
        TestServers.waitFor("the quiz questions", () -> dots.getChildCount() > 0);
        // One next click is made per indicator dot, which walks through every question. The short
        // idle lets each page change finish.
        for (int i = 0; i < dots.getChildCount(); i++) {
            quiz.findViewById(R.id.button_next).performClick();
            TestServers.idle(300);
        }
        Intent next = nextScreen();
        assertEquals(HereIsYourBestMatchActivity.class.getName(), TestServers.activityOf(next));
        Activity match = open(next);
        TestServers.waitFor("the best match", () -> best.equals(((TextView) match.findViewById(R.id.textview_my_username_second)).getText().toString()));
        // Reopening match-me on the same day should jump straight to the stored best match. The
        // next started screen is expected to show the same username without the quiz.
        Robolectric.buildActivity(MeetYourMatchActivity.class).setup();
        Activity again = open(nextScreen());
        assertEquals(best, ((TextView) again.findViewById(R.id.textview_my_username_second)).getText().toString());
    }
}
