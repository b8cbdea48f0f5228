/*
 * Connects a NormalViewHolder to the nine views it reads by id from a row layout, and later cuts
 * that link again. The constructor finds each view under the given source view and stores it in
 * the matching holder field. unbind nulls the same nine fields and the stored target, so each
 * binding can be released only once.
 */
package com.alnevo.uclasocial.adapter;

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

public class PostAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private PostAdapter.NormalViewHolder target;

  /**
   * Must run on the UI thread. source is the inflated row whose descendants carry these ids, and
   * target receives the views.
   */
  @UiThread
  public PostAdapter$NormalViewHolder_ViewBinding(PostAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: it throws with the quoted field name when the id is absent or the
    // view is not of the given class. A layout that lacks any of these nine views therefore cannot
    // be bound.
    target.lblTruncatePoll = Utils.findRequiredViewAsType(source, R.id.textview_truncate_poll, "field 'lblTruncatePoll'", TextView.class);
    target.rlEventContainer = Utils.findRequiredViewAsType(source, R.id.relativelayout_event_container, "field 'rlEventContainer'", LinearLayout.class);
    target.lblEventName = Utils.findRequiredViewAsType(source, R.id.button_event_name, "field 'lblEventName'", TextView.class);
    target.lblEventDescription = Utils.findRequiredViewAsType(source, R.id.button_event_description, "field 'lblEventDescription'", TextView.class);
    target.lblEventWhen = Utils.findRequiredViewAsType(source, R.id.button_event_time, "field 'lblEventWhen'", TextView.class);
    target.lblEventWhere = Utils.findRequiredViewAsType(source, R.id.button_event_location, "field 'lblEventWhere'", TextView.class);
    target.imgEventPhoto = Utils.findRequiredViewAsType(source, R.id.event_photo, "field 'imgEventPhoto'", ImageView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.relativelayout_user_info_container, "field 'rlUserInfo'", RelativeLayout.class);
    target.lblIsOfficialEvent = Utils.findRequiredViewAsType(source, R.id.textview_is_official_event, "field 'lblIsOfficialEvent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAdapter.NormalViewHolder target = this.target;
    // Because target is nulled before the fields are cleared, a second call finds null here and
    // throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblTruncatePoll = null;
    target.rlEventContainer = null;
    target.lblEventName = null;
    target.lblEventDescription = null;
    target.lblEventWhen = null;
    target.lblEventWhere = null;
    target.imgEventPhoto = null;
    target.rlUserInfo = null;
    target.lblIsOfficialEvent = null;
  }
}
