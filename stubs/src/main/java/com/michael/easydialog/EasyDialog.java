// Stand-in for the unserved EasyDialog library: a full-screen Dialog that shows the given view beside a point or an attached view.
package com.michael.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EasyDialog {

    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;

    private final Context mContext;
    private final Dialog mDialog;
    private View mContentView;
    private View mAttachedView;
    private int[] mLocation = new int[2];
    private int mGravity = GRAVITY_BOTTOM;
    private int mBackgroundColor = Color.WHITE;
    private int mOutsideColor = Color.TRANSPARENT;
    private boolean mMatchParent = true;
    private boolean mTouchOutsideDismiss = true;

    public EasyDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    public EasyDialog setLayout(View layout) {
        mContentView = layout;
        return this;
    }

    public EasyDialog setLocation(int[] location) {
        mLocation = location;
        mAttachedView = null;
        return this;
    }

    public EasyDialog setLocationByAttachedView(View attachedView) {
        mAttachedView = attachedView;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        mOutsideColor = color;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        mMatchParent = matchParent;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        mTouchOutsideDismiss = dismiss;
        return this;
    }

    public EasyDialog show() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int x = mLocation[0];
        int y = mLocation[1];
        if (mAttachedView != null) {
            int[] loc = new int[2];
            mAttachedView.getLocationOnScreen(loc);
            int w = mAttachedView.getWidth();
            int h = mAttachedView.getHeight();
            x = loc[0] + along(GRAVITY_LEFT, GRAVITY_RIGHT, w);
            y = loc[1] + along(GRAVITY_TOP, GRAVITY_BOTTOM, h);
        }
        // The box has no pointing triangle, unlike EasyDialog, which draws a triangle in the
        // background colour between its content and the point or attached view.
        FrameLayout box = new FrameLayout(mContext);
        box.setBackgroundColor(mBackgroundColor);
        box.setClickable(true);
        if (mContentView != null) {
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            box.addView(mContentView);
        }
        box.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, mMatchParent ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        int w = box.getMeasuredWidth();
        int h = box.getMeasuredHeight();
        int left = x - along(GRAVITY_RIGHT, GRAVITY_LEFT, w);
        int top = y - along(GRAVITY_BOTTOM, GRAVITY_TOP, h);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT : w, h);
        params.leftMargin = mMatchParent ? 0 : Math.max(0, Math.min(left, metrics.widthPixels - w));
        params.topMargin = Math.max(0, Math.min(top, metrics.heightPixels - h));

        FrameLayout outside = new FrameLayout(mContext);
        outside.setBackgroundColor(mOutsideColor);
        outside.addView(box, params);
        outside.setOnClickListener(v -> {
            if (mTouchOutsideDismiss) {
                dismiss();
            }
        });
        mDialog.setContentView(outside);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.show();
        return this;
    }

    private int along(int low, int high, int size) {
        return mGravity == low ? 0 : mGravity == high ? size : size / 2;
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
