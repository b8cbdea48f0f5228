/*
 * Looks up the group detail screen's views in an inflated layout, stores them in a
 * GroupDetailFragment's fields, and later releases them by nulling those fields in unbind. The
 * constructor does every lookup at once. The layout passed as source must therefore hold each
 * listed id with a view of the matching type, or binding throws. Only the member count label gets
 * a click handler, which calls showAllMembers on the fragment, and unbind removes it again. The
 * binding keeps the fragment until unbind, which may run only once.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.view.template.AppBarLayoutCustom;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private GroupDetailFragment target;

  /**
   * Kept apart from lblTotalMember because unbind nulls that field but still needs this view to
   * detach its click listener.
   */
  private View textviewMemberNumberView;

  @UiThread
  public GroupDetailFragment_ViewBinding(final GroupDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view there is not of the given
    // class; the quoted text names the field in that error.
    target.recyclerViewListPost = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerViewListPost'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'btnBack'", Button.class);
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'lblTitle'", TextView.class);
    target.imgGroupDescription = Utils.findRequiredViewAsType(source, R.id.group_description, "field 'imgGroupDescription'", ImageView.class);
    target.imgEditGroup = Utils.findRequiredViewAsType(source, R.id.edit_group, "field 'imgEditGroup'", ImageView.class);
    target.imgAddNewPost = Utils.findRequiredViewAsType(source, R.id.group_add_new_post, "field 'imgAddNewPost'", ImageView.class);
    target.rlPopupPostStatus = Utils.findRequiredViewAsType(source, R.id.relativelayout_poupup_status, "field 'rlPopupPostStatus'", RelativeLayout.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", Button.class);
    target.btnMember = Utils.findRequiredViewAsType(source, R.id.btn_member, "field 'btnMember'", Button.class);
    target.lblPrivacy = Utils.findRequiredViewAsType(source, R.id.textview_group_privacy, "field 'lblPrivacy'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.textview_member_number, "field 'lblTotalMember' and method 'showAllMembers'");
    target.lblTotalMember = Utils.castView(view, R.id.textview_member_number, "field 'lblTotalMember'", TextView.class);
    textviewMemberNumberView = view;
    // The debouncing listener drops a click that arrives before the previous one has finished on
    // the main thread, so a quick double tap normally calls showAllMembers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAllMembers();
      }
    });
    target.imgGroupPhoto = Utils.findRequiredViewAsType(source, R.id.image_group_photo, "field 'imgGroupPhoto'", ImageView.class);
    target.imgInviteIcon = Utils.findRequiredViewAsType(source, R.id.imageview_invite, "field 'imgInviteIcon'", ImageView.class);
    target.coordinatorLayoutContainer = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout_detail, "field 'coordinatorLayoutContainer'", CoordinatorLayout.class);
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.image_user_avatar, "field 'imgUserAvatar'", CircleImageView.class);
    target.rlPostBar = Utils.findRequiredViewAsType(source, R.id.relativelayout_post_bar_main, "field 'rlPostBar'", RelativeLayout.class);
    target.prbLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'prbLoading'", ProgressBar.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'rlTopBar'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lblHaveNoData = Utils.findRequiredViewAsType(source, R.id.textview_have_no_data, "field 'lblHaveNoData'", TextView.class);
    target.cardViewPostBar = Utils.findRequiredViewAsType(source, R.id.cardview_post_bar, "field 'cardViewPostBar'", CardView.class);
    target.appBarLayoutHeader = Utils.findRequiredViewAsType(source, R.id.appbar_layout_header, "field 'appBarLayoutHeader'", AppBarLayoutCustom.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailFragment target = this.target;
    // A second call fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to these views, and any later use of
    // them fails fast with a null pointer.
    target.recyclerViewListPost = null;
    target.btnBack = null;
    target.lblTitle = null;
    target.imgGroupDescription = null;
    target.imgEditGroup = null;
    target.imgAddNewPost = null;
    target.rlPopupPostStatus = null;
    target.btnJoin = null;
    target.btnMember = null;
    target.lblPrivacy = null;
    target.lblTotalMember = null;
    target.imgGroupPhoto = null;
    target.imgInviteIcon = null;
    target.coordinatorLayoutContainer = null;
    target.imgUserAvatar = null;
    target.rlPostBar = null;
    target.prbLoading = null;
    target.rlTopBar = null;
    target.swipeRefreshLayout = null;
    target.lblHaveNoData = null;
    target.cardViewPostBar = null;
    target.appBarLayoutHeader = null;

    // Detaching the listener also drops its reference to the fragment, which the anonymous
    // listener captured through target.
    textviewMemberNumberView.setOnClickListener(null);
    textviewMemberNumberView = null;
  }
}
