/*
 * Once the player is prepared, the view stores the video's pixel size and requests a new layout,
 * and onMeasure then derives its size from that ratio; until then it measures like a plain
 * VideoView.
 */
package com.alnevo.uclasocial.template;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView as wide as its parent allows, with the height that keeps the video's aspect ratio.
 */
public class AspectRatioVideoView extends VideoView {
    private int mVideoWidth;
    private int mVideoHeight;

    public AspectRatioVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs the size-capturing wrapper even if no listener is ever set; a later
        // setOnPreparedListener call replaces it with a new wrapper around the caller's listener.
        setOnPreparedListener(null);
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                requestLayout();
                if (l != null) l.onPrepared(mp);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mVideoWidth <= 0 || mVideoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        // For example, a 1920x1080 video in a width of 720 gives a height of 720*1080/1920 = 405;
        // if the height spec allows only 300, the width becomes 300*1920/1080 = 533 after integer
        // division.
        int height = width * mVideoHeight / mVideoWidth;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > MeasureSpec.getSize(heightMeasureSpec)) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            width = height * mVideoWidth / mVideoHeight;
        }
        setMeasuredDimension(width, height);
    }
}
