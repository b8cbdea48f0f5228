/*
 * Robolectric tests that drive the app's module, article, membership, web-page and donate screens
 * against the test servers started in the static block. Most tests create a user, build a first
 * screen with open, then follow each launched screen by taking the next started intent with next,
 * checking its target class and building that activity in turn. Clicks go through performClick,
 * tap or press (a real touch), and each is followed by idling so posted work and server replies
 * can land before assertions. Small helpers read text, bind adapter rows off-screen, fetch URLs
 * and find keypad buttons by their exact label.
 */
package com.alnevo.uclasocial;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.DonateActivity;
import com.alnevo.uclasocial.activity.SeatingChartActivity;
import com.alnevo.uclasocial.activity.details.DetailsActivity;
import com.alnevo.uclasocial.activity.home.HomeActivity;
import com.alnevo.uclasocial.fragment.module.ArticleModuleDetailsFragment;
import com.alnevo.uclasocial.object.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Modules and articles (lists, details, web view), membership, payment and donate. */
@RunWith(RobolectricTestRunner.class)
public class ModuleTest {

    static {
        // Runs once when the class loads, so the servers are started before any test of this
        // class.
        TestServers.start();
    }

    /**
     * setup drives the activity through create, start and resume, and the 300 ms idle then lets
     * work posted during start-up run before the caller checks anything.
     */
    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        TestServers.idle(300);
        return a;
    }

    /**
     * Waits up to 5000 ms for the next started intent and fails the test unless it targets the
     * expected class; the intent is returned so the caller can build that screen from it.
     */
    private static Intent next(Class<?> expected) {
        Intent i = TestServers.nextStartedActivity(5000);
        assertEquals(expected.getName(), TestServers.activityOf(i));
        return i;
    }

    /** Clicks a ButterKnife-bound view; its debounce flag is static and a former test's reset looper may have left it off. */
    static void tap(View v) {
        try {
            // The static field is forced back to true by reflection before every click, because a
            // false value left by an earlier test would make the listener drop this click.
            java.lang.reflect.Field on = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            on.setAccessible(true);
            on.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing class or field fails the test at once, rather than clicking with the guard
            // in an unknown state.
            throw new IllegalStateException(e);
        }
        v.performClick();
        TestServers.idle(300);
    }

    private static String text(android.app.Activity a, int id) {
        // A missing id gives a NullPointerException and a view that isn't a TextView gives a
        // ClassCastException, so both fail the test.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = list.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(list, ad.getItemViewType(i));
        ad.bindViewHolder(h, i);
        return h.itemView;
    }

    /**
     * Follows the left menu's three modules in order: an article list with a detail page and its
     * web page, a web module showing the article index, and a module listing only its own
     * articles.
     */
    @Test
    public void articleModuleListDetailAndWebModuleFromLeftMenu() {
        TestServers.newUser(SettingsTest.name("mod"), false);
        // The seating chart is opened as a root screen through the IsRootAcitivty extra, and its
        // left menu supplies the module rows.
        SeatingChartActivity start = open(SeatingChartActivity.class, new Intent(RuntimeEnvironment.getApplication(), SeatingChartActivity.class).putExtra("IsRootAcitivty", true));
        start.findViewById(R.id.button_notification_left_menu).performClick();
        TestServers.idle(300);
        LinearLayout modules = start.getWindow().getDecorView().findViewById(R.id.left_menu_detail_llt_module_list);
        // The menu is expected to hold exactly three modules; the three later clicks use children
        // 0, 1 and 2.
        TestServers.waitFor("modules", () -> modules.getChildCount() == 3);
        modules.getChildAt(0).performClick();
        HomeActivity home = open(HomeActivity.class, next(HomeActivity.class));
        RecyclerView articles = home.findViewById(R.id.fragment_list_article_modules_rcv_module);
        TestServers.waitFor("articles", () -> articles.getAdapter().getItemCount() >= 2);
        TestServers.waitFor("articles shown", () -> articles.getChildCount() >= 2);
        TestServers.onScreen(articles.getChildAt(0).findViewById(R.id.txt_article_title), articles.getChildAt(0).findViewById(R.id.txt_article_date), articles.getChildAt(1).findViewById(R.id.txt_article_title));
        // Compares window y of the first article row with the top of the content container; for
        // example a container at y 120 with the row at 180 fails with the blank-band message.
        int[] list = new int[2], content = new int[2];
        articles.getChildAt(0).getLocationInWindow(list);
        home.findViewById(R.id.flt_container).getLocationInWindow(content);
        assertEquals("a blank band above the articles", content[1], list[1]);
        assertEquals("Membership", ((TextView) row(articles, 1).findViewById(R.id.txt_article_title)).getText().toString());
        // Clicking the detached row from row still runs its bound listener, which opens the
        // article's details screen.
        row(articles, 0).performClick();
        DetailsActivity detail = open(DetailsActivity.class, next(DetailsActivity.class));
        TestServers.waitFor("article", () -> text(detail, R.id.fragment_article_module_details_tv_content).equals("Welcome to the community."));
        assertEquals("Welcome", text(detail, R.id.fragment_article_module_details_tv_title));
        // tap, not performClick, since this button is bound by ButterKnife; the More button then
        // loads the article's page into the web view.
        tap(detail.findViewById(R.id.fragment_article_module_details_btn_more));
        String page = shadowOf((WebView) detail.findViewById(R.id.fragment_web_view_wv)).getLastLoadedUrl();
        assertEquals(TestServers.webService().getRootUrl() + "articles/1", page);
        // The page is also downloaded over HTTP to check that the server really serves the article
        // body at that URL.
        assertTrue(fetch(page).contains("<p>Welcome to the community.</p>"));

        // The second module opens a web module, whose web view loads the articles index rather
        // than a native list.
        modules.getChildAt(1).performClick();
        HomeActivity web = open(HomeActivity.class, next(HomeActivity.class));
        WebView view = web.findViewById(R.id.fragment_web_view_wv);
        assertEquals(TestServers.webService().getRootUrl() + "articles/", shadowOf(view).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(view).getLastLoadedUrl()).contains(">Career fair</a>"));

        modules.getChildAt(2).performClick();
        HomeActivity careers = open(HomeActivity.class, next(HomeActivity.class));
        RecyclerView own = careers.findViewById(R.id.fragment_list_article_modules_rcv_module);
        TestServers.waitFor("the module's articles", () -> own.getAdapter().getItemCount() >= 1);
        // The extra idle after the first article shows lets any late results arrive, so the count
        // of exactly 1 proves no other module's articles are mixed in.
        TestServers.idle(500);
        assertEquals(1, own.getAdapter().getItemCount());
        assertEquals("Career fair", ((TextView) row(own, 0).findViewById(R.id.txt_article_title)).getText().toString());
    }

    private static String fetch(String url) {
        // The delimiter \A matches only at the start of input, so next returns the whole body as
        // one token; an empty body makes next throw NoSuchElementException.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            // I/O errors become unchecked so callers inside assertions need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The demo membership screen's renew button opens membership details, whose be-a-member button
     * loads article 1; the real membership screen's renew button instead opens a page whose URL
     * holds join-or-renew.
     */
    @Test
    public void membershipDetailAndBecomeMember() {
        TestServers.newUser(SettingsTest.name("mem"), false);
        HomeActivity home = open(HomeActivity.class, HomeActivity.getInstance(RuntimeEnvironment.getApplication(), null, HomeActivity.EnumsFragment.MEMBERSHIP_FRAGMENT_DEMO));
        tap(home.findViewById(R.id.fragment_membership_btn_renew));
        DetailsActivity detail = open(DetailsActivity.class, next(DetailsActivity.class));
        TestServers.waitFor("membership", () -> text(detail, R.id.tv_title).equals("Welcome"));
        tap(detail.findViewById(R.id.btn_be_a_member));
        WebView view = detail.findViewById(R.id.fragment_web_view_wv);
        assertEquals(TestServers.webService().getRootUrl() + "articles/1", shadowOf(view).getLastLoadedUrl());

        HomeActivity renew = open(HomeActivity.class, HomeActivity.getInstance(RuntimeEnvironment.getApplication(), null, HomeActivity.EnumsFragment.MEMBERSHIP_FRAGMENT));
        tap(renew.findViewById(R.id.fragment_membership_btn_renew));
        DetailsActivity page = open(DetailsActivity.class, next(DetailsActivity.class));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.fragment_web_view_wv)).getLastLoadedUrl().contains("join-or-renew"));
    }

    /** The web page's stop/reload button, tapped before the page has reported its start, reloads instead of crashing. */
    @Test
    public void webPageReloadButtonBeforeThePageStarts() {
        TestServers.newUser(SettingsTest.name("wvr"), false);
        HomeActivity renew = open(HomeActivity.class, HomeActivity.getInstance(RuntimeEnvironment.getApplication(), null, HomeActivity.EnumsFragment.MEMBERSHIP_FRAGMENT));
        tap(renew.findViewById(R.id.fragment_membership_btn_renew));
        DetailsActivity page = open(DetailsActivity.class, next(DetailsActivity.class));
        WebView view = page.findViewById(R.id.fragment_web_view_wv);
        // The stop button is tapped right after the screen opens, before any page-start callback
        // has run; exactly one reload must follow.
        tap(page.findViewById(R.id.button_stop));
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }

    /** One press of back on a web page with history goes back one page. */
    @Test
    public void webPageBackPressGoesBackOnePage() {
        TestServers.newUser(SettingsTest.name("wvb"), false);
        HomeActivity renew = open(HomeActivity.class, HomeActivity.getInstance(RuntimeEnvironment.getApplication(), null, HomeActivity.EnumsFragment.MEMBERSHIP_FRAGMENT));
        tap(renew.findViewById(R.id.fragment_membership_btn_renew));
        WebView view = open(DetailsActivity.class, next(DetailsActivity.class)).findViewById(R.id.fragment_web_view_wv);
        // The shadow is told the view has history, so a back key can go back.
        shadowOf(view).setCanGoBack(true);
        // Both the down and the up event of one back press must be consumed by the web view
        // client, yet goBack must run only once for the pair.
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideKeyEvent(view, new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK)));
        }
        assertEquals(1, shadowOf(view).getGoBackInvocations());
    }

    /**
     * An article passed with only its id makes the details screen fetch the rest: id 2 shows the
     * fetched body, while id 99 shows the invalid-request alert and leaves the title empty.
     */
    @Test
    public void articleWithoutBodyIsFetchedOrShowsInvalid() {
        TestServers.newUser(SettingsTest.name("art"), false);
        DetailsActivity fetched = article("2");
        TestServers.waitFor("fetched article", () -> text(fetched, R.id.fragment_article_module_details_tv_content).equals("Gold membership: all modules."));
        DetailsActivity missing = article("99");
        assertEquals(missing.getString(R.string.Error_invalidRequest), SettingsTest.alert());
        assertEquals("", text(missing, R.id.fragment_article_module_details_tv_title));
    }

    private static DetailsActivity article(String id) {
        android.os.Bundle args = new android.os.Bundle();
        // Gson fills only ArticleID, so every other field of the Article keeps its default; the id
        // is put into the JSON text as it stands, and the ids used here are plain digits.
        args.putParcelable(ArticleModuleDetailsFragment.EXTRA_ARTICLE, new com.google.gson.Gson().fromJson("{\"ArticleID\":\"" + id + "\"}", Article.class));
        return open(DetailsActivity.class, DetailsActivity.getInstance(RuntimeEnvironment.getApplication(), args, DetailsActivity.EnumsFragment.ARTICLE_MODULE_DETAILS_FRAGMENT));
    }

    /** The shown button with this label. */
    private static View key(android.app.Activity a, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches any view whose text contains the label, ignoring case, so the
        // list can hold more than the wanted key.
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Keeps only shown Buttons whose text equals the label exactly, so searching "1" can't
        // also return a view reading "$1" or a hidden button.
        found.removeIf(v -> !(v instanceof android.widget.Button) || !v.isShown() || !label.equals(((TextView) v).getText().toString()));
        // Exactly one such button must exist; the label is the failure message.
        assertEquals(label, 1, found.size());
        return found.get(0);
    }

    /** Touches the screen at the middle of a view, as a finger does. */
    static void press(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // Centre in window coordinates: a view at (40, 600) sized 100 by 80 is touched at (90,
        // 640).
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Events go to the root view, so normal hit-testing picks the target, as for a real
        // finger; down and up are 50 ms apart.
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // The click that a view runs after the up event is posted to the main looper, so idling it
        // here makes the click happen before press returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Types an amount on the donate keypad, deletes it back to zero, then uses two back presses to
     * close the keypad and then the screen.
     */
    @Test
    public void donateAmountPad() {
        TestServers.newUser(SettingsTest.name("don"), false);
        DonateActivity donate = open(DonateActivity.class, new Intent(RuntimeEnvironment.getApplication(), DonateActivity.class));
        donate.findViewById(R.id.button_donate).performClick();
        TestServers.idle(300);
        TextView amount = donate.findViewById(R.id.tv_number);
        // Thirteen labelled keys plus the amount view make 14 slots, all checked on screen
        // together.
        View[] keys = new View[14];
        int k = 0;
        for (String label : new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "Delete", "Pay"}) keys[k++] = key(donate, label);
        keys[k] = amount;
        TestServers.onScreen(keys);
        // The second "." is ignored, so 5, 0, ., ., 2 reads $50.2.
        for (String label : new String[] {"5", "0", ".", ".", "2"}) press(key(donate, label));
        assertEquals("$50.2", amount.getText().toString());
        // Three deletes remove 2, . and 0 from $50.2, leaving $5; one more leaves $0 rather than
        // an empty amount.
        for (int i = 0; i < 3; i++) press(key(donate, "Delete"));
        assertEquals("$5", amount.getText().toString());
        press(key(donate, "Delete"));
        assertEquals("$0", amount.getText().toString());
        // The first back press removes the keypad, shown by tv_number being gone; only the second
        // finishes the activity.
        donate.onBackPressed();
        TestServers.idle(300);
        assertEquals(null, donate.findViewById(R.id.tv_number));
        donate.onBackPressed();
        assertTrue(donate.isFinishing());
    }

    /** The donate keypad with its every digit deleted reads as an amount of 0. */
    @Test
    public void donateBoardWithEveryDigitDeletedReadsZero() {
        // The keypad view is put into a bare Activity, so its value is tested apart from the
        // donate screen.
        android.app.Activity a = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.alnevo.uclasocial.view.donateboard.DonateBoardView board = new com.alnevo.uclasocial.view.donateboard.DonateBoardView(a);
        a.setContentView(board);
        board.findViewById(R.id.view_donate_board_btn_five).performClick();
        // A delta of 0 demands the exact value: 5 after the five key, then 0 after deleting it.
        assertEquals(5, board.getValue(), 0);
        TestServers.idle(100);
        board.findViewById(R.id.view_donate_board_btn_del).performClick();
        assertEquals(0, board.getValue(), 0);
    }

    /** A module whose JSON has no ModuleID can be read and compared with another. */
    @Test
    public void moduleWithoutId() {
        com.alnevo.uclasocial.object.Module news = new com.alnevo.uclasocial.object.Module();
        news.setModuleId(1);
        // Gson leaves the int id at its default 0 when the ModuleID key is absent, and that module
        // must not equal one whose id is 1.
        com.alnevo.uclasocial.object.Module none = new com.google.gson.Gson().fromJson("{\"Name\":\"News\"}", com.alnevo.uclasocial.object.Module.class);
        assertEquals(0, none.getModuleId());
        assertTrue(!none.equals(news));
    }
}
