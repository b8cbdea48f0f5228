/*
 * Binds each view field of an event row holder to the view with the matching resource id inside
 * the row's root view, and later clears those fields. The constructor fills all ten fields in one
 * pass. unbind nulls the fields and the stored holder, so each binding can be undone exactly once.
 */
package com.alnevo.uclasocial.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class EventListAdapter$EventHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It is set to null on unbind, and that null is how a second unbind is
     * detected.
     */
    private EventListAdapter.EventHolder target;

    @UiThread
    public EventListAdapter$EventHolder_ViewBinding(EventListAdapter.EventHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if source has no view with that
        // id or the view is not of the given class, so a layout missing any of these ids cannot be
        // bound at all.
        target.lblEventName = Utils.findRequiredViewAsType(source, R.id.button_event_name, "field 'lblEventName'", TextView.class);
        target.lblEventDescription = Utils.findRequiredViewAsType(source, R.id.button_event_description, "field 'lblEventDescription'", TextView.class);
        target.lblEventTime = Utils.findRequiredViewAsType(source, R.id.button_event_time, "field 'lblEventTime'", TextView.class);
        target.lblEventLocation = Utils.findRequiredViewAsType(source, R.id.button_event_location, "field 'lblEventLocation'", TextView.class);
        target.imgEventPhoto = Utils.findRequiredViewAsType(source, R.id.event_photo, "field 'imgEventPhoto'", ImageView.class);
        target.lblIsOfficialEvent = Utils.findRequiredViewAsType(source, R.id.textview_is_official_event, "field 'lblIsOfficialEvent'", TextView.class);
        target.lnParentView = Utils.findRequiredViewAsType(source, R.id.event_container, "field 'lnParentView'", LinearLayout.class);
        target.button_join = Utils.findRequiredViewAsType(source, R.id.button_join, "field 'button_join'", Button.class);
        target.progress_bar_join = Utils.findRequiredViewAsType(source, R.id.progress_bar_join, "field 'progress_bar_join'", ProgressBar.class);
        target.txtNumberJoin = Utils.findRequiredViewAsType(source, R.id.textview_number_of_join, "field 'txtNumberJoin'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local first so the field can be cleared before the holder's own fields are
        // nulled.
        EventListAdapter.EventHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views once the binding is
        // released.
        target.lblEventName = null;
        target.lblEventDescription = null;
        target.lblEventTime = null;
        target.lblEventLocation = null;
        target.imgEventPhoto = null;
        target.lblIsOfficialEvent = null;
        target.lnParentView = null;
        target.button_join = null;
        target.progress_bar_join = null;
        target.txtNumberJoin = null;
    }
}
