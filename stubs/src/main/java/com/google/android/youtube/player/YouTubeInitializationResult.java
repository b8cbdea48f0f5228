// Stand-in for the unserved YouTube player API: why a player could not be set up.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING;

    // The YouTube service cannot be installed here, so no error can be fixed by the user.
    public boolean isUserRecoverableError() {
        return false;
    }
}
