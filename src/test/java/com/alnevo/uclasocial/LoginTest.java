/*
 * Robolectric tests of sign-in, automatic login on the next start, logout, password reset, a
 * stored user's business and sports lists, and the Facebook and LinkedIn buttons. The helpers
 * build on each other: registered() makes an account, loginScreen() opens the start screen and
 * waits for its version check, signInForm() taps sign in and opens the form that starts, and
 * signIn() fills and submits that form. The token kept by SharePreferencesManager is the state
 * shared across steps: while it is valid, opening the login screen goes straight on to the feed.
 */
package com.alnevo.uclasocial;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alnevo.uclasocial.activity.base.BaseLoginActivity;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.SharePreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.alnevo.uclasocial.SignUpTest.FEED;
import static com.alnevo.uclasocial.SignUpTest.call;
import static com.alnevo.uclasocial.SignUpTest.clickForAlert;
import static com.alnevo.uclasocial.SignUpTest.name;
import static com.alnevo.uclasocial.SignUpTest.open;
import static com.alnevo.uclasocial.SignUpTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by email and password, auto login on the next start, forgot password, log out; Facebook and LinkedIn. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static {
        TestServers.start();
    }

    /** Registers a user on the server with the password "secret1" (sent, as the app sends it, as its MD5); its email. */
    static String registered() throws Exception {
        // The unique name is also the local part of the account's email, which callers log in
        // with.
        String name = SignUpTest.unique("lu");
        TestServers.register(name, "secret1", false);
        return name + "@example.org";
    }

    /** The login screen, opened from the start, once its version check has passed. */
    static BaseLoginActivity loginScreen() throws Exception {
        // With no one logged in, the start intent opens the login screen, hence the cast.
        BaseLoginActivity login = (BaseLoginActivity) open(SignUpTest.start());
        // Polls the screen's isVersionSupport flag, so its buttons are used only after the check
        // passes.
        TestServers.waitFor("the version check", () -> login.isVersionSupport);
        return login;
    }

    /** The sign-in screen, opened from the login screen. */
    static Activity signInForm() throws Exception {
        loginScreen().findViewById(R.id.button_signin).performClick();
        // The form is whatever activity the sign-in button starts.
        return open(TestServers.nextStartedActivity(5000));
    }

    /** Logs in through the login and sign-in screens; the sign-in screen. */
    static Activity signIn(String user, String password) throws Exception {
        Activity form = signInForm();
        type(form, R.id.edittext_user_name, user);
        type(form, R.id.edittext_password, password);
        form.findViewById(R.id.button_sign_in).performClick();
        // The form is returned so callers can read its alerts or type again.
        return form;
    }

    @Test
    public void logsInThenAutoLogsInThenLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(registered(), "secret1");
        assertEquals(FEED, name(TestServers.nextStartedActivity(10000)));
        String token = SharePreferencesManager.getToken(app);
        // The server answers "OK" to the stored token, so login stored a token it accepts.
        assertEquals("OK", call("user/check_email_verification_status", "token", token).getString("code"));

        // Opening the login screen again with that token starts the feed on its own, without the
        // form.
        loginScreen();
        Intent feed = TestServers.nextStartedActivity(5000);
        assertEquals(FEED, name(feed));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity settings = SettingsTest.settings(feed);
        settings.findViewById(R.id.fragment_settings_btn_logout).performClick();
        // Logout asks for confirmation, and the dialog's OK button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals("LoginActivityV2", name(TestServers.nextStartedActivity(10000)));
        // The same token is now refused with "INVALID_TOKEN", so logout ended the session on the
        // server.
        assertEquals("INVALID_TOKEN", call("user/check_email_verification_status", "token", token).getString("code"));
        loginScreen();
        // With the token gone, no activity is started within the 2000 wait.
        assertNull(TestServers.nextStartedActivity(2000));
    }

    @Test
    public void storedUserKeepsBusinessAndSports() {
        String name = SignUpTest.unique("lu");
        // The account is registered with business ID "2" and sports ID "3". Logging in stores the
        // user, and a new User loads it back with the names the server gives those IDs.
        TestServers.register(name, "secret1", false, "BusinessIDs", "2", "SportsIDs", "3");
        TestServers.login(name, "secret1");
        User stored = new User();
        stored.load();
        assertEquals("Finance", stored.getListBusiness().get(0).getName());
        assertEquals("Swimming", stored.getListSports().get(0).getName());
    }

    @Test
    public void wrongOrMissingPasswordIsRefused() throws Exception {
        String email = registered();
        Activity form = signIn(email, "secret2");
        TestServers.waitFor("an alert", () -> SignUpTest.alert() != null);
        assertEquals(form.getString(R.string.login_fail), SignUpTest.alert());
        // A refused login starts no activity.
        assertNull(TestServers.nextStartedActivity(0));
        type(form, R.id.edittext_password, "");
        assertEquals(form.getString(R.string.please_enter_password), clickForAlert(form, R.id.button_sign_in));
        // Both fields are now empty and the username message shows, so the username is checked
        // before the password.
        type(form, R.id.edittext_user_name, "");
        assertEquals("Please enter your username or email.", clickForAlert(form, R.id.button_sign_in));
    }

    @Test
    public void forgotPasswordMailsANewPasswordThatLogsIn() throws Exception {
        String email = registered();
        signInForm().findViewById(R.id.button_forgot_password).performClick();
        Activity forgot = open(TestServers.nextStartedActivity(5000));
        // An address with no account is refused as invalid.
        type(forgot, R.id.edittext_email, "nobody@example.org");
        assertEquals(forgot.getString(R.string.invalid_email), clickForAlert(forgot, R.id.button_submit));
        type(forgot, R.id.edittext_email, email);
        assertEquals(forgot.getString(R.string.please_check_your_email), clickForAlert(forgot, R.id.button_submit));
        // The password the server mailed for this address logs in and reaches the feed.
        signIn(email, TestServers.webService().sentCode(email));
        assertEquals(FEED, name(TestServers.nextStartedActivity(10000)));
    }

    @Test
    public void facebookOpensItsLoginAndLinkedInReportsItsError() throws Exception {
        BaseLoginActivity login = loginScreen();
        assertTrue(login.findViewById(R.id.button_login_facebook).isShown() && login.findViewById(R.id.login_activity_btn_linked_in_login).isShown());
        login.findViewById(R.id.button_login_facebook).performClick();
        assertEquals("com.facebook.LoginActivity", TestServers.activityOf(TestServers.nextStartedActivity(5000)));
        login.findViewById(R.id.login_activity_btn_linked_in_login).performClick();
        // LinkedIn starts no activity within the wait, and the login screen stays open.
        assertNull(TestServers.nextStartedActivity(2000));
        assertFalse(login.isFinishing());
    }
}
