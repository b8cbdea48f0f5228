/*
 * Shared base of RecyclerView adapters for contact-matching rows: it holds the context, the
 * current ContactMatchingObject list and the status-click listener, and leaves view holders and
 * binding to subclasses.
 */
package com.alnevo.uclasocial.adapter.contactMatching;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alnevo.uclasocial.fragment.contactMatching.BaseContactMatchFragment;
import com.alnevo.uclasocial.object.contactMatching.ContactMatchingObject;

import java.util.ArrayList;

/**
 * Contacts of one contact-matching list; subclasses bind the rows.
 */
public abstract class BaseContactMatchesAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected ArrayList<ContactMatchingObject> items = new ArrayList<>();
    protected BaseContactMatchFragment.OnClickActionsStatusLister clickToChangeStatusLister;

    public BaseContactMatchesAdapter(Context context) {
        this.mContext = context;
    }

    public void setClickToChangeStatusLister(BaseContactMatchFragment.OnClickActionsStatusLister listener) {
        this.clickToChangeStatusLister = listener;
    }

    public void setItems(ArrayList<ContactMatchingObject> items) {
        // Null becomes an empty list, so getItemCount never sees null; a given list is kept by
        // reference, so outside edits show after the next notify.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
