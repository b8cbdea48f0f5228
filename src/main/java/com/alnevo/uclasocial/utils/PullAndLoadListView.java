/*
 * Extends the pull-to-refresh list with a footer that shows a progress bar and asks a listener for
 * more rows when scrolling reaches the end. Every constructor attaches the footer and sets the
 * header texts through initComponent. onScroll sets mIsLoadingMore before calling the listener,
 * which blocks further requests until onLoadMoreComplete clears it. isNeedLoadmore switches the
 * whole behaviour off.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alnevo.uclasocial.R;

public class PullAndLoadListView extends PullToRefreshListView{

	/**
	 * Set by onScroll just before a load is requested and cleared only by onLoadMoreComplete.
	 */
	private boolean mIsLoadingMore = false;
	private OnLoadMoreListener mOnLoadMoreListener;
	private ProgressBar mProgressBarLoadMore;
	private LinearLayout mFooterView;
	/**
	 * Still true when initComponent runs during construction, so setIsNeedLoadmore(false) takes
	 * effect only at the next onScroll or onLoadMoreComplete.
	 */
	private boolean isNeedLoadmore = true;

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initComponent(context);
	}

	public PullAndLoadListView(Context context) {
		super(context);
		initComponent(context);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initComponent(context);
	}

	public void initComponent(Context context) {
		mFooterView = (LinearLayout)mInflater.inflate(R.layout.footer_loadmore, this, false);
		mProgressBarLoadMore = (ProgressBar)mFooterView.findViewById(R.id.progress_loadmore);
		mProgressBarLoadMore.setVisibility(View.VISIBLE);
		// The footer stays attached from here on; later code only changes its visibility.
		addFooterView(mFooterView);

		if(isNeedLoadmore){
			mFooterView.setVisibility(View.VISIBLE);
		}else{
			mFooterView.setVisibility(View.GONE);
		}

		setTextValueForHeader(context.getResources().getString(R.string.pull_to_refresh_pull_label), context.getResources().getString(R.string.pull_to_refresh_release_label), context.getResources().getString(R.string.pull_to_refresh_tap_label));
	}

	public void removeFooterLoadmoreView()
	{
	}

	/**
	 * Change text value when draging header view
	 * @param pullToRefesh
	 * @param releaseToRefesh
	 * @param tapToRefresh
	 */
	@Override
	public void setTextValueForHeader(String pullToRefesh, String releaseToRefesh, String tapToRefresh){
		setPullToRefesh(pullToRefesh);
		setReleaseToRefesh(releaseToRefesh);
		setTapToRefresh(tapToRefresh);
	}

	public void showLoadMoreFooter(boolean isShow)
	{
		if (isShow)
		{
			mFooterView.setVisibility(View.VISIBLE);
		}
		else
		{
            mFooterView.setVisibility(View.GONE);
		}
	}

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	/**
	 * OnLoadMoreListener is called when onLoadMore runs
	 * 
	 * @param onLoadMoreListener
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.mOnLoadMoreListener = onLoadMoreListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

		if(mOnLoadMoreListener != null){
			if(!isNeedLoadmore){
				return;
			}
			
			// When every item already fits on screen, the footer is hidden and no load is
			// requested. Example: 5 visible items out of 5 total.
			if(visibleItemCount == totalItemCount) {
				mProgressBarLoadMore.setVisibility(View.GONE);
				mFooterView.setVisibility(View.GONE);
				return;
			}

			// True once the last item is on screen. Example: first 10 plus 6 visible is at least
			// 16 total.
			boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
			// Fires only if no load is already running, the refresh state is not 4, and a scroll
			// is in progress, so onScroll calls made while idle never start a load.
			if(!mIsLoadingMore && loadMore && mRefreshState != 4 && mCurrentScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				mProgressBarLoadMore.setVisibility(View.VISIBLE);
				mFooterView.setVisibility(View.VISIBLE);
				mIsLoadingMore = true;
				onLoadMore();
			}
		}
	}

	/**
	 * Set this value when you want load more data or not
	 * @param isNeedLoadmore
	 */
	public void setIsNeedLoadmore(boolean isNeedLoadmore){
		this.isNeedLoadmore = isNeedLoadmore;
	}

	public void onLoadMore() {
		Log.d("NCS", "onLoadMore");
		if(mOnLoadMoreListener != null){
			mOnLoadMoreListener.onLoadMore();
		}
	}

	/**
	 * The owner must call this after each load finishes; until then mIsLoadingMore stays true and
	 * no further load is requested.
	 */
	public void onLoadMoreComplete() {
		mIsLoadingMore = false;
		if(isNeedLoadmore){
			mFooterView.setVisibility(View.VISIBLE);
		}else{
			mFooterView.setVisibility(View.GONE);
		}
	}

}
