/*
 * Robolectric tests of the user profile screen in native graphics mode, so views draw into real
 * bitmaps and onScreen can judge what a user would see. Each test registers fresh users on the
 * test server with unique nanoTime names, signs one in through login, opens a profile with the
 * profile intent, acts on the screen and then reads the saved state back from the server with
 * server. Picker screens are opened from selection fields and driven by pick, whose result reaches
 * the profile through parcelled the way the system delivers it. Follow, unfollow and block are
 * done either on screen or directly on the server, and the screen is then checked against the
 * server's lists. Dialog messages are read with alert, and views are located by walking the tree
 * with find and selection.
 */
package com.alnevo.uclasocial;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.EditUserNameActivity;
import com.alnevo.uclasocial.activity.FollowsActivity;
import com.alnevo.uclasocial.activity.SelectIntentActivityV2;
import com.alnevo.uclasocial.activity.SelectInterestsActivityV2;
import com.alnevo.uclasocial.activity.SelectSportsActivity;
import com.alnevo.uclasocial.activity.UploadYourPhotoActivity;
import com.alnevo.uclasocial.activity.defaults.DefaultUserProfileActivity;
import com.alnevo.uclasocial.fragment.UserMediaFragment;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.cropimage.CropImage;
import com.alnevo.uclasocial.view.InterestProfileView;
import com.alnevo.uclasocial.view.ProfileSelectionV2;
import com.alnevo.uclasocial.view.ProfileTextInputV2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Own and other user's profile, editing its fields, follow / unfollow and the follow lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    static {
        // Runs once when the class loads, so the servers are up before any test.
        TestServers.start();
    }

    /** Registers a user with the given interest ids (and more fields) on the server and returns the user's id. */
    static String register(String name, String tagIds, String... more) throws Exception {
        // Gender 1 and the interest ids are always sent first, and any extra key/value pairs are
        // appended after them; all users share the password secret12, which login also uses.
        String[] kv = {"Gender", "1", "TagIDs", tagIds};
        return TestServers.register(name, "secret12", false, java.util.stream.Stream.concat(java.util.Arrays.stream(kv), java.util.Arrays.stream(more)).toArray(String[]::new)).getString("UserID");
    }

    /** Signs in through the app's sign-in screen and returns the signed-in user's id. */
    static String login(String name) {
        // The current user's name is compared with the requested one, so a sign-in that failed or
        // signed in someone else fails here.
        TestServers.login(name, "secret12");
        assertEquals(name, AlnevoUsersManager.getInstance().getCurrentUser().getUserName());
        return AlnevoUsersManager.getInstance().getCurrentUser().getUserId();
    }

    static Intent profile(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultUserProfileActivity.class);
        intent.putExtra("TARGET_USER_ID", userId);
        // A non-root profile screen for the given user id.
        intent.putExtra("IsRootAcitivty", false);
        return intent;
    }

    /** The message of the dialog shown last, or "". */
    static String alert() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog was shown yet or the dialog has no standard message view; the
        // latest dialog may be one from earlier in the same test.
        TextView t = d == null ? null : (TextView) d.findViewById(android.R.id.message);
        return t == null ? "" : t.getText().toString();
    }

    static String server(String path) throws Exception {
        // The current user's token is appended as the last path segment, so a user must be signed
        // in.
        return TestServers.post(path + "/" + AlnevoUsersManager.getInstance().getCurrentUser().getToken());
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Matches by type only.
        return find(root, type, null);
    }

    /** The first view of a type (a TextView showing text, when text is given) under root. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // Checks root before its children and walks the children in order, depth first; when text
        // is given the match is cast to TextView, so text should only be passed with TextView
        // types.
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Draws a frame of the view's window (scrolls and animations move on as the screen draws) and tells whether the
     * view is shown with a size, its whole width and its top not cut off by its parents or the window's edge.
     */
    static boolean onScreen(View v) {
        Rect seen = new Rect();
        // Draws the whole window into a bitmap the size of the root view, which runs pending
        // scroll and animation steps; the draw is skipped while the root has no width.
        if (v != null && v.getRootView().getWidth() > 0) v.getRootView().draw(new Canvas(Bitmap.createBitmap(v.getRootView().getWidth(), v.getRootView().getHeight(), Bitmap.Config.ARGB_8888)));
        if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !v.getGlobalVisibleRect(seen)) return false;
        // The visible part must be as wide as the view, start at the top TestServers.rect reports
        // for it and end within the window: a 300-pixel-wide view with only 250 pixels visible
        // returns false.
        return seen.width() == v.getWidth() && seen.top == TestServers.rect(v).top && seen.bottom <= v.getRootView().getHeight();
    }

    /** The profile's selection field of a source. */
    static ProfileSelectionV2 selection(View root, ProfileInfo.TypeMapSource source) {
        // Same depth-first walk as find, but a field matches by the map source of its profile info
        // rather than by type or text.
        if (root instanceof ProfileSelectionV2 && ((ProfileSelectionV2) root).getProfileInfo().getMapSource() == source) return (ProfileSelectionV2) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ProfileSelectionV2 s = selection(((ViewGroup) root).getChildAt(i), source);
                if (s != null) return s;
            }
        }
        return null;
    }

    /** Opens a selection field's picker by its add button, taps choices in its list there, confirms and hands the result back. */
    static void pick(Activity a, ProfileSelectionV2 field, Class<? extends Activity> picker, int list, String... choices) {
        // The field's add button must start the given picker class, which is then built from that
        // very intent.
        field.findViewById(R.id.btn_add).performClick();
        Intent open = TestServers.nextStartedActivity(5000);
        assertEquals(picker.getName(), TestServers.activityOf(open));
        Activity p = Robolectric.buildActivity(picker, open).setup().get();
        View choicesView = p.findViewById(list);
        // Waits for the first choice to appear, since the picker's list may fill in after a server
        // reply; a choice never shown makes the click below throw.
        TestServers.waitFor("the choices", () -> find(choicesView, TextView.class, choices[0]) != null);
        // Choices are tapped in the given order, each one once.
        for (String choice : choices) find(choicesView, TextView.class, choice).performClick();
        p.findViewById(R.id.button_next).performClick();
        // The picker's result is parcelled before it reaches the profile, so the profile reads
        // copied extras as it would from the system.
        shadowOf(a).receiveResult(open, shadowOf(p).getResultCode(), parcelled(shadowOf(p).getResultIntent()));
    }

    static String names(org.json.JSONArray list) throws Exception {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Collects each object's Name in array order; List.toString then gives a form like
        // [Basketball, Swimming].
        for (int i = 0; i < list.length(); i++) names.add(list.getJSONObject(i).getString("Name"));
        return names.toString();
    }

    /** A result intent as the system hands it over: through a parcel (extras copied). */
    static Intent parcelled(Intent result) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // After writing, the position is reset to 0 so the read starts at the intent's first byte;
        // without it the read would start past the end.
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /** Whether a picture is green at its centre, as the photo taken (within JPEG's shifts), unlike the red avatars. */
    static boolean green(Bitmap b) {
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Thresholds of 200 and 60 allow for JPEG's colour shifts: the pure green photo passes,
        // while a red avatar fails on both the green and the red test.
        return Color.green(c) > 200 && Color.red(c) < 60 && Color.blue(c) < 60;
    }

    /**
     * Registers a user with interests, a sport, a stock avatar and a post, checks the profile
     * shows them on every tab, then in edit mode takes a photo, picks a sport and interests, edits
     * the about text and saves, and checks both screen and server.
     */
    @Test
    public void ownProfileShowsAndSavesEdits() throws Exception {
        String name = "own" + System.nanoTime();
        // Takes the first stock avatar and registers only its file name, the part after the last
        // slash: x/y/a1.png gives a1.png.
        String first = new JSONObject(TestServers.post("user/list_avatar")).getJSONArray("ListAvatar").getJSONObject(0).getString("Avatar");
        register(name, "1,2", "SportsIDs", "1", "Photo", first.substring(first.lastIndexOf('/') + 1));
        SignUpTest.start();
        String me = login(name);
        // The post is made on the server before the profile opens, so the screen must load it.
        TestServers.post("activity/post_status/" + AlnevoUsersManager.getInstance().getCurrentUser().getToken(), "ProfileStatus", "First day at UCLA");
        Activity a = Robolectric.buildActivity(DefaultUserProfileActivity.class, profile(me)).setup().get();
        View root = a.getWindow().getDecorView();
        TestServers.waitFor("the profile fields", () -> find(root, ProfileTextInputV2.class) != null);
        TestServers.waitFor("the user's post", () -> find(root, TextView.class, "First day at UCLA") != null);
        assertEquals(name, ((TextView) a.findViewById(R.id.textview_my_username_second)).getText().toString());
        TestServers.waitFor("the post and the name on screen", () -> onScreen(find(root, TextView.class, "First day at UCLA")) && onScreen(a.findViewById(R.id.textview_my_username_second)));
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // The header holds three tabs, and each tab title must be fully visible.
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) assertTrue(onScreen(tabs.getTabAt(i).getCustomView().findViewById(R.id.txt_tab_title)));
        tabs.getTabAt(1).select();
        // The media tab's fragment is found among the activity's fragments; get fails the test if
        // none is a UserMediaFragment.
        View media = ((UserMediaFragment) ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream().filter(UserMediaFragment.class::isInstance).findFirst().get()).getView().findViewById(R.id.recycler_view_list_post);
        TestServers.waitFor("the media tab's first cell on screen", () -> ((ViewGroup) media).getChildCount() > 0 && onScreen(((ViewGroup) media).getChildAt(0)));
        tabs.getTabAt(2).select();
        TestServers.waitFor("the follow counts on screen", () -> onScreen(a.findViewById(R.id.textview_follower_second)) && onScreen(a.findViewById(R.id.textview_following_second)));
        // The edit button enters edit mode, in which tapping the avatar opens the photo upload
        // screen.
        a.findViewById(R.id.button_edit).performClick();
        TestServers.waitFor("the avatar on screen", () -> onScreen(a.findViewById(R.id.img_profile_avatar)));
        a.findViewById(R.id.img_profile_avatar).performClick();
        Intent upload = TestServers.nextStartedActivity(5000);
        assertEquals(UploadYourPhotoActivity.class.getName(), TestServers.activityOf(upload));
        FragmentActivity u = (FragmentActivity) Robolectric.buildActivity(UploadYourPhotoActivity.class, upload).setup().get();
        // Storage permissions are granted before adding a photo so the upload screen goes on to
        // offer the camera.
        shadowOf(u.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        u.findViewById(R.id.img_add_photo).performClick();
        TestServers.idle(200);
        u.getSupportFragmentManager().findFragmentByTag("add photo").getView().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = TestServers.nextStartedActivity(5000);
        // Writes a 640 by 480 green JPEG at the file the camera intent names as its output, as a
        // camera app would.
        try (java.io.OutputStream o = new java.io.FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap snap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            snap.eraseColor(Color.GREEN);
            snap.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The camera result carries no data, so the screen must read the photo from that file and
        // then start the cropper.
        shadowOf(u).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = TestServers.nextStartedActivity(5000);
        Activity cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        // The cropper's result is handed back as it stands; the upload screen's result is
        // parcelled further down.
        shadowOf(u).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        TestServers.waitFor("the photo and the done button", () -> onScreen(u.findViewById(R.id.img_add_photo)) && onScreen(u.findViewById(R.id.button_next)));
        // The chosen photo must fill at least half the window's width.
        assertTrue(u.findViewById(R.id.img_add_photo).getWidth() * 2 >= root.getWidth());
        u.findViewById(R.id.button_next).performClick();
        shadowOf(a).receiveResult(upload, shadowOf(u).getResultCode(), parcelled(shadowOf(u).getResultIntent()));
        // Adds one sport through its picker; the sport registered earlier stays.
        pick(a, selection(root, ProfileInfo.TypeMapSource.Sport), SelectSportsActivity.class, R.id.rlt_list_business, "Swimming");
        // the user's interests show as their own; ticking one of them again in the list keeps it once
        pick(a, selection(root, ProfileInfo.TypeMapSource.Interest), SelectInterestsActivityV2.class, R.id.linearlayout_list_interest, "Football", "Running");
        ((EditText) find(root, ProfileTextInputV2.class).findViewById(R.id.edt_info)).setText("Bruin since 2015");
        // The second press of the edit button saves the profile, which shows the success alert.
        a.findViewById(R.id.button_edit).performClick();
        TestServers.waitFor("the saved profile", () -> alert().equals(a.getString(R.string.update_profile_successfully)));
        TestServers.waitFor("the saved value on the info tab", () -> onScreen(find(root, TextView.class, "Bruin since 2015")));
        JSONObject saved = new JSONObject(server("user/get_user_info/" + me));
        assertEquals("Bruin since 2015", saved.getString("AboutMe"));
        // The avatar the server saved is downloaded and must be green, so the taken photo, not the
        // stock red avatar, was uploaded.
        assertTrue(green(BitmapFactory.decodeStream(new java.net.URL(saved.getString("Avatar")).openStream())));
        // A newly opened profile must show the new photo in its header as well.
        ImageView avatar = Robolectric.buildActivity(DefaultUserProfileActivity.class, profile(me)).setup().get().findViewById(R.id.img_profile_avatar);
        TestServers.waitFor("the photo in the header", () -> avatar.getDrawable() instanceof BitmapDrawable && green(((BitmapDrawable) avatar.getDrawable()).getBitmap()));
        // The registered sport comes first and the picked one after it.
        assertEquals("[Basketball, Swimming]", names(saved.getJSONArray("ListSports")));
        // The two registered interests keep their places, Running is added once, and Football,
        // ticked again, still appears only once.
        assertEquals("[Football, Tennis, Running]", names(saved.getJSONArray("Tags")));
        // The profile's post list still holds just the one post.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.recycler_view_list_post)).getAdapter().getItemCount());
    }

    /**
     * The fan finds the star through people search, opens the star's profile, follows through the
     * options dialog, then opens the star's followers list and from the fan's row reaches the
     * fan's own profile.
     */
    @Test
    public void findUserFollowThenSeeFollowersList() throws Exception {
        String star = "star" + System.nanoTime(), fan = "fan" + System.nanoTime();
        String starId = register(star, "2");
        String fanId = register(fan, "2");
        login(fan);
        View found = FindPeopleTest.search(star).findViewById(R.id.alphabet_people);
        TestServers.waitFor("the star in the people found", () -> find(found, TextView.class, star) != null);
        ((View) find(found, TextView.class, star).getParent()).performClick();
        // The found person's row must open the profile of exactly the registered star.
        Intent open = FindPeopleTest.nextScreen();
        assertEquals(starId, open.getStringExtra("TARGET_USER_ID"));
        Activity a = FindPeopleTest.open(open);
        TestServers.waitFor("the profile", () -> find(a.getWindow().getDecorView(), ProfileTextInputV2.class) != null);
        assertEquals(star, ((TextView) a.findViewById(R.id.textview_my_username_second)).getText().toString());
        TestServers.waitFor("the chat and play buttons on screen", () -> onScreen(a.findViewById(R.id.button_chat)) && onScreen(a.findViewById(R.id.button_play)));
        a.findViewById(R.id.button_option).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_option_follow).performClick();
        // The follower count on screen goes to 1 only after the follow has taken effect.
        TestServers.waitFor("the follow", () -> ((TextView) a.findViewById(R.id.textview_follower_second)).getText().toString().equals("1"));
        // The server's first followers page of the star must list the fan.
        assertTrue(server("people/followers/" + starId + "/1").contains(fan));
        // Tapping the follower count opens the followers list screen.
        a.findViewById(R.id.textview_follower_second).performClick();
        Intent list = TestServers.nextStartedActivity(5000);
        assertEquals(FollowsActivity.class.getName(), TestServers.activityOf(list));
        Activity f = Robolectric.buildActivity(FollowsActivity.class, list).setup().get();
        TestServers.waitFor("the followers list", () -> find(f.getWindow().getDecorView(), TextView.class, fan) != null);
        View row = (View) find(f.getWindow().getDecorView(), TextView.class, fan).getParent();
        assertTrue(row.isShown() && row.getHeight() > 0);
        row.performClick();
        // The fan's row in the list opens a profile for the fan's id.
        assertEquals(fanId, TestServers.nextStartedActivity(5000).getStringExtra("TARGET_USER_ID"));
    }

    /**
     * With the follow made on the server beforehand, the options dialog offers unfollow; after
     * unfollowing, the star blocks the fan, and the fan's next visit to the star's profile is
     * refused.
     */
    @Test
    public void unfollowThenBlockedUsersProfileIsRefused() throws Exception {
        String star = "celeb" + System.nanoTime(), fan = "exfan" + System.nanoTime();
        String starId = register(star, "3");
        register(fan, "3");
        String fanId = login(fan);
        server("people/follow/" + starId);
        Activity a = Robolectric.buildActivity(DefaultUserProfileActivity.class, profile(starId)).setup().get();
        TestServers.waitFor("the profile", () -> find(a.getWindow().getDecorView(), ProfileTextInputV2.class) != null);
        a.findViewById(R.id.button_option).performClick();
        Button follow = ShadowDialog.getLatestDialog().findViewById(R.id.button_option_follow);
        assertEquals(a.getString(R.string.unfollow_user), follow.getText().toString());
        follow.performClick();
        TestServers.waitFor("the unfollow", () -> ((TextView) a.findViewById(R.id.textview_follower_second)).getText().toString().equals("0"));
        assertFalse(server("people/followers/" + starId + "/1").contains(fan));
        // Signs the star in directly on the server with the MD5 of the shared password to get the
        // star's token, without changing the app's signed-in fan.
        String starToken = new JSONObject(TestServers.post("user/login", "UserName", star, "Password", Utils.encryptMD5("secret12"))).getString("token");
        // The block is made as the star, against the fan's id.
        TestServers.post("people/block/" + fanId + "/" + starToken);
        Activity b = Robolectric.buildActivity(DefaultUserProfileActivity.class, profile(starId)).setup().get();
        // The refused profile shows the Error_orther alert and builds none of its fields.
        TestServers.waitFor("the refusal", () -> alert().equals(b.getString(R.string.Error_orther)));
        assertNull(find(b.getWindow().getDecorView(), ProfileTextInputV2.class));
    }

    /** Edits the user name through its screen, as the profile's edit mode opens it, and saves the profile. */
    static void renameAndSave(Activity a, String newName) {
        // Tapping the user name opens the name editor only in edit mode, so callers first press
        // the edit button.
        a.findViewById(R.id.textview_my_username_second).performClick();
        Intent edit = TestServers.nextStartedActivity(5000);
        Activity e = Robolectric.buildActivity(EditUserNameActivity.class, edit).setup().get();
        ((EditText) e.findViewById(R.id.txt_content_info)).setText(newName);
        e.findViewById(R.id.btn_ok).performClick();
        // The editor's result reaches the profile as it stands, and the following edit button
        // press saves the whole profile.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        a.findViewById(R.id.button_edit).performClick();
    }

    /** Confirming the user name unchanged in its screen keeps it, and the profile saves with it. */
    @Test
    public void unchangedNameIsKeptOnSave() throws Exception {
        String name = "keeper" + System.nanoTime();
        register(name, "1");
        String me = login(name);
        Activity a = Robolectric.buildActivity(DefaultUserProfileActivity.class, profile(me)).setup().get();
        TestServers.waitFor("the profile", () -> find(a.getWindow().getDecorView(), ProfileTextInputV2.class) != null);
        a.findViewById(R.id.button_edit).performClick();
        // Confirms the user's own current name unchanged; the save must succeed and keep it.
        renameAndSave(a, name);
        TestServers.waitFor("the saved profile", () -> alert().equals(a.getString(R.string.update_profile_successfully)));
        assertEquals(name, ((TextView) a.findViewById(R.id.textview_my_username_second)).getText().toString());
        assertTrue(server("user/get_user_info/" + me).contains("\"UserName\":\"" + name + "\""));
    }

    /**
     * Saving under another user's name shows the taken-name alert and leaves the profile in edit
     * mode, with the button still reading save; a free name then saves and reaches the server.
     */
    @Test
    public void renameRefusesTakenNameThenSavesFreeOne() throws Exception {
        String taken = "taken" + System.nanoTime(), name = "renamer" + System.nanoTime();
        register(taken, "1");
        register(name, "1");
        String me = login(name);
        Activity a = Robolectric.buildActivity(DefaultUserProfileActivity.class, profile(me)).setup().get();
        TestServers.waitFor("the profile", () -> find(a.getWindow().getDecorView(), ProfileTextInputV2.class) != null);
        a.findViewById(R.id.button_edit).performClick();
        // taken is the other registered user's name.
        renameAndSave(a, taken);
        TestServers.waitFor("the taken-name alert", () -> alert().equals(a.getString(R.string.dialog_exist_username)));
        // The button still reads save, so the profile stayed in edit mode and renameAndSave can
        // open the name editor again.
        assertEquals(a.getString(R.string.text_save), ((Button) a.findViewById(R.id.button_edit)).getText().toString());
        renameAndSave(a, name + "x");
        TestServers.waitFor("the saved name", () -> alert().equals(a.getString(R.string.update_profile_successfully)));
        assertTrue(server("user/get_user_info/" + me).contains("\"UserName\":\"" + name + "x\""));
    }

    /** Intents picked in the profile stay intents: the last one can't be deleted, and the alert says so. */
    @Test
    public void pickedIntentIsRefusedAsTheLastIntent() throws Exception {
        String name = "intent" + System.nanoTime();
        // The user is registered with one intent.
        register(name, "1", "IntentIDs", "1");
        String me = login(name);
        Activity a = Robolectric.buildActivity(DefaultUserProfileActivity.class, profile(me)).setup().get();
        View root = a.getWindow().getDecorView();
        TestServers.waitFor("the profile", () -> find(root, ProfileTextInputV2.class) != null);
        a.findViewById(R.id.button_edit).performClick();
        ProfileSelectionV2 intents = selection(root, ProfileInfo.TypeMapSource.Intent);
        // Friends and Networking are tapped in the intent picker; afterwards the field shows
        // Networking and not Friends.
        pick(a, intents, SelectIntentActivityV2.class, R.id.listview_intent, "Friends", "Networking");
        TestServers.waitFor("the picked intent alone", () -> find(intents, TextView.class, "Networking") != null && find(intents, TextView.class, "Friends") == null);
        // The delete button of the one intent left in the field is pressed; the screen refuses
        // with the last-intent alert.
        find(intents, InterestProfileView.class).findViewById(R.id.button_delete_interest).performClick();
        assertEquals(a.getString(R.string.you_cannot_delete_last_intent), alert());
    }
}
