/*
 * Wires SelectBusinessActivity's bound fields and its two click handlers. Next serves as both a
 * Button field and the trigger for handleNextBtnClicked, the progress bar and business list view
 * are fields only, and back is only a click trigger. Both click listeners are debounced. unbind
 * clears the three fields, detaches both listeners and drops the held views, and a second call
 * throws.
 */
package com.alnevo.uclasocial.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.view.SelectListBusinessView;

public class SelectBusinessActivity_ViewBinding implements Unbinder {
    private SelectBusinessActivity target;

    @UiThread
    public SelectBusinessActivity_ViewBinding(SelectBusinessActivity target) {
        // Without an explicit root, lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectBusinessActivity_ViewBinding(final SelectBusinessActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup feeds both the field and the listener; the description appears only in
        // the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.button_next, "field 'btnNext' and method 'handleNextBtnClicked'");
        // castView fails with that field name if the view is not a Button.
        target.btnNext = Utils.castView(view, R.id.button_next, "field 'btnNext'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleNextBtnClicked();
            }
        });
        // These views are fields only and need no listener, so nothing is kept for unbind beyond
        // clearing the fields.
        target.prbLoadingListBusiness = Utils.findRequiredViewAsType(source, R.id.progressbar_loading_list_business, "field 'prbLoadingListBusiness'", ProgressBar.class);
        target.rltBusinessView = Utils.findRequiredViewAsType(source, R.id.rlt_list_business, "field 'rltBusinessView'", SelectListBusinessView.class);
        view = Utils.findRequiredView(source, R.id.button_back, "method 'handleBackBtnClicked'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleBackBtnClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectBusinessActivity target = this.target;
        // Guards against a repeated unbind; the target is cleared before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnNext = null;
        target.prbLoadingListBusiness = null;
        target.rltBusinessView = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }

    /**
     * Kept only so unbind can detach the listeners once the target is gone.
     */
    private View nextButtonView;
    private View backButtonView;
}
