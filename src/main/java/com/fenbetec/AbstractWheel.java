/*
 * Keeps a row of adapter views centred on mCurrentItem and moves it with a Scroller that is polled
 * once per animation frame. buildItems recreates the children around the current item, reusing
 * removed views as convertViews, whenever the item, adapter, cyclic flag or height spec changes.
 * positionItems then places them from mItemWidth and the pixel offset mScrollingOffset. Each
 * frame's Scroller delta goes to doScroll, which steps the current item whenever the offset passes
 * half an item and tells the change listeners, while start and finish events bracket each scroll.
 * A scroll asked for before the first build is queued and replayed from onLayout.
 */
package com.fenbetec;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal wheel: its adapter's items in a row with the current item in the middle. It is
 * turned from code with scroll(); a cyclic wheel wraps around its items, any other stops at its
 * ends. Listeners hear every change of the current item and the start and end of each scroll.
 */
public class AbstractWheel extends ViewGroup {
    private AbstractWheelAdapter mViewAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    /**
     * Pixel distance the strip is shifted from resting on mCurrentItem; doScroll keeps it within
     * half an item, and it goes back to 0 when scrolling finishes.
     */
    private int mScrollingOffset;
    /**
     * Width of one item, taken from a measured child; it stays 0 until items are first built, and
     * while it is 0 scroll() is deferred.
     */
    private int mItemWidth;
    private boolean mIsScrollingPerformed;
    private Scroller mScroller;
    /**
     * Scroller x at the previous frame, so each frame applies only the difference.
     */
    private int mLastScrollX;
    /**
     * A scroll asked for while mItemWidth is 0; mPendingTime > 0 marks it as still waiting.
     */
    private int mPendingItems, mPendingTime;
    /**
     * Current item the children were last built for; -1 forces a rebuild at the next measure or
     * layout.
     */
    private int mBuiltItem = -1;
    private int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    /**
     * Offset from mCurrentItem of each child, in child order, read by positionItems.
     */
    private final List<Integer> mChildPositions = new ArrayList<Integer>();
    /**
     * Views removed in buildItems, handed back to the adapter as convertView.
     */
    private final List<View> mRecycledViews = new ArrayList<View>();
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onInvalidated() {
            // Clamps the current item into the new range (0 when empty) and forces a rebuild.
            int count = getItemsCount();
            if (mCurrentItem >= count) mCurrentItem = Math.max(0, count - 1);
            mBuiltItem = -1;
            requestLayout();
        }
    };

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsScrollingPerformed) return;
            boolean more = mScroller.computeScrollOffset();
            int x = mScroller.getCurrX();
            int delta = x - mLastScrollX;
            mLastScrollX = x;
            if (delta != 0) doScroll(delta);
            // doScroll may have stopped at an end of a non-cyclic wheel; finishScrolling has then
            // already run and must not run again.
            if (!mIsScrollingPerformed) return;
            if (more) {
                postOnAnimation(this);
            } else {
                finishScrolling();
            }
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        if (mViewAdapter != null) mViewAdapter.unregisterDataSetObserver(mDataObserver);
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) mViewAdapter.registerDataSetObserver(mDataObserver);
        // Called directly so the new adapter's count and items take effect at once.
        mDataObserver.onInvalidated();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        mBuiltItem = -1;
        requestLayout();
    }

    public void setInterpolator(Interpolator interpolator) {
        mScroller.forceFinished(true);
        mScroller = new Scroller(getContext(), interpolator);
    }

    /**
     * Turns the wheel by itemsToScroll items (forward when positive) in time milliseconds.
     */
    public void scroll(int itemsToScroll, int time) {
        // With no item width, items cannot be turned into pixels, so only the latest request is
        // kept and onLayout replays it.
        if (mItemWidth == 0) {
            mPendingItems = itemsToScroll;
            mPendingTime = time;
            return;
        }
        removeCallbacks(mScrollRunnable);
        mScroller.forceFinished(true);
        mLastScrollX = 0;
        // Distance counts from the current offset: with 100px items and the strip already 30px
        // past the item, scroll(1, t) moves 70px more and ends centred on the next item.
        mScroller.startScroll(0, 0, itemsToScroll * mItemWidth - mScrollingOffset, 0, time);
        // Restarting a running scroll sends no second started event.
        if (!mIsScrollingPerformed) {
            mIsScrollingPerformed = true;
            // Iterates over a copy so a callback may add listeners without breaking the loop.
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
        postOnAnimation(mScrollRunnable);
    }

    public void stopScrolling() {
        if (!mIsScrollingPerformed) return;
        mScroller.forceFinished(true);
        removeCallbacks(mScrollRunnable);
        finishScrolling();
    }

    private void finishScrolling() {
        mIsScrollingPerformed = false;
        mScrollingOffset = 0;
        positionItems();
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    private void doScroll(int delta) {
        mScrollingOffset += delta;
        int half = mItemWidth / 2;
        // Each pass moves one item. With 100px items an offset of 260 steps three times (260, 160,
        // 60) and leaves -40. The flag check ends the loop once stopScrolling has run.
        while (mIsScrollingPerformed && (mScrollingOffset > half || mScrollingOffset < -half)) {
            int step = mScrollingOffset > 0 ? 1 : -1;
            int count = getItemsCount();
            int next = mCurrentItem + step;
            if (mCyclic && count > 0) {
                // Wraps around: past the last of 5 items, next becomes 0.
                next = (next + count) % count;
            } else if (next < 0 || next >= count) {
                // A non-cyclic wheel stops at its ends: the remaining offset is dropped and
                // finishScrolling lays the items out at rest.
                stopScrolling();
                return;
            }
            mScrollingOffset -= step * mItemWidth;
            int old = mCurrentItem;
            mCurrentItem = next;
            // Rebuilt on every step so the children follow the new current item before the
            // listeners run.
            buildItems();
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
                listener.onChanged(this, old, next);
            }
        }
        positionItems();
    }

    private void buildItems() {
        mBuiltItem = mCurrentItem;
        for (int i = 0; i < getChildCount(); i++) mRecycledViews.add(getChildAt(i));
        removeAllViewsInLayout();
        mChildPositions.clear();
        int count = getItemsCount();
        if (count == 0) return;
        // Items on each side of the centre: half the width's worth plus two spares. A 480px wheel
        // with 100px items gets 480/200 + 2 = 4, so up to 9 children; before any width is known, 2
        // per side.
        int side = mItemWidth > 0 ? getWidth() / (2 * mItemWidth) + 2 : 2;
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = -side; i <= side; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                // Double modulo keeps negative offsets in range: offset -2 with 5 items becomes 3.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Reuses the most recently recycled view; views not reused stay in the pool.
            View convertView = mRecycledViews.isEmpty() ? null : mRecycledViews.remove(mRecycledViews.size() - 1);
            View view = mViewAdapter.getItem(index, convertView, this);
            if (view == null) continue;
            LayoutParams lp = view.getLayoutParams();
            addViewInLayout(view, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
            measureChild(view, widthSpec, mHeightMeasureSpec);
            mChildPositions.add(i);
            // The centre child, or the first child built while no width is known, sets the item
            // width. If it measures 0 wide, the wheel height (at least 1) is used so mItemWidth
            // stays nonzero.
            if (i == 0 || mItemWidth == 0) mItemWidth = view.getMeasuredWidth() > 0 ? view.getMeasuredWidth() : Math.max(1, getHeight());
        }
    }

    private void positionItems() {
        int center = getWidth() / 2;
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            // Example: width 480, item width 100, offset 30: the centre child gets left 240 - 50 +
            // 0 - 30 = 160, and the child at +1 gets 260.
            int left = center - mItemWidth / 2 + mChildPositions.get(k) * mItemWidth - mScrollingOffset;
            int top = (getHeight() - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rebuilds only when the current item or the height constraint changed, so plain measure
        // passes keep the existing children.
        if (mBuiltItem != mCurrentItem || mHeightMeasureSpec != heightMeasureSpec) {
            mHeightMeasureSpec = heightMeasureSpec;
            buildItems();
        }
        int height = 0;
        for (int k = 0; k < getChildCount(); k++) height = Math.max(height, getChildAt(k).getMeasuredHeight());
        // Width comes from the parent's spec alone; height is the tallest child plus vertical
        // padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A size change needs a rebuild because the number of items per side depends on the width.
        if (changed || mBuiltItem != mCurrentItem) buildItems();
        positionItems();
        if (mPendingTime > 0 && mItemWidth > 0) {
            final int items = mPendingItems, time = mPendingTime;
            mPendingTime = 0;
            // Posted so the queued scroll starts after this layout pass returns.
            post(new Runnable() {
                @Override
                public void run() {
                    scroll(items, time);
                }
            });
        }
    }
}
