/*
 * Builds a layout in which a header slides up out of view as content scrolls down and slides back
 * as it scrolls up. createView inflates the content and header, measures the header's height, then
 * builds a list-based container when the content holds a PullToRefreshListView with the given id,
 * otherwise a scroll-view container. Both scroll paths feed deltas into onNewScroll, which moves
 * the header's top margin (headerTop) within -headerHeight to 0. snap records whether the header
 * moves in step with the content. When scrolling stops with the header only partly visible,
 * onScrollIdle animates it fully in or out. createView must run before any scroll callback, since
 * it sets header, headerHeight and headerLayoutParams.
 */
package com.manuelpeinado.quickreturnheader;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.utils.LogUtils;
import com.cyrilmottier.android.translucentactionbar.NotifyingScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class QuickReturnHeaderHelper {
    protected static final String TAG = "QuickReturnHeaderHelper";
    
    /**
     * Milliseconds for a move of one full header height; shorter moves get proportional durations.
     */
    private static final long ANIMATION_DURATION = 400;
    
    private ViewGroup root;
    private ViewGroup mContentContainer;
    private View header;
    private View dummyHeader;
    private FrameLayout.LayoutParams headerLayoutParams;
    /**
     * Previous vertical offset from the scroll view, used to turn absolute offsets into deltas.
     */
    private int lastTop;
    private int headerHeight;
    private LayoutInflater inflater;
    private Animation animation;
    /**
     * Current top margin of the header: 0 is fully shown, -headerHeight is fully hidden.
     */
    private int headerTop;
    private PullToRefreshListView listView;
    /**
     * When true, onScrollIdle leaves the header where it is.
     */
    private boolean snapped = true;
    private View content;
    private int contentResId;
    private int headerResId;
    private int listViewId;
    private Context context;
    /**
     * Direction of the last non-zero clamped delta; true means the header last moved upward.
     */
    private boolean scrollingUp;

    public QuickReturnHeaderHelper(Context context, int contentResId, int headerResId, int listViewId) {
        super();
        this.context = context;
        this.contentResId = contentResId;
        this.headerResId = headerResId;
        this.listViewId = listViewId;
    }

    /**
     * Builds the content with the quick return header on top of it.
     * @return the root view to add to the UI
     */
    public View createView() {
        inflater = LayoutInflater.from(context);
        content = inflater.inflate(contentResId, null);
        header = inflater.inflate(headerResId, null);
        headerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerLayoutParams.gravity = Gravity.TOP;
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(LayoutParams.MATCH_PARENT, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
        header.measure(widthMeasureSpec, heightMeasureSpec);
        // Measured before the header is attached so the height is known for clamping and for the
        // scroll path's spacer.
        headerHeight = header.getMeasuredHeight();
        // If a view with listViewId exists it must be a PullToRefreshListView or the cast throws;
        // a missing view selects the scroll-view path.
        listView = (PullToRefreshListView) content.findViewById(listViewId);
        if (listView != null) {
            createListView();
        } else {
            createScrollView();
        }
        return root;
    }

    private void createListView() {
        root = (LinearLayout) inflater.inflate(R.layout.qrh__listview_container, null);
        // Added before the content so the header sits above the list in this LinearLayout.
        root.addView(header, headerLayoutParams);
        root.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ListViewScrollObserver listViewScrollObserver = new ListViewScrollObserver(listView);
        listViewScrollObserver.setOnScrollUpAndDownListener(new ListViewScrollObserver.OnListViewScrollListener() {
            @Override
            public void onScrollUpDownChanged(int delta, int scrollY, boolean footerIsShown) {
                onNewScroll(delta);
                // The header counts as snapped when its top equals the list's reported scrollY.
                snap(headerTop == scrollY);
            }

            @Override
            public void onScrollIdle() {
                QuickReturnHeaderHelper.this.onScrollIdle();
            }
        });
    }

    private void createScrollView() {
        root = (FrameLayout) inflater.inflate(R.layout.qrh__scrollview_container, null);
        NotifyingScrollView scrollView = (NotifyingScrollView) root.findViewById(R.id.rqh__scroll_view);
        scrollView.setOnScrollChangedListener(mOnScrollChangedListener);
        root.addView(header, headerLayoutParams);
        mContentContainer = (ViewGroup) root.findViewById(R.id.rqh__container);
        mContentContainer.addView(content);
        dummyHeader = mContentContainer.findViewById(R.id.rqh__content_top_margin);
        // Spacer as tall as the header, so the content starts below the header that overlays it in
        // the FrameLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        dummyHeader.setLayoutParams(lp);
    }

    private void onScrollIdle() {
        if (snapped) {
            return;
        }
        // Acts only on a partly visible header: with headerHeight 100, headerTop -40 animates,
        // while 0 or -100 does nothing.
        if (headerTop <= 0 && headerTop > -headerHeight) {
            if (scrollingUp) {
                hideHeader();
            } else {
                showHeader();
            }
        }
    }

    private void showHeader() {
        LogUtils.logI(TAG, "Show quick return view: headerTop: " + headerTop);
        animateHeader(headerTop, 0);
    }

    private void hideHeader() {
        LogUtils.logI(TAG, "Hide quick return view: headerTop: " + headerTop);
        animateHeader(headerTop, -headerHeight);
    }

    private void animateHeader(float startTop, float endTop) {
        Log.v(TAG, "animateHeader");
        cancelAnimation();
        final float deltaTop = endTop - startTop;
        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Each frame writes the interpolated value into headerTop and the layout margin,
                // so an interrupted animation leaves a consistent position.
                headerTop = (int) (startTop + deltaTop * interpolatedTime);
                headerLayoutParams.topMargin = headerTop;
                header.setLayoutParams(headerLayoutParams);
            }
        };
        // Example: from -40 to -100 with headerHeight 100 gives (-60 / 100) * 400 = -240, and
        // setDuration receives 240 ms.
        long duration = (long) ((deltaTop / headerHeight) * ANIMATION_DURATION);
        animation.setDuration(Math.abs(duration));
        header.startAnimation(animation);
    }

    private void cancelAnimation() {
        if (animation != null) {
            // Stops pending frames; headerTop keeps the last value written, so a new scroll
            // continues from there.
            header.clearAnimation();
            animation = null;
        }
    }

    private void onNewScroll(int delta) {
        // A fresh scroll takes over from any running show or hide animation.
        cancelAnimation();
        if (delta > 0) {
            if (headerTop + delta > 0) {
                // Clamps at fully shown: headerTop -30 with delta 50 becomes delta 30, ending at
                // 0.
                delta = -headerTop;
            }
        } else if (delta < 0) {
            if (headerTop + delta < -headerHeight) {
                // Clamps at fully hidden: headerHeight 100, headerTop -80, delta -50 becomes delta
                // -20, ending at -100.
                delta = -(headerHeight + headerTop);
            }
        } else {
            return;
        }
        scrollingUp = delta < 0;
        Log.v(TAG, "delta=" + delta);
        headerTop += delta;
        // Skips the layout request when the margin is already at the target.
        if (headerLayoutParams.topMargin != headerTop) {
            headerLayoutParams.topMargin = headerTop;
            Log.v(TAG, "topMargin=" + headerTop);
            header.setLayoutParams(headerLayoutParams);
        }
    }

    private void snap(boolean snapped) {
        if (this.snapped != snapped) {
            this.snapped = snapped;
            Log.v(TAG, "snapped=" + this.snapped);
        }
    }

    private NotifyingScrollView.OnScrollChangedListener mOnScrollChangedListener = new NotifyingScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
            if (t < 0) {
                // During overscroll the positive delta is clamped in onNewScroll to exactly
                // -headerTop, fully showing the header.
                onNewScroll(headerHeight - headerTop);
            } else {
                // Scrolling down raises t, giving a negative delta: lastTop 200 and t 230 move the
                // header up by 30.
                onNewScroll(lastTop - t);
            }
            if (t <= 0) {
                // At or above the top of the content the header is forced fully shown.
                headerTop = 0;
            }
            // Snapped while the header is at or above -t; with t = 50 and headerTop -50 it rides
            // with the content.
            snap(headerTop <= -t ? true : false);
            lastTop = t;
        }

        @Override
        public void onScrollIdle() {
            QuickReturnHeaderHelper.this.onScrollIdle();
        }
    };

    public interface OnSnappedChangeListener {
        void onSnappedChange(boolean snapped);
    }
}
