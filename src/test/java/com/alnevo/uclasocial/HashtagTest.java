/*
 * Robolectric tests that drive the topic feed screen against the servers TestServers starts: a
 * hashtag in a post, the search popup's trending grid and hashtag search, and @ mentions. Each
 * test builds activities with Robolectric and acts on views by clicking them or by calling a
 * span's onClick. It then polls with TestServers.waitFor until the server's answer reaches an
 * adapter or the screen. Activities the app starts are only recorded, so the test takes their
 * intent from TestServers.nextStartedActivity and builds the next screen from it by hand. Names,
 * tags and post texts carry System.nanoTime(), so data left by earlier runs does not match.
 */
package com.alnevo.uclasocial;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.activity.defaults.DefaultUserProfileActivity;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Hashtags (trending tags, hashtag search and feed, mentions). */
@RunWith(RobolectricTestRunner.class)
public class HashtagTest {

    static {
        // Runs once when the class loads, so TestServers.start() has been called before any test
        // builds an activity.
        TestServers.start();
    }

    /**
     * A plain post is made next to the tagged one, so the later check that the tag's feed holds
     * exactly one item shows that untagged posts are left out.
     */
    @Test
    public void tappingAHashtagInAPostOpensThatTagsFeed() {
        PostListTopicFeedActivity a = FeedTest.feed("tagger" + System.nanoTime(), true);
        // The digits follow "#Bruins" with no space, so they read as part of the tag and make it
        // unique to this run.
        String tagged = "Go team #Bruins" + System.nanoTime();
        FeedTest.post(a, tagged);
        TestServers.waitFor("the tagged post", () -> FeedTest.indexOf(a, tagged) >= 0);
        FeedTest.post(a, "No tag here");
        TestServers.waitFor("the plain post", () -> FeedTest.indexOf(a, "No tag here") >= 0);

        TextView text = FeedTest.row(a, FeedTest.indexOf(a, tagged)).findViewById(R.id.textview_post_status_content);
        Spanned s = (Spanned) text.getText();
        // Takes the first ClickableSpan over the whole content, which with a single hashtag is the
        // tag's span, and calls onClick as a tap would. If no span were built, the [0] index would
        // throw and fail the test.
        s.getSpans(0, s.length(), ClickableSpan.class)[0].onClick(text);
        Intent next = TestServers.nextStartedActivity(5000);
        assertEquals(PostListTopicFeedActivity.class.getName(), TestServers.activityOf(next));
        PostListTopicFeedActivity tag = Robolectric.buildActivity(PostListTopicFeedActivity.class, next).setup().get();
        // Size 1 holds only if the feed is filtered by the run-unique tag, and the message check
        // confirms that the one item is the tagged post.
        TestServers.waitFor("the tag's feed", () -> FeedTest.items(tag).size() == 1);
        assertEquals(tagged, FeedTest.items(tag).get(0).getMessage());
        // Also checks that the text is drawn in the decor view, not only held by the adapter.
        TestServers.waitFor("the tagged post on screen", () -> FeedTest.onScreen(tag.getWindow().getDecorView(), tagged));
    }

