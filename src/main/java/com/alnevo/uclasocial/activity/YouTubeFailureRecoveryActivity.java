/*
 * When the player fails to initialize, a recoverable error opens the library's error dialog under
 * RECOVERY_DIALOG_REQUEST, and any other error shows a long toast with the reason. When an
 * activity result comes back with that request code, the player is initialized again through the
 * subclass's provider, with this activity as listener. A further failure then loops back through
 * onInitializationFailure.
 */
package com.alnevo.uclasocial.activity;

import android.content.Intent;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * YouTube player screen that reports a failed player set-up and retries it after the user
 * recovers from the error.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {
	private static final int RECOVERY_DIALOG_REQUEST = 1;

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else {
			Toast.makeText(this, getString(R.string.error_youtube_player, errorReason.toString()), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code is checked, not resultCode, so the retry runs however the dialog
		// ended.
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
		}
	}

	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
