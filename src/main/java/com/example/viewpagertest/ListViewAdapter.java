/*
 * Feeds a ListView from a list of ListViewItem, one row per item, with each row inflated from
 * item_listview and holding a ViewPager. Rows are recycled: when a row is first built, its pager
 * is found and kept in a Holder stored as the view's tag, and later reuses read the Holder back.
 */
package com.example.viewpagertest;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnevo.uclasocial.R;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<ListViewItem> mItems;

    public ListViewAdapter(Activity activity, ArrayList<ListViewItem> items) {
        super();
        mContext = activity;
        mItems = items;
        inflater = activity.getLayoutInflater();
    }


    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ListViewItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so row 4 has id 4.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListViewAdapter.Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview, null);
            holder = new Holder();
            holder.viewPager = (ViewPager) convertView.findViewById(R.id.pager);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        return convertView;
    }

    class Holder {

        /**
         * Caches the row's pager, so findViewById runs once per row view.
         */
        ViewPager viewPager;
    }
}
