package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.utils.DownloadHelper;

/**
 * VideoContainerView hosts a DragVideoView that plays a downloaded video
 */
public class VideoContainerView extends RelativeLayout {
    /**
     * Drag video view that plays the video
     */
    private DragVideoView mOuterLayout;

    /**
     * Constructor
     *
     * @param context   Context
     * @param urlStr    Video url string
     * @param listener  IDragViewListener
     */
    public VideoContainerView(Context context, String urlStr, DragVideoView.IDragViewListener listener) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.drag_view, this, true);

        // The layout is attached to this view by the inflate above, so findViewById finds it.
        mOuterLayout = (DragVideoView) findViewById(R.id.outer_layout);
        // The listener is set before the download starts, so it is in place when the video is
        // shown.
        mOuterLayout.setDragViewListener(listener);

        downloadVideo(urlStr);
    }

    /**
     * Download video with url string
     *
     * @param urlStr    Video url string
     */
    private void downloadVideo(String urlStr) {

        // getContext() must be an Activity for the cast. runOnUiThread puts setVideoPath on the UI
        // thread, whichever thread calls successful.
        DownloadHelper.getInstance().downloadVideoFile(getContext(), urlStr, new DownloadHelper.IDownloadListener() {
            @Override
            public void successful(final String filePath) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mOuterLayout.setVideoPath(filePath);
                    }
                });
            }

            @Override
            public void fail() {

            }
        });

    }
}
