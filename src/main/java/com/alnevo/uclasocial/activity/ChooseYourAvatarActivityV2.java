/*
 * After the avatar is chosen, this decides where to go next: if Config reports onboarding flows
 * are on, OnBoardingFlows opens the next screen; otherwise ParentManager moves on to
 * SelectIntentActivityV2.
 */
package com.alnevo.uclasocial.activity;

import com.alnevo.uclasocial.activity.base.BaseChooseYourAvatarActivity;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.utils.Config;

public class ChooseYourAvatarActivityV2 extends BaseChooseYourAvatarActivity {

	@Override
	protected void processDataAfterChoseAvatar() {
		if (Config.isOnboardingFlows()) {
			OnBoardingFlows.getInstance().nextScreen(this);
		} else
			ParentManager.getInstance().gotoNextActivity(ChooseYourAvatarActivityV2.this, SelectIntentActivityV2.class);
	}
}
