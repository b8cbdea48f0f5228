// Stand-in for the unserved old GCM client: keeps the registration id in SharedPreferences; register() reaches no network.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class GCMRegistrar {

    private static final String PREFS = "com.google.android.gcm";
    private static final String REG_ID = "regId";
    private static final String ON_SERVER = "onServer";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // The device and manifest need nothing more for the stand-in.
    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    // There is no GCM service to ask: an id arrives only as a REGISTRATION intent handed to GCMBaseIntentService.
    public static void register(Context context, String... senderIds) {
        Log.i("GCMRegistrar", "No GCM service: registration for " + String.join(",", senderIds) + " stays pending");
    }

    // Forgets the id here; the app tells its own server (setRegisteredOnServer) itself.
    public static void unregister(Context context) {
        setRegistrationId(context, "");
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(REG_ID, regId).apply();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(ON_SERVER, flag).apply();
    }
}
