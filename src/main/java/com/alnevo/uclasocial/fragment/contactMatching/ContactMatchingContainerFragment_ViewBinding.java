/*
 * Connects the container fragment's view fields to views found under a root view, and hooks each
 * of the three tab rows to the fragment method that selects that tab. Each lookup throws if the id
 * is missing or the view has the wrong type, and names the quoted field in the error. The three
 * clicked rows are also kept in this object so that unbind can detach their listeners after it
 * clears the fragment's fields. A binding can be unbound only once.
 */
package com.alnevo.uclasocial.fragment.contactMatching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.view.viewPager.CustomViewPager;

public class ContactMatchingContainerFragment_ViewBinding implements Unbinder {
    private ContactMatchingContainerFragment target;

    /**
     * Kept here, apart from the fragment's fields, because unbind sets those fields to null before
     * it removes the click listeners.
     */
    private View rlMatchesView;
    private View rlContactedView;
    private View rlSkippedView;


    @UiThread
    public ContactMatchingContainerFragment_ViewBinding(final ContactMatchingContainerFragment target, View source) {
        this.target = target;

        target.lblMatchesNumber = Utils.findRequiredViewAsType(source, R.id.lbl_matches_number, "field 'lblMatchesNumber'", AppCompatTextView.class);
        // Looked up as a plain View first so that the same instance can be cast into the
        // fragment's field and also receive the click listener.
        View rl_matches = Utils.findRequiredView(source, R.id.rl_matches, "field 'rlMatches' and method 'selectMatchesTab'");
        target.rlMatches = Utils.castView(rl_matches, R.id.rl_matches, "field 'rlMatches'", RelativeLayout.class);
        rlMatchesView = rl_matches;
        // The debouncing listener can drop a click that comes right after another, so a quick
        // double tap does not select the tab twice.
        rl_matches.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectMatchesTab();
            }
        });

        target.lblContactedNumber = Utils.findRequiredViewAsType(source, R.id.lbl_contacted_number, "field 'lblContactedNumber'", AppCompatTextView.class);
        View rl_contacted = Utils.findRequiredView(source, R.id.rl_contacted, "field 'rlContacted' and method 'selectContactedTab'");
        target.rlContacted = Utils.castView(rl_contacted, R.id.rl_contacted, "field 'rlContacted'", RelativeLayout.class);
        rlContactedView = rl_contacted;
        rl_contacted.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectContactedTab();
            }
        });

        target.lblSkippedNumber = Utils.findRequiredViewAsType(source, R.id.lbl_skipped_number, "field 'lblSkippedNumber'", AppCompatTextView.class);
        View rl_skipped = Utils.findRequiredView(source, R.id.rl_skipped, "field 'rlSkipped' and method 'selectSkippedTab'");
        target.rlSkipped = Utils.castView(rl_skipped, R.id.rl_skipped, "field 'rlSkipped'", RelativeLayout.class);
        rlSkippedView = rl_skipped;
        rl_skipped.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectSkippedTab();
            }
        });

        // The pager and tab bar have no click handling, so they are only looked up and cast.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
        target.lnTabBar = Utils.findRequiredViewAsType(source, R.id.linearlayout_tabbar, "field 'lnTabBar'", LinearLayout.class);

        target.lblMatches = Utils.findRequiredViewAsType(source, R.id.lbl_matches, "field 'lblMatches'", AppCompatTextView.class);
        target.lblContacted = Utils.findRequiredViewAsType(source, R.id.lbl_contacted, "field 'lblContacted'", AppCompatTextView.class);
        target.lblSkipped = Utils.findRequiredViewAsType(source, R.id.lbl_skipped, "field 'lblSkipped'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local so the field can be cleared first; a second call then
        // sees null and throws before it touches any view.
        ContactMatchingContainerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lblMatchesNumber = null;
        target.rlMatches = null;

        target.lblContactedNumber = null;
        target.rlContacted = null;

        target.lblSkippedNumber = null;
        target.rlSkipped = null;

        target.viewpager = null;
        target.lnTabBar = null;

        target.lblMatches = null;
        target.lblContacted = null;
        target.lblSkipped = null;

        // The listeners hold the fragment through their captured target, so detaching them lets
        // the fragment be released even while the rows stay alive.
        rlMatchesView.setOnClickListener(null);
        rlMatchesView = null;

        rlContactedView.setOnClickListener(null);
        rlContactedView = null;

        rlSkippedView.setOnClickListener(null);
        rlSkippedView = null;

    }
}
