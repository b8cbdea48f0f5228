/*
 * Photo-picking step: the user opens a selection dialog, picks gallery or camera, and after a
 * storage permission check the image goes through a crop activity whose bitmap is shown and kept.
 * actionCode remembers which source was requested so the permission callback can resume that same
 * action once access is granted. Pressing Next puts the bitmap on the current user. It then either
 * returns it to the caller as an activity result, when started with IS_UPDATE_AVATAR_PROFILE, or
 * hands off to the subclass through processDataAfterChoseAvatar.
 */
package com.alnevo.uclasocial.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.fragment.AddPhotoSelectionDialogFrament;
import com.alnevo.uclasocial.listener.AbstractPermissionListener;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CropImageUtils;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.PermissionHelper;

import java.io.File;

public abstract class BaseUploadYourPhotoActivity extends ParentRegisterFlowActivity implements View.OnClickListener,
        AddPhotoSelectionDialogFrament.IAddPhotoSelelectionListener {
    protected ImageView imgDisplay;
    protected Button btnNext;
    protected Bitmap mBitmap;
    /**
     * CAMERA_CODE and GALLERY_CODE serve both as activity request codes and as actionCode values;
     * CROP_CODE is only a request code.
     */
    static final int CAMERA_CODE = 2;
    static final int GALLERY_CODE = 3;
    static final int CROP_CODE = 4;
    /**
     * Source last requested; stays 0 until a choice is made, which onGranted treats as unknown.
     */
    private int actionCode;
    private static final int GRANT_SDCARD_CODE = 0;
    protected AddPhotoSelectionDialogFrament mSelectionDialog;
    private boolean isUpdateProfileAvatar = false;//Specify that user select new image as the avatar profile;
    public OnBoardingFlows onBoardingFlows;
    private PermissionHelper permHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the storage permission is granted and replays whichever source actionCode
        // holds; with neither set it only logs a warning.
        permHelp = new PermissionHelper(this, new AbstractPermissionListener() {
            @Override
            public void onGranted(int permissionCode) {
                if (actionCode == GALLERY_CODE) {
                    onPressChooosePhoto();
                } else if (actionCode == CAMERA_CODE) {
                    onPressTakePhoto();
                } else {
                    LogUtils.logW("Error", "Unknown action!");
                }
            }
        });
        setupViews();
        initBundle();
        onBoardingFlows = OnBoardingFlows.getInstance();
    }

    private void setupViews() {
        setContentView(R.layout.activity_upload_photo);
        setupBottomButtons();
        initSelectionDialog();
    }

    private void initBundle() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.getBoolean("IS_UPDATE_AVATAR_PROFILE")) {
                isUpdateProfileAvatar = true;
            }
        }
    }

    private void setupBottomButtons() {
        btnNext = (Button) findViewById(R.id.button_next);
        btnNext.setOnClickListener(this);
        // Next stays hidden until a cropped bitmap arrives in onActivityResult.
        btnNext.setVisibility(View.GONE);
        btnNext.setText(getString(R.string.done));
        findViewById(R.id.button_back).setOnClickListener(this);

        imgDisplay = (ImageView) findViewById(R.id.img_add_photo);
    }

    private void initSelectionDialog() {
        mSelectionDialog = AddPhotoSelectionDialogFrament.newInstance();
        mSelectionDialog.setOnAddPhotoSelectionListener(this);
    }

    /**
     * Shows the gallery/camera choice; its selections come back through onPressChooosePhoto and
     * onPressTakePhoto.
     */
    public void pressAddPhoto(View v) {
        mSelectionDialog.show(getSupportFragmentManager(), "add photo");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to permHelp is what lets it invoke onGranted after the user answers the
        // permission request.
        permHelp.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_next:
                handleNextButton();
                break;
            case R.id.button_back:
                // During onboarding, when the current screen is UploadPhoto, the onboarding state
                // steps back before the activity closes.
                if (Config.isOnboardingFlows()
                        && onBoardingFlows.getCurrentScreen().equals(SettingObject.TypeScreen.UploadPhoto)) {
                    onBoardingFlows.backScreen(this);
                }
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            File file;
            switch (requestCode) {
                case CAMERA_CODE:
                    // The camera result is read from the file at Config.imgPath, not from the
                    // returned intent; if the file is absent a toast is shown and no crop starts.
                    file = new File(Config.imgPath);
                    if (file.exists()) {
                        CropImageUtils.handleDropWithCustomizeLayout(this,
                                file.toString(), data, CROP_CODE);

                    } else {
                        Toast.makeText(
                                getBaseContext(),
                                "Something goes wrong while taking picture, please try again.",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GALLERY_CODE:
                    // A null path from the gallery result means nothing happens and no crop
                    // starts.
                    String absolutePath = CropImageUtils.getRealPath(BaseUploadYourPhotoActivity.this,
                            data);
                    if (absolutePath != null) {
                        CropImageUtils.handleDropWithCustomizeLayout(this,
                                absolutePath.toString(), data, CROP_CODE);
                    }
                    break;

                case CROP_CODE:
                    // The cropped image arrives as the "data" parcelable extra; the previous
                    // bitmap is recycled before being replaced so its pixel memory is released.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        if (mBitmap != null) {
                            mBitmap.recycle();
                        }
                        mBitmap = extras.getParcelable("data");
                        imgDisplay.setImageBitmap(mBitmap);
                        btnNext.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    // Any other request code with RESULT_OK closes the screen.
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onPressChooosePhoto() {
        actionCode = GALLERY_CODE;
        // actionCode is set before the check so that, when permission is missing and this returns
        // early, onGranted can repeat the same action later.
        if (!permHelp.hasPermission(PermissionHelper.Permission.Storage, GRANT_SDCARD_CODE)) {
            return;
        }
        CropImageUtils.startGallerySelect(this, actionCode);
    }

    @Override
    public void onPressTakePhoto() {
        actionCode = CAMERA_CODE;
        if (!permHelp.hasPermission(PermissionHelper.Permission.Storage, GRANT_SDCARD_CODE)) {
            return;
        }

        CropImageUtils.startCamera(this, actionCode);
    }

    private void handleNextButton() {
        // The bitmap is set on the current user in both branches, before either returning it or
        // passing control to the subclass.
        AlnevoUsersManager.getInstance().getCurrentUser().setAvatarBitmap(mBitmap);
        AlnevoUsersManager.getInstance().getCurrentUser().setUseAvavatarPhoto(true);
        if (isUpdateProfileAvatar) {
            handleUpdateUserPhotoAvatar(mBitmap);
        } else {
            processDataAfterChoseAvatar();
        }
    }

    protected abstract void processDataAfterChoseAvatar();

    /**
     * Sends the bitmap back to the caller with RESULT_OK, plus a flag telling it the photo should
     * become the profile image.
     */
    private void handleUpdateUserPhotoAvatar(Bitmap mBitmap) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("AVATAR_PHOTO_BITMAP", mBitmap);
        returnIntent.putExtra("IS_USE_PROFILE_IMAGE_FORM_PHOTO", true);
        setResult(RESULT_OK, returnIntent);
        // On Back Screen if new avatar uploaded;
        finish();
    }
}
