/*
 * Binds the views of a GroupOrderView's layout to its fields and later clears them, following
 * ButterKnife's Unbinder contract. The two-argument constructor looks up each view by id under
 * source and casts it to the field's type. The one-argument constructor uses the target itself as
 * the source. unbind works once: it drops the stored target, then nulls every bound field, and a
 * second call throws.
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

public class GroupOrderView_ViewBinding implements Unbinder {
  private GroupOrderView target;

  @UiThread
  public GroupOrderView_ViewBinding(GroupOrderView target) {
    this(target, target);
  }

  @UiThread
  public GroupOrderView_ViewBinding(GroupOrderView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted string names the field in that error.
    target.lnContainer = Utils.findRequiredViewAsType(source, R.id.lnContainer, "field 'lnContainer'", LinearLayout.class);
    target.rlRecent = Utils.findRequiredViewAsType(source, R.id.rl_recent_activity, "field 'rlRecent'", RelativeLayout.class);
    target.lblRecent = Utils.findRequiredViewAsType(source, R.id.lbl_recent_activity, "field 'lblRecent'", TextView.class);
    target.imgRecent = Utils.findRequiredViewAsType(source, R.id.img_recent_activity, "field 'imgRecent'", ImageView.class);
    target.rlAlphabetical = Utils.findRequiredViewAsType(source, R.id.rl_alphabetical, "field 'rlAlphabetical'", RelativeLayout.class);
    target.lblAlphabetical = Utils.findRequiredViewAsType(source, R.id.lbl_alphabetical, "field 'lblAlphabetical'", TextView.class);
    target.imgAlphabetical = Utils.findRequiredViewAsType(source, R.id.img_alphabetical, "field 'imgAlphabetical'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupOrderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind fails at the check above
    // instead of nulling the fields again.
    this.target = null;

    target.lnContainer = null;
    target.rlRecent = null;
    target.lblRecent = null;
    target.imgRecent = null;
    target.rlAlphabetical = null;
    target.lblAlphabetical = null;
    target.imgAlphabetical = null;
  }
}
