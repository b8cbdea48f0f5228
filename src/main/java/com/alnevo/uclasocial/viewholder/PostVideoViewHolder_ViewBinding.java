/*
 * Binds a video post holder's six views by id after the parent binding has filled the shared ones,
 * and nulls them in unbind before the parent's fields are cleared. A binding object can be unbound
 * once and keeps the holder only until then.
 */
package com.alnevo.uclasocial.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.LinkEnabledTextView;

public class PostVideoViewHolder_ViewBinding extends MainViewHolder_ViewBinding {
  private PostVideoViewHolder target;

  @UiThread
  public PostVideoViewHolder_ViewBinding(PostVideoViewHolder target, View view) {
    super(target, view);
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is not the
    // stated class, so a layout lacking any of these views cannot be bound.
    target.videoPost = Utils.findRequiredViewAsType(view, R.id.video_post, "field 'videoPost'", VideoView.class);
    target.imgPlayVideo = Utils.findRequiredViewAsType(view, R.id.imageview_play_youtube, "field 'imgPlayVideo'", ImageView.class);
    target.imgPost = Utils.findRequiredViewAsType(view, R.id.img_post, "field 'imgPost'", ImageView.class);
    target.lnVideoContatiner = Utils.findRequiredViewAsType(view, R.id.linearlayout_video_container, "field 'lnVideoContatiner'", LinearLayout.class);
    target.txtStatusContent = Utils.findRequiredViewAsType(view, R.id.textview_post_status_content, "field 'txtStatusContent'", LinkEnabledTextView.class);
    target.lblTruncate = Utils.findRequiredViewAsType(view, R.id.textview_truncate, "field 'lblTruncate'", TextView.class);
  }

  @Override
  public void unbind() {
    PostVideoViewHolder target = this.target;
    // Reached on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPost = null;
    target.imgPlayVideo = null;
    target.imgPost = null;
    target.lnVideoContatiner = null;
    target.txtStatusContent = null;
    target.lblTruncate = null;

    super.unbind();
  }
}
