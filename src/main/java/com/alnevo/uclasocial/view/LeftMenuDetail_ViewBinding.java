/*
 * Connects LeftMenuDetail's view fields to views found by ID in a source view, and clears them
 * again through ButterKnife's Unbinder. The constructor fills every field once, and unbind nulls
 * the same set and forgets the target, so the two must stay in step when a field is added or
 * removed.
 */
package com.alnevo.uclasocial.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class LeftMenuDetail_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, then set to null, which marks the binding as spent.
   */
  private LeftMenuDetail target;

  @UiThread
  public LeftMenuDetail_ViewBinding(LeftMenuDetail target) {
    this(target, target);
  }

  @UiThread
  public LeftMenuDetail_ViewBinding(LeftMenuDetail target, View source) {
    this.target = target;

    target.ln_notifications = Utils.findRequiredViewAsType(source, R.id.ln_notifications, "field 'ln_notifications'", LinearLayout.class);
    target.rlActivityFeed = Utils.findRequiredViewAsType(source, R.id.relativelayout_menu_activity_feed, "field 'rlActivityFeed'", RelativeLayout.class);
    target.rlPlayGames = Utils.findRequiredViewAsType(source, R.id.relativelayout_menu_play_games, "field 'rlPlayGames'", RelativeLayout.class);
    target.rlMingle = Utils.findRequiredViewAsType(source, R.id.relativelayout_menu_mingle, "field 'rlMingle'", RelativeLayout.class);
    target.rlSettings = Utils.findRequiredViewAsType(source, R.id.relativelayout_menu_settings, "field 'rlSettings'", RelativeLayout.class);
    // These two views carry the IDs that LeftMenu.onClick routes to the notification history.
    target.txtNewNotificationTitle = Utils.findRequiredViewAsType(source, R.id.textview_new_notification_title, "field 'txtNewNotificationTitle'", TextView.class);
    target.txtNewNotificationNumber = Utils.findRequiredViewAsType(source, R.id.textview_new_notification_number, "field 'txtNewNotificationNumber'", TextView.class);
    // Most menu entries bind a row, a label and an icon that share an ID stem, but field names do
    // not always follow the IDs. For example, the mingle IDs fill rlMingle, lblFindPeople and
    // imgFindPeople, and the group-stream IDs fill lblGroups and imgGroups.
    target.lblActivityFeed = Utils.findRequiredViewAsType(source, R.id.textview_menu_name_activity_feed, "field 'lblActivityFeed'", TextView.class);
    target.lblGroups = Utils.findRequiredViewAsType(source, R.id.textview_menu_group_stream, "field 'lblGroups'", TextView.class);
    target.lblFindPeople = Utils.findRequiredViewAsType(source, R.id.textview_menu_mingle, "field 'lblFindPeople'", TextView.class);
    target.lblInviteFriend = Utils.findRequiredViewAsType(source, R.id.textview_menu_invite_friend, "field 'lblInviteFriend'", TextView.class);
    target.lblSettings = Utils.findRequiredViewAsType(source, R.id.textview_menu_name_settings, "field 'lblSettings'", TextView.class);
    target.lblContactMatching = Utils.findRequiredViewAsType(source, R.id.textview_menu_name_contact_matching, "field 'lblContactMatching'", TextView.class);
    target.imgContactMatching = Utils.findRequiredViewAsType(source, R.id.image_icon_menu_contact_matching, "field 'imgContactMatching'", ImageView.class);
    target.rlContactMatching = Utils.findRequiredViewAsType(source, R.id.relativelayout_menu_contact_matching, "field 'rlContactMatching'", RelativeLayout.class);
    target.lblSeatingChart = Utils.findRequiredViewAsType(source, R.id.textview_menu_chart, "field 'lblSeatingChart'", TextView.class);
    target.imgFeed = Utils.findRequiredViewAsType(source, R.id.image_icon_menu_activity_feed, "field 'imgFeed'", ImageView.class);
    target.imgGroups = Utils.findRequiredViewAsType(source, R.id.image_icon_menu_group_stream, "field 'imgGroups'", ImageView.class);
    target.imgFindPeople = Utils.findRequiredViewAsType(source, R.id.image_icon_menu_mingle, "field 'imgFindPeople'", ImageView.class);
    target.imgInviteFriend = Utils.findRequiredViewAsType(source, R.id.image_icon_menu_invite_friend, "field 'imgInviteFriend'", ImageView.class);
    target.imgSettings = Utils.findRequiredViewAsType(source, R.id.image_icon_menu_settings, "field 'imgSettings'", ImageView.class);
    target.imgSeatingChart = Utils.findRequiredViewAsType(source, R.id.image_icon_menu_chart, "field 'imgSeatingChart'", ImageView.class);
    target.rlSeatingChart = Utils.findRequiredViewAsType(source, R.id.relativelayout_menu_chart, "field 'rlSeatingChart'", RelativeLayout.class);
    target.rlEvents = Utils.findRequiredViewAsType(source, R.id.relativelayout_menu_event, "field 'rlEvents'", RelativeLayout.class);
    target.imgEvents = Utils.findRequiredViewAsType(source, R.id.image_icon_menu_event, "field 'imgEvents'", ImageView.class);
    target.lblEvents = Utils.findRequiredViewAsType(source, R.id.textview_menu_event, "field 'lblEvents'", TextView.class);
    // The membership and donate rows follow the same row, icon and label pattern.
    target.rltMembership = Utils.findRequiredViewAsType(source, R.id.relativelayout_menu_membership, "field 'rltMembership'", RelativeLayout.class);
    target.imgMembership = Utils.findRequiredViewAsType(source, R.id.image_icon_menu_membership, "field 'imgMembership'", ImageView.class);
    target.lblMembership = Utils.findRequiredViewAsType(source, R.id.textview_menu_name_membership, "field 'lblMembership'", TextView.class);
    target.rltDonate = Utils.findRequiredViewAsType(source, R.id.relativelayout_menu_donate, "field 'rltDonate'", RelativeLayout.class);
    target.imgDonate = Utils.findRequiredViewAsType(source, R.id.image_icon_menu_donate, "field 'imgDonate'", ImageView.class);
    target.lblDonate = Utils.findRequiredViewAsType(source, R.id.textview_menu_name_donate, "field 'lblDonate'", TextView.class);
    // Container layouts are bound alongside the individual entries.
    target.lnContainer = Utils.findRequiredViewAsType(source, R.id.lnContainer, "field 'lnContainer'", LinearLayout.class);
    target.lltModuleList = Utils.findRequiredViewAsType(source, R.id.left_menu_detail_llt_module_list, "field 'lltModuleList'", LinearLayout.class);
    target.rlInviteFriend = Utils.findRequiredViewAsType(source, R.id.relativelayout_menu_invite_friend, "field 'rlInviteFriend'", RelativeLayout.class);
    target.rlMatch = Utils.findRequiredViewAsType(source, R.id.relativelayout_menu_match, "field 'rlMatch'", RelativeLayout.class);
    target.rlGroupStream = Utils.findRequiredViewAsType(source, R.id.relativelayout_menu_group_stream, "field 'rlGroupStream'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftMenuDetail target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding keeps no reference to
    // the view.
    this.target = null;

    // Each field bound in the constructor is nulled here, so LeftMenuDetail code that runs after
    // unbind reads null views.
    target.ln_notifications = null;
    target.rlActivityFeed = null;
    target.rlPlayGames = null;
    target.rlMingle = null;
    target.rlSettings = null;
    target.txtNewNotificationTitle = null;
    target.txtNewNotificationNumber = null;
    target.lblActivityFeed = null;
    target.lblGroups = null;
    target.lblFindPeople = null;
    target.lblInviteFriend = null;
    target.lblSettings = null;
    target.lblContactMatching = null;
    target.imgContactMatching = null;
    target.rlContactMatching = null;
    target.lblSeatingChart = null;
    target.imgFeed = null;
    target.imgGroups = null;
    target.imgFindPeople = null;
    target.imgInviteFriend = null;
    target.imgSettings = null;
    target.imgSeatingChart = null;
    target.rlSeatingChart = null;
    target.rlEvents = null;
    target.imgEvents = null;
    target.lblEvents = null;
    target.rltMembership = null;
    target.imgMembership = null;
    target.lblMembership = null;
    target.rltDonate = null;
    target.imgDonate = null;
    target.lblDonate = null;
    target.lnContainer = null;
    target.lltModuleList = null;
    target.rlInviteFriend = null;
    target.rlMatch = null;
    target.rlGroupStream = null;
  }
}
