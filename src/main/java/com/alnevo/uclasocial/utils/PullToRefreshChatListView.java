package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chat's message list: its refresh header loads older messages and hides when there are none.
 */
public class PullToRefreshChatListView extends PullToRefreshListView {

    public PullToRefreshChatListView(Context context) {
        super(context);
    }

    public PullToRefreshChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Hiding empties the header so that it takes no height; the list keeps it as its first row. */
    public void hideRefreshView(boolean hide) {
        int padding = hide ? 0 : (int) (10 * getResources().getDisplayMetrics().density);
        mRefreshView.setPadding(padding, padding, padding, padding);
        mRefreshViewText.setVisibility(hide ? GONE : VISIBLE);
        mRefreshViewLastUpdated.setVisibility(hide || mRefreshViewLastUpdated.length() == 0 ? GONE : VISIBLE);
        if (hide) mRefreshViewProgress.setVisibility(GONE);
    }

    public void settextForHeader(String text) {
        setTapToRefresh(text);
    }
}
