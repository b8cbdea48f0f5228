/*
 * Fills the twelve annotated fields of a NormalViewHolder from an inflated view and clears them
 * again on unbind. The holder's many unannotated fields are never touched here. Its lifecycle
 * matches the other bindings: one construction, then at most one unbind.
 */
package com.alnevo.uclasocial.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class NormalViewHolder_ViewBinding implements Unbinder {
  private NormalViewHolder target;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is missing or the widget's
   * class differs. For example, it throws if relativelayout_event_container is not a LinearLayout.
   */
  @UiThread
  public NormalViewHolder_ViewBinding(NormalViewHolder target, View source) {
    this.target = target;

    target.lblTruncatePoll = Utils.findRequiredViewAsType(source, R.id.textview_truncate_poll, "field 'lblTruncatePoll'", TextView.class);
    target.rlEventContainer = Utils.findRequiredViewAsType(source, R.id.relativelayout_event_container, "field 'rlEventContainer'", LinearLayout.class);
    target.lblEventName = Utils.findRequiredViewAsType(source, R.id.button_event_name, "field 'lblEventName'", TextView.class);
    target.lblEventDescription = Utils.findRequiredViewAsType(source, R.id.button_event_description, "field 'lblEventDescription'", TextView.class);
    target.lblEventWhen = Utils.findRequiredViewAsType(source, R.id.button_event_time, "field 'lblEventWhen'", TextView.class);
    target.lblEventWhere = Utils.findRequiredViewAsType(source, R.id.button_event_location, "field 'lblEventWhere'", TextView.class);
    target.imgEventPhoto = Utils.findRequiredViewAsType(source, R.id.event_photo, "field 'imgEventPhoto'", ImageView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.relativelayout_user_info_container, "field 'rlUserInfo'", RelativeLayout.class);
    target.lblIsOfficialEvent = Utils.findRequiredViewAsType(source, R.id.textview_is_official_event, "field 'lblIsOfficialEvent'", TextView.class);
    target.btnEventJoin = Utils.findRequiredViewAsType(source, R.id.button_join, "field 'btnEventJoin'", Button.class);
    target.txtNumberJoin = Utils.findRequiredViewAsType(source, R.id.textview_number_of_join, "field 'txtNumberJoin'", TextView.class);
    target.eventProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar_join, "field 'eventProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the stored target before clearing the fields makes a repeated unbind throw rather
    // than silently succeed.
    NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the set filled in the constructor. A field added to one list must be added to
    // the other, or it stays unfilled or outlives unbind.
    target.lblTruncatePoll = null;
    target.rlEventContainer = null;
    target.lblEventName = null;
    target.lblEventDescription = null;
    target.lblEventWhen = null;
    target.lblEventWhere = null;
    target.imgEventPhoto = null;
    target.rlUserInfo = null;
    target.lblIsOfficialEvent = null;
    target.btnEventJoin = null;
    target.txtNumberJoin = null;
    target.eventProgress = null;
  }
}
