/*
 * Runs the splash screen twice in one test and checks where each run leads: the register
 * walkthrough first, then the login screen once the settings flag reads false. The second run sees
 * the preferences the first one saved.
 */
package com.alnevo.uclasocial;

import android.app.Activity;
import android.content.Intent;

import com.alnevo.uclasocial.activity.LoginActivityV2;
import com.alnevo.uclasocial.activity.SplashScreenActivity;
import com.alnevo.uclasocial.activity.AlnevoRegisterWorkthoughtActivity;
import com.alnevo.uclasocial.utils.SharePreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Splash, settings call, then the register walkthrough on the first run and the login screen after it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static {
        // Runs before any test; start returns at once when the base URL property is already set,
        // so the servers come up once per JVM.
        TestServers.start();
    }

    private static String nextScreenAfterSplash() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Waits up to 15000 ms, turning the main looper, for the splash to start another screen;
        // null means it started none.
        Intent next = TestServers.nextStartedActivity(15000);
        assertNotNull("the splash opens no screen", next);
        return TestServers.activityOf(next);
    }

    @Test
    public void splashCallsSettingsThenOpensWalkthroughOnceThenLogin() {
        // Not launched; only a Context for reading the app's preferences.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        assertEquals(AlnevoRegisterWorkthoughtActivity.class.getName(), nextScreenAfterSplash());
        assertFalse(SharePreferencesManager.needToCallSettingWS(app));
        assertEquals(LoginActivityV2.class.getName(), nextScreenAfterSplash());
    }
}
