/*
 * Supplies sticky headers for a RecyclerView from a list of items, where each position's header
 * text is whatever its item returns from getAlphabetHeader. Items with equal header strings get
 * the same header id, so consecutive items with the same letter fall under one header. The list is
 * held by reference and positions index straight into it, so it has to stay in step with the list
 * the rows are drawn from.
 */
package com.alnevo.uclasocial.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;

import java.util.List;

/**
 * Sticky alphabet headers over a list whose items name their own header letter.
 */
public class BaseAlphabetHeaderAdapter<T extends BaseAlphabetHeaderAdapter.AlphabetHeader>
        implements StickyHeadersAdapter<BaseAlphabetHeaderAdapter.AlphabetHolder> {

    public interface AlphabetHeader {
        String getAlphabetHeader();
    }

    protected List<T> items;

    public BaseAlphabetHeaderAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public AlphabetHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alphabet_header, parent, false);
        return new AlphabetHolder(view);
    }

    @Override
    public void onBindViewHolder(AlphabetHolder holder, int position) {
        holder.title.setText(items.get(position).getAlphabetHeader());
    }

    @Override
    public long getHeaderId(int position) {
        // Equal strings give equal ids; for example, every item under "A" gets 65, the hashCode of
        // "A".
        return items.get(position).getAlphabetHeader().hashCode();
    }

    public static class AlphabetHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public AlphabetHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt_header);
        }
    }
}
