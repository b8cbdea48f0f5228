/*
 * Binds the three seating-tier buttons of a SeatingChartDetailActivity. Each button gets a
 * debounced click listener that forwards to the activity's onClick, and the same three views are
 * collected as Buttons into the activity's buttons list. unbind undoes both steps once, clearing
 * the list, detaching the listeners and dropping the held views, and a second call throws. The
 * activity's layout must already be in place when this is constructed, because each required
 * lookup throws if its id is missing.
 */
package com.alnevo.uclasocial.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class SeatingChartDetailActivity_ViewBinding implements Unbinder {
    private SeatingChartDetailActivity target;

    @UiThread
    public SeatingChartDetailActivity_ViewBinding(SeatingChartDetailActivity target) {
        // Without an explicit root, lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeatingChartDetailActivity_ViewBinding(final SeatingChartDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message raised when the id is not found.
        view = Utils.findRequiredView(source, R.id.btn_main_floor, "method 'onClick'");
        mainFloorView = view;
        // The debouncing listener drops a second tap that arrives right after the first, so
        // onClick runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_first_tier, "method 'onClick'");
        firstTierView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_second_tier, "method 'onClick'");
        secondTierView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The same ids are looked up again, this time checked as Button, so the list is ordered
        // main floor, first tier, second tier at indexes 0, 1 and 2.
        target.buttons = Utils.listOf(
                Utils.<Button>findRequiredViewAsType(source, R.id.btn_main_floor, "field 'buttons'", Button.class),
                Utils.<Button>findRequiredViewAsType(source, R.id.btn_first_tier, "field 'buttons'", Button.class),
                Utils.<Button>findRequiredViewAsType(source, R.id.btn_second_tier, "field 'buttons'", Button.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        SeatingChartDetailActivity target = this.target;
        // The target is cleared before anything else, so a repeated unbind fails here instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttons = null;

        mainFloorView.setOnClickListener(null);
        mainFloorView = null;
        firstTierView.setOnClickListener(null);
        firstTierView = null;
        secondTierView.setOnClickListener(null);
        secondTierView = null;
    }

    /**
     * These views are kept only so unbind can remove their listeners after the target reference is
     * gone.
     */
    private View mainFloorView;
    private View firstTierView;
    private View secondTierView;
}
