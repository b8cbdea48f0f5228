/*
 * Shows a single image full screen with pinch zoom from PhotoViewAttacher. The picture comes from
 * a link in the Intent loaded through ImageLoader, or from a Bitmap extra, or from a fallback
 * drawable. Taps on the photo are routed into onClick as a tap on imgView, and when the show-menu
 * extra is true they toggle a save button that slides in and out. Confirming a save downloads the
 * link on a new thread. onStop clears the picture and onRestart loads it again and refreshes the
 * attacher.
 */
package com.alnevo.uclasocial.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.services.BaseService;
import com.alnevo.uclasocial.utils.AlertHelper;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewImageActivity extends Activity implements View.OnClickListener{
	/**
	 * These keys are the extras names that callers must use when building the Intent for this
	 * screen.
	 */
	public static String key_image_link = "Image_Link";
	public static String key_show_menu = "image_show_menu";
	public static String key_image_bitmap = "Image_Bitmap";
	
	private PhotoViewAttacher mAttacher;
	/**
	 * Comes from the key_show_menu extra and controls both the options menu and whether a photo
	 * tap toggles the save button.
	 */
	private boolean ishowMenuSave = false;
	
	Activity mActivity;
	String imageLink;
	ImageView imgView;
	View layout;
	ImageLoader imageLoader;
	
	
	Animation animationIn;
	Animation animationOut;
	
	ImageView btnBack;
	private Button btnSaveImage;
	/**
	 * Tracks whether the save button is currently visible; showSaveButton flips it on every call.
	 */
	boolean isShowButtonSave = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_image);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mActivity = this;	
		imageLoader = new ImageLoader(mActivity);
		setupView();	
		
	}
	
	private void setupView(){
		// Load animation
        animationIn = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_up_in);
        animationOut = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_up_out);
		
		layout = findViewById(R.id.layout);
		if (layout != null) {
			if ("Shaw".equals("Alnevo")) {
				layout.setBackgroundResource(R.color.alnevo_general_color);
			} 
		}
		btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		
		imgView = (ImageView) findViewById(R.id.imgView);
		ishowMenuSave = getIntent().getBooleanExtra(key_show_menu, false);
		// get data here
		imageLink = getIntent().getStringExtra(key_image_link);
		showImage();
		
		btnSaveImage = (Button)findViewById(R.id.button_save_image);
		btnSaveImage.setOnClickListener(this);
		
		// The attacher is created after showImage, so it wraps a view that already has its first
		// drawable.
		mAttacher =  new PhotoViewAttacher(imgView);
		mAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());
		
	}

	private void showImage() {
		if (!TextUtils.isEmpty(imageLink)) {
			imgView.setTag(imageLink);
			imageLoader.DisplayImage(imageLink, imgView);
		} else {
			// getParcelableExtra returns null when no bitmap was passed, which leads to the
			// fallback drawable.
			Bitmap bitmap = getIntent().getParcelableExtra(key_image_bitmap);
			if (bitmap != null) {
				imgView.setImageBitmap(bitmap);
			} else {
				imgView.setImageResource(R.drawable.bg_gift_popup);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop dropped the picture (leaving an empty drawable), so it is set again here.
		showImage();
		// update makes the attacher read the replaced drawable again after showImage.
		mAttacher.update();
	}

	@Override
	protected void onStop() {
		// Drops the bitmap reference when the screen is hidden. onRestart sets it again.
		imgView.setImageBitmap(null);
		System.gc();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.button_save_image:
			// Saving needs a link, so images passed only as a Bitmap extra cannot be downloaded.
			if (!TextUtils.isEmpty(imageLink)) {
				AlertHelper.showMessageAlertOKcancel(mActivity, 
						mActivity.getResources().getString(R.string.download_image), onClick);
			}
			break;	
		// Reached through PhotoTapListener because the attacher takes the taps on the image; the
		// case then falls through to default, which only breaks.
		case R.id.imgView: {
			if (ishowMenuSave) {
				showSaveButton();
			}
		}
		default:
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_menu_image_view, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false leaves every menu item unhandled here.
		return false;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false from onPrepareOptionsMenu keeps the menu from being shown, so it only
		// appears when the show-menu extra is true.
		if (ishowMenuSave) {
			return true;
		}
		return false;
	}
	
	
	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener{

		@Override
		public void onPhotoTap(View view, float x, float y) {
			// Passing imgView makes onClick take the R.id.imgView branch.
			onClick(imgView);
		}
		
	}
	
	DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (!TextUtils.isEmpty(imageLink)) {
				// The save button is toggled first, which hides it when it is showing, and then
				// the download starts.
				showSaveButton();
				DownloadImage(imageLink);
			}
		}
	};
	
	public void DownloadImage(final String link){
		// A new thread is started for each save, and BaseService.Download runs on it off the UI
		// thread; nothing reports the outcome back to this screen.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				BaseService.Download(link);
			}
		}).start();	
		
	}
	
	private void showSaveButton() {
		if (isShowButtonSave) {
			// The animation is started before the visibility change so the button slides out as it
			// is removed.
			btnSaveImage.startAnimation(animationOut);
			btnSaveImage.setVisibility(View.GONE);
			isShowButtonSave = false;
		}
		else {
			btnSaveImage.startAnimation(animationIn);
			btnSaveImage.setVisibility(View.VISIBLE);
			isShowButtonSave = true;
		}
	}
}
