// Stand-in for the unserved YouTube player API: why a player could not be set up.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING;

    // The YouTube service cannot be installed here, so no error can be fixed by the user.
    public boolean isUserRecoverableError() {
        return false;
    }

    // Says why the player could not be set up; there is nothing here to install or update.
    public android.app.Dialog getErrorDialog(android.app.Activity activity, int requestCode) {
        return new android.app.AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
