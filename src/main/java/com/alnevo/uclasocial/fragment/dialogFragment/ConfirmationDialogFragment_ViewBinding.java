/*
 * Connects the confirmation dialog's seven view fields to views found under a root view, and
 * clears them again on unbind. Each lookup throws if the id is missing or the view has another
 * type, and names the field in the message. No listeners are attached here; the dialog sets its
 * own button listeners in setupViews.
 */
package com.alnevo.uclasocial.fragment.dialogFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class ConfirmationDialogFragment_ViewBinding implements Unbinder {
    private ConfirmationDialogFragment target;

    @UiThread
    public ConfirmationDialogFragment_ViewBinding(ConfirmationDialogFragment target, View source) {
        this.target = target;

        target.lblTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'lblTitle'", AppCompatTextView.class);
        target.lblContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'lblContent'", AppCompatTextView.class);
        
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.button_negative, "field 'btnNegative'", AppCompatButton.class);
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.button_positive, "field 'btnPositive'", AppCompatButton.class);

        target.flCustomviewContainer = Utils.findRequiredViewAsType(source, R.id.customview_container, "field 'flCustomviewContainer'", FrameLayout.class);

        target.lnContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'lnContainer'", LinearLayout.class);
        target.lnBottomContainer = Utils.findRequiredViewAsType(source, R.id.confirm_bottom_container, "field 'lnBottomContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmationDialogFragment target = this.target;
        // Guards against a second unbind. The target is cleared before its fields so that this
        // binding cannot be used again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any code that reads the dialog's view fields sees null.
        target.lblTitle = null;
        target.lblContent = null;
        target.btnNegative = null;
        target.btnPositive = null;
        target.flCustomviewContainer = null;
        target.lnContainer = null;
        target.lnBottomContainer = null;
    }
}
