/*
 * Supplies sticky section headers for a group search list, showing a title only on rows that carry
 * one of two marker names. getHeaderId groups rows by the upper-cased first character of each
 * name. onBindViewHolder either sets the matching section title or collapses the header to zero
 * height.
 */
package com.alnevo.uclasocial.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;

import java.util.ArrayList;

public class SearchGroupHeaderAdapter implements StickyHeadersAdapter<SearchGroupHeaderAdapter.ViewHolder> {
    /**
     * Kept by reference and read by position, so it must stay in step with the list the headers
     * are attached to.
     */
    private ArrayList<GroupStreamObject> items;

    public SearchGroupHeaderAdapter(ArrayList<GroupStreamObject> items) {
        this.items = items;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_header_search_group, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {
        // Full width and wrapped height are restored on each bind, because a reused header may
        // have been collapsed earlier.
        viewholder.title.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        if (items.get(position).getNameAlphabet().equalsIgnoreCase("000000000000000000000000000000000")) {
            viewholder.title.setText(R.string.in_your_groups);
        } else if (items.get(position).getNameAlphabet().equalsIgnoreCase("111111111111111111111111111111111")) {
            viewholder.title.setText(R.string.all_public_groups);
        } else {
        	// Any other name gets a zero-height title, so its header takes no space.
        	viewholder.title.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        }
    }


    @Override
    public long getHeaderId(int position) {
        // Names must be non-empty. The hash of a one-character string equals that character's
        // code, so "beta" gives "B" and id 66, and "Beta" and "beta" share a header.
        return items.get(position).getNameAlphabet().toUpperCase().subSequence(0, 1).hashCode();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
        }
    }


}
