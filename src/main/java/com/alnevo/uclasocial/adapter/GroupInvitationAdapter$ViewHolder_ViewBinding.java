/*
 * Wires the seven view fields of a GroupInvitationAdapter.ViewHolder to child views of an item
 * layout, then releases them. The constructor fills each field by id and type, and unbind nulls
 * those same fields, so it can succeed only once per binding.
 */
package com.alnevo.uclasocial.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupInvitationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null means the bindings were cleared.
   */
  private GroupInvitationAdapter.ViewHolder target;

  @UiThread
  public GroupInvitationAdapter$ViewHolder_ViewBinding(GroupInvitationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the id is absent from source or its view is
    // not the given class.
    target.lblGroupName = Utils.findRequiredViewAsType(source, R.id.textview_group_name, "field 'lblGroupName'", TextView.class);
    target.lblTime = Utils.findRequiredViewAsType(source, R.id.textview_time_post, "field 'lblTime'", TextView.class);
    target.imgGroupPhoto = Utils.findRequiredViewAsType(source, R.id.image_group_avatar, "field 'imgGroupPhoto'", CircleImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.relativelayout_container, "field 'rlContainer'", RelativeLayout.class);
    target.btnAskAccept = Utils.findRequiredViewAsType(source, R.id.button_accept, "field 'btnAskAccept'", Button.class);
    target.btnAskDecline = Utils.findRequiredViewAsType(source, R.id.button_decline, "field 'btnAskDecline'", Button.class);
    target.btnAccepted = Utils.findRequiredViewAsType(source, R.id.button_accepted, "field 'btnAccepted'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInvitationAdapter.ViewHolder target = this.target;
    // A second unbind call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so later calls see the binding as already released.
    this.target = null;

    target.lblGroupName = null;
    target.lblTime = null;
    target.imgGroupPhoto = null;
    target.rlContainer = null;
    target.btnAskAccept = null;
    target.btnAskDecline = null;
    target.btnAccepted = null;
  }
}