    /** Both ways into a tag from the feed's search popup (its trending grid and its hashtag search) show only that tag's posts. */
    @Test
    public void trendingGridAndHashtagSearchShowTheTagsPosts() {
        PostListTopicFeedActivity a = FeedTest.feed("tagger" + System.nanoTime(), true);
        // The later search types "#" and only the first 12 characters of the tag, "quad" plus
        // eight digits, so a partial query must still find it.
        String tag = "quad" + System.nanoTime(), tagged = "Meet at the #" + tag;
        FeedTest.post(a, tagged);
        TestServers.waitFor("the tagged post", () -> FeedTest.indexOf(a, tagged) >= 0);
        // Built from a's intent after the post exists, so this screen's trending grid loads after
        // the new tag has been used.
        PostListTopicFeedActivity b = Robolectric.buildActivity(PostListTopicFeedActivity.class, a.getIntent()).setup().get();
        b.findViewById(R.id.textview_title).performClick();
        GridView grid = b.findViewById(R.id.gridview_trending_hashtags);
        TestServers.waitFor("the tag among the trending ones", () -> position(grid, tag) >= 0);
        // The position is looked up again, and a null view with id 0 is passed, so the click
        // carries only the position.
        grid.performItemClick(null, position(grid, tag), 0);
        // The tag's posts load into b itself rather than into a new activity.
        TestServers.waitFor("the tag's feed", () -> FeedTest.items(b).size() == 1 && FeedTest.indexOf(b, tagged) == 0);

        PostListTopicFeedActivity c = Robolectric.buildActivity(PostListTopicFeedActivity.class, a.getIntent()).setup().get();
        // Waiting for the post to show first means the later drop to a single item comes from
        // choosing the tag, not from a list that had not loaded yet.
        TestServers.waitFor("the discover feed", () -> FeedTest.indexOf(c, tagged) >= 0);
        c.findViewById(R.id.textview_title).performClick();
        EditText search = c.findViewById(R.id.edittext_search_activity);
        search.setText("#" + tag.substring(0, 12));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = c.findViewById(R.id.listview_search_hashtag_activity_feed);
        TestServers.waitFor("the search result", () -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        TestServers.waitFor("the tag's feed", () -> FeedTest.items(c).size() == 1 && FeedTest.indexOf(c, tagged) == 0);
    }

    /** The list in the suggestions popup window that is showing, or null. */
    private static ListView suggestions() {
        // Searches every window, popups included, because the suggestions list is not in the
        // activity's view tree. In each window it follows only the first-child chain down from the
        // root and returns the first shown ListView that has rows. Until then it returns null,
        // which the caller's wait reads as not ready.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            for (View v = root; v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0; v = ((ViewGroup) v).getChildAt(0)) {
                if (v instanceof ListView && v.isShown() && ((ListView) v).getAdapter().getCount() > 0) return (ListView) v;
            }
        }
        return null;
    }

    /**
     * Returns the first index whose Tag name equals tag ignoring case, e.g. "Quad7" matches
     * "quad7", or -1 when the tag is absent, which the trending wait treats as not yet loaded.
     */
    private static int position(AdapterView<?> v, String tag) {
        for (int i = 0; i < v.getAdapter().getCount(); i++) {
            if (tag.equalsIgnoreCase(((Tag) v.getAdapter().getItem(i)).getTagName())) return i;
        }
        return -1;
    }

    /** Typing @ and a name offers matching people; the chosen one is mentioned in the post, and the mention opens that user's profile. */
    @Test
    public void mentionInAPostOpensTheMentionedUsersProfile() {
        String friend = "buddy" + System.nanoTime(), text = "Thanks " + System.nanoTime() + " ";
        String friendId = TestServers.newUser(friend, true).getUserId();
        PostListTopicFeedActivity a = FeedTest.feed("tagger" + System.nanoTime(), true);
        a.findViewById(R.id.textview_post_top_bar).performClick();
        EditText status = a.findViewById(R.id.txt_content_info);
        status.setText(text);
        status.setSelection(text.length());
        // Only "buddy", the first five characters, is typed, and every friend this test creates
        // shares that prefix, so several people can be offered and the loop below picks the exact
        // name.
        status.getText().append("@" + friend.substring(0, 5));
        TestServers.waitFor("the suggestions", () -> suggestions() != null);
        ListView people = suggestions();
        int pos = -1;
        // Keeps the last row whose user name equals friend exactly; if no row matches, pos stays
        // -1.
        for (int i = 0; i < people.getAdapter().getCount(); i++) if (friend.equals(((User) people.getAdapter().getItem(i)).getUserName())) pos = i;
        people.performItemClick(null, pos, 0);
        a.findViewById(R.id.button_post).performClick();
        // The post is found as text + friend, so picking the person replaced the typed "@" query
        // with the full user name and left no "@" in the shown text.
        TestServers.waitFor("the post", () -> FeedTest.indexOf(a, text + friend) >= 0);

        TextView shown = FeedTest.row(a, FeedTest.indexOf(a, text + friend)).findViewById(R.id.textview_post_status_content);
        Spanned s = (Spanned) shown.getText();
        // Only spans covering the first character after text are taken, so spans[0] is the
        // mention's span.
        ClickableSpan[] spans = s.getSpans(text.length(), text.length() + 1, ClickableSpan.class);
        spans[0].onClick(shown);
        Intent profile = TestServers.nextStartedActivity(5000);
        assertEquals(DefaultUserProfileActivity.class.getName(), TestServers.activityOf(profile));
        assertEquals(friendId, profile.getStringExtra("TARGET_USER_ID"));
    }
}
