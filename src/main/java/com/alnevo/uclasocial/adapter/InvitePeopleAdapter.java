/*
 * Lists followers as check rows with the user name and an empty info line, keeping the check state
 * on each Follower. A check sets the follower's flag first and then calls the optional listener
 * with the follower and its new state. setItems swaps the list whole, turning null into an empty
 * list.
 */
package com.alnevo.uclasocial.adapter;

import android.app.Activity;

import com.alnevo.uclasocial.object.Follower;

import java.util.ArrayList;

/**
 * Followers to invite, each with a check box; a change goes to the listener.
 */
public class InvitePeopleAdapter extends CheckRowAdapter<Follower> {

    public interface ICheckedChangedListener<T> {
        void check(T item, boolean isChecked);
    }

    private ICheckedChangedListener<Follower> listener;

    public InvitePeopleAdapter(Activity activity, int layoutId, ICheckedChangedListener<Follower> listener) {
        super(activity, layoutId);
        this.listener = listener;
    }

    public void setItems(ArrayList<Follower> items) {
        this.items = items == null ? new ArrayList<Follower>() : items;
        notifyDataSetChanged();
    }

    @Override
    protected String getName(Follower follower) {
        return follower.getUserName();
    }

    @Override
    protected String getInfo(Follower follower) {
        // An empty string, so the info line stays blank for followers.
        return "";
    }

    @Override
    protected boolean isChecked(Follower follower) {
        return follower.isSelected();
    }

    @Override
    protected void onChecked(Follower follower, boolean checked) {
        follower.setIsSelected(checked);
        if (listener != null) {
            listener.check(follower, checked);
        }
    }
}
