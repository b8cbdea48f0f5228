/*
 * Plays one YouTube video, given by the VideoID extra, full screen inside the app. initBundle
 * reads the extras before the layout is built and shows a toast and finishes if no id came in. The
 * YouTubePlayerView is initialized with this activity as callback, and onInitializationSuccess
 * cues the video, starts it once it has loaded, and forces full screen. If the user declines
 * restricted content, the video is handed to an outside app and this screen closes.
 */
package com.alnevo.uclasocial.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.ErrorReason;
import com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerView;

public class FullscreenVideoActivity extends YouTubeFailureRecoveryActivity
		implements YouTubePlayer.OnFullscreenListener {

	/**
	 * SCREEN_ORIENTATION_SENSOR_PORTRAIT exists only from API level 9, so older devices fall back
	 * to fixed portrait.
	 */
	private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < 9 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

	private YouTubePlayerView playerView;
	private boolean fullscreen = true;

	/**
	 * Web link from the VIDEO_URL extra, opened only when no app handles the vnd.youtube scheme.
	 */
	private String mVideoLink = "";
	private String mYoutubeVideoId = "";
	protected String TAG = FullscreenVideoActivity.class.getName();
	/**
	 * Keeps openYoutubeNativeApp to at most one launch per activity instance.
	 */
	private boolean mIsYoutubeNativeAppShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBundle();
		setContentView(R.layout.fullscreen_video);
		playerView = (YouTubePlayerView) findViewById(R.id.player);
		playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
		doLayout();
	}

	private void initBundle() {
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mVideoLink = bundle.getString("VIDEO_URL");
			mYoutubeVideoId = bundle.getString("VideoID");
		}

		// A missing bundle leaves the id at the empty default, so it ends up here as well.
		if (mYoutubeVideoId == null || TextUtils.isEmpty(mYoutubeVideoId)) {
			exitScreen();
		}
	}

	private void openYoutubeNativeApp(String id) {
		if (!mIsYoutubeNativeAppShown) {
			try {
				// If no installed activity handles the vnd.youtube URI, startActivity throws
				// ActivityNotFoundException and the catch opens mVideoLink instead.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mYoutubeVideoId)));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mVideoLink)));
			}
			mIsYoutubeNativeAppShown = true;
		}
	}

	private void exitScreen() {
		Toast.makeText(this, getString(R.string.can_not_play_video), Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onInitializationSuccess(Provider provider, final YouTubePlayer player, boolean wasRestored) {
		player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
		player.setOnFullscreenListener(this);
		// On a restored player the video and its state are kept, so cueing again and adding
		// another listener is skipped.
		if (!wasRestored) {
			// cueVideo only loads the video; playback starts in onLoaded below, which makes the
			// video play on its own.
			player.cueVideo(mYoutubeVideoId);
			player.setPlayerStateChangeListener(new PlayerStateChangeListener() {

				@Override
				public void onVideoStarted() {

				}

				@Override
				public void onVideoEnded() {

				}

				@Override
				public void onLoading() {

				}

				@Override
				public void onLoaded(String videoId) {
					player.play();

				}

				@Override
				public void onError(ErrorReason error) {
					LogUtils.logI(TAG, "Youtube error: " + error);
					// Only a declined restricted-content error leaves the screen; other errors are
					// just logged and the player stays open.
					if (ErrorReason.USER_DECLINED_RESTRICTED_CONTENT.equals(error)) {
						openYoutubeNativeApp(mYoutubeVideoId);
						finish();
					} 
				}

				@Override
				public void onAdStarted() {

				}
			});

		}
		player.setFullscreen(true);
	}

	@Override
	protected Provider getYouTubePlayerProvider() {
		return playerView;
	}

	private void doLayout() {
		android.widget.LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerView
				.getLayoutParams();
		// fullscreen starts true, so on create the player is stretched across its parent both
		// ways.
		if (fullscreen) {
			// In fullscreen the player is laid out across the whole screen.
			playerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			playerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		}
	}

	@Override
	public void onFullscreen(boolean isFullscreen) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
