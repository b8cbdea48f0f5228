/*
 * Connects MembershipFragment to its layout: it finds the renew button, stores it in btnRenew and
 * routes its clicks to clickRenewButton. The constructor sets up the binding and unbind undoes it.
 * The button is kept in a field so unbind can detach its listener.
 */
package com.alnevo.uclasocial.fragment.membership;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class MembershipFragment_ViewBinding implements Unbinder {
    private MembershipFragment target;

    private View view2131296979;

    @UiThread
    public MembershipFragment_ViewBinding(final MembershipFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the field and method if the layout has no renew button,
        // rather than leaving btnRenew null.
        view = Utils.findRequiredView(source, R.id.fragment_membership_btn_renew, "field 'btnRenew' and method 'clickRenewButton'");
        target.btnRenew = Utils.castView(view, R.id.fragment_membership_btn_renew, "field 'btnRenew'", Button.class);
        view2131296979 = view;
        // The debouncing listener drops a click that arrives straight after another, so a fast
        // double tap reaches the presenter once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRenewButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MembershipFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRenew = null;

        // Removing the listener drops its reference to the fragment, so the view no longer keeps
        // the fragment reachable.
        view2131296979.setOnClickListener(null);
        view2131296979 = null;
    }
}
