/*
 * Robolectric tests that walk the sign-up flow screen by screen against the test servers. start()
 * launches the splash screen and skips the walkthrough. signUpUntil() then loops: it opens each
 * started activity by class name, fills it in through a switch on the screen's simple name, clicks
 * its button and waits for the next intent. Each test either runs the whole flow or stops at one
 * screen to check its validation alerts with clickForAlert(). Server state is set up and checked
 * with call(), and the verification codes are read from TestServers.webService().
 */
package com.alnevo.uclasocial;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.SplashScreenActivity;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.VerifyManager;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up from the start through the onboarding screens to the feed, and the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    static {
        // Runs once, when the class loads, before any test.
        TestServers.start();
    }

    /**
     * A simple class name, compared with name(intent) to spot the last screen of the flow.
     */
    static final String FEED = "PostListTopicFeedActivity";

    static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the class the intent names by reflection and builds it with that intent. Any
        // activity in the flow can be opened this way without a case per screen.
        return Robolectric.buildActivity(Class.forName(TestServers.activityOf(intent)).asSubclass(Activity.class), intent).setup().get();
    }

    static String name(Intent intent) {
        String n = TestServers.activityOf(intent);
        // Keeps the text after the last dot. For example,
        // "com.alnevo.uclasocial.activity.LoginActivityV2" becomes "LoginActivityV2".
        return n.substring(n.lastIndexOf('.') + 1);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the nearest clickable view around the text shown, as a finger on it would. */
    static boolean tap(View v, String text) {
        // The text must match exactly. On a match, the loop climbs the parents to the first view
        // with a click listener and clicks it, because list rows often take the click on a
        // container rather than on the label.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) return p.performClick();
            }
        }
        // Depth-first over the children. It returns false when no view shows the text yet, so
        // callers can retry it inside waitFor until the list has loaded.
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            if (tap(((ViewGroup) v).getChildAt(k), text)) return true;
        }
        return false;
    }

    /** The message of the alert showing now, or null. */
    static String alert() {
        String message = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Keeps the last matching dialog in the order shown. Loading spinners and dismissed
            // alerts are skipped, and null is returned when none matches.
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) message = String.valueOf(shadowOf((AlertDialog) d).getMessage());
        }
        return message;
    }

    /** Clicks and returns the alert that this brings up, checking that no screen opened. */
    static String clickForAlert(Activity a, int id) {
        // Dismisses every shown dialog first, so an alert left from an earlier click is not taken
        // as the answer to this one.
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        a.findViewById(id).performClick();
        TestServers.waitFor("an alert", () -> alert() != null);
        // Polling with a zero timeout checks that the click started no activity, meaning
        // validation stopped the user on this screen.
        assertNull(TestServers.nextStartedActivity(0));
        return alert();
    }

    /** Starts the app from its launcher, the splash, paging through the walkthrough when it shows; the login screen's intent. */
    static Intent start() throws Exception {
        TestServers.sign();
        // Only the launch matters here. The splash screen's next screen is read from the started
        // intents.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = TestServers.nextStartedActivity(15000);
        if (name(next).equals("AlnevoRegisterWorkthoughtActivity")) {
            Activity walkthrough = open(next);
            // Clicks Next, polling 200 ms each time, until the walkthrough starts an activity. The
            // loop handles walkthroughs of any length.
            for (next = null; next == null; next = TestServers.nextStartedActivity(200)) walkthrough.findViewById(R.id.button_next).performClick();
        }
        return next;
    }

    /**
     * Goes from the start through the sign-up screens, filling each as a user would, and returns the screen
     * named stop unfilled (null once the feed opens); seen gets each screen passed.
     */
    static Activity signUpUntil(String stop, String email, String userName, List<String> seen) throws Exception {
        Activity a = null;
        Intent next = start();
        // Each pass handles one screen. Screens missing from the switch just get button_next
        // clicked.
        while (next != null) {
            seen.add(name(next));
            // The feed is recorded in seen but not opened, and null tells the caller that sign-up
            // finished.
            if (name(next).equals(FEED)) return null;
            a = open(next);
            // Returned before anything is filled, so the caller can test this screen's validation
            // itself.
            if (name(next).equals(stop)) return a;
            int button = R.id.button_next;
            String[] choices = {};
            switch (name(next)) {
                case "LoginActivityV2":
                    // The login screen reloads the settings behind a progress dialog; a user taps Register after it.
                    TestServers.waitFor("settings", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
                    button = R.id.button_register;
                    break;
                case "VerifyEmailActivity": type(a, R.id.edittext_email, email); break;
                // Uses the code that the web service replacement recorded for this email, as if
                // read from the user's inbox.
                case "VerificationCodeActivity": type(a, R.id.edittext_verification_code, TestServers.webService().sentCode(email)); break;
                // Skips the optional step offered after verification.
                case "VerifiedActivity": button = R.id.button_not_right_now; break;
                case "AlnevoCreateNormalProfileActivity":
                    type(a, R.id.edittext_user_name, userName);
                    type(a, R.id.edittext_password, "secret1");
                    type(a, R.id.edittext_confirm_password, "secret1");
                    a.findViewById(R.id.button_birthday).performClick();
                    // Confirms the date popup with its default date. The refusedBirthdayIsNotKept
                    // test shows that a date under 13 would be refused.
                    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_choose_date_done).performClick();
                    a.findViewById(R.id.button_female).performClick();
                    break;
                case "SelectUserTypeActivity": choices = new String[] {"Student"}; break;
                case "SelectInterestsActivityV2": choices = new String[] {"Football", "Tennis", "Running"}; break;
                case "SelectMajorActivity": choices = new String[] {"Biology"}; break;
                case "SelectProfessionActivity": choices = new String[] {"Engineer"}; break;
                case "SelectSportsActivity": choices = new String[] {"Basketball"}; break;
                case "SelectBusinessActivity": choices = new String[] {"Retail"}; break;
                case "SelectIntentActivityV2":
                    choices = new String[] {"Friends"};
                    ListView intents = (ListView) a.findViewById(R.id.listview_intent);
                    // Waits until at least two intent rows are laid out with their titles on
                    // screen, so the layout checks below see real positions.
                    TestServers.waitFor("two intent rows on screen", () -> intents.getChildCount() > 1
                            && ProfileTest.onScreen(intents.getChildAt(0).findViewById(R.id.button_child_layout_title))
                            && ProfileTest.onScreen(intents.getChildAt(1).findViewById(R.id.button_child_layout_title)));
                    for (int k = 0; k < 2; k++) {
                        assertFalse(((TextView) intents.getChildAt(k).findViewById(R.id.button_child_layout_title)).getText().toString().isEmpty());
                        // Each row must show a title, while its checkbox carries no text of its
                        // own.
                        assertEquals("", ((TextView) intents.getChildAt(k).findViewById(R.id.checkbox_intent)).getText().toString());
                    }
                    // The second row must sit wholly below the first, so the rows do not overlap.
                    assertTrue(TestServers.rect(intents.getChildAt(1)).top >= TestServers.rect(intents.getChildAt(0)).bottom);
                    break;
                case "AlumniUniversityActivity": choices = new String[] {"Yes"}; break;
                // Moves on to the avatar grid instead of uploading a photo.
                case "ProfileImageActivity": button = R.id.btn_choose_avatar; break;
                case "ChooseYourAvatarActivityV2":
                    GridView grid = (GridView) a.findViewById(R.id.grid_avatar);
                    // The grid must lay out at least two cells in one row, the second starting at
                    // or right of the first's right edge.
                    TestServers.waitFor("two avatars side by side", () -> grid.getChildCount() > 1 && TestServers.rect(grid.getChildAt(1)).left >= TestServers.rect(grid.getChildAt(0)).right
                            && TestServers.rect(grid.getChildAt(1)).top == TestServers.rect(grid.getChildAt(0)).top);
                    View cell = grid.getChildAt(0), face = cell.findViewById(R.id.img_avatar1);
                    // The image must fill at least four fifths of its cell's width. For a 100 px
                    // cell, the face must be at least 80 px wide.
                    TestServers.waitFor("the avatar drawn across its cell", () -> ((android.widget.ImageView) face).getDrawable() != null && face.getWidth() * 5 >= cell.getWidth() * 4);
                    assertFalse(cell.findViewById(R.id.progressbar_image_loading).isShown());
                    // Picks the avatar at position 1. The full-flow test checks that the server
                    // stored that same entry of the avatar list.
                    grid.performItemClick(null, 1, 1);
                    break;
                default: break;
            }
            // The lambda below needs an effectively final copy, since a is reassigned on every
            // pass.
            Activity screen = a;
            // Each choice is tapped by its shown text and retried until the list has loaded it.
            for (String choice : choices) TestServers.waitFor(choice, () -> tap(screen.getWindow().getDecorView(), choice));
            a.findViewById(button).performClick();
            next = TestServers.nextStartedActivity(10000);
            // A screen that starts nothing has stopped on an alert. The error names the screens
            // reached and that alert's message.
            if (next == null) throw new AssertionError(seen + " stopped: " + alert());
        }
        return a;
    }

    /** Calls the web service replacement directly (to set up or look at server state); the reply as JSON. */
    static JSONObject call(String path, String... fields) throws Exception {
        // The reply of TestServers.post is parsed as JSON, so tests can read fields such as "code"
        // or "Avatar".
        return new JSONObject(TestServers.post(path, fields));
    }

    static String unique(String prefix) {
        // Uses the full nanoTime, so names from this class are longer than those from
        // SettingsTest's name().
        return prefix + System.nanoTime();
    }

    @Test
    public void signsUpThroughEveryScreenToTheFeed() throws Exception {
        String userName = unique("ann"), email = userName + "@example.org";
        List<String> seen = new ArrayList<>();
        // The null result shows that the loop reached the feed. The list then fixes the exact
        // order of every screen passed.
        assertNull(signUpUntil(FEED, email, userName, seen));
        assertEquals(Arrays.asList("LoginActivityV2", "VerifyEmailActivity", "VerificationCodeActivity", "VerifiedActivity",
                "AlnevoCreateNormalProfileActivity", "SelectUserTypeActivity", "SelectInterestsActivityV2", "SelectMajorActivity",
                "SelectProfessionActivity", "SelectSportsActivity", "SelectBusinessActivity", "SelectIntentActivityV2",
                "AlumniUniversityActivity", "ProfileImageActivity", "ChooseYourAvatarActivityV2", FEED), seen);
        assertEquals(userName, AlnevoUsersManager.getInstance().getCurrentUser().getUserName());
        // The saved token must match the signed-in user's, so a later launch can resume the
        // session.
        assertEquals(AlnevoUsersManager.getInstance().getCurrentUser().getToken(), SharePreferencesManager.getToken(RuntimeEnvironment.getApplication()));
        JSONObject user = call("user/login", "UserName", email, "Password", Utils.encryptMD5("secret1"));
        assertEquals("OK", user.getString("code"));
        assertEquals(userName, user.getString("UserName"));
        // button_female was pressed in the flow, and the server is expected to store it as 2.
        assertEquals(2, user.getInt("Gender"));
        // The three interests tapped in the flow become three tags.
        assertEquals(3, user.getJSONArray("Tags").length());
        assertEquals("Biology", user.getJSONArray("ListMajor").getJSONObject(0).getString("Name"));
        assertEquals("Basketball", user.getJSONArray("ListSports").getJSONObject(0).getString("Name"));
        assertEquals("1", user.getString("IsEmailVerify"));
        // The stored avatar is the one at index 1 of the server's list, matching the grid click on
        // position 1.
        assertEquals(call("user/list_avatar").getJSONArray("ListAvatar").getJSONObject(1).getString("Avatar"), user.getString("Avatar"));
    }

    @Test
    public void emailStepRejectsBadOrTakenEmailAndAWrongCode() throws Exception {
        String taken = unique("bo") + "@example.org", email = unique("cy") + "@example.org";
        // Registers this email first, so the flow later meets it as already taken.
        call("user/register", "Email", taken, "Password", "x");
        Activity a = signUpUntil("VerifyEmailActivity", email, null, new ArrayList<>());
        // An address with no @ is rejected before any server call.
        type(a, R.id.edittext_email, "cy.example.org");
        assertEquals(a.getString(R.string.uw_social_requires_a_valid_uw_email_address_to_use_the_app), clickForAlert(a, R.id.button_next));
        type(a, R.id.edittext_email, taken);
        assertEquals(a.getString(R.string.email_exist), clickForAlert(a, R.id.button_next));
        type(a, R.id.edittext_email, email);
        a.findViewById(R.id.button_next).performClick();
        Activity code = open(TestServers.nextStartedActivity(10000));
        // Prefixing "x" makes the code wrong while keeping its other characters, so only the code
        // check fails.
        type(code, R.id.edittext_verification_code, "x" + TestServers.webService().sentCode(email));
        code.findViewById(R.id.button_next).performClick();
        TestServers.waitFor("the invalid code popup", () -> ShadowDialog.getLatestDialog().findViewById(R.id.description) != null);
        assertEquals(a.getString(R.string.email_code_error), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.description)).getText().toString());
        // A wrong code must not open the next screen.
        assertNull(TestServers.nextStartedActivity(1000));
    }

    @Test
    public void profileStepChecksNamePasswordBirthdayAndTakenName() throws Exception {
        String taken = unique("di"), name = unique("ed");
        // Registers a user name up front, so the profile step hits the taken-name check last.
        call("user/register", "UserName", taken, "Email", taken + "@example.org", "Password", "x");
        Activity a = signUpUntil("AlnevoCreateNormalProfileActivity", name + "@example.org", name, new ArrayList<>());
        // With every field empty, the first complaint is about the user name.
        assertEquals(a.getString(R.string.invalid_username), clickForAlert(a, R.id.button_next));
        type(a, R.id.edittext_user_name, taken);
        type(a, R.id.edittext_password, "abc");
        type(a, R.id.edittext_confirm_password, "abc");
        assertEquals(a.getString(R.string.password_at_least_4_characters), clickForAlert(a, R.id.button_next));
        type(a, R.id.edittext_password, "secret1");
        assertEquals(a.getString(R.string.new_and_confirm_password_do_not_match), clickForAlert(a, R.id.button_next));
        type(a, R.id.edittext_confirm_password, "secret1");
        a.findViewById(R.id.button_birthday).performClick();
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) popup.getChildAt(1)).updateDate(Calendar.getInstance().get(Calendar.YEAR) - 12, Calendar.JANUARY, 1);
        popup.findViewById(R.id.btn_choose_date_done).performClick();
        assertEquals(a.getString(R.string.dialog_register_incorrect_birthday_min), alert());
        ((DatePicker) popup.getChildAt(1)).updateDate(Calendar.getInstance().get(Calendar.YEAR) - 20, Calendar.JANUARY, 1);
        popup.findViewById(R.id.btn_choose_date_done).performClick();
        a.findViewById(R.id.button_male).performClick();
        // With every local check passed, only the server can refuse, and it reports the name as
        // taken.
        assertEquals(a.getString(R.string.dialog_exist_username), clickForAlert(a, R.id.button_next));
    }

    @Test
    public void choiceStepsNeedAUserTypeAndThreeInterests() throws Exception {
        String name = unique("fay");
        Activity a = signUpUntil("SelectUserTypeActivity", name + "@example.org", name, new ArrayList<>());
        TestServers.waitFor("user types", () -> ((ListView) a.findViewById(R.id.listview_intent)).getCount() > 0);
        // Clicking Next with no user type picked is refused.
        assertEquals(a.getString(R.string.you_need_to_select_at_least_one_user_type), clickForAlert(a, R.id.button_next));
        TestServers.waitFor("Staff", () -> tap(a.getWindow().getDecorView(), "Staff"));
        a.findViewById(R.id.button_next).performClick();
        Activity interests = open(TestServers.nextStartedActivity(10000));
        TestServers.waitFor("Music", () -> tap(interests.getWindow().getDecorView(), "Music"));
        // Music and Film make two interests, which is one short of the three needed.
        tap(interests.getWindow().getDecorView(), "Film");
        assertEquals(a.getString(R.string.you_need_to_select_at_least_one_interest), clickForAlert(interests, R.id.button_next));
        // A third pick lets the flow reach the major screen.
        tap(interests.getWindow().getDecorView(), "Robots");
        interests.findViewById(R.id.button_next).performClick();
        assertEquals("SelectMajorActivity", name(TestServers.nextStartedActivity(10000)));
    }

    /** A birthday under 13 is refused and not kept, so Next still asks about the birthday. */
    @Test
    public void refusedBirthdayIsNotKept() throws Exception {
        String name = unique("hal");
        Activity a = signUpUntil("AlnevoCreateNormalProfileActivity", name + "@example.org", name, new ArrayList<>());
        type(a, R.id.edittext_user_name, name);
        type(a, R.id.edittext_password, "secret1");
        type(a, R.id.edittext_confirm_password, "secret1");
        a.findViewById(R.id.button_female).performClick();
        a.findViewById(R.id.button_birthday).performClick();
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) popup.getChildAt(1)).updateDate(Calendar.getInstance().get(Calendar.YEAR) - 12, Calendar.JANUARY, 1);
        popup.findViewById(R.id.btn_choose_date_done).performClick();
        assertEquals(a.getString(R.string.dialog_register_incorrect_birthday_min), alert());
        // Even with gender chosen, Next asks for the birthday, proving the refused date was not
        // stored.
        assertEquals(a.getString(R.string.dialog_warning_gender_birthdate), clickForAlert(a, R.id.button_next));
    }

    /** Interests typed in are kept after the too-few alert, so one more picked from the list makes three. */
    @Test
    public void typedInterestsAreKeptAfterTheTooFewAlert() throws Exception {
        String name = unique("ivy");
        Activity a = signUpUntil("SelectInterestsActivityV2", name + "@example.org", name, new ArrayList<>());
        // The typed text is split on the comma into two interests, Chess and Sailing.
        type(a, R.id.edittext_add_new_interests, "Chess, Sailing");
        a.findViewById(R.id.button_add).performClick();
        assertEquals(a.getString(R.string.you_need_to_select_at_least_one_interest), clickForAlert(a, R.id.button_next));
        TestServers.waitFor("Music", () -> tap(a.getWindow().getDecorView(), "Music"));
        a.findViewById(R.id.button_next).performClick();
        Intent next = TestServers.nextStartedActivity(10000);
        assertTrue("stopped: " + alert(), next != null && name(next).equals("SelectMajorActivity"));
        // The tags are sorted before comparing, so their order on the server does not matter.
        assertEquals(Arrays.asList("Chess", "Music", "Sailing"), AlnevoUsersManager.getInstance().getCurrentUser().getTags().stream()
                .map(t -> t.getTagName()).sorted().collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void signsUpWithAPhotoInsteadOfAnAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = unique("gus");
        Activity a = signUpUntil("ProfileImageActivity", name + "@example.org", name, new ArrayList<>());
        a.findViewById(R.id.btn_upload_photo).performClick();
        FragmentActivity upload = (FragmentActivity) open(TestServers.nextStartedActivity(5000));
        // Granted before the photo button is tapped, so the app goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        upload.findViewById(R.id.img_add_photo).performClick();
        TestServers.idle(200);
        // The photo source is picked in a fragment added under the tag "add photo".
        upload.getSupportFragmentManager().findFragmentByTag("add photo").getView().findViewById(R.id.btn_choose_photo).performClick();
        Intent pick = TestServers.nextStartedActivity(5000);
        File photo = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a small 40×30 PNG to the cache, to stand in for the gallery photo the picker
            // returns.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the picked file back to the upload screen as the picker's result, which then
        // starts the crop screen.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = TestServers.nextStartedActivity(5000);
        Activity cropper = open(crop);
        // Forwards whatever the crop screen set as its result, as the system would on return.
        shadowOf(upload).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        upload.findViewById(R.id.button_next).performClick();
        assertEquals(FEED, name(TestServers.nextStartedActivity(10000)));
        String avatar = call("user/login", "UserName", name, "Password", Utils.encryptMD5("secret1")).getString("Avatar");
        try (InputStream in = new URL(avatar).openStream()) {
            // The uploaded avatar is read from its URL and must start with the JPEG start-of-image
            // marker, so the PNG picked was stored as JPEG.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
    }

    /** A code that the server accepts in the email code popup closes it and is reported to the screen that opened it. */
    @Test
    public void emailCodePopupReportsAnAcceptedCode() throws Exception {
        String name = unique("jo"), email = name + "@example.org";
        // Asks the server for a code for this email, so sentCode below has one to return.
        call("user/validate_email", "Email", email);
        TestServers.newUser(name, false);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String[] accepted = {null};
        // Only codeValid records anything. The test expects the accepted code to be reported back
        // to the listener.
        CustomDialogUtils.showEmailCodePopup(a, true, new VerifyManager.IValidateEmailCodeListener() {
            @Override
            public void codeValid(String code) {
                accepted[0] = code;
            }

            @Override
            public void codeInvalid(String code) {
            }

            @Override
            public void error(Integer errorCode) {
            }
        });
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edittext_verification_code)).setText(TestServers.webService().sentCode(email));
        popup.findViewById(R.id.button_ok).performClick();
        TestServers.waitFor("the code reported", () -> accepted[0] != null);
        assertEquals(TestServers.webService().sentCode(email), accepted[0]);
        // An accepted code must also close the popup.
        assertFalse(popup.isShowing());
    }
}
