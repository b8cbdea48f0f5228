/*
 * Holds the views of a post row: the author header, post date, like and comment controls, and
 * three fixed comment slots. Fields are public and annotated for ButterKnife, and the constructor
 * performs no binding, so every annotated field is null until the holder is bound against
 * itemView. Code using the holder reads and writes the fields directly; releaseImages drops the
 * avatar's bitmap.
 */
package com.alnevo.uclasocial.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alnevo.uclasocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shared post row: author, date, like and comment counts and the three latest comments.
 * Subclasses bind the views with ButterKnife.
 */
public class MainViewHolder extends RecyclerView.ViewHolder {
    /**
     * Header views: avatar, username, age and address with the row that holds those two, plus
     * extra background images around the avatar and the option button.
     */
    @BindView(R.id.image_avatar)
    public CircleImageView imgAvatar;
    @BindView(R.id.textview_username)
    public TextView txtUsername;
    @BindView(R.id.textview_user_age)
    public TextView txtAge;
    @BindView(R.id.textview_user_address)
    public TextView txtAddress;
    @BindView(R.id.linearlayout_age_and_address)
    public LinearLayout lnAgeAndAddress;
    @BindView(R.id.image_bg_avatar_anonymous)
    public ImageView imgAnonymous;
    @BindView(R.id.image_bg_avatar)
    public ImageView imgBgAvatar;
    @BindView(R.id.img_facebook_filter)
    public ImageView imageViewFbFilter;
    @BindView(R.id.button_option)
    public ImageView btnOption;
    /**
     * Post-level views: the date, the like and comment buttons with their counters, and a like
     * progress bar.
     */
    @BindView(R.id.txt_date_2)
    public TextView txtDate;
    @BindView(R.id.button_like)
    public Button btnLike;
    @BindView(R.id.button_comment)
    public Button btnComment;
    @BindView(R.id.textview_number_of_like)
    public TextView txtNumberOfLike;
    @BindView(R.id.textview_number_of_comment)
    public TextView txtNumberOfComment;
    @BindView(R.id.progress_bar_like)
    public ProgressBar proLike;
    /**
     * Comment area: the load-more text and the section container, followed by three comment slots
     * with identical views.
     */
    @BindView(R.id.txt_load_more_comment)
    public TextView lblLoadeMoreComment;
    @BindView(R.id.linearlayout_comment_section)
    public LinearLayout lnCommentSection;
    /**
     * Comment slot 1; slots 2 and 3 repeat the same seven views: container, avatar, text, date,
     * like button, like progress bar and like count.
     */
    @BindView(R.id.relativelayout_container_comment_1)
    public RelativeLayout rlContainerComment1;
    @BindView(R.id.image_avatar_comment_1)
    public CircleImageView imgAvatarComment1;
    @BindView(R.id.txt_post_comment_1)
    public TextView lblContentComment1;
    @BindView(R.id.txt_date_comment_1)
    public TextView lblTimeComment1;
    @BindView(R.id.button_like_comment_1)
    public Button btnLikeComment1;
    @BindView(R.id.progress_bar_like_comment_1)
    public ProgressBar prbLikeComment1;
    @BindView(R.id.textview_number_of_like_comment_1)
    public TextView lblLikeNumberComment1;
    @BindView(R.id.relativelayout_container_comment_2)
    public RelativeLayout rlContainerComment2;
    @BindView(R.id.image_avatar_comment_2)
    public CircleImageView imgAvatarComment2;
    @BindView(R.id.txt_post_comment_2)
    public TextView lblContentComment2;
    @BindView(R.id.txt_date_comment_2)
    public TextView lblTimeComment2;
    @BindView(R.id.button_like_comment_2)
    public Button btnLikeComment2;
    @BindView(R.id.progress_bar_like_comment_2)
    public ProgressBar prbLikeComment2;
    @BindView(R.id.textview_number_of_like_comment_2)
    public TextView lblLikeNumberComment2;
    @BindView(R.id.relativelayout_container_comment_3)
    public RelativeLayout rlContainerComment3;
    @BindView(R.id.image_avatar_comment_3)
    public CircleImageView imgAvatarComment3;
    @BindView(R.id.txt_post_comment_3)
    public TextView lblContentComment3;
    @BindView(R.id.txt_date_comment_3)
    public TextView lblTimeComment3;
    @BindView(R.id.button_like_comment_3)
    public Button btnLikeComment3;
    @BindView(R.id.progress_bar_like_comment_3)
    public ProgressBar prbLikeComment3;
    @BindView(R.id.textview_number_of_like_comment_3)
    public TextView lblLikeNumberComment3;
    @BindView(R.id.txt_add_a_comment)
    public TextView lblAddAComment;
    /**
     * Not annotated, so binding never sets it; it stays null unless code assigns it.
     */
    public TextView tvView;

    public MainViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Gives callers the row's root view through a method.
     */
    public View getItemView() {
        return itemView;
    }

    public void releaseImages() {
        // The null check covers holders that were never bound or whose layout lacks image_avatar.
        if (imgAvatar != null) {
            imgAvatar.setImageBitmap(null);
        }
    }
}
