/*
 * Connects EventDetailFragment's view fields to the views in its layout. The constructor finds
 * each of the fifteen views by ID in source, checks its type and stores it in the matching field
 * of the fragment. unbind sets every one of those fields back to null and clears target.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class EventDetailFragment_ViewBinding implements Unbinder {
  private EventDetailFragment target;

  @UiThread
  public EventDetailFragment_ViewBinding(EventDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from source or the view has the wrong
    // type. The quoted field text is used in that error message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'btnBack'", Button.class);
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'lblTitle'", TextView.class);
    target.lblEventDescription = Utils.findRequiredViewAsType(source, R.id.button_event_description, "field 'lblEventDescription'", TextView.class);
    target.lblEventTime = Utils.findRequiredViewAsType(source, R.id.button_event_time, "field 'lblEventTime'", TextView.class);
    target.lblEventLocation = Utils.findRequiredViewAsType(source, R.id.button_event_location, "field 'lblEventLocation'", TextView.class);
    target.imgEventPhoto = Utils.findRequiredViewAsType(source, R.id.event_photo, "field 'imgEventPhoto'", ImageView.class);
    target.imgEventOwnerAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar_event, "field 'imgEventOwnerAvatar'", ImageView.class);
    target.lblOnwerName = Utils.findRequiredViewAsType(source, R.id.textview_username_event, "field 'lblOnwerName'", TextView.class);
    target.lblIsOfficialEvent = Utils.findRequiredViewAsType(source, R.id.textview_is_official_event, "field 'lblIsOfficialEvent'", TextView.class);
    target.button_option = Utils.findRequiredViewAsType(source, R.id.button_option, "field 'button_option'", ImageView.class);
    target.rlOwnerInfo = Utils.findRequiredViewAsType(source, R.id.relativelayout_user_infor_event, "field 'rlOwnerInfo'", RelativeLayout.class);
    target.button_join = Utils.findRequiredViewAsType(source, R.id.button_join, "field 'button_join'", Button.class);
    target.progress_bar_join = Utils.findRequiredViewAsType(source, R.id.progress_bar_join, "field 'progress_bar_join'", ProgressBar.class);
    target.txtNumberJoin = Utils.findRequiredViewAsType(source, R.id.textview_number_of_join, "field 'txtNumberJoin'", TextView.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'rlTopBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailFragment target = this.target;
    // A second call to unbind finds target already null and throws, so the bindings can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are set to null, which lets the check above detect a
    // repeated call.
    this.target = null;

    target.btnBack = null;
    target.lblTitle = null;
    target.lblEventDescription = null;
    target.lblEventTime = null;
    target.lblEventLocation = null;
    target.imgEventPhoto = null;
    target.imgEventOwnerAvatar = null;
    target.lblOnwerName = null;
    target.lblIsOfficialEvent = null;
    target.button_option = null;
    target.rlOwnerInfo = null;
    target.button_join = null;
    target.progress_bar_join = null;
    target.txtNumberJoin = null;
    target.rlTopBar = null;
  }
}
