/*
 * Connects a MainViewHolder's public view fields to the widgets of one inflated item layout, and
 * later disconnects them. The constructor looks up each widget by resource id in the source view
 * and stores it in the matching field of the target, covering the header, the like and comment
 * controls, and three fixed comment slots. unbind nulls those same fields. The binding keeps the
 * target it filled so that unbind can reach it, and clearing that reference makes the object
 * single-use: construct once, then unbind at most once. The picture-post binding extends this
 * class and binds its own fields on top.
 */
package com.alnevo.uclasocial.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it and unbind resets it to null, and that null is how
   * a later unbind detects that the bindings are already cleared.
   */
  private MainViewHolder target;

  /**
   * Reads the view hierarchy, so it must run on the UI thread. Each lookup throws
   * IllegalStateException if the id is absent from source or the widget is not of the requested
   * class, and the quoted field text names the field in the message. So a layout lacking any one
   * of these widgets fails the whole bind instead of leaving one field null.
   */
  @UiThread
  public MainViewHolder_ViewBinding(MainViewHolder target, View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.textview_username, "field 'txtUsername'", TextView.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.textview_user_age, "field 'txtAge'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.textview_user_address, "field 'txtAddress'", TextView.class);
    target.lnAgeAndAddress = Utils.findRequiredViewAsType(source, R.id.linearlayout_age_and_address, "field 'lnAgeAndAddress'", LinearLayout.class);
    target.imgAnonymous = Utils.findRequiredViewAsType(source, R.id.image_bg_avatar_anonymous, "field 'imgAnonymous'", ImageView.class);
    target.imgBgAvatar = Utils.findRequiredViewAsType(source, R.id.image_bg_avatar, "field 'imgBgAvatar'", ImageView.class);
    target.imageViewFbFilter = Utils.findRequiredViewAsType(source, R.id.img_facebook_filter, "field 'imageViewFbFilter'", ImageView.class);
    target.btnOption = Utils.findRequiredViewAsType(source, R.id.button_option, "field 'btnOption'", ImageView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date_2, "field 'txtDate'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.button_like, "field 'btnLike'", Button.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.button_comment, "field 'btnComment'", Button.class);
    target.txtNumberOfLike = Utils.findRequiredViewAsType(source, R.id.textview_number_of_like, "field 'txtNumberOfLike'", TextView.class);
    target.txtNumberOfComment = Utils.findRequiredViewAsType(source, R.id.textview_number_of_comment, "field 'txtNumberOfComment'", TextView.class);
    target.proLike = Utils.findRequiredViewAsType(source, R.id.progress_bar_like, "field 'proLike'", ProgressBar.class);
    target.lblLoadeMoreComment = Utils.findRequiredViewAsType(source, R.id.txt_load_more_comment, "field 'lblLoadeMoreComment'", TextView.class);
    target.lnCommentSection = Utils.findRequiredViewAsType(source, R.id.linearlayout_comment_section, "field 'lnCommentSection'", LinearLayout.class);
    // The three comment previews use parallel id sets ending in _1, _2 and _3. Each slot has a
    // container, avatar, text, time, like button, progress bar and like count, so a further slot
    // would need seven more lookups here and seven more nulls in unbind.
    target.rlContainerComment1 = Utils.findRequiredViewAsType(source, R.id.relativelayout_container_comment_1, "field 'rlContainerComment1'", RelativeLayout.class);
    target.imgAvatarComment1 = Utils.findRequiredViewAsType(source, R.id.image_avatar_comment_1, "field 'imgAvatarComment1'", CircleImageView.class);
    target.lblContentComment1 = Utils.findRequiredViewAsType(source, R.id.txt_post_comment_1, "field 'lblContentComment1'", TextView.class);
    target.lblTimeComment1 = Utils.findRequiredViewAsType(source, R.id.txt_date_comment_1, "field 'lblTimeComment1'", TextView.class);
    target.btnLikeComment1 = Utils.findRequiredViewAsType(source, R.id.button_like_comment_1, "field 'btnLikeComment1'", Button.class);
    target.prbLikeComment1 = Utils.findRequiredViewAsType(source, R.id.progress_bar_like_comment_1, "field 'prbLikeComment1'", ProgressBar.class);
    target.lblLikeNumberComment1 = Utils.findRequiredViewAsType(source, R.id.textview_number_of_like_comment_1, "field 'lblLikeNumberComment1'", TextView.class);
    target.rlContainerComment2 = Utils.findRequiredViewAsType(source, R.id.relativelayout_container_comment_2, "field 'rlContainerComment2'", RelativeLayout.class);
    target.imgAvatarComment2 = Utils.findRequiredViewAsType(source, R.id.image_avatar_comment_2, "field 'imgAvatarComment2'", CircleImageView.class);
    target.lblContentComment2 = Utils.findRequiredViewAsType(source, R.id.txt_post_comment_2, "field 'lblContentComment2'", TextView.class);
    target.lblTimeComment2 = Utils.findRequiredViewAsType(source, R.id.txt_date_comment_2, "field 'lblTimeComment2'", TextView.class);
    target.btnLikeComment2 = Utils.findRequiredViewAsType(source, R.id.button_like_comment_2, "field 'btnLikeComment2'", Button.class);
    target.prbLikeComment2 = Utils.findRequiredViewAsType(source, R.id.progress_bar_like_comment_2, "field 'prbLikeComment2'", ProgressBar.class);
    target.lblLikeNumberComment2 = Utils.findRequiredViewAsType(source, R.id.textview_number_of_like_comment_2, "field 'lblLikeNumberComment2'", TextView.class);
    target.rlContainerComment3 = Utils.findRequiredViewAsType(source, R.id.relativelayout_container_comment_3, "field 'rlContainerComment3'", RelativeLayout.class);
    target.imgAvatarComment3 = Utils.findRequiredViewAsType(source, R.id.image_avatar_comment_3, "field 'imgAvatarComment3'", CircleImageView.class);
    target.lblContentComment3 = Utils.findRequiredViewAsType(source, R.id.txt_post_comment_3, "field 'lblContentComment3'", TextView.class);
    target.lblTimeComment3 = Utils.findRequiredViewAsType(source, R.id.txt_date_comment_3, "field 'lblTimeComment3'", TextView.class);
    target.btnLikeComment3 = Utils.findRequiredViewAsType(source, R.id.button_like_comment_3, "field 'btnLikeComment3'", Button.class);
    target.prbLikeComment3 = Utils.findRequiredViewAsType(source, R.id.progress_bar_like_comment_3, "field 'prbLikeComment3'", ProgressBar.class);
    target.lblLikeNumberComment3 = Utils.findRequiredViewAsType(source, R.id.textview_number_of_like_comment_3, "field 'lblLikeNumberComment3'", TextView.class);
    target.lblAddAComment = Utils.findRequiredViewAsType(source, R.id.txt_add_a_comment, "field 'lblAddAComment'", TextView.class);
  }

  /**
   * The annotation obliges overriding bindings to call this method, so a subclass clears its own
   * fields and then relies on this method to clear the ones bound here.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local lets the method null this.target before clearing the holder, so
    // a second call finds null and throws instead of repeating the work.
    MainViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the holder no longer points into the layout. After this, each
    // of these fields is null and dereferencing one throws NullPointerException.
    target.imgAvatar = null;
    target.txtUsername = null;
    target.txtAge = null;
    target.txtAddress = null;
    target.lnAgeAndAddress = null;
    target.imgAnonymous = null;
    target.imgBgAvatar = null;
    target.imageViewFbFilter = null;
    target.btnOption = null;
    target.txtDate = null;
    target.btnLike = null;
    target.btnComment = null;
    target.txtNumberOfLike = null;
    target.txtNumberOfComment = null;
    target.proLike = null;
    target.lblLoadeMoreComment = null;
    target.lnCommentSection = null;
    target.rlContainerComment1 = null;
    target.imgAvatarComment1 = null;
    target.lblContentComment1 = null;
    target.lblTimeComment1 = null;
    target.btnLikeComment1 = null;
    target.prbLikeComment1 = null;
    target.lblLikeNumberComment1 = null;
    target.rlContainerComment2 = null;
    target.imgAvatarComment2 = null;
    target.lblContentComment2 = null;
    target.lblTimeComment2 = null;
    target.btnLikeComment2 = null;
    target.prbLikeComment2 = null;
    target.lblLikeNumberComment2 = null;
    target.rlContainerComment3 = null;
    target.imgAvatarComment3 = null;
    target.lblContentComment3 = null;
    target.lblTimeComment3 = null;
    target.btnLikeComment3 = null;
    target.prbLikeComment3 = null;
    target.lblLikeNumberComment3 = null;
    target.lblAddAComment = null;
  }
}
