/*
 * Wires the ten view fields of a GroupStreamAdapter.ViewHolder to the child views of its row
 * layout and later clears them again. The constructor looks up each view by id under the given
 * source view and stores it on the holder. unbind drops every one of those references and can
 * succeed only once per binding.
 */
package com.alnevo.uclasocial.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupStreamAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; a null value marks the bindings as already cleared.
   */
  private GroupStreamAdapter.ViewHolder target;

  @UiThread
  public GroupStreamAdapter$ViewHolder_ViewBinding(GroupStreamAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once, naming the quoted field, if the layout lacks the id or the view
    // found has another type, so every id listed here must exist in the row layout.
    target.lblGroupName = Utils.findRequiredViewAsType(source, R.id.textview_group_name, "field 'lblGroupName'", TextView.class);
    target.lblPrivacy = Utils.findRequiredViewAsType(source, R.id.textview_privacy, "field 'lblPrivacy'", TextView.class);
    target.lblTotalMemberNumber = Utils.findRequiredViewAsType(source, R.id.textview_members_number, "field 'lblTotalMemberNumber'", TextView.class);
    target.lblTotalMyMember = Utils.findRequiredViewAsType(source, R.id.textview_members_number_my_group, "field 'lblTotalMyMember'", TextView.class);
    target.lblTime = Utils.findRequiredViewAsType(source, R.id.textview_time_post, "field 'lblTime'", TextView.class);
    target.lblNewPostNumber = Utils.findRequiredViewAsType(source, R.id.textview_new_post_number, "field 'lblNewPostNumber'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.button_join, "field 'btnJoin'", Button.class);
    target.imgGroupPhoto = Utils.findRequiredViewAsType(source, R.id.image_group_avatar, "field 'imgGroupPhoto'", CircleImageView.class);
    target.lnNewPostNumber = Utils.findRequiredViewAsType(source, R.id.relativelayout_new_post_number, "field 'lnNewPostNumber'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.relativelayout_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupStreamAdapter.ViewHolder target = this.target;
    // Clearing the reference before nulling the fields makes a second unbind call throw instead of
    // silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblGroupName = null;
    target.lblPrivacy = null;
    target.lblTotalMemberNumber = null;
    target.lblTotalMyMember = null;
    target.lblTime = null;
    target.lblNewPostNumber = null;
    target.btnJoin = null;
    target.imgGroupPhoto = null;
    target.lnNewPostNumber = null;
    target.rlContainer = null;
  }
}
