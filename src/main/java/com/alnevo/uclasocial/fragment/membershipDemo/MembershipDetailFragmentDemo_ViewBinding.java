/*
 * Routes clicks on the two buttons of MembershipDetailFragmentDemo to onBeAMemberClick and
 * onMemberClick. Each button view is kept in a field so unbind can clear its listener. Both
 * buttons are required, so a layout missing either one fails when the binding is built.
 */
package com.alnevo.uclasocial.fragment.membershipDemo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class MembershipDetailFragmentDemo_ViewBinding implements Unbinder {
    private MembershipDetailFragmentDemo target;

    private View view2131296348;
    private View view2131296410;

    @UiThread
    public MembershipDetailFragmentDemo_ViewBinding(final MembershipDetailFragmentDemo target, View source) {
        this.target = target;

        View view;
        // The same local variable is reused for each button; the field assignment that follows
        // keeps each view for unbind.
        view = Utils.findRequiredView(source, R.id.btn_be_a_member, "method 'onBeAMemberClick'");
        view2131296348 = view;
        // Debouncing drops a click that comes straight after another, so one tap sends one command
        // to the presenter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBeAMemberClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_member, "method 'onMemberClick'");
        view2131296410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMemberClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MembershipDetailFragmentDemo target = this.target;
        // Throws on a second call, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each listener is removed so the buttons stop holding a reference to the fragment.
        view2131296348.setOnClickListener(null);
        view2131296348 = null;
        view2131296410.setOnClickListener(null);
        view2131296410 = null;
    }
}
