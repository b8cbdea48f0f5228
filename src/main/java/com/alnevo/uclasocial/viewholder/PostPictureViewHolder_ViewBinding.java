/*
 * Binds the three picture-post widgets on top of everything MainViewHolder_ViewBinding binds. It
 * unbinds in reverse order: its own fields first, then the inherited ones through the superclass.
 */
package com.alnevo.uclasocial.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.LinkEnabledTextView;

public class PostPictureViewHolder_ViewBinding extends MainViewHolder_ViewBinding {
  /**
   * Kept separately because the superclass field is private. Both fields refer to the same holder
   * passed to the constructor.
   */
  private PostPictureViewHolder target;

  @UiThread
  public PostPictureViewHolder_ViewBinding(PostPictureViewHolder target, View source) {
    // The superclass binding runs first, so a missing header or comment widget fails before these
    // three lookups are tried.
    super(target, source);

    this.target = target;

    target.imgPost = Utils.findRequiredViewAsType(source, R.id.img_post, "field 'imgPost'", ImageView.class);
    target.txtStatusContent = Utils.findRequiredViewAsType(source, R.id.textview_post_status_content, "field 'txtStatusContent'", LinkEnabledTextView.class);
    target.lblTruncate = Utils.findRequiredViewAsType(source, R.id.textview_truncate, "field 'lblTruncate'", TextView.class);
  }

  @Override
  public void unbind() {
    PostPictureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPost = null;
    target.txtStatusContent = null;
    target.lblTruncate = null;

    // Required by the superclass's @CallSuper. Skipping it would leave the inherited widgets
    // referenced and the superclass target still set.
    super.unbind();
  }
}
