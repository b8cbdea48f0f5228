/*
 * Looks up eight required views in the inflated source view by id, casts each to its field type
 * and stores it in CommentListDialogFragment; unbind later sets those same fields back to null so
 * the fragment no longer holds the views.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class CommentListDialogFragment_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind, and null marks an instance that has already been
   * unbound.
   */
  private CommentListDialogFragment target;

  @UiThread
  public CommentListDialogFragment_ViewBinding(CommentListDialogFragment target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's findRequiredViewAsType throws when the id is missing
    // or the view has another type, and the quoted field name goes into that error message.
    target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.list_post_comment, "field 'recyclerViewComment'", RecyclerView.class);
    target.prbLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'prbLoading'", ProgressBar.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.edit_message_post, "field 'txtComment'", EditText.class);
    target.btnPost = Utils.findRequiredViewAsType(source, R.id.btn_post_comment, "field 'btnPost'", Button.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'rlContainer'", RelativeLayout.class);
    target.rlPostBar = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'rlPostBar'", RelativeLayout.class);
    target.lblCommentDialogTitle = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'lblCommentDialogTitle'", TextView.class);
    target.swipeLoadmore = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipeLoadmore'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListDialogFragment target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing, because the first
    // call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewComment = null;
    target.prbLoading = null;
    target.txtComment = null;
    target.btnPost = null;
    target.rlContainer = null;
    target.rlPostBar = null;
    target.lblCommentDialogTitle = null;
    target.swipeLoadmore = null;
  }
}
