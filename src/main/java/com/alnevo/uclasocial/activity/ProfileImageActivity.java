/*
 * Profile-image step offering two routes: choosing an avatar or uploading a photo. Intent extras
 * pick the mode. In update mode the chosen screen is started for a result, and its RESULT_OK data
 * is passed back to this activity's caller with a flag marking the source. Otherwise the next
 * screen is simply started. The gender value picks the button artwork.
 */
package com.alnevo.uclasocial.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentRegisterFlowActivity;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.utils.ViewUtils;

public class ProfileImageActivity extends ParentRegisterFlowActivity implements View.OnClickListener {
	/**
	 * Stays 0 when the intent has no extras, which selects the default artwork.
	 */
	private int gender;
	
	private boolean isUpdateProfileAvatar = false;
	private Context mContext;
    private OnBoardingFlows onBoardingFlows;
	private Button btnNext;
    private ImageButton imgBtnChooseAvatar;
    private ImageButton imgBtnUploadPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

        // setupViews must run before updateAppropriateAvatar, which uses the image buttons it
        // assigns; initBundle must also come first to set gender.
        setupViews();
        initBundle();
		updateAppropriateAvatar();
        onBoardingFlows = OnBoardingFlows.getInstance();
	}
	
	private void setupViews() {
        setContentView(R.layout.activity_profile_image);
        setupBottomButtons();
	}

	private void initBundle(){
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isUpdateProfileAvatar = extras.getBoolean("IS_UPDATE_AVATAR_PROFILE", false);
			// The current user's gender is the fallback only when extras exist but lack this key.
			gender = extras.getInt("CURRENT_GENDER_SELECTED", AlnevoUsersManager.getInstance().getCurrentUser().getGender());
		}
	}

	private void updateAppropriateAvatar() {
		// Only gender 1 gets the male drawables; any other value, including the unset 0, gets the
		// default ones.
		if (gender == 1) {
		    imgBtnChooseAvatar.setBackgroundResource(R.drawable.ic_choose_avatar_male);
		    imgBtnUploadPhoto.setBackgroundResource(R.drawable.ic_upload_photo_male);
		} else {
            imgBtnChooseAvatar.setBackgroundResource(R.drawable.ic_choose_avatar);
            imgBtnUploadPhoto.setBackgroundResource(R.drawable.ic_upload_photo);
		}
	}

    private void setupBottomButtons() {
        btnNext = (Button) findViewById(R.id.button_next);
        btnNext.setVisibility(View.GONE);

        imgBtnChooseAvatar = (ImageButton) findViewById(R.id.btn_choose_avatar);
        imgBtnUploadPhoto = (ImageButton) findViewById(R.id.btn_upload_photo);

        View btnBack = findViewById(R.id.button_back);
        btnBack.setOnClickListener(this);
    }

	private void gotoChooseAvatarScreen() {
		Intent intent = new Intent(mContext, ChooseYourAvatarActivityV2.class);
		// Outside update mode no result is requested, so onActivityResult never receives 1369 from
		// this path.
		if (isUpdateProfileAvatar) {
			intent.putExtra("IS_UPDATE_AVATAR_PROFILE", true);
		    startActivityForResult(intent, 1369);
		} else {
			startActivity(intent);
		}
		ViewUtils.transitionActivitiesLeft(ProfileImageActivity.this);
	}
	
	private void gotoUploadYourPhotoScreen() {
		Intent intent = new Intent(mContext, UploadYourPhotoActivity.class);
		if (isUpdateProfileAvatar) {
		    intent.putExtra("IS_UPDATE_AVATAR_PROFILE", true);
			startActivityForResult(intent, 1368);
		} else {
		    startActivity(intent);
		}
		ViewUtils.transitionActivitiesLeft(ProfileImageActivity.this);
	}
	
	public void pressChooseAvatar(View view) {
		gotoChooseAvatarScreen();
	}
	
	public void pressUploadPhoto(View view) {
		gotoUploadYourPhotoScreen();
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                // The onboarding flow is told about the step back before the activity handles the
                // back press itself.
                OnBoardingFlows.getInstance().backScreen(this);
                onBackPressed();
                break;
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled or failed child leaves this screen open and unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		   case 1369:
			   handleEditedProfileImageFromAvatar(data);
			   break;
		   case 1368:
			   handleEditedProfileImageFromPhoto(data);
			   break;
		}
	}
	
	private void handleEditedProfileImageFromPhoto(Intent data) {
		if (!isUpdateProfileAvatar) {
			return;
		}

		// The extra tells the caller which screen produced the image: true here, false on the
		// avatar path; the rest of the child's data passes through unchanged.
		data.putExtra("IS_USE_PROFILE_IMAGE_FORM_PHOTO", true);
		setResult(RESULT_OK, data);
    	finish();
	}
	
	private void handleEditedProfileImageFromAvatar(Intent data) {
		data.putExtra("IS_USE_PROFILE_IMAGE_FORM_PHOTO", false);
		setResult(RESULT_OK, data);
		finish();
	}
}
