/*
 * Finds GroupListIntroDialog1Frament's got-it button in the inflated layout and stores it in
 * btnGotIt; unbind nulls it again and may run only once.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class GroupListIntroDialog1Frament_ViewBinding implements Unbinder {
  private GroupListIntroDialog1Frament target;

  @UiThread
  public GroupListIntroDialog1Frament_ViewBinding(GroupListIntroDialog1Frament target,
      View source) {
    this.target = target;

    // Throws if source has no button_got_it view or that view is not a Button.
    target.btnGotIt = Utils.findRequiredViewAsType(source, R.id.button_got_it, "field 'btnGotIt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListIntroDialog1Frament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGotIt = null;
  }
}
