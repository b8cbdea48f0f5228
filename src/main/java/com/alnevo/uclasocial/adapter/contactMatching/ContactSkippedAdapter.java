/*
 * Lists skipped contacts in a RecyclerView, each row showing the full name and an add button.
 * onBindViewHolder reads the contact from the inherited items list. Tapping add sends that
 * contact's id to the inherited clickToChangeStatusLister with status 0, the status value this
 * adapter uses to move a contact out of the skipped list.
 */
package com.alnevo.uclasocial.adapter.contactMatching;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.contactMatching.ContactMatchingObject;

/**
 * Shares the items list, context and status listener with the matches adapter through
 * BaseContactMatchesAdapter; only the row layout and buttons differ.
 */
public class ContactSkippedAdapter extends BaseContactMatchesAdapter<ContactSkippedAdapter.ViewHolder> {

    public ContactSkippedAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so that RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_skipped_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final ContactMatchingObject object = items.get(position);
        holder.lblContactName.setText(object.getFirstName() + " " + object.getLastName());
        // Passes status 0 with the contact's id; the listener decides what the change does.
        holder.btnAddPeople.setOnClickListener(view -> clickToChangeStatusLister.contactStatusChange(object.getId(), 0));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btnAddPeople)
        AppCompatButton btnAddPeople;

        @BindView(R.id.lblContactName)
        AppCompatTextView lblContactName;

        /**
         * ButterKnife.bind fills btnAddPeople and lblContactName through the generated binding
         * class before the holder is used.
         */
        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
