/*
 * Keeps the first visible child's index, top and height from the previous onScroll call and
 * compares them with the current ones to find how many pixels the list moved. Every nonzero move
 * is reported with the running scroll position and whether the last item is visible, and the idle
 * state is reported separately. The constructor installs the observer as the list's scroll
 * listener.
 */
package com.manuelpeinado.quickreturnheader;

import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Turns a list's scroll events into pixel deltas: positive when the content moves down (the user
 * scrolls up), negative when it moves up. scrollY is minus the distance scrolled from the top.
 */
public class ListViewScrollObserver implements AbsListView.OnScrollListener {

    public interface OnListViewScrollListener {
        void onScrollUpDownChanged(int delta, int scrollY, boolean footerIsShown);

        void onScrollIdle();
    }

    private OnListViewScrollListener mListener;
    private int mLastFirstVisibleItem;
    private int mLastTop;
    private int mLastHeight;
    private int mScrollY;

    public ListViewScrollObserver(PullToRefreshListView listView) {
        listView.setOnScrollListener(this);
    }

    public void setOnScrollUpAndDownListener(OnListViewScrollListener listener) {
        mListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstChild = view.getChildAt(0);
        if (firstChild == null) return;
        int top = firstChild.getTop();
        int height = firstChild.getHeight();
        int delta;
        if (firstVisibleItem == mLastFirstVisibleItem) {
            delta = top - mLastTop;
        } else if (firstVisibleItem > mLastFirstVisibleItem) {
            // The first item left the top, so the old child's full height counts too: old top -80
            // of a 100px child and a new top of -10 give -10 + 80 - 100 = -30.
            delta = top - mLastTop - mLastHeight;
        } else {
            delta = top + height - mLastTop;
        }
        // Capped at 0 so the position never rises above the top; while the first item is showing,
        // its top is exact and replaces the running sum.
        mScrollY = Math.min(0, mScrollY + delta);
        if (firstVisibleItem == 0) mScrollY = top;
        mLastFirstVisibleItem = firstVisibleItem;
        mLastTop = top;
        mLastHeight = height;
        if (mListener != null && delta != 0) {
            mListener.onScrollUpDownChanged(delta, mScrollY, firstVisibleItem + visibleItemCount >= totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mListener != null && scrollState == SCROLL_STATE_IDLE) {
            mListener.onScrollIdle();
        }
    }
}
