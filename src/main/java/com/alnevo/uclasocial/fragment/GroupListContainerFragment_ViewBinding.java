/*
 * Finds the group list screen's views in an inflated layout and assigns them to a
 * GroupListContainerFragment's fields; unbind later sets those same fields to null. Every lookup
 * is required, so the constructor throws if source lacks any listed id or holds a view of another
 * type there. No click handlers are attached here, so unbind only clears fields. unbind may be
 * called at most once, since it clears target before anything else.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class GroupListContainerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it both as the object to clear and as the
   * already-released check.
   */
  private GroupListContainerFragment target;

  @UiThread
  public GroupListContainerFragment_ViewBinding(GroupListContainerFragment target, View source) {
    this.target = target;

    // None of these lookups depends on another, so reordering them changes only which missing view
    // is reported first.
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.button_search, "field 'btnSearch'", Button.class);
    target.btnAddNewGroup = Utils.findRequiredViewAsType(source, R.id.button_add_new, "field 'btnAddNewGroup'", Button.class);
    target.btnPublic = Utils.findRequiredViewAsType(source, R.id.button_public, "field 'btnPublic'", Button.class);
    target.btnMyGroup = Utils.findRequiredViewAsType(source, R.id.button_my_group, "field 'btnMyGroup'", Button.class);
    target.btnInvitation = Utils.findRequiredViewAsType(source, R.id.button_invitations, "field 'btnInvitation'", Button.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.button_clear, "field 'btnClear'", Button.class);
    target.btnCancelSearch = Utils.findRequiredViewAsType(source, R.id.button_cancel_search, "field 'btnCancelSearch'", Button.class);
    target.rlTabs = Utils.findRequiredViewAsType(source, R.id.rlTabs, "field 'rlTabs'", RelativeLayout.class);
    target.rlSearchGroupBar = Utils.findRequiredViewAsType(source, R.id.relativelayout_search_group, "field 'rlSearchGroupBar'", RelativeLayout.class);
    target.etSearchGroup = Utils.findRequiredViewAsType(source, R.id.edittext_search_group, "field 'etSearchGroup'", EditText.class);
    target.rlGroupTabs = Utils.findRequiredViewAsType(source, R.id.relativelayout_group_bar, "field 'rlGroupTabs'", RelativeLayout.class);
    target.recyclerViewGroupList = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerViewGroupList'", RecyclerView.class);
    target.rlSortBy = Utils.findRequiredViewAsType(source, R.id.relativelayout_sort_by, "field 'rlSortBy'", RelativeLayout.class);
    // The id here is swipeRefreshLayout with a capital L, a different resource id from the group
    // detail screen's swipeRefreshlayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // btnSortBy is bound as a TextView, so the view at button_sort_by may be any TextView, a
    // Button included, since Button extends TextView.
    target.btnSortBy = Utils.findRequiredViewAsType(source, R.id.button_sort_by, "field 'btnSortBy'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'pbLoading'", ProgressBar.class);
    target.lblHaveNoData = Utils.findRequiredViewAsType(source, R.id.textview_have_no_data, "field 'lblHaveNoData'", TextView.class);
    target.lblStartingGroups = Utils.findRequiredViewAsType(source, R.id.textview_starting_groups, "field 'lblStartingGroups'", TextView.class);
    target.lnNoData = Utils.findRequiredViewAsType(source, R.id.ln_no_data, "field 'lnNoData'", LinearLayout.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.button_menu, "field 'btnMenu'", Button.class);
    target.rlInviteCodeSection = Utils.findRequiredViewAsType(source, R.id.relativelayout_invite_code, "field 'rlInviteCodeSection'", RelativeLayout.class);
    target.edtInvitCode = Utils.findRequiredViewAsType(source, R.id.edittext_type_code, "field 'edtInvitCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListContainerFragment target = this.target;
    // Throws on a second call because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that runs after unbind must
    // check them before use.
    target.btnSearch = null;
    target.btnAddNewGroup = null;
    target.btnPublic = null;
    target.btnMyGroup = null;
    target.btnInvitation = null;
    target.btnClear = null;
    target.btnCancelSearch = null;
    target.rlTabs = null;
    target.rlSearchGroupBar = null;
    target.etSearchGroup = null;
    target.rlGroupTabs = null;
    target.recyclerViewGroupList = null;
    target.rlSortBy = null;
    target.swipeRefreshLayout = null;
    target.btnSortBy = null;
    target.pbLoading = null;
    target.lblHaveNoData = null;
    target.lblStartingGroups = null;
    target.lnNoData = null;
    target.btnMenu = null;
    target.rlInviteCodeSection = null;
    target.edtInvitCode = null;
  }
}
