package com.alnevo.uclasocial.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items, one row an item.
 */
public abstract class ItemsAdapter<T> extends BaseAdapter {
    protected List<T> items;

    protected ItemsAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
