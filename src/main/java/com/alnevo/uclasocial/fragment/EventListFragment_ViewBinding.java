/*
 * Fills the fragment's seven bound view fields from an inflated root and clears them again. The
 * constructor looks up each id in source and casts it to the field's type. A missing view or a
 * wrong type fails there, with the quoted field name in the message. unbind nulls the same fields
 * and may run only once per binding.
 */
package com.alnevo.uclasocial.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevo.uclasocial.R;

public class EventListFragment_ViewBinding implements Unbinder {
    private EventListFragment target;

    @UiThread
    public EventListFragment_ViewBinding(EventListFragment target, View source) {
        this.target = target;

        target.btnOfficialEvents = Utils.findRequiredViewAsType(source, R.id.button_official_events, "field 'btnOfficialEvents'", Button.class);
        target.btnAllEvent = Utils.findRequiredViewAsType(source, R.id.button_all_event, "field 'btnAllEvent'", Button.class);
        target.btnAddNew = Utils.findRequiredViewAsType(source, R.id.button_add_new, "field 'btnAddNew'", Button.class);
        target.rcEventList = Utils.findRequiredViewAsType(source, R.id.listEvent, "field 'rcEventList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshlayout_event, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'pbLoading'", ProgressBar.class);
        target.tvNoEvent = Utils.findRequiredViewAsType(source, R.id.event_list_fragment_tv_no_event, "field 'tvNoEvent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventListFragment target = this.target;
        // target marks a live binding: a second unbind finds it null and throws, and it is cleared
        // before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnOfficialEvents = null;
        target.btnAllEvent = null;
        target.btnAddNew = null;
        target.rcEventList = null;
        target.swipeRefreshLayout = null;
        target.pbLoading = null;
        target.tvNoEvent = null;
    }
}
