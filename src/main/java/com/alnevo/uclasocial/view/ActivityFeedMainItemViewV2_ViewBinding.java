/*
 * Looks up seven child views of an ActivityFeedMainItemViewV2 by id, assigns them to its fields,
 * and on unbind nulls those fields and refuses a second unbind.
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

public class ActivityFeedMainItemViewV2_ViewBinding implements Unbinder {
  private ActivityFeedMainItemViewV2 target;

  @UiThread
  public ActivityFeedMainItemViewV2_ViewBinding(ActivityFeedMainItemViewV2 target) {
    // With no separate source view, the target itself is searched, so every id must exist within
    // its own hierarchy.
    this(target, target);
  }

  @UiThread
  public ActivityFeedMainItemViewV2_ViewBinding(ActivityFeedMainItemViewV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // and the quoted field name appears in that error message.
    target.rlEventContainer = Utils.findRequiredViewAsType(source, R.id.relativelayout_event_container, "field 'rlEventContainer'", LinearLayout.class);
    target.lblEventName = Utils.findRequiredViewAsType(source, R.id.button_event_name, "field 'lblEventName'", TextView.class);
    target.lblEventDescription = Utils.findRequiredViewAsType(source, R.id.button_event_description, "field 'lblEventDescription'", TextView.class);
    target.lblEventWhen = Utils.findRequiredViewAsType(source, R.id.button_event_time, "field 'lblEventWhen'", TextView.class);
    target.lblEventWhere = Utils.findRequiredViewAsType(source, R.id.button_event_location, "field 'lblEventWhere'", TextView.class);
    target.imgEventPhoto = Utils.findRequiredViewAsType(source, R.id.event_photo, "field 'imgEventPhoto'", ImageView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.relativelayout_user_info_container, "field 'rlUserInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFeedMainItemViewV2 target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to the views, so they are not held after
    // unbinding.
    target.rlEventContainer = null;
    target.lblEventName = null;
    target.lblEventDescription = null;
    target.lblEventWhen = null;
    target.lblEventWhere = null;
    target.imgEventPhoto = null;
    target.rlUserInfo = null;
  }
}
