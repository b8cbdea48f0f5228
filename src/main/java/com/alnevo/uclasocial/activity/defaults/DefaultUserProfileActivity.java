/*
 * Profile screen that opens the photo upload screen for avatar edits and applies a business list
 * returned from the business screen. Other results are passed to the base class.
 */
package com.alnevo.uclasocial.activity.defaults;

import android.app.Activity;
import android.content.Intent;

import com.alnevo.uclasocial.activity.UploadYourPhotoActivity;
import com.alnevo.uclasocial.activity.base.BaseUserProfileActivity;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class DefaultUserProfileActivity extends BaseUserProfileActivity{

    @Override
    public void handleEditProfileImage() {
        Intent intent = new Intent(this, UploadYourPhotoActivity.class);
        intent.putExtra("IS_UPDATE_AVATAR_PROFILE", true);
        intent.putExtra("CURRENT_GENDER_SELECTED", AlnevoUsersManager.getInstance().getCurrentUser().getGender());
        // Request code 1356 is not handled in this class's onActivityResult, so that result goes
        // to the base implementation.
        startActivityForResult(intent, 1356);
    }

    protected void updateBusinessUIAfterBackFromBusinessScreen(Intent data) {
        if (userDetailFragment != null) {
            ArrayList listBusiness = new ArrayList<>();
            // A null intent or a non-list extra throws inside this block and is only logged,
            // leaving listBusiness empty.
            try {
                Serializable inputData = data
                        .getSerializableExtra("LIST_BUSINESS");
                listBusiness = (ArrayList) inputData;
            } catch (Exception e) {
                LogUtils.logE(TAG,
                        "Parsing list profession exception: " + e.toString());
            }

            // Only a non-empty result replaces the profile's list; an empty or null one keeps the
            // existing businesses.
            if (listBusiness != null && listBusiness.size() > 0) {
                currentUserProfile.getListBusiness().clear();
                currentUserProfile.setListBusiness(listBusiness);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK return here, so the base class never sees cancelled
        // results.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1384: {
                updateBusinessUIAfterBackFromBusinessScreen(data);
            }
            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
