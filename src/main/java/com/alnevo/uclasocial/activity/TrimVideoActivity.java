/*
 * Shows a video given by path, lets the user choose a time window on a range seek bar, cuts that
 * window into a new file on a background task, and on Done shrinks the result if it is too large
 * before returning its path to the caller. The selection lives in minDuration and maxDuration
 * (milliseconds) and currentVideoPosition, which the seek bar listener, the playback poller and
 * the trim task all share. Once the player is prepared, setupSeekBar runs before initTrimMode, and
 * initTrimMode picks the screen mode from videoStrimmedPath: empty means untrimmed, non-empty
 * means a clip ready to send. Each trim or undo loads a new path, so the prepared callback fires
 * again and the mode is recomputed.
 */
package com.alnevo.uclasocial.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.template.AspectRatioVideoView;
import com.alnevo.uclasocial.template.RangeSeekBar;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.VideoHelper;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.loader.LoadJNI;

import java.io.File;

public class TrimVideoActivity extends ParentActivityV2 implements View.OnClickListener {
	/**
	 * Longest clip in seconds that the trim range is held to; the seek bar setup, the trim task
	 * and initTrimMode all compare against it.
	 */
	public static final int MAX_VIDEO_DURATION_TIME = 10;
	/**
	 * 5 MiB (5,242,880 bytes); a final clip larger than this is re-encoded at lower quality before
	 * it is returned.
	 */
	private static final long MAX_VIDEO_SIZE = 5 * 1024 * 1024;
	private static final int REQUEST_CODE_PICK_IMAGE = 1370;
	private static final int REQUEST_VIDEO_CAPTURE_JOB = 1371;
	/**
	 * Source video, replaced by the intent's VIDEO_PATH extra in initBundle.
	 */
	String videoPath = "/sdcard/test.mp4";
	/**
	 * Range end and start in milliseconds; the playback poller pauses once the position reaches
	 * maxDuration.
	 */
	int maxDuration = 0;
	int minDuration = 0;
	private String workingPath = Environment.getExternalStorageDirectory().toString();
	/**
	 * Clip to send on Done; empty means there is no trim result yet, and initTrimMode chooses its
	 * mode from this.
	 */
	private String videoStrimmedPath = "";
	/**
	 * Millisecond position where the next Play resumes.
	 */
	private int currentVideoPosition = 0;
	private Button btnChooseVideo;
	private Button btnTrim;
	private Button btnUndo;
	private Button btnDone;
	private ImageView btnPlay;
	private ImageView imgPause;
	private LinearLayout lnControlButons;
	private LinearLayout lnSeekBar;
	private MediaController mediaController;

