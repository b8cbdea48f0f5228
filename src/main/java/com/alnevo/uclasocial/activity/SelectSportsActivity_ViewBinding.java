/*
 * Binds SelectSportsActivity's annotated fields to views found in the layout and routes Next and
 * Back taps to its handler methods; unbind reverses both. The one-argument constructor searches
 * the window's decor view. Each required lookup fails when its id is missing, naming the field or
 * method in the message.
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
import com.alnevo.uclasocial.view.SelectListSportsView;

public class SelectSportsActivity_ViewBinding implements Unbinder {
    private SelectSportsActivity target;

    /**
     * These are kept only so unbind can detach the click listeners later.
     */
    private View viewNext;
    private View viewBack;

    @UiThread
    public SelectSportsActivity_ViewBinding(SelectSportsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectSportsActivity_ViewBinding(final SelectSportsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_next, "field 'btnNext' and method 'handleNextBtnClicked'");
        target.btnNext = Utils.castView(view, R.id.button_next, "field 'btnNext'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleNextBtnClicked();
            }
        });

        target.prbLoadingListSports =
                Utils.findRequiredViewAsType(source, R.id.progressbar_loading_list_business,
                        "field 'prbLoadingListSports'",
                        ProgressBar.class);
        target.rltSportsView =
                Utils.findRequiredViewAsType(source, R.id.rlt_list_business, "field 'rltSportsView'",
                        SelectListSportsView.class);

        // Back has no field in the activity, only a click handler, so this view is looked up but
        // never assigned to the target.
        view = Utils.findRequiredView(source, R.id.button_back, "method 'handleBackBtnClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleBackBtnClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Nulling target before anything else makes a second unbind throw IllegalStateException
        // instead of clearing fields twice.
        SelectSportsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnNext = null;
        target.prbLoadingListSports = null;
        target.rltSportsView = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // click classes.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
