/*
 * A horizontal scroll view that ignores touch input and is positioned only from code. initViews
 * adds the given views hidden into its first child, which must be a ViewGroup, then waits for one
 * global layout pass. In that pass a SizeCallback sizes each view from the scroll view's measured
 * width and height, and the views are re-added visible at those sizes. The widths of the views
 * before scrollToViewIdx are summed into the offset that is scrolled to.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    void init(Context context) {
        setHorizontalFadingEdgeEnabled(false);
        setVerticalFadingEdgeEnabled(false);
    }

    public void initViews(View[] v, int scrollToViewIdx, SizeCallback sizeCallback) {
        ViewGroup parent = (ViewGroup) getChildAt(0);
        for (int i = 0; i < v.length; ++i) {
            // Kept invisible until they are re-added with their final sizes in onGlobalLayout.
            v[i].setVisibility(View.INVISIBLE);
            parent.addView(v[i]);
        }
        MyOnGlobalLayoutListener listener = new MyOnGlobalLayoutListener(parent, v, scrollToViewIdx, sizeCallback);
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(listener);
    }

    class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        ViewGroup parent;
        View[] children;
        int scrollToViewIdx;
        int scrollToViewPos = 0;
        SizeCallback sizeCallback;

        public MyOnGlobalLayoutListener(ViewGroup parent, View[] v, int scrollToViewIdx, SizeCallback sizeCallback) {
            this.parent = parent;
            this.children = v;
            this.scrollToViewIdx = scrollToViewIdx;
            this.sizeCallback = sizeCallback;
        }

        @Override
        public void onGlobalLayout() {
            final MyHorizontalScrollView me = MyHorizontalScrollView.this;
            final ViewTreeObserver observer = me.getViewTreeObserver();
            // Removed at once so that later layout passes, including the one the re-adds trigger,
            // do not run this again.
            observer.removeGlobalOnLayoutListener(this);
            sizeCallback.onGlobalLayout();
            // Drops the views added by initViews so each can be added again with explicit sizes;
            // it assumes they are the first children.length children of parent.
            parent.removeViewsInLayout(0, children.length);

            final int w = me.getMeasuredWidth();
            final int h = me.getMeasuredHeight();
            int[] dims = new int[2];

            scrollToViewPos = 0;
            for (int i = 0; i < children.length; ++i) {
                sizeCallback.getViewSize(i, w, h, dims);
                children[i].setVisibility(View.VISIBLE);
                parent.addView(children[i], dims[0], dims[1]);
                // For example, widths 300, 300, 300 with scrollToViewIdx 2 give an offset of 600,
                // the left edge of the third view.
                if (i < scrollToViewIdx) {
                    scrollToViewPos += dims[0];
                }
            }
            Handler h1 = new Handler();
            // Posted so the scroll runs after this layout callback returns; scrollBy adds to the
            // current position rather than setting it.
            h1.post(new Runnable() {
                @Override
                public void run() {
                    me.scrollBy(scrollToViewPos, 0);
                }
            });
        }
    }

    /**
     * Returning false here and in onTouchEvent keeps the view from handling drags or flings.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * getViewSize writes the width to dims[0] and the height to dims[1] for view idx;
     * onGlobalLayout is called once, before any sizes are asked for.
     */
    public interface SizeCallback {
        public void getViewSize(int idx, int w, int h, int dims[]);

        public void onGlobalLayout();
    }
}
