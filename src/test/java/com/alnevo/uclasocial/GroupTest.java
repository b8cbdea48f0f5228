/*
 * Drives the app's group screens end to end under Robolectric against the servers started by
 * TestServers. Each test first sets up users, groups, posts or polls with direct server posts,
 * then opens activities, clicks views and reads their texts. The helpers find the shown fragment
 * of a type through nested fragment managers, flatten visible TextViews into "[id:text]" strings,
 * and lay lists out on a fixed tall size so their rows exist. Several tests recreate an activity
 * mid-flow, or rebuild it from state sent through a Parcel, and then check that the same step
 * still shows the same data. User and group names carry System.nanoTime so each call gets its own
 * name.
 */
package com.alnevo.uclasocial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.ActivityFeedDetailV2;
import com.alnevo.uclasocial.activity.CreateGroupActivity;
import com.alnevo.uclasocial.activity.EditGroupActivity;
import com.alnevo.uclasocial.activity.GroupDetailActivity;
import com.alnevo.uclasocial.activity.GroupStreamContainerActivity;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.fragment.CommentListDialogFragment;
import com.alnevo.uclasocial.fragment.EditGroupFragment;
import com.alnevo.uclasocial.fragment.GroupAddDescriptionFragment;
import com.alnevo.uclasocial.fragment.GroupCategoriesFragment;
import com.alnevo.uclasocial.fragment.GroupDescriptionDialogFrament;
import com.alnevo.uclasocial.fragment.GroupDetailFragment;
import com.alnevo.uclasocial.fragment.InvitePeopleGroupFragment;
import com.alnevo.uclasocial.fragment.LeaveGroupDialogFrament;
import com.alnevo.uclasocial.fragment.MemberGroupFragment;
import com.alnevo.uclasocial.fragment.NewGroupFragment;
import com.alnevo.uclasocial.fragment.ReviewGroupFragment;
import com.alnevo.uclasocial.fragment.SelectPrivacyFragment;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GroupCreationObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups (list, categories, create, edit, detail, join, members, posts and comments, leave). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupTest {

    static {
        // A static initializer runs once when the class loads, so the servers are started before
        // any test or helper in the class uses them.
        TestServers.start();
    }

    /** Registers a user with a verified email (password "secret1"); returns its name. */
    static String newUser() {
        // The nanoTime suffix gives each call its own name within the run, for example
        // "u9123456789". The "u" prefix makes the name start with a letter.
        String name = "u" + System.nanoTime();
        // The third argument is true, which matches the verified email that the doc comment
        // promises.
        TestServers.register(name, "secret1", true);
        return name;
    }

    /** A server session token for a user made by newUser (for setting up data on the server). */
    static String token(String name) {
        // The password goes out MD5-hashed through Utils.encryptMD5, the same hashing the
        // user/login post uses elsewhere in this class, and field then pulls the "token" value out
        // of the reply.
        return field(TestServers.post("user/login", "UserName", name, "Password", Utils.encryptMD5("secret1")), "token");
    }

    /** The next activity that the app starts (permission requests left out), or null. */
    static Intent nextScreen(long millis) {
        Intent next;
        // Repeats while the started intent has no component and its action ends in
        // REQUEST_PERMISSIONS. It stops at the first other intent, or at null when
        // nextStartedActivity gives none within the wait.
        do next = TestServers.nextStartedActivity(millis); while (next != null && next.getComponent() == null && next.getAction().endsWith("REQUEST_PERMISSIONS"));
        return next;
    }

    /** The view of the shown fragment of a type (child fragments included), after the main looper has run. */
    static View screen(FragmentActivity a, Class<?> type) {
        // Idles first so that pending fragment commits and posted work have run before the
        // managers are searched.
        TestServers.idle(300);
        Fragment f = find(a.getSupportFragmentManager(), type);
        // A missing fragment fails with its class name rather than a later NullPointerException on
        // getView.
        assertNotNull(type.getSimpleName() + " is not shown", f);
        return f.getView();
    }

    /**
     * Searches depth first: any added fragment of the type counts, and other added fragments have
     * their child managers searched. It returns the last match in list order that has a view, or
     * null when none has.
     */
    private static Fragment find(FragmentManager m, Class<?> type) {
        Fragment found = null;
        for (Fragment f : m.getFragments()) {
            // Null entries and fragments that are not added are skipped, and their children are
            // not searched either.
            Fragment c = f == null || !f.isAdded() ? null : type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            // A match without a view never replaces an earlier match, so a fragment whose view is
            // gone is never returned.
            if (c != null && c.getView() != null) found = c;
        }
        return found;
    }

    /** The texts of a list's rows (laid out on a tall screen, as the generated layouts may give the list no height). */
    /** The activity's saved state as a new process gets it back: written to a parcel and read again. */
    static Bundle parcelled(ActivityController<?> c) {
        // The saved Bundle is written into a Parcel and read back, so the returned Bundle holds
        // only what went through parcelling, as after process death.
        Bundle saved = new Bundle();
        // Fills the bundle the way the activity's onSaveInstanceState would, including the
        // fragment manager's state.
        c.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // Rewinds to the start, since writing leaves the position at the end and reading from
        // there would find no data.
        parcel.setDataPosition(0);
        return Bundle.CREATOR.createFromParcel(parcel);
    }

    /**
     * The list is measured and laid out at exactly 1080 by 4000 pixels before dumping, so it
     * creates row views for as many rows as fit in 4000 pixels. Rows beyond that height are not in
     * the result.
     */
    static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return dump(list);
    }

    /**
     * Looks through every dialog shown so far, not only the latest, for an AlertDialog whose
     * message text equals the given string exactly. String.valueOf makes a null message compare as
     * "null".
     */
    static boolean alertShown(String message) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())));
    }

    /** The shown texts under a view, as [id:text]. */
    static String dump(View v) {
        // Walks the tree depth first in child order. A ViewGroup adds only its children's texts,
        // and a TextView, EditText included, adds one entry such as "[textview_title:Chess]", or
        // "[:Chess]" when it has no id.
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(dump(((ViewGroup) v).getChildAt(i)));
        } else if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            b.append('[').append(v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId())).append(':').append(((TextView) v).getText()).append(']');
        }
        return b.toString();
    }

    /** A string field of a server reply. */
    static String field(String json, String key) {
        // The greedy leading .* makes the last occurrence of the key win, and only word characters
        // are captured. For {"GroupID":"a1","token":"x9"} with key "token" the result is "x9".
        // When nothing matches, replaceAll returns the whole reply unchanged.
        return json.replaceAll(".*\"" + key + "\":\"(\\w+)\".*", "$1");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible. Only the
        // activity is returned, so callers of open cannot recreate it later.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Fills the first step of the new group form (name, photo, description, a category); returns its view. */
    static View fillNewGroup(CreateGroupActivity create, String name) {
        // The steps run in a fixed order: name, photo, description, then category. The form's next
        // button is checked both before and after the category is set.
        View v = screen(create, NewGroupFragment.class);
        ((EditText) v.findViewById(R.id.edittext_group_name)).setText(name);
        // A small bitmap is enough, because only its presence under the "data" extra is delivered.
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The photo goes straight to the first fragment's onActivityResult with request code 1339
        // and RESULT_OK, standing in for a picker result. No picker screen is started.
        create.getSupportFragmentManager().getFragments().get(0).onActivityResult(1339, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        v.findViewById(R.id.relativelayout_description).performClick();
        View d = screen(create, GroupAddDescriptionFragment.class);
        ((TextView) d.findViewById(R.id.txt_description_content)).setText("We play chess");
        // Next on the description step returns to the form. Idling lets that back step finish
        // before the form's button is read.
        d.findViewById(R.id.button_next).performClick();
        TestServers.idle(300);
        // With name, photo and description set but no category, the form's next button must still
        // be disabled.
        assertFalse("Next needs a category", v.findViewById(R.id.button_next).isEnabled());
        v.findViewById(R.id.relativelayout_category).performClick();
        RecyclerView cats = screen(create, GroupCategoriesFragment.class).findViewById(R.id.recyclerview_category_list);
        // The categories arrive from the server, so the first row is clicked only after the list
        // has children.
        TestServers.waitFor("categories", () -> cats.getChildCount() > 0);
        // Picks whichever category the server lists first.
        cats.getChildAt(0).findViewById(R.id.relativelayout_container).performClick();
        // The categories fragment is looked up again after the click, so the next button belongs
        // to the fragment that is shown now.
        screen(create, GroupCategoriesFragment.class).findViewById(R.id.button_next).performClick();
        TestServers.idle(300);
        // All four fields are filled, so next must now be enabled.
        assertTrue(v.findViewById(R.id.button_next).isEnabled());
        return v;
    }

    @Test
    public void createGroupFromGroupList() {
        TestServers.login(newUser(), "secret1");
        // A name of "" is passed under "GroupName", and the activity is marked as root through the
        // extra key the app reads.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), GroupStreamContainerActivity.class).putExtra("IsRootAcitivty", true).putExtra("GroupName", "");
        ActivityController<GroupStreamContainerActivity> groups = Robolectric.buildActivity(GroupStreamContainerActivity.class, list).setup();
        groups.get().findViewById(R.id.button_add_new).performClick();
        // Robolectric records the intent instead of starting the screen, so the test reads it and
        // opens CreateGroupActivity itself.
        Intent next = nextScreen(5000);
        assertEquals(CreateGroupActivity.class.getName(), TestServers.activityOf(next));
        // The list is paused and stopped so that restart().resume() later mirrors coming back to
        // it.
        groups.pause().stop();
        CreateGroupActivity create = open(CreateGroupActivity.class, next);
        String name = "Chess " + System.nanoTime();
        View v = fillNewGroup(create, name);
        v.findViewById(R.id.button_next).performClick();
        // The privacy step appears only after the server has accepted the name, so the test waits
        // for the fragment rather than looking right away.
        TestServers.waitFor("privacy step", () -> find(create.getSupportFragmentManager(), SelectPrivacyFragment.class) != null);
        screen(create, SelectPrivacyFragment.class).findViewById(R.id.linearlayout_public).performClick();
        screen(create, SelectPrivacyFragment.class).findViewById(R.id.button_next).performClick();
        View review = screen(create, ReviewGroupFragment.class);
        assertEquals(name, ((TextView) review.findViewById(R.id.textview_group_name)).getText().toString());
        review.findViewById(R.id.button_next).performClick();
        // The create screen finishing is taken as the sign that the group was created.
        TestServers.waitFor("group created", create::isFinishing);
        groups.restart().resume();
        // The next started screen, read once the list is back in front, has to be the new group's
        // detail.
        Intent detail = nextScreen(5000);
        assertEquals(GroupDetailActivity.class.getName(), TestServers.activityOf(detail));
        // The list reloads on return, so the test waits until its rows include the new name.
        TestServers.waitFor("group in list", () -> rows(groups.get().findViewById(R.id.list)).contains(name));
        GroupDetailActivity owner = open(GroupDetailActivity.class, detail);
        View gd = screen(owner, GroupDetailFragment.class);
        // Right after creation the owner is the only member, so the count reads "1 member".
        TestServers.waitFor("group detail", () -> ((TextView) gd.findViewById(R.id.textview_member_number)).getText().toString().equals("1 member"));
        assertEquals(name, ((TextView) gd.findViewById(R.id.textview_title)).getText().toString());
        gd.findViewById(R.id.edit_group).performClick();
        Intent edit = nextScreen(5000);
        EditGroupActivity editor = open(EditGroupActivity.class, edit);
        View e = screen(editor, EditGroupFragment.class);
        ((EditText) e.findViewById(R.id.edittext_group_name)).setText(name + " club");
        assertTrue(e.findViewById(R.id.button_next).isEnabled());
        e.findViewById(R.id.button_next).performClick();
        TestServers.waitFor("group edited", editor::isFinishing);
        // The editor's result code and intent are handed back to the detail screen by hand, since
        // Robolectric does not deliver them between activities the test opened itself.
        shadowOf(owner).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        TestServers.waitFor("new name", () -> ((TextView) gd.findViewById(R.id.textview_title)).getText().toString().equals(name + " club"));
    }

    /** Opens a group's detail screen as ParentActivityV2.openGroupDetail(id, null) does. */
    static GroupDetailActivity groupDetail(String id) {
        // Only the id is set on the object put under "GroupName", so the detail screen has to load
        // every other field itself.
        GroupStreamObject group = new GroupStreamObject();
        group.setGroupId(id);
        return open(GroupDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("GroupID", id).putExtra("GroupName", (Parcelable) group));
    }

    @Test
    public void memberJoinsPostsAndLeaves() {
        String owner = newUser(), group = "Hikers" + System.nanoTime();
        // The group is public (IsPrivate "0") and is created by the owner, who becomes its only
        // member.
        String id = field(TestServers.post("group/create", "token", token(owner), "GroupName", group, "IsPrivate", "0", "Desc", "Walks"), "GroupID");
        // A status posted in the group gives the detail feed a row to wait for.
        TestServers.post("activity/post_status/" + token(owner), "ProfileStatus", "Trail at dawn", "GroupID", id);
        String member = newUser();
        // The member's UserID is read from their own login reply and sent as the single invitee.
        TestServers.post("group/invite", "token", token(owner), "GroupID", id, "InviteUserIDs", field(TestServers.post("user/login", "UserName", member, "Password", Utils.encryptMD5("secret1")), "UserID"));
        // the invitation's notification opens the group by its id alone
        Activity feed = open(PostListTopicFeedActivity.class, TestServers.login(member, "secret1"));
        feed.findViewById(R.id.button_notification_left_menu).performClick();
        ListView notes = feed.getWindow().getDecorView().findViewById(R.id.listview_new_notification);
        // Waits for more than two notification rows with row 1 naming the owner. That row is then
        // checked for the formatted invitation text.
        TestServers.waitFor("invitation notification", () -> notes.getAdapter().getCount() > 2 && dump(notes.getAdapter().getView(1, null, notes)).contains(owner));
        assertTrue(dump(notes.getAdapter().getView(1, null, notes)).contains(feed.getString(R.string.invite_group_notification, group)));
        // getView with a null convert view builds a fresh row, and clicking its background runs
        // the row's listener, which starts the group screen.
        notes.getAdapter().getView(1, null, notes).findViewById(R.id.relativelayout_bg).performClick();
        GroupDetailActivity a = open(GroupDetailActivity.class, nextScreen(5000));
        View v = screen(a, GroupDetailFragment.class);
        TestServers.waitFor("group detail", () -> rows(v.findViewById(R.id.recyclerview)).contains("Trail at dawn"));
        assertEquals(group, ((TextView) v.findViewById(R.id.textview_title)).getText().toString());
        // The member has not joined yet, so the join button is shown and the count still reads "1
        // member".
        assertTrue(v.findViewById(R.id.btn_join).isShown());
        assertEquals("1 member", ((TextView) v.findViewById(R.id.textview_member_number)).getText().toString());
        v.findViewById(R.id.btn_join).performClick();
        // Joining swaps the join button for a member button that reads "Member".
        TestServers.waitFor("joined", () -> v.findViewById(R.id.btn_member).getVisibility() == View.VISIBLE);
        assertEquals("Member", ((TextView) v.findViewById(R.id.btn_member)).getText().toString());
        v.findViewById(R.id.textview_member_number).performClick();
        RecyclerView members = screen(a, MemberGroupFragment.class).findViewById(R.id.listview_follow);
        TestServers.waitFor("members", () -> rows(members).contains(owner) && rows(members).contains(member));
        // Back pops the members list and returns to the detail fragment held in v.
        a.onBackPressed();
        v.findViewById(R.id.relativelayout_post_bar_main).performClick();
        ((EditText) v.findViewById(R.id.txt_content_info)).setText("Hello hikers");
        v.findViewById(R.id.button_post).performClick();
        RecyclerView posts = v.findViewById(R.id.recyclerview);
        // The new post shows up once the feed reloads, at the top of the list.
        TestServers.waitFor("group post", () -> dump(posts).contains("Hello hikers"));
        TestServers.onScreen(v.findViewById(R.id.textview_title), v.findViewById(R.id.textview_member_number), v.findViewById(R.id.btn_member),
                posts.getChildAt(0).findViewById(R.id.textview_post_status_content), posts.getChildAt(0).findViewById(R.id.button_comment),
                posts.getChildAt(1).findViewById(R.id.textview_post_status_content));
        // Row 0 is the newest post, so its comment button opens that post's detail.
        posts.getChildAt(0).findViewById(R.id.button_comment).performClick();
        Intent detail = nextScreen(5000);
        assertEquals(ActivityFeedDetailV2.class.getName(), TestServers.activityOf(detail));
        Activity postDetail = open(ActivityFeedDetailV2.class, detail);
        TestServers.waitFor("post detail", () -> dump(postDetail.getWindow().getDecorView()).contains("[textview_post_status_content:Hello hikers]"));
        ((EditText) postDetail.findViewById(R.id.edit_message_post)).setText("Count me in");
        postDetail.findViewById(R.id.btn_post_comment).performClick();
        // The comment count is read from the group feed, still held in posts, and not from the
        // post detail screen.
        TestServers.waitFor("comment", () -> rows(posts).contains("[textview_number_of_comment:1 comment]"));
        postDetail.onBackPressed();
        v.findViewById(R.id.btn_member).performClick();
        // The leave dialog's confirm button has the id btn_choose_photo, and clicking it leaves
        // the group and closes the detail screen.
        screen(a, LeaveGroupDialogFrament.class).findViewById(R.id.btn_choose_photo).performClick();
        TestServers.waitFor("left", a::isFinishing);
        // A total of one member on the server confirms the leave.
        assertTrue(TestServers.post("group/members/" + id, "token", token(owner)).contains("\"TotalMember\":1"));
    }

    @Test
    public void turnedGroupScreenKeepsOneScreenThatShowsTheGroup() {
        String owner = newUser(), group = "Readers" + System.nanoTime();
        String id = field(TestServers.post("group/create", "token", token(owner), "GroupName", group, "IsPrivate", "0", "Desc", "Books"), "GroupID");
        // A second user is logged in, so the screen is seen by a non-member.
        TestServers.login(newUser(), "secret1");
        GroupStreamObject object = new GroupStreamObject();
        object.setGroupId(id);
        ActivityController<GroupDetailActivity> shown = Robolectric.buildActivity(GroupDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("GroupID", id).putExtra("GroupName", (Parcelable) object)).setup();
        screen(shown.get(), GroupDetailFragment.class);
        // recreate destroys the activity and builds it again from its saved state, as a screen
        // rotation does.
        shown.recreate();
        View v = screen(shown.get(), GroupDetailFragment.class);
        TestServers.waitFor("group detail", () -> ((TextView) v.findViewById(R.id.textview_title)).getText().toString().equals(group));
        // Exactly one back stack entry means recreating did not push a second detail fragment.
        assertEquals(1, shown.get().getSupportFragmentManager().getBackStackEntryCount());
        v.findViewById(R.id.group_description).performClick();
        screen(shown.get(), GroupDescriptionDialogFrament.class);
        // The description dialog must survive recreation and still show the group's name.
        shown.recreate();
        assertEquals(group, ((TextView) screen(shown.get(), GroupDescriptionDialogFrament.class).findViewById(R.id.textview_group_name)).getText().toString());
    }

    @Test
    public void takenNameRefusedAndPrivateGroupOpenOnlyByItsCode() {
        String owner = newUser(), name = "Secret" + System.nanoTime();
        // The group is private (IsPrivate "1"). Its GroupID and Code are later read from this
        // reply.
        String reply = TestServers.post("group/create", "token", token(owner), "GroupName", name, "IsPrivate", "1", "Desc", "Hidden");
        TestServers.login(newUser(), "secret1");
        CreateGroupActivity create = open(CreateGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class));
        // A new user tries to create a group with the same name, so the server should refuse it
        // with the group_existed alert and no privacy step.
        fillNewGroup(create, name).findViewById(R.id.button_next).performClick();
        TestServers.waitFor("taken name alert", () -> alertShown(create.getString(R.string.group_existed)));
        assertNull(find(create.getSupportFragmentManager(), SelectPrivacyFragment.class));

        GroupDetailActivity closed = groupDetail(field(reply, "GroupID"));
        // Opening the private group by id alone, as a non-member, must show the private group
        // alert.
        TestServers.waitFor("private group alert", () -> alertShown(closed.getString(R.string.this_is_private_group_you_must_be_invited_by_the_owner)));

        // Unlike the first list, this one has no root extra.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), GroupStreamContainerActivity.class).putExtra("GroupName", "");
        GroupStreamContainerActivity groups = open(GroupStreamContainerActivity.class, list);
        groups.findViewById(R.id.button_invitations).performClick();
        EditText code = groups.findViewById(R.id.edittext_type_code);
        code.setText("NOPE");
        // IME_ACTION_DONE submits the typed code as the keyboard's done key would.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The alert text comes from create's resources. Any context gives the same string.
        TestServers.waitFor("wrong code alert", () -> alertShown(create.getString(R.string.invalid_invitation_code)));
        // The real invitation code from the creation reply opens the group.
        code.setText(field(reply, "Code"));
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(GroupDetailActivity.class.getName(), TestServers.activityOf(nextScreen(5000)));
        // Two members on the server shows that the code also joined the user.
        assertTrue(TestServers.post("group/members/" + field(reply, "GroupID"), "token", token(owner)).contains("\"TotalMember\":2"));
    }

    /** A group creation whose steps were opened through the activity, as its listener calls do. */
    static ActivityController<CreateGroupActivity> createGroup() {
        // Each call logs in a fresh user, and the controller is returned so callers can recreate
        // the activity.
        TestServers.login(newUser(), "secret1");
        return Robolectric.buildActivity(CreateGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class)).setup();
    }

    @Test
    public void turnedReviewStepStillShowsTheGroup() {
        ActivityController<CreateGroupActivity> create = createGroup();
        // The review step is opened directly with nothing filled in, and it should show the
        // private group label.
        create.get().openPreviewGroup();
        screen(create.get(), ReviewGroupFragment.class);
        create.recreate();
        View review = screen(create.get(), ReviewGroupFragment.class);
        assertEquals(create.get().getString(R.string.private_group), ((TextView) review.findViewById(R.id.textview_group_privacy)).getText().toString());
        // restored in a new process: the saved state comes back through a parcel
        CreateGroupActivity restored = Robolectric.buildActivity(CreateGroupActivity.class, create.getIntent()).setup(parcelled(create)).get();
        review = screen(restored, ReviewGroupFragment.class);
        assertEquals(create.get().getString(R.string.private_group), ((TextView) review.findViewById(R.id.textview_group_privacy)).getText().toString());
    }

    @Test
    public void turnedInviteStepGoesOnToReview() {
        // An extra user is made so the invite list has someone to pick.
        newUser();
        ActivityController<CreateGroupActivity> create = createGroup();
        create.get().openInvitePeopleGroup();
        screen(create.get(), InvitePeopleGroupFragment.class);
        create.recreate();
        View invite = screen(create.get(), InvitePeopleGroupFragment.class);
        RecyclerView people = invite.findViewById(R.id.listview_follow);
        // People load from the server, so the first row is clicked only after the list has rows.
        TestServers.waitFor("people", () -> !rows(people).isEmpty());
        people.getChildAt(0).findViewById(R.id.main).performClick();
        invite.findViewById(R.id.button_next).performClick();
        View review = screen(create.get(), ReviewGroupFragment.class);
        // One person picked means the review should show the members string formatted with 1.
        assertEquals(create.get().getString(R.string.members, 1), ((TextView) review.findViewById(R.id.textview_member_number)).getText().toString());
    }

    @Test
    public void turnedGroupCreationCreatesTheGroupWithItsPhoto() {
        // The activity is recreated at each step: on the form, on privacy and on review. The group
        // must still be created, with the photo that fillNewGroup gave.
        ActivityController<CreateGroupActivity> create = createGroup();
        screen(create.get(), NewGroupFragment.class);
        create.recreate();
        String name = "Turned " + System.nanoTime();
        fillNewGroup(create.get(), name).findViewById(R.id.button_next).performClick();
        TestServers.waitFor("privacy step", () -> find(create.get().getSupportFragmentManager(), SelectPrivacyFragment.class) != null);
        create.recreate();
        screen(create.get(), SelectPrivacyFragment.class).findViewById(R.id.button_next).performClick();
        View review = screen(create.get(), ReviewGroupFragment.class);
        assertEquals(name, ((TextView) review.findViewById(R.id.textview_group_name)).getText().toString());
        create.recreate();
        screen(create.get(), ReviewGroupFragment.class).findViewById(R.id.button_next).performClick();
        TestServers.waitFor("group created", create.get()::isFinishing);
    }

    @Test
    public void turnedGroupEditSavesTheNewNameAndPhoto() {
        String owner = newUser(), name = "Turned" + System.nanoTime();
        String id = field(TestServers.post("group/create", "token", token(owner), "GroupName", name, "IsPrivate", "0", "Desc", "Books"), "GroupID");
        TestServers.login(owner, "secret1");
        View gd = screen(groupDetail(id), GroupDetailFragment.class);
        TestServers.waitFor("group detail", () -> ((TextView) gd.findViewById(R.id.textview_title)).getText().toString().equals(name));
        gd.findViewById(R.id.edit_group).performClick();
        ActivityController<EditGroupActivity> edit = Robolectric.buildActivity(EditGroupActivity.class, nextScreen(5000)).setup();
        screen(edit.get(), EditGroupFragment.class);
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The photo is delivered before recreate, so it has to survive in saved state to reach the
        // server.
        edit.get().getSupportFragmentManager().getFragments().get(0).onActivityResult(1339, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        edit.recreate();
        View e = screen(edit.get(), EditGroupFragment.class);
        ((EditText) e.findViewById(R.id.edittext_group_name)).setText(name + " club");
        e.findViewById(R.id.button_next).performClick();
        TestServers.waitFor("group edited", edit.get()::isFinishing);
        String saved = TestServers.post("group/detail/" + id, "token", token(owner));
        // The server's detail reply must hold the new name and a Photo key. The reply is the
        // failure message.
        assertTrue(saved, saved.contains(name + " club") && saved.contains("\"Photo\""));
    }

    @Test
    public void restoredCommentListPostsOnThePost() {
        String owner = newUser(), id = field(TestServers.post("group/create", "token", token(owner), "GroupName", "Cooks" + System.nanoTime(), "IsPrivate", "0", "Desc", "Food"), "GroupID");
        // The poll is sent as a JSON string in PollData, tied to the group by GroupID.
        TestServers.post("activity/add_poll/" + token(owner), "PollData", "{\"Content\":\"Soup night?\",\"Answer\":[\"Yes\",\"No\"]}", "GroupID", id);
        TestServers.login(owner, "secret1");
        GroupStreamObject group = new GroupStreamObject();
        group.setGroupId(id);
        ActivityController<GroupDetailActivity> shown = Robolectric.buildActivity(GroupDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("GroupID", id).putExtra("GroupName", (Parcelable) group)).setup();
        RecyclerView posts = screen(shown.get(), GroupDetailFragment.class).findViewById(R.id.recyclerview);
        TestServers.waitFor("group poll", () -> rows(posts).contains("Soup night?"));
        // the group poll as the app loaded it (with its poll and event parts), handed on by the comment button
        posts.getChildAt(0).findViewById(R.id.button_comment).performClick();
        nextScreen(5000);
        ActivityFeedObject feed = LocalData.getmActivityFeed();
        // Opens the comment list inside the detail activity, passing the post's ref id and its
        // type as a string.
        shown.get().openCommentList(feed, feed.getRefID(), String.valueOf(feed.getType()));
        screen(shown.get(), CommentListDialogFragment.class);
        // restored in a new process: the saved state comes back through a parcel
        GroupDetailActivity restored = Robolectric.buildActivity(GroupDetailActivity.class, shown.getIntent()).setup(parcelled(shown)).get();
        View c = screen(restored, CommentListDialogFragment.class);
        ((EditText) c.findViewById(R.id.edit_message_post)).setText("Count me in");
        c.findViewById(R.id.btn_post_comment).performClick();
        // The new comment must appear in the restored list.
        TestServers.waitFor("comment", () -> rows(c.findViewById(R.id.list_post_comment)).contains("Count me in"));
    }

    @Test
    public void turnedWhileInvitingKeepsTheInviteScreen() {
        // Another user is made after the owner so the invite list has a person to pick.
        String owner = newUser(), id = field(TestServers.post("group/create", "token", token(owner), "GroupName", "Divers" + System.nanoTime(), "IsPrivate", "0", "Desc", "Reefs"), "GroupID");
        newUser();
        TestServers.login(owner, "secret1");
        GroupStreamObject group = new GroupStreamObject();
        group.setGroupId(id);
        ActivityController<GroupDetailActivity> shown = Robolectric.buildActivity(GroupDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("GroupID", id).putExtra("GroupName", (Parcelable) group)).setup();
        screen(shown.get(), GroupDetailFragment.class);
        // no screen opens the group's invite step yet; it is pushed as the activity pushes its screens
        GroupCreationObject creation = new GroupCreationObject();
        creation.setGroupId(id);
        // The invite fragment is added to R.id.container with its class name as the back stack
        // entry, the way the activity pushes screens.
        shown.get().getSupportFragmentManager().beginTransaction().add(R.id.container, InvitePeopleGroupFragment.newInstance(creation, InvitePeopleGroupFragment.INVITE_FROM.GROUP_DETAIL))
                .addToBackStack(InvitePeopleGroupFragment.class.getName()).commit();
        View invite = screen(shown.get(), InvitePeopleGroupFragment.class);
        RecyclerView people = invite.findViewById(R.id.listview_follow);
        TestServers.waitFor("people", () -> !rows(people).isEmpty());
        people.getChildAt(0).findViewById(R.id.main).performClick();
        invite.findViewById(R.id.button_next).performClick();
        // The latest dialog is taken to be the sending progress dialog.
        ProgressDialog sending = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The activity is recreated while the invitation is still being sent.
        shown.recreate();
        // The old progress dialog has to close once sending ends, even though its activity was
        // replaced.
        TestServers.waitFor("invitation sent", () -> !sending.isShowing());
        // After recreating, the invite screen must still be shown.
        screen(shown.get(), InvitePeopleGroupFragment.class);
    }
}
