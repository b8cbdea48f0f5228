package com.alnevo.uclasocial;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.activity.SignInActivityV2;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.Utils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubs.pubnub.PubnubServer;
import stubs.webservice.WebServiceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the web service and PubNub replacements once per JVM and points the app's settings at them; holds the
 * steps that tests share (the host's part: signing, running started services; server calls; sign-in).
 */
public final class TestServers {

    private static WebServiceServer sWebService;
    private static Application sApp;
    private static final Map<String, ServiceController<? extends Service>> sServices = new HashMap<>();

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
            System.setProperty("uclasocial.geocodeUrl", sWebService.getRootUrl() + "maps/api/geocode/json?latlng=%s,%s&sensor=true");
            System.setProperty("uclasocial.shortenerUrl", sWebService.getRootUrl() + "urlshortener/v1/url?key=%s");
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

    /** Gives the app's package a signing certificate, as a real install has (the login screen reads it). */
    public static void sign() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("01")};
    }

    /**
     * Does the system's part for the services that the app started or stopped (Robolectric only records that):
     * destroys the stopped ones, creates each started one not running yet and hands it the start; the names started.
     */
    public static List<String> runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != sApp) {
            sServices.clear();
            sApp = app;
        }
        for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null; ) {
            ResolveInfo r = app.getPackageManager().resolveService(s, 0);
            if (r != null && sServices.containsKey(r.serviceInfo.name)) sServices.remove(r.serviceInfo.name).destroy();
        }
        sServices.values().removeIf(c -> shadowOf(c.get()).isStoppedBySelf() && c.destroy() != null);
        List<String> started = new ArrayList<>();
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            ResolveInfo r = app.getPackageManager().resolveService(s, 0);
            if (r == null) continue;
            ServiceController<? extends Service> c = sServices.get(r.serviceInfo.name);
            try {
                if (c == null) sServices.put(r.serviceInfo.name, c = Robolectric.buildService(Class.forName(r.serviceInfo.name).asSubclass(Service.class), s).create());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            c.withIntent(s).startCommand(0, started.size() + 1);
            started.add(r.serviceInfo.name);
        }
        return started;
    }

    /** Posts form fields (name, value, ...) to the web service replacement, as another client would; its reply. */
    public static String post(String path, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(sWebService.getBaseUrl() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.toString().getBytes("UTF-8"));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers a user on the server with the email name@example.org, verified or not, and the password (sent, as
     * the app sends it, as its MD5); more: other fields. The server's reply.
     */
    public static JSONObject register(String name, String password, boolean verified, String... more) {
        List<String> form = new ArrayList<>(Arrays.asList("UserName", name, "Email", name + "@example.org", "Password", Utils.encryptMD5(password)));
        if (verified) form.addAll(Arrays.asList("IsEmailVerify", "1"));
        form.addAll(Arrays.asList(more));
        try {
            return new JSONObject(post("user/register", form.toArray(new String[0])));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs in through the app's sign-in screen (with location allowed, as the user would at the prompt) and runs
     * the services that this starts; the intent of the feed that the sign-in opens.
     */
    public static Intent login(String user, String password) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app).clearNextStartedActivities();
        SignInActivityV2 a = Robolectric.buildActivity(SignInActivityV2.class).setup().get();
        ((EditText) a.findViewById(R.id.edittext_user_name)).setText(user);
        ((EditText) a.findViewById(R.id.edittext_password)).setText(password);
        a.findViewById(R.id.button_sign_in).performClick();
        Intent next = nextStartedActivity(15000);
        assertNotNull("sign-in opened no screen", next);
        assertEquals(PostListTopicFeedActivity.class.getName(), activityOf(next));
        runStartedServices();
        return next;
    }

    /** Registers name (password "secret1", email verified or not) and signs in as it through the app; the signed-in user. */
    public static User newUser(String name, boolean verified) {
        register(name, "secret1", verified);
        login(name, "secret1");
        return AlnevoUsersManager.getInstance().getCurrentUser();
    }

    /**
     * Asserts that each view is drawn where the user sees it: shown, laid out with a size inside its window (a text
     * laid out and not cut short), and apart from the views before it.
     */
    public static void onScreen(View... views) {
        Rect[] at = new Rect[views.length];
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
            at[i] = rect(v);
            assertTrue(name + " is not shown", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
            assertTrue(name + " is out of the screen: " + at[i], new Rect(0, 0, v.getRootView().getWidth(), v.getRootView().getHeight()).contains(at[i]));
            if (v instanceof TextView && ((TextView) v).length() > 0) {
                android.text.Layout text = ((TextView) v).getLayout();
                assertTrue(name + "'s text is not laid out", text != null && text.getLineWidth(0) > 0);
                for (int l = 0; l < text.getLineCount(); l++) assertEquals(name + "'s text is cut: " + ((TextView) v).getText(), 0, text.getEllipsisCount(l));
            }
            for (int j = 0; j < i; j++) assertFalse(name + " overlaps " + at[j], Rect.intersects(at[i], at[j]));
        }
    }

    /** A view's bounds in its window. */
    static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** A content provider that only answers queries (e.g. the phone's address book); subclasses give query. */
    public abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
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
