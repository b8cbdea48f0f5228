/*
 * Recycler view holder for one media tile. The constructor binds its four annotated widgets, and
 * releaseImage clears the main bitmap so a recycled tile no longer shows or holds its old picture.
 */
package com.alnevo.uclasocial.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.imageview_play_video)
    public ImageView ivPlayVideo;
    @BindView(R.id.imageview_media)
    public ImageView ivPhoto;
    @BindView(R.id.flRoot)
    public RelativeLayout flRoot;
    @BindView(R.id.relativelayout_general_media)
    public RelativeLayout rlGeneralMedia;

    public PhotoViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    /**
     * Only the main image loses its bitmap; the play icon and both containers keep their state.
     */
    public void releaseImage() {
        this.ivPhoto.setImageBitmap(null);
    }
}
