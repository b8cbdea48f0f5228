/*
 * Wires the two ButterKnife-annotated fields of NotificationsActivity to views and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredView and findRequiredViewAsType throw if an ID is missing or, for the checkbox, of
 * the wrong type.
 */
package com.alnevo.uclasocial.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class NotificationsActivity_ViewBinding implements Unbinder {
  private NotificationsActivity target;

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    this.target = target;

    target.rl_going_event = Utils.findRequiredView(source, R.id.rl_going_event, "field 'rl_going_event'");
    target.checbox_going_event = Utils.findRequiredViewAsType(source, R.id.checbox_going_event, "field 'checbox_going_event'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_going_event = null;
    target.checbox_going_event = null;
  }
}
