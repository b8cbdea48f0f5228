// Stand-in for the unpublished NotifyingScrollView sample: a ScrollView that tells its listener when it scrolls and when scrolling has stopped.
package com.cyrilmottier.android.translucentactionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NotifyingScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);

        void onScrollIdle();
    }

    private static final int IDLE_DELAY_MS = 100;

    private OnScrollChangedListener mOnScrollChangedListener;
    private final Runnable mIdle = () -> {
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollIdle();
        }
    };

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        // onScrollIdle fires once, 100 ms after the last scroll, because each scroll cancels the
        // pending call; the sample's listener has no idle call.
        removeCallbacks(mIdle);
        postDelayed(mIdle, IDLE_DELAY_MS);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }
}
