/*
 * Connects LoginActivityV2's LinkedIn button field and click handler to the inflated views, and
 * undoes both in unbind.
 */
package com.alnevo.uclasocial.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class LoginActivityV2_ViewBinding implements Unbinder {
  private LoginActivityV2 target;

  private View btnLoginLinkedinView;

  @UiThread
  public LoginActivityV2_ViewBinding(LoginActivityV2 target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivityV2_ViewBinding(final LoginActivityV2 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.login_activity_btn_linked_in_login, "field 'btnLoginLinkedin' and method 'loginLinkedIn'");
    target.btnLoginLinkedin = Utils.castView(view, R.id.login_activity_btn_linked_in_login, "field 'btnLoginLinkedin'", Button.class);
    btnLoginLinkedinView = view;
    // Debouncing drops rapid repeat clicks, so one burst of taps starts a single login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginLinkedIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivityV2 target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoginLinkedin = null;

    // Clearing the listener drops the view's reference to the activity.
    btnLoginLinkedinView.setOnClickListener(null);
    btnLoginLinkedinView = null;
  }
}
