/*
 * Slides this LinearLayout up from below the screen on show() and back down on hide(), each time
 * with a 500 ms TranslateAnimation that covers the full display height. One shared listener flips
 * showed when either animation ends, so isShowed() changes only after the motion is over. The
 * animationing flag makes both calls do nothing while an animation runs.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class SidingLinearLayoutForPicker extends LinearLayout {

    private static final int SPEED = 500;

    private boolean showed = false;
    private boolean animationing = false;

    private AnimationEnd animationEnd;

    /**
     * Serves both directions and tells them apart by showed, which still holds the old state at
     * this point: true means a hide just ended, and that is the only case that calls animationEnd.
     */
    private final Animation.AnimationListener collapseListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            if (showed && animationEnd != null) {
                animationEnd.onAnimationComplete();
            }
            showed = !showed;
            animationing = false;
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };

    private Context mContext;

    public SidingLinearLayoutForPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public final boolean isShowed() {
        return showed;
    }

    /**
     * Reads the display height on every call, so a rotation between show and hide changes the
     * slide distance.
     */
    private int getHeightScreen() {
        Log.i("height", "" + mContext.getResources().getDisplayMetrics().heightPixels);
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public final void show() {
        if (showed) {
            return;
        }
        if (animationing) {
            return;
        }
        animationing = true;
        this.setVisibility(View.VISIBLE);
        // Moves the view from one screen height below its laid-out position up to that position;
        // on a 1920 px display the y offset goes from 1920 to 0.
        final TranslateAnimation anim = new TranslateAnimation(0, 0, getHeightScreen(), 0);
        anim.setAnimationListener(collapseListener);
        anim.setDuration(SPEED);
        anim.setInterpolator(new AccelerateInterpolator(1.0f));
        this.startAnimation(anim);
    }

    public final void hide() {
        if (!showed) {
            return;
        }
        if (animationing) {
            return;
        }
        animationing = true;
        final TranslateAnimation anim = new TranslateAnimation(0, 0, 0, getHeightScreen());
        anim.setAnimationListener(collapseListener);
        anim.setDuration(SPEED);
        anim.setInterpolator(new AccelerateInterpolator(1.0f));
        this.startAnimation(anim);
    }

    public final void setOnAnimationEnd(AnimationEnd animationEnd) {
        this.animationEnd = animationEnd;
    }

    public interface AnimationEnd {
        void onAnimationComplete();
    }
}
