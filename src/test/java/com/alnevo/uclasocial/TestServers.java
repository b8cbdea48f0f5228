package com.alnevo.uclasocial;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.pubnub.PubnubServer;
import stubs.webservice.WebServiceServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the web service and PubNub replacements once per JVM and points the app's settings at them. */
public final class TestServers {

    private static WebServiceServer sWebService;

    private TestServers() {
    }

    /** The running web service replacement (e.g. for the codes it "sends" by mail or SMS). */
    public static WebServiceServer webService() {
        return sWebService;
    }

    public static synchronized void start() {
        if (System.getProperty("uclasocial.baseUrl") != null) {
            return;
        }
        try {
            sWebService = WebServiceServer.start(0);
            PubnubServer pubnub = PubnubServer.start(0);
            System.setProperty("uclasocial.baseUrl", sWebService.getBaseUrl());
            System.setProperty("uclasocial.pubnubOrigin", "127.0.0.1:" + pubnub.getPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (its clock too) until done, while the app's background work goes on. */
    public static void waitFor(String what, BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, until(15000, done));
    }

    public static void idle(long millis) {
        until(millis, () -> false);
    }

    /** The next activity that the app starts, or null when it starts none within the time. */
    public static Intent nextStartedActivity(long millis) {
        Intent[] next = new Intent[1];
        until(millis, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The class name of the activity that an intent opens, explicit or resolved through the manifest. */
    public static String activityOf(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    private static boolean until(long millis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }
}
