/*
 * Binds the description screen's views: the constructor looks up each of five views by id in the
 * inflated layout and assigns it to the fragment's field, and unbind clears those fields again.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class EventAddDescriptionFragment_ViewBinding implements Unbinder {
    private EventAddDescriptionFragment target;

    @UiThread
    public EventAddDescriptionFragment_ViewBinding(EventAddDescriptionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change fails at binding time.
        target.lblTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'lblTitle'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'btnCancel'", Button.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnNext'", Button.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.txt_description_content, "field 'etDescription'", EditText.class);
        target.lblNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'lblNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventAddDescriptionFragment target = this.target;
        // The target is cleared before the fields, so a second unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lblTitle = null;
        target.btnCancel = null;
        target.btnNext = null;
        target.etDescription = null;
        target.lblNumber = null;
    }
}
