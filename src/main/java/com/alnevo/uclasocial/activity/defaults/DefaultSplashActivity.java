/*
 * Splash screen variant that only supplies bg_splash as the background for the base splash
 * behaviour.
 */
package com.alnevo.uclasocial.activity.defaults;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.BaseSplashScreenActivity;

public class DefaultSplashActivity extends BaseSplashScreenActivity {

    @Override
    public int setResourceBackground(){
        return R.drawable.bg_splash;
    }
}
