/*
 * Plays the video whose URL arrives in the launching Intent. onCreate reads the extras, builds the
 * view, calls FileUtility.deleteVideoCacheFile, and only then asks DownloadHelper whether a local
 * copy of the URL exists. Both the cached branch and the download branch end by giving a local
 * file path to the video view, whose prepared listener hides the spinner and starts playback.
 * videoLocalPath, set by whichever branch succeeds, is sent back with the feed id and playback
 * position when the user leaves while the video is playing.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.AspectRatioVideoView;
import com.alnevo.uclasocial.utils.DownloadHelper;
import com.alnevo.uclasocial.utils.FileUtility;
import com.alnevo.uclasocial.utils.LogUtils;

public class VideoActivity extends Activity {
	private AspectRatioVideoView videoUploadView;
	private ProgressBar pbLoading;
	/**
	 * Bundle.getString returns null when VIDEO_URL is absent, so this empty default only survives
	 * when the Intent has no extras at all.
	 */
	private String mVideoLink = "";
	private String activityFeedId = "";
	private String videoLocalPath = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initBundle fills mVideoLink and setupView creates the views the
		// download callbacks touch, so both must finish before downloadVideo runs.
		initBundle();
		setupView();
		FileUtility.deleteVideoCacheFile();
		downloadVideo(mVideoLink);
	}
	
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			mVideoLink = bundle.getString("VIDEO_URL");
			activityFeedId = bundle.getString("ACTIVITY_FEED_ID");
		}
	}
	
	private void setupView(){
		setContentView(R.layout.videoview);
		
		pbLoading = (ProgressBar)findViewById(R.id.progressbar_loading);
		// The spinner stays visible until onPrepared runs or the download fails.
		pbLoading.setVisibility(View.VISIBLE);
		
		videoUploadView = (AspectRatioVideoView)findViewById(R.id.videoview_upload);
		MediaController mc = new MediaController(VideoActivity.this);
		videoUploadView.setMediaController(mc);
		videoUploadView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				pbLoading.setVisibility(View.GONE);
				mp.start();
			}
		});
		
		videoUploadView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// The switch is on the extra code, not on what, so any extra value not listed here
				// is consumed without a toast.
				switch (extra) {
	            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
	                //Compressed stream is found, but it's decoder not present in device
	            	Toast.makeText(getApplicationContext(), "MEDIA_ERROR_UNSUPPORTED", Toast.LENGTH_SHORT).show();
	                break;
	            case MediaPlayer.MEDIA_ERROR_MALFORMED:
	                //Compressed stream is found, but it contains invalid values
	            	Toast.makeText(getApplicationContext(), "MEDIA_ERROR_MALFORMED", Toast.LENGTH_SHORT).show();
	                break;
	            case MediaPlayer.MEDIA_ERROR_IO:
	                //File or Network related operation errors.
	            	Toast.makeText(getApplicationContext(), "MEDIA_ERROR_IO", Toast.LENGTH_SHORT).show();
	                break;
	            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
	                //Some operation takes too long to complete.
	            	Toast.makeText(getApplicationContext(), "MEDIA_ERROR_TIMED_OUT", Toast.LENGTH_SHORT).show();
	                break;
	        }
				// Returning true marks the error as handled, so VideoView shows no error dialog of
				// its own and does not call a completion listener.
				return true;
			}
		});
	}

	/**
	 * Plays the cached video if it is already downloaded, otherwise downloads it first.
	 * @param videoServerUrl
	 */
	private void downloadVideo(final String videoServerUrl){
		DownloadHelper.getInstance().isVideoAlreadyDownloaded(VideoActivity.this, videoServerUrl, new DownloadHelper.IFileAlreadyDownloadedListener() {
			
			@Override
			public void needToDownload(final boolean isNeedToDownload, final String videoLocalPath) {
				// The listener's calling thread is not assumed, so all view work is posted to the
				// UI thread.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(!isNeedToDownload){
							VideoActivity.this.videoLocalPath = videoLocalPath;
							videoUploadView.setVideoPath(videoLocalPath);
							LogUtils.logD(VideoActivity.class.getSimpleName(), "Play video on local file: "+videoLocalPath);
						} else {
							DownloadHelper.getInstance().downloadVideoFile(VideoActivity.this, videoServerUrl, new DownloadHelper.IDownloadListener() {
								
								@Override
								public void successful(final String filePath) {
									// The field is written on the callback's thread, before the
									// path is handed to the view on the UI thread.
									VideoActivity.this.videoLocalPath = filePath;
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											videoUploadView.setVideoPath(filePath);
										}
									});
								}
								
								@Override
								public void fail() {
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											pbLoading.setVisibility(View.GONE);
											Toast.makeText(getApplicationContext(), "Unable to download video", Toast.LENGTH_SHORT).show();
										}
									});
								}
							});
						}
					}
				});
				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		// A result is only filled in while playback is running; otherwise the caller gets
		// RESULT_OK with an Intent carrying no extras.
		if(videoUploadView.isPlaying()){
			videoUploadView.pause();
			data.putExtra("ACTIVITY_FEED_ID", activityFeedId);
			data.putExtra("VIDEO_PATH", videoLocalPath);
			// The position is in milliseconds and is pushed one second ahead, so playback paused
			// at 12000 ms is reported as 13000.
			data.putExtra("VIDEO_SEEK_TO_POSITION", videoUploadView.getCurrentPosition() + 1000);
		}
        // setResult must come before super.onBackPressed, which finishes the activity.
        setResult(Activity.RESULT_OK, data);
		super.onBackPressed();
	}
}
