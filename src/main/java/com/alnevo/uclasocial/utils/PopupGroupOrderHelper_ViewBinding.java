/*
 * Binds the six order-popup views of a PopupGroupOrderHelper from its inflated layout and clears
 * them again. ButterKnife.bind in initGroupPopup reaches the constructor, which looks up each id
 * in the source view and assigns it to the matching field. unbind nulls the same fields and can
 * run only once per binding.
 */
package com.alnevo.uclasocial.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class PopupGroupOrderHelper_ViewBinding implements Unbinder {
  private PopupGroupOrderHelper target;

  @UiThread
  public PopupGroupOrderHelper_ViewBinding(PopupGroupOrderHelper target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from source or
    // the view has another type.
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
    PopupGroupOrderHelper target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only another initGroupPopup binds these fields again; until then the helper's views stay
    // null.
    target.rlRecent = null;
    target.lblRecent = null;
    target.imgRecent = null;
    target.rlAlphabetical = null;
    target.lblAlphabetical = null;
    target.imgAlphabetical = null;
  }
}
