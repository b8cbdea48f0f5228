package com.alnevo.uclasocial.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled near its end. Page 1 is the first load, so
 * the first call asks for page 2; resetListener starts over.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 3;

    private final LinearLayoutManager mLayoutManager;
    private int mCurrentPage = 1;
    private int mPreviousTotal = 0;
    private boolean mLoading = true;
    private boolean mHasLoadingItem = false;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || mHasLoadingItem) return;
        int totalItemCount = mLayoutManager.getItemCount();
        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        if (!mLoading && lastVisible + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            mCurrentPage++;
            mLoading = true;
            onLoadMore(mCurrentPage);
        }
    }

    public void resetListener() {
        mCurrentPage = 1;
        mPreviousTotal = 0;
        mLoading = true;
    }

    /** While the adapter shows its loading row, no further page is asked for. */
    public void setHasLoadingItem(boolean hasLoadingItem) {
        mHasLoadingItem = hasLoadingItem;
    }

    public abstract void onLoadMore(int page);
}
