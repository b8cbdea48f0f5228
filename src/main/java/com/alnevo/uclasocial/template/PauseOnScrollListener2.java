/*
 * Ties the image loader to a RecyclerView's scroll state. Idle always resumes loading. Dragging
 * pauses it only when pauseOnScroll is set, and settling only when pauseOnFling is set. Every
 * state change and scroll delta then goes on to the optional external listener, so the view needs
 * only this one scroll listener.
 */
package com.alnevo.uclasocial.template;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses the image loader while a RecyclerView is dragged or flung (as chosen) and passes every
 * scroll event on to the given listener.
 */
public class PauseOnScrollListener2 extends RecyclerView.OnScrollListener {
    private final ImageLoader mImageLoader;
    private final boolean mPauseOnScroll;
    private final boolean mPauseOnFling;
    /**
     * May be null; both callbacks check it before forwarding.
     */
    private final RecyclerView.OnScrollListener mExternalListener;

    public PauseOnScrollListener2(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling, RecyclerView.OnScrollListener customListener) {
        mImageLoader = imageLoader;
        mPauseOnScroll = pauseOnScroll;
        mPauseOnFling = pauseOnFling;
        mExternalListener = customListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Resumes regardless of the flags, so a pause from a drag or a fling always ends
                // when the list stops.
                mImageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (mPauseOnScroll) mImageLoader.pause();
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (mPauseOnFling) mImageLoader.pause();
                break;
        }
        // Forwarded after the loader is updated, so the external listener sees the loader's new
        // state.
        if (mExternalListener != null) mExternalListener.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (mExternalListener != null) mExternalListener.onScrolled(recyclerView, dx, dy);
    }
}
