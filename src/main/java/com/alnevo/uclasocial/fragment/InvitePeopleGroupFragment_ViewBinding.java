/*
 * Connects the invite fragment to its layout. The constructor finds each required view by id in
 * the inflated root and assigns it to the fragment's field, failing if a view is absent or of
 * another type, and unbind clears those fields again.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class InvitePeopleGroupFragment_ViewBinding implements Unbinder {
  private InvitePeopleGroupFragment target;

  @UiThread
  public InvitePeopleGroupFragment_ViewBinding(InvitePeopleGroupFragment target, View source) {
    this.target = target;

    // ButterKnife.bind in onCreateView creates this object, so all six fields are set before
    // setupViews runs.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'lblTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'btnBack'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnNext'", Button.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'rlTopBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitePeopleGroupFragment target = this.target;
    // Each binding unbinds once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.viewPager = null;
    target.tabLayout = null;
    target.lblTitle = null;
    target.btnBack = null;
    target.btnNext = null;
    target.rlTopBar = null;
  }
}
