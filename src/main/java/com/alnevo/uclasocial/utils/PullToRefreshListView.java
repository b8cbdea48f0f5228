/*
 * Runs a four-state header machine on top of a ListView. The list listens to its own scroll events
 * and forwards them to any outside listener. During a touch scroll onScroll switches between the
 * pull and release states according to where the header is; lifting the finger in the release
 * state, or tapping the header, starts the refresh. REFRESHING ignores pulls and taps until
 * onRefreshComplete returns the header to the tap state.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a refresh header above its first row. Scrolling the header fully into view and
 * letting go, or tapping it, asks the OnRefreshListener to refresh; onRefreshComplete ends it. A
 * header hidden to no height never counts as fully shown.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * TAP_TO_REFRESH is the rest state, PULL_TO_REFRESH while the header is partly shown,
     * RELEASE_TO_REFRESH while it is fully shown, REFRESHING until completion.
     */
    protected static final int TAP_TO_REFRESH = 1;
    protected static final int PULL_TO_REFRESH = 2;
    protected static final int RELEASE_TO_REFRESH = 3;
    protected static final int REFRESHING = 4;

    protected LayoutInflater mInflater;
    protected LinearLayout mRefreshView;
    protected TextView mRefreshViewText;
    protected TextView mRefreshViewLastUpdated;
    protected ProgressBar mRefreshViewProgress;
    protected int mRefreshState = TAP_TO_REFRESH;
    /**
     * Set by onScrollStateChanged; onScroll acts only during SCROLL_STATE_TOUCH_SCROLL, so a fling
     * that reaches the top starts nothing.
     */
    protected int mCurrentScrollState = SCROLL_STATE_IDLE;

    private OnRefreshListener mOnRefreshListener;
    /**
     * The caller's scroll listener, stored here by the overridden setOnScrollListener because the
     * list itself must stay the registered one.
     */
    private OnScrollListener mOnScrollListener;
    private String mPullToRefesh = "Pull to refresh";
    private String mReleaseToRefesh = "Release to refresh";
    private String mTapToRefresh = "Tap to refresh";

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        mRefreshView = new LinearLayout(context);
        mRefreshView.setOrientation(LinearLayout.VERTICAL);
        mRefreshView.setGravity(Gravity.CENTER);
        mRefreshView.setPadding(padding, padding, padding, padding);
        mRefreshViewProgress = new ProgressBar(context);
        mRefreshViewProgress.setVisibility(GONE);
        mRefreshViewText = new TextView(context);
        mRefreshViewText.setGravity(Gravity.CENTER);
        mRefreshViewLastUpdated = new TextView(context);
        mRefreshViewLastUpdated.setGravity(Gravity.CENTER);
        mRefreshViewLastUpdated.setVisibility(GONE);
        mRefreshView.addView(mRefreshViewProgress);
        mRefreshView.addView(mRefreshViewText);
        mRefreshView.addView(mRefreshViewLastUpdated);
        mRefreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during a refresh is ignored, so onRefresh is not called twice.
                if (mRefreshState != REFRESHING) {
                    prepareForRefresh();
                    onRefresh();
                }
            }
        });
        // The header is not selectable and sits at position 0, which is why the position checks
        // below compare with 0.
        addHeaderView(mRefreshView, null, false);
        // Calls super because the override would only store this as the forwarded listener, and
        // the list would then get no scroll events.
        super.setOnScrollListener(this);
        resetHeader();
    }

    public void setPullToRefesh(String text) {
        mPullToRefesh = text;
    }

    public void setReleaseToRefesh(String text) {
        mReleaseToRefesh = text;
    }

    public void setTapToRefresh(String text) {
        mTapToRefresh = text;
        // In any other state the text is only stored and appears at the next resetHeader.
        if (mRefreshState == TAP_TO_REFRESH) mRefreshViewText.setText(text);
    }

    public void setTextValueForHeader(String pullToRefesh, String releaseToRefesh, String tapToRefresh) {
        setPullToRefesh(pullToRefesh);
        setReleaseToRefesh(releaseToRefesh);
        setTapToRefresh(tapToRefresh);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        mRefreshViewLastUpdated.setText(lastUpdated);
        mRefreshViewLastUpdated.setVisibility(lastUpdated == null ? GONE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lifting decides; the event always goes on to super, so normal scrolling
        // keeps working.
        if (event.getAction() == MotionEvent.ACTION_UP && mRefreshState != REFRESHING) {
            // The header must still be at the top when the finger lifts; a pull left half shown
            // just returns to the tap text.
            if (mRefreshState == RELEASE_TO_REFRESH && getFirstVisiblePosition() == 0) {
                prepareForRefresh();
                onRefresh();
            } else if (mRefreshState == PULL_TO_REFRESH) {
                resetHeader();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mCurrentScrollState == SCROLL_STATE_TOUCH_SCROLL && mRefreshState != REFRESHING) {
            // Fully shown means the header's top is not above the list's top; a header of zero
            // height would pass that test on every scroll, so it is excluded.
            if (firstVisibleItem == 0 && mRefreshView.getTop() >= 0 && mRefreshView.getHeight() > 0) {
                setState(RELEASE_TO_REFRESH, mReleaseToRefesh);
            } else if (firstVisibleItem == 0) {
                setState(PULL_TO_REFRESH, mPullToRefesh);
            } else if (mRefreshState != TAP_TO_REFRESH) {
                resetHeader();
            }
        }
        if (mOnScrollListener != null) mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mCurrentScrollState = scrollState;
        if (mOnScrollListener != null) mOnScrollListener.onScrollStateChanged(view, scrollState);
    }

    private void setState(int state, String text) {
        mRefreshState = state;
        mRefreshViewText.setText(text);
    }

    public void prepareForRefresh() {
        mRefreshViewProgress.setVisibility(VISIBLE);
        // While refreshing, the header keeps the release text beside the progress bar.
        setState(REFRESHING, mReleaseToRefesh);
    }

    public void onRefresh() {
        if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
    }

    /**
     * A null lastUpdated hides the line under the header text.
     */
    public void onRefreshComplete(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        onRefreshComplete();
    }

    public void onRefreshComplete() {
        resetHeader();
    }

    protected void resetHeader() {
        mRefreshViewProgress.setVisibility(GONE);
        setState(TAP_TO_REFRESH, mTapToRefresh);
    }
}
