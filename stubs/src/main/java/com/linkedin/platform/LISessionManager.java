// Stand-in for the unserved LinkedIn SDK: no LinkedIn app or account here, so sign-in reports an auth error and no session.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {

    private static LISessionManager sInstance;
    private final LISession mSession = new LISession();

    public static synchronized LISessionManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LISessionManager();
        }
        return sInstance;
    }

    public void init(Activity activity, Scope scope, AuthListener listener, boolean showGoToAppStoreDialog) {
        listener.onAuthError(new LIAuthError("LinkedIn sign-in is not available"));
    }

    // init starts no LinkedIn activity, so there is no result to take.
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public LISession getSession() {
        return mSession;
    }

    public static class LISession {
        private AccessToken mAccessToken;

        public AccessToken getAccessToken() {
            return mAccessToken;
        }
    }

    public static class AccessToken {
        private final String mValue;

        public AccessToken(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
