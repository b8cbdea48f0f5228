/*
 * Holds the views a video post needs on top of MainViewHolder's, fills them from the item view
 * when constructed, and drops the post image's bitmap when images are released.
 */
package com.alnevo.uclasocial.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.LinkEnabledTextView;

public class PostVideoViewHolder extends MainViewHolder{

    @BindView(R.id.video_post)
    public VideoView videoPost;
    @BindView(R.id.imageview_play_youtube)
    public ImageView imgPlayVideo;
    @BindView(R.id.img_post)
    public ImageView imgPost;
    @BindView(R.id.linearlayout_video_container)
    public LinearLayout lnVideoContatiner;
    @BindView(R.id.textview_post_status_content)
    public LinkEnabledTextView txtStatusContent;
    @BindView(R.id.textview_truncate)
    public TextView lblTruncate;

    public PostVideoViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void releaseImages() {
        // The parent's release runs first, and then only the post image is cleared, leaving the
        // video and play icon views as they are.
        super.releaseImages();
        this.imgPost.setImageBitmap(null);
}
}
