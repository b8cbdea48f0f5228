/*
 * Slides this LinearLayout in from below the screen and out again with 500 ms TranslateAnimations
 * that span the display height, or switches it at once without animation. Separate listeners for
 * the two directions set the final visibility and the showed flag when the motion ends, and both
 * call the registered AnimationEnd callback. While an animation runs, the animationing flag blocks
 * every show and hide call, animated or not.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class SlidingLinearLayout extends LinearLayout {

    private static final int SPEED = 500;

    private boolean showed = false;
    private boolean animationing = false;

    private AnimationEnd animationEnd;

    /**
     * Notifies the callback before setting GONE, so during the callback the view is still VISIBLE
     * and isShowed() still returns true.
     */
    private final Animation.AnimationListener collapseListenerHide = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            if (animationEnd != null) {
                animationEnd.onAnimationComplete();
            }
            setVisibility(View.GONE);
            showed = false;
            animationing = false;
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };

    private final Animation.AnimationListener collapseListenerShow = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            if (animationEnd != null) {
                animationEnd.onAnimationComplete();
            }
            setVisibility(View.VISIBLE);
            showed = true;
            animationing = false;
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };

    private Context mContext;

    public SlidingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public final boolean isShowed() {
        return showed;
    }

    private int getHeightScreen() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Visibility is set before the animation starts so the view is drawn while it slides in;
     * showed becomes true only in collapseListenerShow.
     */
    public final void show() {
        if (showed) {
            return;
        }
        if (animationing) {
            return;
        }
        animationing = true;
        this.setVisibility(View.VISIBLE);
        final TranslateAnimation anim = new TranslateAnimation(0, 0, getHeightScreen(), 0);
        anim.setAnimationListener(collapseListenerShow);
        anim.setDuration(SPEED);
        anim.setInterpolator(new AccelerateInterpolator(1.0f));
        this.startAnimation(anim);
    }

    /**
     * Unlike show(), this checks only animationing and not showed, so calling it on a hidden
     * layout still plays the slide-down and fires the callback.
     */
    public final void hide() {
        if (animationing) {
            return;
        }
        animationing = true;
        final TranslateAnimation anim = new TranslateAnimation(0, 0, 0, getHeightScreen());
        anim.setAnimationListener(collapseListenerHide);
        anim.setDuration(SPEED);
        anim.setInterpolator(new AccelerateInterpolator(1.0f));
        this.startAnimation(anim);
    }

    /**
     * Sets the end state directly and fires no callback; it has no effect while an animation is
     * running.
     */
    public final void hideWithoutAnimation() {
        if (animationing) {
            return;
        }
        showed = false;
        animationing = false;
        this.setVisibility(View.GONE);
    }

    public final void showWithoutAnimation() {
        if (animationing) {
            return;
        }
        showed = true;
        animationing = false;
        this.setVisibility(View.VISIBLE);
    }

    public final void setOnAnimationEnd(AnimationEnd animationEnd) {
        this.animationEnd = animationEnd;
    }

    public interface AnimationEnd {
        void onAnimationComplete();
    }
}
