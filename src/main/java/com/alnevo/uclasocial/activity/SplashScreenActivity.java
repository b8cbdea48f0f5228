/*
 * Splash screen whose only addition to BaseSplashScreenActivity is supplying bg_tmp as its
 * background drawable resource.
 */
package com.alnevo.uclasocial.activity;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.BaseSplashScreenActivity;

public class SplashScreenActivity extends BaseSplashScreenActivity {

    @Override
    public int setResourceBackground() {
        return R.drawable.bg_tmp;
    }
}
