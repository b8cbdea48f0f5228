/*
 * Binds a DefaultMentionConfig.ViewHolder to a row view by finding the avatar and username views
 * by id and storing them in the holder's fields. unbind later clears those fields and drops the
 * target, so it can succeed only once per binding.
 */
package com.alnevo.uclasocial.libraries.mention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DefaultMentionConfig$ViewHolder_ViewBinding implements Unbinder {
  private DefaultMentionConfig.ViewHolder target;

  @UiThread
  public DefaultMentionConfig$ViewHolder_ViewBinding(DefaultMentionConfig.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view is not of the
    // given type; the quoted field name is used in that error.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultMentionConfig.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.txtUsername = null;
  }
}
