/*
 * Routes clicks on the renew button of MembershipFragmentDemo to clickRenewButton, and removes
 * that listener again in unbind. Only a method is bound here, not a field, so the button view is
 * kept in a field only so unbind can reach it.
 */
package com.alnevo.uclasocial.fragment.membershipDemo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class MembershipFragmentDemo_ViewBinding implements Unbinder {
    private MembershipFragmentDemo target;

    private View view2131296979;

    @UiThread
    public MembershipFragmentDemo_ViewBinding(final MembershipFragmentDemo target, View source) {
        this.target = target;

        View view;
        // Throws with a message naming clickRenewButton if the layout lacks the renew button.
        view = Utils.findRequiredView(source, R.id.fragment_membership_btn_renew, "method 'clickRenewButton'");
        view2131296979 = view;
        // Debouncing drops a click that follows straight after another one.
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
        MembershipFragmentDemo target = this.target;
        // A second unbind fails here instead of touching a listener that was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listener lets the button stop holding a reference to the fragment.
        view2131296979.setOnClickListener(null);
        view2131296979 = null;
    }
}
