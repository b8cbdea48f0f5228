/*
 * A RelativeLayout that lets its child main_layout be dragged vertically with a ViewDragHelper,
 * and plays a video with a loading spinner. A drag starts only when the touch falls in the
 * vertical band of queen_button. While the child moves, its top position fades imageview_test. On
 * release the child settles either to 0 or to mVerticalRange, depending on speed and position. The
 * listener hears the target at once, and mIsOpen follows when the drag state turns idle. The child
 * views are looked up in onFinishInflate, so this view must be inflated from XML that contains
 * those ids.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.alnevo.uclasocial.R;

public class DragVideoView extends RelativeLayout {

    /**
     * Measured against ViewDragHelper release velocities, which are in pixels per second.
     */
    private final double AUTO_OPEN_SPEED_LIMIT = 800.0;
    /**
     * Holds the last top position reported for the dragged child, and decides open or closed.
     */
    private int mDraggingBorder;
    /**
     * Two thirds of the view height, as the open position. For example, a height of 1000 gives
     * 660.
     */
    private int mVerticalRange;
    /**
     * Holds the previous ViewDragHelper state, used by isMoving and by the transition checks.
     */
    private int mDraggingState = 0;
    private boolean mIsOpen = false;
    private Button mQueenButton;
    private ImageView mImageTest;
    private ViewDragHelper mDragHelper;
    private VideoView mVideoView;
    IDragViewListener dragViewListener;
    private ProgressBar pbLoading;

    public DragVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Works only after onFinishInflate has found mVideoView. Playback starts later, in onPrepared.
     */
    public void setVideoPath(String videoPath){
        mVideoView.setVisibility(VISIBLE);
        mVideoView.setVideoPath(videoPath);
    }

    public void setDragViewListener(IDragViewListener dragViewListener){
        this.dragViewListener = dragViewListener;
    }

    /**
     * The spinner shows and the video stays hidden until a path is set and the player reports
     * prepared.
     */
    protected void onFinishInflate() {
        mQueenButton = (Button) this.findViewById(R.id.queen_button);
        mVideoView = (VideoView) this.findViewById(R.id.videoview_upload);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
        pbLoading = (ProgressBar) this.findViewById(R.id.progressbar_loading);
        pbLoading.setVisibility(VISIBLE);
        mVideoView.setVisibility(GONE);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pbLoading.setVisibility(GONE);
                mVideoView.start();
            }
        });
        // Shows a toast with the constant's name for four known codes in extra, and shows nothing
        // for other codes. Returning true marks the error as handled, so VideoView shows no
        // default error dialog.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_IO:
                        Toast.makeText(getContext().getApplicationContext(), "MEDIA_ERROR_IO", Toast.LENGTH_SHORT).show();
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        Toast.makeText(getContext().getApplicationContext(), "MEDIA_ERROR_MALFORMED", Toast.LENGTH_SHORT).show();
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Toast.makeText(getContext().getApplicationContext(), "MEDIA_ERROR_TIMED_OUT", Toast.LENGTH_SHORT).show();
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        Toast.makeText(getContext().getApplicationContext(), "MEDIA_ERROR_UNSUPPORTED", Toast.LENGTH_SHORT).show();
                        break;
                }

                return true;
            }
        });

        mImageTest = (ImageView) this.findViewById(R.id.imageview_test);
        mIsOpen = false;
        super.onFinishInflate();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mVerticalRange = (int) (h * 0.66);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Compares only the raw screen y with the button's on-screen top and bottom, using strict
     * bounds. x is ignored, so the whole horizontal band across the button counts.
     */
    private boolean isQueenTarget(MotionEvent ev) {
        int[] ints = new int[2];
        mQueenButton.getLocationOnScreen(ints);
        int buttonBottom = ints[1] + mQueenButton.getMeasuredHeight();
        int buttonTop = ints[1];
        int y = (int) ev.getRawY();
        if (y > buttonTop && y < buttonBottom) {
            return true;
        }
        return false;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isQueenTarget(ev) && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Events keep going to the helper while it is dragging or settling, so a drag goes on after
     * the finger leaves the button's band.
     */
    public boolean onTouchEvent(MotionEvent e) {
        if (isQueenTarget(e) || isMoving()) {
            mDragHelper.processTouchEvent(e);
            return true;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Advances a settle animation by one frame and asks for another until continueSettling reports
     * it is done.
     */
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public boolean isMoving() {
        return mDraggingState == ViewDragHelper.STATE_DRAGGING || mDraggingState == ViewDragHelper.STATE_SETTLING;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public class DragHelperCallback extends ViewDragHelper.Callback {

        /**
         * When the state moves from dragging or settling to idle, mIsOpen is set only if the child
         * rests exactly at 0 or at mVerticalRange; any other position leaves it unchanged.
         * mDraggingState is written last, so the checks above compare against the previous state.
         */
        public void onViewDragStateChanged(int state) {
            if (state == mDraggingState) {
                return;
            }
            if ((mDraggingState == ViewDragHelper.STATE_DRAGGING || mDraggingState == ViewDragHelper.STATE_SETTLING) && state == ViewDragHelper.STATE_IDLE) {
                if (mDraggingBorder == 0) {
                    mIsOpen = false;
                    onStopDraggingToClosed();
                } else if (mDraggingBorder == mVerticalRange) {
                    mIsOpen = true;
                }
            }
            if (state == ViewDragHelper.STATE_DRAGGING) {
                onStartDragging();
            }
            mDraggingState = state;
        }

        /**
         * With a range of 660 and a top of 330, the fraction is 0.5 and the image alpha is 0.5.
         */
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mDraggingBorder = top;
            float fraction = (float) mDraggingBorder / (float) mVerticalRange;
            mImageTest.setAlpha(1.0f - fraction);
        }

        public int getViewVerticalDragRange(View child) {
            return mVerticalRange;
        }

        public boolean tryCaptureView(View child, int pointerId) {
            return child.getId() == R.id.main_layout;
        }

        /**
         * Keeps the top between the top padding and the full height, not mVerticalRange.
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight();
            return Math.min(Math.max(top, topBound), bottomBound);
        }

        /**
         * mVerticalHalfDragRange holds the full range and is halved only in the comparison. Worked
         * example with a range of 660 and a border of 400: a yvel of 1000 settles open, a yvel of
         * -1000 settles closed, and a yvel of 0 settles open because 400 exceeds 330. A border of
         * exactly 0 or 660 returns early, with no settle and no listener call.
         */
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float mVerticalHalfDragRange = (float) mVerticalRange;
            boolean settleToEnd = false;
            if (mDraggingBorder == 0) {
                mIsOpen = false;
                return;
            } else if (mDraggingBorder == mVerticalRange) {
                mIsOpen = true;
                return;
            } else if (((double) yvel) > AUTO_OPEN_SPEED_LIMIT) {
                settleToEnd = true;
            } else if (((double) yvel) < -AUTO_OPEN_SPEED_LIMIT) {
                settleToEnd = false;
            } else if (((float) mDraggingBorder) > mVerticalHalfDragRange / 2.0f) {
                settleToEnd = true;
            }

            if (mDragHelper.settleCapturedViewAt(0, settleToEnd ? mVerticalRange : 0)) {
                ViewCompat.postInvalidateOnAnimation(DragVideoView.this);
                // The listener gets the state the view settles toward, before the settle finishes;
                // mIsOpen changes only when the settle ends.
                if(dragViewListener != null){
                    dragViewListener.isOpen(settleToEnd);
                }
            }
        }
    }

    private void onStartDragging() {

    }

    private void onStopDraggingToClosed() {

    }

    /**
     * Receives the position a release settles toward: true for the open end, false for 0.
     */
    public interface IDragViewListener{
        void isOpen(boolean isOpen);
    }
}
