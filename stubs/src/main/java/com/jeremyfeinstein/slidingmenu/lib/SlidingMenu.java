// Stand-in for the unserved SlidingMenu library (with the fork's right-menu sliding switch and drag listener): an overlay on the activity's window that shows the left or right menu view over the dimmed content and hides it again.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    public interface OnDragWithoutSlidingListener {
        void onDragWithoutSliding();
    }

    private final LinearLayout mPanel;
    private final View mShadow;
    private View mMenu;
    private View mSecondaryMenu;
    private View mShowing;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mBehindOffset;
    private int mShadowWidth;
    private int mShadowRes;
    private int mSecondaryShadowRes;
    private float mFadeDegree = 0.33f;
    private boolean mSlidingEnabled = true;
    private boolean mRightMenuSliding;
    private float mDownX;
    private OnOpenListener mOnOpenListener;
    private OnOpenListener mSecondaryOnOpenListener;
    private OnClosedListener mOnClosedListener;
    private OnDragWithoutSlidingListener mOnDragWithoutSlidingListener;

    public SlidingMenu(Context context) {
        super(context);
        mPanel = new LinearLayout(context);
        mPanel.setClickable(true);
        mShadow = new View(context);
        addView(mPanel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
        setOnClickListener(v -> showContent());
    }

    // The menus cover the content from the top of the window; how it is attached does not change that.
    public void attachToActivity(Activity activity, int slideStyle) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        // Any int is stored here, unlike the library, which throws IllegalStateException for a
        // mode other than LEFT, RIGHT or LEFT_RIGHT.
        mMode = mode;
    }

    public void setMenu(View menu) {
        mMenu = menu;
    }

    public void setSecondaryMenu(View menu) {
        mSecondaryMenu = menu;
    }

    /**
     * No gesture opens a menu in this stub, so the touch mode only takes part in closing one by a
     * drag. The library opens a menu by a swipe, from the margin or anywhere, as the touch mode
     * allows.
     */
    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setBehindWidth(int width) {
        mBehindOffset = getResources().getDisplayMetrics().widthPixels - width;
    }

    public void setFadeDegree(float fadeDegree) {
        mFadeDegree = fadeDegree;
    }

    public void setShadowDrawable(int resId) {
        mShadowRes = resId;
    }

    public void setSecondaryShadowDrawable(int resId) {
        mSecondaryShadowRes = resId;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public void setEnableRightMenuSliding(boolean enabled) {
        mRightMenuSliding = enabled;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOnOpenListener = listener;
    }

    public void setSecondaryOnOpenListner(OnOpenListener listener) {
        mSecondaryOnOpenListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mOnClosedListener = listener;
    }

    public void setOnDragWithoutSlidingListener(OnDragWithoutSlidingListener listener) {
        mOnDragWithoutSlidingListener = listener;
    }

    public boolean isMenuShowing() {
        return mShowing != null;
    }

    public void showMenu() {
        if (mMode != RIGHT) {
            show(mMenu, mOnOpenListener);
        }
    }

    public void showSecondaryMenu() {
        if (mMode != LEFT) {
            show(mSecondaryMenu, mSecondaryOnOpenListener);
        }
    }

    /**
     * The animate flag is ignored and the menu appears or goes at once, unlike the library, which
     * slides it when the flag is true.
     */
    public void toggle(boolean animate) {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showContent() {
        if (mShowing == null) {
            return;
        }
        mPanel.removeAllViews();
        mShowing = null;
        setVisibility(GONE);
        if (mOnClosedListener != null) {
            mOnClosedListener.onClosed();
        }
    }

    private void show(View menu, OnOpenListener listener) {
        if (menu == null || menu == mShowing) {
            return;
        }
        mPanel.removeAllViews();
        if (menu.getParent() instanceof ViewGroup) {
            ((ViewGroup) menu.getParent()).removeView(menu);
        }
        boolean left = menu == mMenu;
        int width = Math.max(0, getResources().getDisplayMetrics().widthPixels - mBehindOffset);
        mPanel.addView(menu, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        int shadowRes = left ? mShadowRes : mSecondaryShadowRes;
        if (shadowRes != 0 && mShadowWidth > 0) {
            mShadow.setBackgroundResource(shadowRes);
            mPanel.addView(mShadow, left ? 1 : 0, new LinearLayout.LayoutParams(mShadowWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ((LayoutParams) mPanel.getLayoutParams()).gravity = left ? Gravity.LEFT : Gravity.RIGHT;
        mPanel.requestLayout();
        setBackgroundColor(Color.argb((int) (255 * mFadeDegree), 0, 0, 0));
        mShowing = menu;
        setVisibility(VISIBLE);
        bringToFront();
        if (listener != null) {
            listener.onOpen();
        }
    }

    // A horizontal drag towards the closed side closes the open menu, unless sliding is switched off for it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || mShowing == null) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        boolean left = mShowing == mMenu;
        if (Math.abs(dx) < ViewConfiguration.get(getContext()).getScaledTouchSlop() || (left ? dx > 0 : dx < 0)) {
            return false;
        }
        if (mSlidingEnabled && mTouchModeAbove != TOUCHMODE_NONE && (left || mRightMenuSliding)) {
            showContent();
        } else if (mOnDragWithoutSlidingListener != null) {
            mOnDragWithoutSlidingListener.onDragWithoutSliding();
        }
        return true;
    }
}
