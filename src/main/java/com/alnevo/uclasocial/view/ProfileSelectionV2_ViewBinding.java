/*
 * Binds five views of a ProfileSelectionV2 layout onto the target's fields, and later clears them.
 * The constructor looks up each view by id under the source view and throws if a view is missing
 * or has the wrong type. unbind nulls the same five fields and works once per binding.
 */
package com.alnevo.uclasocial.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class ProfileSelectionV2_ViewBinding implements Unbinder {
  private ProfileSelectionV2 target;

  @UiThread
  public ProfileSelectionV2_ViewBinding(ProfileSelectionV2 target) {
    // Passing the target as the source means the lookups search the target's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public ProfileSelectionV2_ViewBinding(ProfileSelectionV2 target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // btn_add is bound as a TextView here, while ProfileSelection_ViewBinding binds it as a
    // Button. A layout whose btn_add is a TextView but not a Button works only with this binding.
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", TextView.class);
    target.viewpager_content = Utils.findRequiredViewAsType(source, R.id.viewpager_content, "field 'viewpager_content'", ViewPager.class);
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSelectionV2 target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields is what lets the check above catch a
    // repeat call.
    this.target = null;

    target.tv_title = null;
    target.btn_add = null;
    target.viewpager_content = null;
    target.img_left = null;
    target.img_right = null;
  }
}
