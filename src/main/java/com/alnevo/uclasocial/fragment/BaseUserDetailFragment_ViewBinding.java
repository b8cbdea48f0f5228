/*
 * Binder that fills three view fields of a BaseUserDetailFragment by id and clears them on unbind,
 * which throws if called a second time. The two layouts are checked to be LinearLayout, while
 * ln_intent is bound as a plain View.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class BaseUserDetailFragment_ViewBinding implements Unbinder {
  private BaseUserDetailFragment target;

  @UiThread
  public BaseUserDetailFragment_ViewBinding(BaseUserDetailFragment target, View source) {
    this.target = target;

    target.ln_container = Utils.findRequiredViewAsType(source, R.id.linearlayout_container, "field 'ln_container'", LinearLayout.class);
    target.ln_follow = Utils.findRequiredViewAsType(source, R.id.linearlayout_follow, "field 'ln_follow'", LinearLayout.class);
    // findRequiredView checks only that the view exists, not its type.
    target.ln_intent = Utils.findRequiredView(source, R.id.linearlayout_category_intent, "field 'ln_intent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseUserDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ln_container = null;
    target.ln_follow = null;
    target.ln_intent = null;
  }
}
