// Stand-in for the unserved YouTube player API: a black view whose player cues nothing and reports each video as not playable.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored and set-up always reports success with a new player for
        // each call, unlike the library's view, which reports a failure such as SERVICE_MISSING
        // when the YouTube service cannot be used.
        mHandler.post(() -> listener.onInitializationSuccess(this, new Player(), false));
    }

    private class Player implements YouTubePlayer {
        private boolean mFullscreen;
        private OnFullscreenListener mOnFullscreenListener;
        private PlayerStateChangeListener mStateListener;

        // The plain view has no controls to configure.
        @Override
        public void addFullscreenControlFlag(int flag) {
        }

        @Override
        public void cueVideo(String videoId) {
            mHandler.post(() -> {
                if (mStateListener != null) {
                    mStateListener.onError(ErrorReason.NOT_PLAYABLE);
                }
            });
        }

        // Nothing to play: cueVideo has reported the video not playable.
        @Override
        public void play() {
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (mFullscreen != fullscreen) {
                mFullscreen = fullscreen;
                if (mOnFullscreenListener != null) {
                    mOnFullscreenListener.onFullscreen(fullscreen);
                }
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            mOnFullscreenListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            mStateListener = listener;
        }
    }
}
