/*
 * Overrides the next-screen step so it advances the onboarding flow only when onboarding flows are
 * enabled, otherwise doing nothing.
 */
package com.alnevo.uclasocial.activity;

import com.alnevo.uclasocial.activity.base.BaseSelectMajorActivity;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.utils.Config;

public class SelectMajorActivity extends BaseSelectMajorActivity {
	
	@Override
	public void gotoNextScreen(){
		if(Config.isOnboardingFlows()){
			OnBoardingFlows.getInstance().nextScreen(SelectMajorActivity.this);
		}
	}

}
