/*
 * Connects a SettingsFragment to its layout with ButterKnife. The constructor fills txtVersion and
 * gives five buttons debouncing click listeners, each calling one handler on the fragment. The
 * button views are kept in fields so unbind can clear the fragment's field, detach every listener
 * and null target; a second unbind throws.
 */
package com.alnevo.uclasocial.fragment.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the version view and clicks; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private SettingsFragment target;

  private View notificationsView;

  private View accountView;

  private View privacyView;

  private View termView;

  private View logoutView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming 'txtVersion', if the id is missing from source or the view is not a TextView.
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.fragment_settings_tv_version, "field 'txtVersion'", TextView.class);
    // The buttons have no field on the fragment; this object keeps the only reference, for use in
    // unbind.
    view = Utils.findRequiredView(source, R.id.fragment_settings_btn_notifications, "method 'clickNotificationsButton'");
    notificationsView = view;
    // The listener captures the final target parameter, so the view holds the fragment until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNotificationsButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_btn_account, "method 'clickAccountButton'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAccountButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_btn_privacy, "method 'clickPrivacyButton'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrivacyButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_btn_term_and_condition, "method 'clickTermButton'");
    termView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTermButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_btn_logout, "method 'clickLogoutButton'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogoutButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails here instead
    // of dereferencing null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVersion = null;

    // Detaching each listener drops the view's hold on the fragment; the fields are then nulled so
    // this object keeps no views.
    notificationsView.setOnClickListener(null);
    notificationsView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    termView.setOnClickListener(null);
    termView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
