/*
 * Wires the four views of one invite row into an InviteFollowGroupAdapter.ViewHolder when
 * constructed, then nulls them all in unbind so the holder stops referencing the views;
 * construction comes before unbind, and unbind works once.
 */
package com.alnevo.uclasocial.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteFollowGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InviteFollowGroupAdapter.ViewHolder target;

  @UiThread
  public InviteFollowGroupAdapter$ViewHolder_ViewBinding(InviteFollowGroupAdapter.ViewHolder target,
      View source) {
    // Kept so unbind can reach the same holder later; this field being null marks the bindings as
    // cleared.
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row layout or the view
    // has another type.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.textview_username, "field 'txtUserName'", TextView.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'imgSelected'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFollowGroupAdapter.ViewHolder target = this.target;
    // A second call throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.txtUserName = null;
    target.imgSelected = null;
    target.rlMain = null;
  }
}
