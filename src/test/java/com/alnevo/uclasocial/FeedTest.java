/*
 * Robolectric tests of the feed screens with native graphics, run against test servers that are
 * started once when the class loads. feed registers and signs in a user and builds the feed
 * activity from the intent the sign-in returns. list, items, indexOf and row read the
 * pull-to-refresh list's adapter while skipping header and footer rows, and post types into the
 * post box. Tests act through clicks, dispatched touches and activity results, building each
 * started activity by hand from its intent. They poll with TestServers.waitFor because server
 * replies arrive asynchronously. Some tests call the server API directly to set up users, topics,
 * posts, likes and locations.
 */
package com.alnevo.uclasocial;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.ActivityFeedDetailV2;
import com.alnevo.uclasocial.activity.ListUserLikeActivity;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.activity.ReportUserActivity;
import com.alnevo.uclasocial.activity.TopicsActivity;
import com.alnevo.uclasocial.fragment.CreateNewPollDialog;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.cropimage.CropImage;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The feed (discover and topic feeds, posting, likes, comments, delete, report, who liked, detail, topics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedTest {

    static {
        // Runs before any test, so every registration and sign-in below finds the servers up.
        TestServers.start();
    }

    /** Registers name (password "secret1", email verified or not), signs in through the app and opens the feed that this opens. */
    static PostListTopicFeedActivity feed(String name, boolean verified) {
        // Registers first so the sign-in can succeed; passing false gives a user whose post ends
        // in the verify-email popup.
        TestServers.register(name, "secret1", verified);
        // login returns the intent the app starts after signing in; building and setting up an
        // activity from it gives the signed-in feed.
        return Robolectric.buildActivity(PostListTopicFeedActivity.class, TestServers.login(name, "secret1")).setup().get();
    }

    static ListView list(Activity a) {
        // The list is wrapped in a PullToRefreshListView, and its inner ListView is the one whose
        // adapter holds the rows.
        return ((PullToRefreshListView) a.findViewById(R.id.list_activity_feed_3)).getRefreshableView();
    }

    /** The feed items the list shows (its header and footer left out). */
    static List<ActivityFeedObject> items(Activity a) {
        List<ActivityFeedObject> out = new ArrayList<>();
        ListView l = list(a);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // The adapter also covers header and footer rows, so only ActivityFeedObject items are
            // kept, in display order.
            if (l.getAdapter().getItem(i) instanceof ActivityFeedObject) out.add((ActivityFeedObject) l.getAdapter().getItem(i));
        }
        return out;
    }

    /** The position of the post with this text in the feed's items, or -1. */
    static int indexOf(Activity a, String message) {
        List<ActivityFeedObject> all = items(a);
        // Returns the first exact match. items is rebuilt on each call, so the index reflects the
        // list as it is now.
        for (int i = 0; i < all.size(); i++) if (message.equals(all.get(i).getMessage())) return i;
        return -1;
    }

    static void post(Activity feed, String text) {
        // Tapping the top bar opens the post box, whose text field and post button are then used.
        feed.findViewById(R.id.textview_post_top_bar).performClick();
        ((EditText) feed.findViewById(R.id.txt_content_info)).setText(text);
        feed.findViewById(R.id.button_post).performClick();
    }

    /** Whether a text view under root shows this text laid out on the screen: shown whole, inside root's bounds. */
    static boolean onScreen(View root, String text) {
        TextView t = ProfileTest.find(root, TextView.class, text);
        // Beyond ProfileTest's on-screen check, the text's bottom must lie within the root's
        // height, so a row cut off at the bottom does not count.
        return ProfileTest.onScreen(t) && TestServers.rect(t).bottom <= root.getHeight();
    }

    static int bottom(View v) {
        // getLocationInWindow fills x, then y. The bottom is y plus height; for example, a view at
        // y 120 with height 480 ends at 600.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1] + v.getHeight();
    }

    /** The row view that the feed's adapter makes for item i. */
    static View row(Activity a, int i) {
        ListView l = list(a);
        // Adapter positions count header rows first, so item i sits at i plus the header count:
        // with one header, item 0 is position 1. A null convertView makes the adapter build a
        // fresh row, whose buttons act on that item.
        return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
    }

    @Test
    public void postLikeCommentAndDeleteThroughTheFeed() {
        PostListTopicFeedActivity a = feed("feeder" + System.nanoTime(), true);
        String text = "Hello campus " + System.nanoTime();
        post(a, text);
        // The nanoTime suffix keeps the text unique among the posts already on the server.
        TestServers.waitFor("the post in the feed", () -> indexOf(a, text) >= 0);
        // The list must have a height and end at the same window y as its container, with the new
        // post fully on screen.
        TestServers.waitFor("the list filling the space under the bars, the post on screen", () -> list(a).getHeight() > 0
                && bottom(list(a)) == bottom(a.findViewById(R.id.framelayout_post_list)) && onScreen(a.getWindow().getDecorView(), text));

        row(a, indexOf(a, text)).findViewById(R.id.button_like).performClick();
        // The index is looked up again on each poll, since a reload can move the post.
        TestServers.waitFor("the like", () -> items(a).get(indexOf(a, text)).getIsLike() && items(a).get(indexOf(a, text)).getNumberLike() == 1);

        row(a, indexOf(a, text)).findViewById(R.id.relativelayout_post_status_and_picture).performClick();
        // The tap starts the detail screen; Robolectric only records the intent, so the activity
        // is built from it here.
        Intent detail = TestServers.nextStartedActivity(5000);
        assertEquals(ActivityFeedDetailV2.class.getName(), TestServers.activityOf(detail));
        ActivityFeedDetailV2 d = Robolectric.buildActivity(ActivityFeedDetailV2.class, detail).setup().get();
        ((EditText) d.findViewById(R.id.edit_message_post)).setText("First comment");
        d.findViewById(R.id.btn_post_comment).performClick();
        ListView comments = d.findViewById(R.id.list_post_comment);
        TestServers.waitFor("the comment", () -> comments.getAdapter().getCount() == 1);
        TestServers.waitFor("the post and its comment on screen", () -> onScreen(d.getWindow().getDecorView(), text) && ProfileTest.onScreen(ProfileTest.find(comments, TextView.class, "First comment")));
        // A plain post has no poll, so the answer checkbox is not shown.
        assertFalse(d.findViewById(R.id.checkbox_answer).isShown());

        row(a, indexOf(a, text)).findViewById(R.id.button_option).performClick();
        // The option dialog's delete entry asks for confirmation, which is accepted by the
        // positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_option_delete_post).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServers.waitFor("the post gone", () -> indexOf(a, text) < 0);
        // A pull down on the list shows when it was last updated; letting go reloads it.
        View pulled = a.findViewById(R.id.list_activity_feed_3);
        // The touch starts 10 pixels below the list's top, at its horizontal centre. Down and two
        // moves of 200 and 400 pixels share the time t and go to the root view, so normal touch
        // dispatch reaches the list.
        float x = TestServers.rect(pulled).centerX(), y = TestServers.rect(pulled).top + 10;
        long t = android.os.SystemClock.uptimeMillis();
        for (int dy : new int[] {0, 200, 400}) pulled.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, dy == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y + dy, 0));
        TestServers.idle(300);
        TextView label = ProfileTest.find(pulled, TextView.class);
        TestServers.onScreen(label);
        // (?s) lets the dots span the line break; the header text must hold a line with "Last
        // updated:" followed by a date of two, two and four digits.
        assertTrue(label.getText().toString(), label.getText().toString().matches("(?s).*\nLast updated: \\d\\d/\\d\\d/\\d{4} .*"));
        // Letting go 400 pixels down starts the reload, after which the deleted post must still be
        // absent.
        pulled.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + 400, 0));
        TestServers.idle(2000);
        assertEquals(-1, indexOf(a, text));
    }

    /** A tap on the post bar beside its texts (above the photo button) opens the post box. */
    @Test
    public void tapOnThePostBarBesideItsTextsOpensThePostBox() {
        PostListTopicFeedActivity a = feed("barman" + System.nanoTime(), true);
        View bar = a.findViewById(R.id.relativelayout_post_bar_main);
        TestServers.waitFor("the post bar laid out", () -> bar.getWidth() > 0);
        // The tap lands 2 pixels below the bar's top, at the photo button's horizontal centre, a
        // point the test takes to be on the bar outside its texts.
        float x = TestServers.rect(a.findViewById(R.id.image_attach_photo)).centerX(), y = TestServers.rect(bar).top + 2;
        long t = android.os.SystemClock.uptimeMillis();
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down, then up at the same point 50 ms later, is handled as a tap.
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestServers.idle(300);
        assertEquals(View.VISIBLE, a.findViewById(R.id.relativelayout_poupup_status).getVisibility());
    }

    /** A like on the post in its detail screen goes through while the user's profile (and its posts) is open behind it. */
    @Test
    public void likeInThePostsDetailWithTheProfileOpenBehind() {
        PostListTopicFeedActivity a = feed("fan" + System.nanoTime(), true);
        String text = "Like it here " + System.nanoTime();
        post(a, text);
        TestServers.waitFor("the post in the feed", () -> indexOf(a, text) >= 0);
        row(a, indexOf(a, text)).findViewById(R.id.relativelayout_post_status_and_picture).performClick();
        Intent detail = TestServers.nextStartedActivity(5000);
        // The current user's profile is opened before the detail screen is built. The test waits
        // for the profile's posts fragment, so both screens are alive when the like is sent.
        android.support.v4.app.FragmentActivity profile = Robolectric.buildActivity(com.alnevo.uclasocial.activity.defaults.DefaultUserProfileActivity.class,
                ProfileTest.profile(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())).setup().get();
        TestServers.waitFor("the profile's posts", () -> profile.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.alnevo.uclasocial.fragment.UserPostsFragment));

        ActivityFeedDetailV2 d = Robolectric.buildActivity(ActivityFeedDetailV2.class, detail).setup().get();
        TestServers.waitFor("the post's like button", () -> d.findViewById(R.id.button_like) != null && d.findViewById(R.id.button_like).isShown());
        d.findViewById(R.id.button_like).performClick();
        // The like must show as selected in the detail and as liked on the item in the feed
        // activity a.
        TestServers.waitFor("the like", () -> d.findViewById(R.id.button_like).isSelected() && items(a).get(indexOf(a, text)).getIsLike());
    }

    /** An anonymous post shows no author to another user, who can report it (with a reason), like it and see who liked it, but not follow its author. */
    @Test
    public void anonymousPostCanBeReportedAndLikedButItsAuthorStaysHidden() {
        String author = "anon" + System.nanoTime(), text = "Guess who " + System.nanoTime();
        PostListTopicFeedActivity a = feed(author, true);
        a.findViewById(R.id.textview_post_top_bar).performClick();
        // The anonymous toggle is set before the text is typed and posted.
        a.findViewById(R.id.image_anonymous_post).performClick();
        ((EditText) a.findViewById(R.id.txt_content_info)).setText(text);
        a.findViewById(R.id.button_post).performClick();
        TestServers.waitFor("the anonymous post", () -> indexOf(a, text) >= 0);

        String reader = "reader" + System.nanoTime();
        // feed signs in the reader, so every later step acts as that user.
        PostListTopicFeedActivity b = feed(reader, true);
        TestServers.waitFor("the post in the other user's feed", () -> indexOf(b, text) >= 0);
        View row = row(b, indexOf(b, text));
        assertEquals(b.getString(R.string.anonymous), ((TextView) row.findViewById(R.id.textview_username)).getText().toString());
        // The item's author name must not carry the author's user name either.
        assertFalse(items(b).get(indexOf(b, text)).getFromUserName().contains(author));
        row.findViewById(R.id.button_option).performClick();
        // Following the hidden author is disabled in the post's menu.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.button_option_follow).isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_option_report_post).performClick();
        ReportUserActivity report = Robolectric.buildActivity(ReportUserActivity.class, TestServers.nextStartedActivity(5000)).setup().get();
        report.findViewById(R.id.btn_ok).performClick();
        // A report with no reason is refused with the require_input_report alert; the reason is
        // then typed and the report sent again.
        assertEquals(report.getString(R.string.require_input_report), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) report.findViewById(R.id.txt_content_report)).setText("Spam");
        report.findViewById(R.id.btn_ok).performClick();
        // The report screen finishes once the report is accepted.
        TestServers.waitFor("the report", report::isFinishing);
        // onRefresh with a null argument reloads the feed, so the item then carries the reported
        // flag.
        b.onRefresh(null);
        TestServers.waitFor("the post marked as reported", () -> indexOf(b, text) >= 0 && items(b).get(indexOf(b, text)).getIsReported());
        row = row(b, indexOf(b, text));

        row.findViewById(R.id.button_like).performClick();
        // The reader's like is the post's only one, so the count is 1.
        TestServers.waitFor("the like", () -> items(b).get(indexOf(b, text)).getNumberLike() == 1);
        row(b, indexOf(b, text)).findViewById(R.id.textview_number_of_like).performClick();
        Intent likers = TestServers.nextStartedActivity(5000);
        ListUserLikeActivity l = Robolectric.buildActivity(ListUserLikeActivity.class, likers).setup().get();
        ListView users = l.findViewById(R.id.list_user_like);
        TestServers.waitFor("who liked", () -> users.getAdapter().getCount() == 1);
        // The only liker listed is the reader, though the post's author stays hidden.
        assertEquals(reader, ((User) users.getAdapter().getItem(0)).getUserName());
    }

    /** A post whose text holds a backslash and a "u" (a Windows path) shows in the feed, and the older posts below it stay. */
    @Test
    public void postWithAWindowsPathKeepsTheFeed() {
        PostListTopicFeedActivity a = feed("pather" + System.nanoTime(), true);
        String first = "Before the path " + System.nanoTime(), path = "Notes are in C:\\users\\me " + System.nanoTime();
        post(a, first);
        TestServers.waitFor("the first post", () -> indexOf(a, first) >= 0);
        post(a, path);
        // Newer posts come first, so the older post must sit at a higher index than the path post.
        TestServers.waitFor("the post with the path, and the first one still below it", () -> indexOf(a, path) >= 0 && indexOf(a, first) > indexOf(a, path));
    }

    /** The Following tab is empty with its hint until the user follows a post's author from the post's menu; then it holds that author's posts only. */
    @Test
    public void followingTabShowsOnlyFollowedAuthors() {
        String text = "Follow me " + System.nanoTime();
        PostListTopicFeedActivity a = feed("star" + System.nanoTime(), true);
        post(a, text);
        TestServers.waitFor("the post", () -> indexOf(a, text) >= 0);

        PostListTopicFeedActivity b = feed("fan" + System.nanoTime(), true);
        TestServers.waitFor("the post in the other user's feed", () -> indexOf(b, text) >= 0);
        b.findViewById(R.id.button_following).performClick();
        // With no one followed, the Following tab shows its empty view and hint.
        TestServers.waitFor("the empty Following tab", () -> b.findViewById(R.id.view_no_people).getVisibility() == View.VISIBLE);
        assertEquals(b.getString(R.string.not_following_anyone), ((TextView) b.findViewById(R.id.textivew_follow_title_empty)).getText().toString());

        b.findViewById(R.id.button_recent).performClick();
        TestServers.waitFor("the post again", () -> indexOf(b, text) >= 0);
        row(b, indexOf(b, text)).findViewById(R.id.button_option).performClick();
        // Follows the post's author from the post's option dialog; the idle lets the request
        // finish before the tab is switched.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_option_follow).performClick();
        TestServers.idle(1000);
        b.findViewById(R.id.button_following).performClick();
        // After the follow, the Following tab holds exactly this post.
        TestServers.waitFor("the followed author's post", () -> indexOf(b, text) == 0 && items(b).size() == 1);
    }

    /** A topic's feed tabs: Nearby by distance from the caller's place, Popular by likes and comments, Favourites from the favourite topics only. */
    @Test
    public void topicFeedTabsSortByDistanceAndPopularityAndHoldFavouriteTopics() throws Exception {
        // register returns a JSON reply whose token is used to act as that user through the API.
        String near = TestServers.register("near" + System.nanoTime(), "secret1", true).getString("token");
        String far = TestServers.register("far" + System.nanoTime(), "secret1", true).getString("token");
        // Locations go in the path as latitude, then longitude: near at 34.0700, -118.4450 and far
        // at 40.7128, -74.0060.
        TestServers.post("user/update_location/" + near + "/34.0700/-118.4450");
        TestServers.post("user/update_location/" + far + "/40.7128/-74.0060");
        String name = "Study" + System.nanoTime(), id = "" + System.nanoTime();
        String[] topics = new String[3];
        // Three topics share a unique name with suffixes 0, 1 and 2, so a search for the name plus
        // 0 finds one.
        for (int i = 0; i < 3; i++) topics[i] = new org.json.JSONObject(TestServers.post("topic/add", "token", near, "TopicName", name + i, "CateID", "1")).getString("TopicID");
        String[] posts = new String[5];
        // Each row gives the poster's token and the topic of post i. Posts 0 and 4 are by near, in
        // topics 0 and 2; posts 1 and 2 are by far, in topic 0; post 3 is by far, in topic 1.
        String[][] made = {{near, topics[0]}, {far, topics[0]}, {far, topics[0]}, {far, topics[1]}, {near, topics[2]}};
        for (int i = 0; i < 5; i++) {
            posts[i] = new org.json.JSONObject(TestServers.post("activity/post_status/" + made[i][0], "ProfileStatus", "Tab post " + i + " " + id, "TopicID", made[i][1])).getString("ActivityID");
        }
        // Post 1 gets a like and a comment, post 2 a comment and post 0 nothing, which sets the
        // Popular order 1, 2, 0.
        TestServers.post("activity/like/" + posts[1] + "/" + near);
        TestServers.post("activity/comment/" + posts[1] + "/" + near, "Content", "Agreed");
        TestServers.post("activity/comment/" + posts[2] + "/" + near, "Content", "Maybe");

        PostListTopicFeedActivity a = feed("tabber" + System.nanoTime(), true);
        String me = AlnevoUsersManager.getInstance().getCurrentUser().getToken();
        // The viewer is placed next to near, so near's post 0 comes first under Nearby, followed
        // by far's posts 2 and 1.
        TestServers.post("user/update_location/" + me + "/34.0689/-118.4452");
        // Topics 0 and 2 become the viewer's favourites, so Favourites holds posts 4, 2, 1 and 0
        // and leaves out post 3 of topic 1.
        TestServers.post("topic/add_favourite/" + topics[0] + "/" + me);
        TestServers.post("topic/add_favourite/" + topics[2] + "/" + me);
        a.findViewById(R.id.textview_title).performClick();
        EditText search = a.findViewById(R.id.edittext_search_activity);
        search.setText(name + "0");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = a.findViewById(R.id.listview_search_user_activity_feed);
        TestServers.waitFor("the topic", () -> found.getAdapter().getCount() == 1);
        // The found topic's row background opens the topic's own feed.
        found.getAdapter().getView(0, null, found).findViewById(R.id.relativelayout_bg).performClick();
        PostListTopicFeedActivity feed = Robolectric.buildActivity(PostListTopicFeedActivity.class, TestServers.nextStartedActivity(5000)).setup().get();
        String[] recent = {"Tab post 2 " + id, "Tab post 1 " + id, "Tab post 0 " + id};
        // The topic feed lists only topic 0's three posts.
        TestServers.waitFor("the topic's posts", () -> texts(feed).size() == 3);
        assertEquals(name + "0", ((TextView) feed.findViewById(R.id.textview_title)).getText().toString());
        feed.findViewById(R.id.button_recent).performClick();
        // Recent puts the newest of them first: 2, 1, 0.
        TestServers.waitFor("the topic's posts, newest first", () -> texts(feed).equals(java.util.Arrays.asList(recent)));
        feed.findViewById(R.id.button_nearby).performClick();
        TestServers.waitFor("the nearest post first", () -> texts(feed).equals(java.util.Arrays.asList("Tab post 0 " + id, "Tab post 2 " + id, "Tab post 1 " + id)));
        feed.findViewById(R.id.button_popular).performClick();
        TestServers.waitFor("the most liked and commented post first", () -> texts(feed).equals(java.util.Arrays.asList("Tab post 1 " + id, "Tab post 2 " + id, "Tab post 0 " + id)));
        feed.findViewById(R.id.button_favorite).performClick();
        TestServers.waitFor("the favourite topics' posts", () -> texts(feed).equals(java.util.Arrays.asList("Tab post 4 " + id, "Tab post 2 " + id, "Tab post 1 " + id, "Tab post 0 " + id)));
        ListView shown = list(feed);
        TestServers.waitFor("the newest favourite on screen", () -> {
            TextView t = ProfileTest.find(shown, TextView.class, "Tab post 4 " + id);
            // The newest favourite, post 4, must be shown with a width, inside a list that has a
            // height.
            return t != null && t.isShown() && t.getWidth() > 0 && shown.getHeight() > 0;
        });
    }

    /** The texts of the feed's items that tests here posted, in the order shown. */
    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        // Only posts made by the topic tabs test carry the "Tab post " prefix, so the feed's other
        // posts are ignored.
        for (ActivityFeedObject o : items(a)) if (o.getMessage().startsWith("Tab post ")) out.add(o.getMessage());
        return out;
    }

    /** A poll needs a question and two answers; once posted its card offers the answers and, after one vote, shows the percentages. */
    @Test
    public void pollNeedsTwoAnswersThenTakesAVote() {
        PostListTopicFeedActivity a = feed("poller" + System.nanoTime(), true);
        String question = "Best library? " + System.nanoTime();
        a.findViewById(R.id.textview_post_top_bar).performClick();
        a.findViewById(R.id.image_poll_post).performClick();
        TestServers.idle(500);
        // The poll dialog is a DialogFragment found by the tag of its class name; the idle above
        // gives it time to show.
        View poll = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(CreateNewPollDialog.class.getName())).getView();
        ((EditText) poll.findViewById(R.id.edittext_poll_question)).setText(question);
        LinearLayout answers = poll.findViewById(R.id.linearlayout_poll_answers);
        ((EditText) answers.getChildAt(0)).setText("Powell");
        poll.findViewById(R.id.button_post_poll).performClick();
        // With one answer, the poll is refused with the please_input_poll alert.
        assertEquals(a.getString(R.string.please_input_poll), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) answers.getChildAt(1)).setText("Young");
        poll.findViewById(R.id.button_post_poll).performClick();
        TestServers.waitFor("the poll in the feed", () -> indexOf(a, question) >= 0);
        LinearLayout choices = row(a, indexOf(a, question)).findViewById(R.id.linearlayout_answer_list);
        assertEquals("Young", ((TextView) choices.getChildAt(1).findViewById(R.id.textview_answer)).getText().toString());
        // Only two answers were given, so the third answer row is hidden.
        assertEquals(View.GONE, choices.getChildAt(2).getVisibility());
        choices.getChildAt(1).findViewById(R.id.checkbox_answer).performClick();
        // alreadyAnswered turns non-zero once the vote is stored.
        TestServers.waitFor("the vote", () -> items(a).get(indexOf(a, question)).getPollObject().getAlreadyAnswered() != 0);
        choices = row(a, indexOf(a, question)).findViewById(R.id.linearlayout_answer_list);
        assertEquals(View.VISIBLE, choices.getChildAt(1).findViewById(R.id.textview_percent).getVisibility());
        // The single vote went to Young, the second answer, so it holds 100 percent.
        assertEquals("100", items(a).get(indexOf(a, question)).getPollObject().getAnswerList().get(1).getPercent());
    }

    /** A topic found from the feed's search opens its own feed, which holds the posts made in it; a topic marked favourite is listed among the favourites. */
    @Test
    public void topicFromSearchHasItsOwnFeedAndCanBeAFavourite() {
        String owner = "topical" + System.nanoTime(), name = "Chess" + System.nanoTime(), text = "Opening ideas " + System.nanoTime(), desc = "Moves and games " + System.nanoTime();
        PostListTopicFeedActivity a = feed(owner, true);
        // The topic is added through the API with the signed-in user's token; the later moderator
        // check expects this user's name.
        TestServers.post("topic/add", "token", AlnevoUsersManager.getInstance().getCurrentUser().getToken(), "TopicName", name, "Desc", desc, "CateID", "1");
        a.findViewById(R.id.textview_title).performClick();
        // The search popup's background must be opaque, so the feed does not show through.
        assertEquals("the search popup hides the feed", PixelFormat.OPAQUE, a.findViewById(R.id.relativelayout_search).getBackground().getOpacity());
        EditText search = a.findViewById(R.id.edittext_search_activity);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView topics = a.findViewById(R.id.listview_search_user_activity_feed);
        TestServers.waitFor("the topic", () -> topics.getAdapter().getCount() == 1);
        assertTrue("the found topic is shown", topics.isShown());
        View row = topics.getAdapter().getView(0, null, topics);
        // The like button on the topic's search row is what later lists the topic among the
        // favourites; the idle gives that request time before the topic is opened.
        row.findViewById(R.id.button_like).performClick();
        TestServers.idle(1000);
        row.findViewById(R.id.relativelayout_bg).performClick();

        PostListTopicFeedActivity feed = Robolectric.buildActivity(PostListTopicFeedActivity.class, TestServers.nextStartedActivity(5000)).setup().get();
        post(feed, text);
        // The new topic's feed holds just the post made in it.
        TestServers.waitFor("the post in the topic's feed", () -> indexOf(feed, text) == 0 && items(feed).size() == 1);
        TestServers.waitFor("the post on screen", () -> onScreen(feed.getWindow().getDecorView(), text));
        assertEquals(name, items(feed).get(0).getTopicName());
        TextView title = feed.findViewById(R.id.textview_title);
        TestServers.waitFor("the topic's name as the title", () -> name.equals(title.getText().toString()));
        // A tap on the title shows the moderator view with the owner's name, the topic name and
        // its description, each of which must fit on one line.
        title.performClick();
        View moderator = feed.findViewById(R.id.relativelayout_moderator_view);
        TestServers.waitFor("its moderator shown on a tap on the title", () -> ProfileTest.onScreen(ProfileTest.find(moderator, TextView.class, owner)));
        TextView[] shown = {ProfileTest.find(moderator, TextView.class, owner), ProfileTest.find(moderator, TextView.class, name), ProfileTest.find(moderator, TextView.class, desc)};
        TestServers.onScreen(shown);
        for (TextView t : shown) assertEquals(t.getText() + " wraps", 1, t.getLineCount());

        // Opens the topics list in favourites mode, where the topic liked from the search must
        // appear.
        Intent favourites = new Intent(a, TopicsActivity.class).putExtra("IS_FAVORITE", true).putExtra("CateID", "");
        TopicsActivity f = Robolectric.buildActivity(TopicsActivity.class, favourites).setup().get();
        ListView fav = ((PullToRefreshListView) f.findViewById(R.id.listview_topics)).getRefreshableView();
        // Waits until the adapter has more rows than its headers and footers, then checks the
        // first item after the headers.
        TestServers.waitFor("the favourite topic", () -> fav.getAdapter().getCount() > fav.getHeaderViewsCount() + fav.getFooterViewsCount());
        assertEquals(name, ((TopicObject) fav.getAdapter().getItem(fav.getHeaderViewsCount())).getTopicName());
    }

    /** A user whose email is not verified gets the verify-email popup instead of a post. */
    @Test
    public void unverifiedUserIsAskedToVerifyTheEmailInsteadOfPosting() {
        PostListTopicFeedActivity a = feed("newbie" + System.nanoTime(), false);
        String text = "Too early " + System.nanoTime();
        post(a, text);
        TestServers.idle(1000);
        // Posting as an unverified user shows a dialog with a send-code button instead.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.button_send_code));
        a.onRefresh(null);
        TestServers.idle(2000);
        // A reload confirms that the post never reached the feed.
        assertEquals(-1, indexOf(a, text));
    }

    /** A photo picked from the gallery is cropped, shown in the post box and posted with the text; so is one the camera takes (decoded as on a device). */
    @Test
    public void photoFromTheGalleryIsPostedWithTheStatus() throws Exception {
        PostListTopicFeedActivity a = feed("snapper" + System.nanoTime(), true);
        // Storage permissions are granted so the pick and crop steps can read and write files.
        Shadows.shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(a.getCacheDir(), "picked.jpg");
        // An 800 by 600 JPEG at quality 90 in the cache directory serves as the gallery pick.
        try (OutputStream o = new FileOutputStream(picked)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        a.findViewById(R.id.image_attach_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_photo).performClick();
        // The choose-photo entry starts a gallery intent, and answering it with the file's Uri
        // completes the pick.
        Intent gallery = Shadows.shadowOf(a).getNextStartedActivity();
        Shadows.shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String text = postCropped(a, "Sunset ");


        // Sharing: the copied link is a short link, which redirects to the post's picture.
        row(a, indexOf(a, text)).findViewById(R.id.textview_share_number).performClick();
        TestServers.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.relativelayout_copy).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The share dialog's copy entry puts a link that starts with the web service root plus
        // "s/" on the clipboard.
        TestServers.waitFor("the short link", () -> clip.getText() != null && clip.getText().toString().startsWith(TestServers.webService().getRootUrl() + "s/"));
        java.net.HttpURLConnection link = (java.net.HttpURLConnection) new java.net.URL(clip.getText().toString()).openConnection();
        // Redirects are not followed here, so the 301 and its Location header, which holds the
        // post's image URL, can be read.
        link.setInstanceFollowRedirects(false);
        assertEquals(301, link.getResponseCode());
        assertEquals(items(a).get(indexOf(a, text)).getImage(), link.getHeaderField("Location"));
        // A second connection follows the redirect and gets image/jpeg; split drops any parameters
        // after the semicolon.
        assertEquals("image/jpeg", ((java.net.HttpURLConnection) new java.net.URL(clip.getText().toString()).openConnection()).getContentType().split(";")[0]);
        a.findViewById(R.id.image_attach_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = Shadows.shadowOf(a).getNextStartedActivity();
        // The camera intent names its output file in EXTRA_OUTPUT. A 640 by 480 JPEG is written
        // there, and the result carries no data, since the file holds the photo.
        try (OutputStream o = new FileOutputStream(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()))) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        Shadows.shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera photo goes through the same crop and post steps.
        postCropped(a, "Quad ");
    }

    /** Crops the picture that the post box asked for, posts it with a new text from prefix and waits for the post with its photo; the text. */
    static String postCropped(PostListTopicFeedActivity a, String prefix) {
        // After a pick, the post box starts the crop screen; CropImage is built from that intent
        // and its result is handed back to the feed.
        Intent crop = Shadows.shadowOf(a).getNextStartedActivity();
        CropImage c = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        Shadows.shadowOf(a).receiveResult(crop, Shadows.shadowOf(c).getResultCode(), Shadows.shadowOf(c).getResultIntent());
        // A returned crop shows the picture area in the post box.
        assertEquals(View.VISIBLE, a.findViewById(R.id.relativelayout_picture_post).getVisibility());
        String text = prefix + System.nanoTime();
        ((EditText) a.findViewById(R.id.txt_content_info)).setText(text);
        a.findViewById(R.id.button_post).performClick();
        TestServers.waitFor("the photo post " + text, () -> indexOf(a, text) >= 0);
        // The stored image URL must point under /files/ on the server.
        assertTrue(items(a).get(indexOf(a, text)).getImage().contains("/files/"));
        return text;
    }
}
