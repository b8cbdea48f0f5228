/*
 * Resolves the four widgets of a PhotoViewHolder from its item view and nulls them in unbind,
 * throwing IllegalStateException if unbind is called a second time.
 */
package com.alnevo.uclasocial.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class PhotoViewHolder_ViewBinding implements Unbinder {
  private PhotoViewHolder target;

  @UiThread
  public PhotoViewHolder_ViewBinding(PhotoViewHolder target, View source) {
    this.target = target;

    // Lookup order does not matter, because each field is set independently. A missing or mistyped
    // widget throws IllegalStateException before the holder can be used.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", RelativeLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.imageview_media, "field 'ivPhoto'", ImageView.class);
    target.ivPlayVideo = Utils.findRequiredViewAsType(source, R.id.imageview_play_video, "field 'ivPlayVideo'", ImageView.class);
    target.rlGeneralMedia = Utils.findRequiredViewAsType(source, R.id.relativelayout_general_media, "field 'rlGeneralMedia'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy and null check allow unbind to run only once per binding.
    PhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.ivPhoto = null;
    target.ivPlayVideo = null;
    target.rlGeneralMedia = null;
  }
}
