/*
 * After an avatar is chosen, moves to the next onboarding screen when onboarding flows are on,
 * otherwise to SelectIntentActivityV2.
 */
package com.alnevo.uclasocial.activity;

import com.alnevo.uclasocial.activity.base.BaseUploadYourPhotoActivity;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.utils.Config;

public class UploadYourPhotoActivity extends BaseUploadYourPhotoActivity {

	@Override
	protected void processDataAfterChoseAvatar() {
		if (Config.isOnboardingFlows()) {
			OnBoardingFlows.getInstance().nextScreen(this);
		} else {
			ParentManager.getInstance().gotoNextActivity(this,
					SelectIntentActivityV2.class);
		}
	}


}
