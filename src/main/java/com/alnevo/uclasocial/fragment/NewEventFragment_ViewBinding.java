/*
 * Looks up each view field of NewEventFragment in the given root view by its id and casts it to
 * the field's type; unbind sets the same fields back to null so the fragment no longer holds the
 * views. The constructor must run before the fragment reads any bound field, and unbind may be
 * called only once for each binding.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class NewEventFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; clearing it there is what makes a second unbind call fail.
   */
  private NewEventFragment target;

  /**
   * Each lookup throws if the id is missing from the layout or the view has another class, naming
   * the quoted field in the message, so a layout change fails here and not later as a null field.
   */
  @UiThread
  public NewEventFragment_ViewBinding(NewEventFragment target, View source) {
    this.target = target;

    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'lblTitle'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'btnCancel'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnNext'", Button.class);
    target.btnAddPhoto = Utils.findRequiredViewAsType(source, R.id.button_add_photo, "field 'btnAddPhoto'", Button.class);
    target.imgEventPhoto = Utils.findRequiredViewAsType(source, R.id.image_event_photo, "field 'imgEventPhoto'", ImageView.class);
    target.etEventName = Utils.findRequiredViewAsType(source, R.id.edittext_event_name, "field 'etEventName'", EditText.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.button_clear, "field 'btnClear'", Button.class);
    target.lblDescriptionContent = Utils.findRequiredViewAsType(source, R.id.textview_description_content, "field 'lblDescriptionContent'", TextView.class);
    target.rlDescription = Utils.findRequiredViewAsType(source, R.id.relativelayout_description, "field 'rlDescription'", RelativeLayout.class);
    target.tvDescriptionHint = Utils.findRequiredViewAsType(source, R.id.new_event_tv_description_hint, "field 'tvDescriptionHint'", TextView.class);
    target.tvDateHint = Utils.findRequiredViewAsType(source, R.id.new_event_tv_date_hint, "field 'tvDateHint'", TextView.class);
    target.lblEventDateContent = Utils.findRequiredViewAsType(source, R.id.textview_even_date_content, "field 'lblEventDateContent'", TextView.class);
    target.rlEventDate = Utils.findRequiredViewAsType(source, R.id.relativelayout_even_date, "field 'rlEventDate'", RelativeLayout.class);
    target.tvEndHint = Utils.findRequiredViewAsType(source, R.id.new_event_tv_end_hint, "field 'tvEndHint'", TextView.class);
    target.lblEventEndContent = Utils.findRequiredViewAsType(source, R.id.textview_even_end_content, "field 'lblEventEndContent'", TextView.class);
    // A plain lookup without a cast, because rlEventEnd is declared as a View and not a
    // RelativeLayout.
    target.rlEventEnd = Utils.findRequiredView(source, R.id.relativelayout_even_end, "field 'rlEventEnd'");
    target.tvLocationHint = Utils.findRequiredViewAsType(source, R.id.new_event_tv_location_hint, "field 'tvLocationHint'", TextView.class);
    target.lblEventLocationContent = Utils.findRequiredViewAsType(source, R.id.textview_even_location_content, "field 'lblEventLocationContent'", TextView.class);
    target.rlEventLocation = Utils.findRequiredViewAsType(source, R.id.relativelayout_even_location, "field 'rlEventLocation'", RelativeLayout.class);
  }

  /**
   * Throws IllegalStateException on a second call, because target is cleared before the fields are
   * nulled; after this the fragment's view fields are null until it is bound again.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblTitle = null;
    target.btnCancel = null;
    target.btnNext = null;
    target.btnAddPhoto = null;
    target.imgEventPhoto = null;
    target.etEventName = null;
    target.btnClear = null;
    target.lblDescriptionContent = null;
    target.rlDescription = null;
    target.tvDescriptionHint = null;
    target.tvDateHint = null;
    target.lblEventDateContent = null;
    target.rlEventDate = null;
    target.tvEndHint = null;
    target.lblEventEndContent = null;
    target.rlEventEnd = null;
    target.tvLocationHint = null;
    target.lblEventLocationContent = null;
    target.rlEventLocation = null;
  }
}