	private AspectRatioVideoView videoView;
	/**
	 * Kept so onDestroy can cancel a trim that is still running.
	 */
	private AsyncTask<Void, Void, String> trimmVideo;

 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBundle();
		setupViews();
 	}

	private void initBundle() {
		// getExtras() must be non-null and hold VIDEO_PATH, so callers have to start this screen
		// with that extra.
		videoPath  = getIntent().getExtras().getString("VIDEO_PATH");
	}

 	private void setupViews() {
 		View mainView = LayoutInflater.from(this).inflate(R.layout.trim_video_view, null);
 		setupChildView(mainView);
 		// setup normal top bar
 		setTitle(getString(R.string.trim_video_title));
		showBackButton();
 		disableSlidingMenu();

		lnSeekBar = (LinearLayout) findViewById(R.id.linearlayout_seekbar);
		btnPlay = (ImageView) findViewById(R.id.button_play_video);
		btnPlay.setOnClickListener(this);

		btnChooseVideo = (Button) findViewById(R.id.button_choose_video);
		btnChooseVideo.setOnClickListener(this);
		btnChooseVideo.setVisibility(View.GONE);

		btnTrim = (Button) findViewById(R.id.button_trim);
		btnTrim.setOnClickListener(this);
		
		btnUndo = (Button) findViewById(R.id.button_undo);
		btnUndo.setOnClickListener(this);

		btnDone = (Button) findViewById(R.id.button_done);
		btnDone.setOnClickListener(this);

		imgPause = (ImageView) findViewById(R.id.img_pause);
		imgPause.setOnClickListener(this);

		lnControlButons = (LinearLayout) findViewById(R.id.linearlayout_seekbar);

 		videoView = (AspectRatioVideoView) findViewById(R.id.videoview);
 		mediaController = new MediaController(this);
 		// Created hidden; initTrimMode attaches it only when there is nothing left to trim and
 		// detaches it while a range is being chosen.
 		mediaController.hide();
 		videoView.setVideoPath(videoPath);
 		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

 			@Override
 			public void onPrepared(MediaPlayer mp) {
 	 	 		videoView.seekTo(1);
 	 	 		
 	 	 		// start and pause the player once on API 22
 	 	 		if (Build.VERSION.SDK_INT == 22) {
					mp.start();
					mp.pause();
				}
 	 	 		
 	 	 		// getDuration is only valid after prepare, so the seek bar is built here, before
 	 	 		// initTrimMode decides whether to show it at all.
 	 	 		setupSeekBar();
				initTrimMode();
 			}
 		});

 		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

 			@Override
 			public boolean onError(MediaPlayer mp, int what, int extra) {
 				// Any playback error closes the screen without setting a result.
 				Toast.makeText(TrimVideoActivity.this, "Can't open this video", Toast.LENGTH_SHORT).show();
 				finish();
 				return true;
 			}
 		});
 	}

	@Override
	protected void onDestroy() {
		// Cancelling the task keeps its onPostExecute from running, so it cannot update views
		// after the activity is destroyed. A trim still runs on while the screen is only stopped.
		if (trimmVideo != null) {
			trimmVideo.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Seek bar values are whole seconds while the duration fields are milliseconds. Example: a
	 * 14,500 ms video gives maxDuration 10,000, a bar range of 0 to 15 and a selection of 0 to 10;
	 * a 7,800 ms video gives maxDuration 7,800, range 0 to 8 and selection 0 to 7.
	 */
	private void setupSeekBar() {
		minDuration = 0;

		maxDuration = MAX_VIDEO_DURATION_TIME * 1000;
		if (videoView.getDuration() < maxDuration) {
			maxDuration = videoView.getDuration();
		}
		int seekBarMaxValue = videoView.getDuration() / 1000;
		RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(this);
		// Integer division drops the fraction of a second, so the +1 lets the upper thumb reach
		// past the last whole second.
		seekBar.setRangeValues(0, seekBarMaxValue + 1);
		seekBar.setSelectedMinValue(0);
		seekBar.setSelectedMaxValue(seekBarMaxValue <= MAX_VIDEO_DURATION_TIME ? seekBarMaxValue : MAX_VIDEO_DURATION_TIME);

		// Notify activity about changes in selected range
		seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
				LogUtils.logD(TrimVideoActivity.class.getSimpleName(), "User selected new range values: MIN=" + minValue
						+ ", MAX=" + maxValue);
				// Moving either thumb converts the seconds back to milliseconds, stops the poller,
				// pauses, and rewinds to the new start.
				maxDuration = maxValue * 1000;
				minDuration = minValue * 1000;
				videoPlayingHandler.removeCallbacks(videoPlayingRunnable);
				pauseVideo();
				// Set after pauseVideo, which would otherwise leave the resume point at the old
				// position plus 500 ms.
				currentVideoPosition = minDuration;
				videoView.seekTo(currentVideoPosition);
			}
		});

		// Clearing first means a later prepare (after a trim or an undo) replaces the old bar
		// instead of adding a second one.
		lnSeekBar.removeAllViews();
		lnSeekBar.addView(seekBar);
	}

 	@Override
 	public void onClick(View v) {

 		switch (v.getId()) {
 		case R.id.button_trim:
 			pauseVideo();
 			trimVideo();
 			break;
 		case R.id.button_choose_video:
 			handleClickOnChooseVideo();
 			break;
 		case R.id.button_play_video:
 			handleClickOnPlayButton();
 			break;
 		case R.id.button_done:
 			doneVideo();
 			break;
 		case R.id.button_undo:
 			undoVideo();
			pauseVideo();
 			break;
 		case R.id.img_pause:
 			pauseVideo();
 			break;
 		}	
 		// The parent class also receives every click, after the local case has run.
 		super.onClick(v);
 	}

 	/**
 	 * initTrimMode disables Done while an untrimmed long video is shown, so videoStrimmedPath then
 	 * holds either the trimmed clip or, for a short video, the original path.
 	 */
 	private void doneVideo() {
		new ReduceVideoQualityAsync(this).execute();
	}

 	/**
 	 * Drops the trim result and reloads the source; the prepared callback then rebuilds the seek
 	 * bar and, with videoStrimmedPath empty, returns to range selection.
 	 */
 	private void undoVideo() {
		currentVideoPosition = 0;
		videoStrimmedPath = "";
		videoView.setVideoPath(videoPath);
	}

 	private void trimVideo() {
 		// Times are passed in seconds. TrimmVideo keeps at most the last MAX_VIDEO_DURATION_TIME
 		// seconds of the range.
 		trimmVideo = new TrimmVideo(videoPath, minDuration / 1000.0, maxDuration / 1000.0).execute();
 	}

 	private void handleClickOnChooseVideo() {
 		// The first listener records a new video and the second picks one from the gallery.
 		CustomDialogUtils.openRecordVideoDialog(this, false, new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				startCameraActivity();

 			}
 		}, new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				startPickImage();
 			}
 		});
 	}

	/**
	 * Swaps the play and pause icons and stores a resume point 500 ms past the current position.
	 */
	private void pauseVideo() {
		if (videoView != null) {
			btnPlay.setVisibility(View.VISIBLE);
			imgPause.setVisibility(View.GONE);
			videoView.pause();
			currentVideoPosition = videoView.getCurrentPosition() + 500;
		}
	}
	
 	//------------------------------------------------------
 	// trim video
 		 	

 	boolean mStopVideoListenerHandler = false;
 	Handler videoPlayingHandler = new Handler();
 	/**
 	 * Checks once per second while playing, so the pause lands within about a second after
 	 * maxDuration.
 	 */
 	Runnable videoPlayingRunnable = new Runnable() {
 		public void run() {
 			LogUtils.logD(TrimVideoActivity.class.getSimpleName(), "Video current Duration: " + videoView.getCurrentPosition() + ". Max duration: " + maxDuration);
 			if (videoView.getCurrentPosition() >= maxDuration) {
				LogUtils.logD(TrimVideoActivity.class.getSimpleName(), "Pause video");
				pauseVideo();
				// The next Play restarts from the range start, overriding the value pauseVideo
				// just stored.
				currentVideoPosition = minDuration;
 				mStopVideoListenerHandler = true;
 			}
 			if (!mStopVideoListenerHandler) {
 				videoPlayingHandler.postDelayed(this, 1 * 1000);
 			}
 		}
 	};
 
 	/**
 	 * Resumes from currentVideoPosition and starts the once-per-second end check on the main
 	 * thread's handler.
 	 */
 	private void handleClickOnPlayButton() {
 		imgPause.setVisibility(View.VISIBLE);
 		mStopVideoListenerHandler = false;
 		btnPlay.setVisibility(View.GONE);
 		videoView.seekTo(currentVideoPosition);
 		videoView.start();

 		videoPlayingHandler.post(videoPlayingRunnable);
 	}

	// pick a video from the gallery
	private void startPickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}

	private void startCameraActivity() {
		Uri fileUri = getOutputVideoFileUri();
		Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// Quality 0 asks the camera app for low quality; the recording is written to the file from
		// getOutputVideoFileUri.
		takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		takeVideoIntent.putExtra("return-data", false);
		startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE_JOB);
	}
	
 	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed picker leaves the screen as it was.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_PICK_IMAGE:
			loadVideoAfterPickFromGallery(data);
			break;
		case REQUEST_VIDEO_CAPTURE_JOB:
			loadVideoAfterRecorded(getOutputVideoFilePath(), data);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Three modes. A short untrimmed video (10 s or less by whole seconds, so 10,900 ms counts as
	 * 10) is sent as is, with the controller shown and trimming off. A long untrimmed video shows
	 * the seek bar and Play, with Undo and Done off. A trimmed clip leaves only Undo and Done
	 * active, with the standard controller.
	 */
	private void initTrimMode() {
		// if video not trim, video small than trim length time then disable trim
		if (videoStrimmedPath.isEmpty() && (videoView.getDuration() / 1000) <= MAX_VIDEO_DURATION_TIME) {
			// Marking the source itself as the result lets Done send it without a trim.
			videoStrimmedPath = videoPath;
			videoView.setMediaController(mediaController);
			btnPlay.setVisibility(View.GONE);
			lnSeekBar.setVisibility(View.GONE);
			btnTrim.setEnabled(false);
			btnUndo.setEnabled(false);
		} else {
			if (videoStrimmedPath.isEmpty()) {// not trim
				btnUndo.setEnabled(false);
				btnDone.setEnabled(false);
				btnTrim.setEnabled(true);
				lnSeekBar.setVisibility(View.VISIBLE);
				videoView.setMediaController(null);
				btnPlay.setVisibility(View.VISIBLE);
			} else { // trimmed
				btnUndo.setEnabled(true);
				btnDone.setEnabled(true);
				btnTrim.setEnabled(false);
				lnSeekBar.setVisibility(View.GONE);
				videoView.setMediaController(mediaController);
				btnPlay.setVisibility(View.GONE);
			}
		}
	}

	// trimm the video

	private class TrimmVideo extends AsyncTask<Void, Void, String> {
		/**
		 * Source path plus window bounds in seconds, handed to VideoHelper.trimVideo off the main
		 * thread.
		 */
		private String mediaPath;
		private ProgressDialog progressDialog;
		private double startTime;

		private double endTime;

		private TrimmVideo(String mediaPath, double startTime, double endTime) {
			this.mediaPath = mediaPath;
			this.endTime = endTime;
			// The window is the selected range, cut to at most MAX_VIDEO_DURATION_TIME seconds ending
			// at endTime. For example, 3.0 to 8.0 stays as is, and 0.0 to 14.0 gives 4.0 to 14.0.
			startTime = Math.max(startTime, this.endTime - MAX_VIDEO_DURATION_TIME);
			this.startTime = startTime;
		}

		protected void onPreExecute() { // show progress dialog
			// Indeterminate dialog that stays up until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(TrimVideoActivity.this, "Trimming videos", "Please wait...", true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Writes to the path from getOutputVideoTrimFileUri; onPostExecute treats an empty
			// returned string as failure.
			String result = VideoHelper.trimVideo(mediaPath, getOutputVideoTrimFileUri().getPath(), startTime, endTime);
			return result;

		}

		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			super.onPostExecute(result);
			// A non-empty result becomes the new clip; loading it fires the prepared callback
			// again, which switches initTrimMode to trimmed mode.
			if (!result.isEmpty()) {
				videoStrimmedPath = result;
				videoView.setVideoPath(videoStrimmedPath);
				maxDuration = videoView.getDuration();

			} else {
				videoStrimmedPath = "";
				Toast.makeText(TrimVideoActivity.this, "Fail to trim video", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Re-encodes the clip only when it exceeds MAX_VIDEO_SIZE, then returns the resulting path to
	 * the caller under the compressing message of its base task.
	 */
	private class ReduceVideoQualityAsync extends BaseAsyncTaskV2 {

		public ReduceVideoQualityAsync(Context mContext) {
			super(mContext);
			setMessageTitle(getString(R.string.compressing));
		}

		@Override
		protected Integer doInBackground(Void... params) {
			File videoSendPath = new File(videoStrimmedPath);
			// File.length() is 0 for a missing file, so a missing path skips re-encoding.
			if (videoSendPath.length() > MAX_VIDEO_SIZE) {
				LoadJNI vk = new LoadJNI();
				try {
					// Rescales to 720x400 with MPEG-4 video at 1000 kbit/s and stereo audio at
					// 22,050 Hz and 48 kbit/s, written to Config.videoPathReduceVideoQuality; -y
					// overwrites that file.
					String complexCommand = "ffmpeg -y -i " + videoStrimmedPath
							+ " -strict experimental -s 720x400 -vcodec mpeg4 -b 1000k -ab 48000 -ac 2 -ar 22050 "
							+ Config.videoPathReduceVideoQuality;

					vk.run(GeneralUtils.utilConvertToComplex(complexCommand), getApplicationContext());
					// Switched only when run returns without throwing; after an exception the
					// uncompressed clip is sent instead.
					videoStrimmedPath = Config.videoPathReduceVideoQuality;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The result uses the VIDEO_PATH extra, the same key this screen reads from its own
			// intent.
			if (!videoStrimmedPath.isEmpty()) {
				Intent intent = new Intent();
				intent.putExtra("VIDEO_PATH", videoStrimmedPath);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
