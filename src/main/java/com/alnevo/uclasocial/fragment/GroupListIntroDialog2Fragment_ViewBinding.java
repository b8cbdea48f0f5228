/*
 * Binds GroupListIntroDialog2Fragment's got-it button and routes its clicks, through a debouncing
 * listener, to clickOnGotItBtn. The view is also kept in its own field so that unbind can detach
 * the listener after nulling target.btn. A second unbind throws.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.CustomFontButton;

public class GroupListIntroDialog2Fragment_ViewBinding implements Unbinder {
  private GroupListIntroDialog2Fragment target;

  private View buttonGotItv1View;

  @UiThread
  public GroupListIntroDialog2Fragment_ViewBinding(final GroupListIntroDialog2Fragment target,
      View source) {
    this.target = target;

    View view;
    // The view must exist at button_got_itv1 and be a CustomFontButton, or binding throws an error
    // that names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.button_got_itv1, "field 'btn' and method 'clickOnGotItBtn'");
    target.btn = Utils.castView(view, R.id.button_got_itv1, "field 'btn'", CustomFontButton.class);
    buttonGotItv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOnGotItBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListIntroDialog2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;

    buttonGotItv1View.setOnClickListener(null);
    buttonGotItv1View = null;
  }
}
