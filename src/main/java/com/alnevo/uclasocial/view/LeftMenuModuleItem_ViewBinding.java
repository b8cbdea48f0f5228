/*
 * Binds and clears the two child views of a LeftMenuModuleItem: the constructor looks them up by
 * id in a source view, and unbind sets them back to null and refuses a second call.
 */
package com.alnevo.uclasocial.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class LeftMenuModuleItem_ViewBinding implements Unbinder {
  private LeftMenuModuleItem target;

  @UiThread
  public LeftMenuModuleItem_ViewBinding(LeftMenuModuleItem target) {
    // The item is its own source, since its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public LeftMenuModuleItem_ViewBinding(LeftMenuModuleItem target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_left_menu_tv_menu, "field 'tvTitle'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.item_left_menu_img_icon, "field 'imgIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftMenuModuleItem target = this.target;
    // target doubles as the bound flag, and null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgIcon = null;
  }
}
