/*
 * Extends MainViewHolder with a post image, a link-aware status text and a truncation label. Its
 * releaseImages clears both the inherited images and this post image.
 */
package com.alnevo.uclasocial.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.LinkEnabledTextView;

public class PostPictureViewHolder extends MainViewHolder {
    @BindView(R.id.img_post)
    public ImageView imgPost;
    @BindView(R.id.textview_post_status_content)
    public LinkEnabledTextView txtStatusContent;
    @BindView(R.id.textview_truncate)
    public TextView lblTruncate;

    public PostPictureViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Calls the inherited release first, then drops the bitmap of the post image declared here.
     */
    @Override
    public void releaseImages() {
        super.releaseImages();
        this.imgPost.setImageBitmap(null);
    }
}
