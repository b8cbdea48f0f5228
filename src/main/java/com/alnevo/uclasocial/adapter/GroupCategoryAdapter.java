/*
 * Drives a RecyclerView of group categories that the user toggles on and off. Rows come from
 * group_category_item and are bound by ButterKnife in GroupViewHolder; onBindViewHolder shows the
 * check icon and a bold font for selected categories and hides the icon with a regular font for
 * the rest. A tap flips the selected flag on the GroupCategoryObject itself and redraws every row,
 * so the selection lives in the list objects shared with whoever supplied the list.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.GroupCategoryObject;

import java.util.ArrayList;

public class GroupCategoryAdapter extends RecyclerView.Adapter<GroupCategoryAdapter.GroupViewHolder> {
    Context mContext;
    ArrayList<GroupCategoryObject> listGroupcategories;

    public GroupCategoryAdapter(Context context) {
        mContext = context;
        listGroupcategories = new ArrayList<>();
    }

    /**
     * A null list is accepted; getItemCount then reports 0 rows.
     */
    public void setListGroupcategories(ArrayList<GroupCategoryObject> listGroupcategories) {
        this.listGroupcategories = listGroupcategories;
        notifyDataSetChanged();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_category_item, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        GroupCategoryObject groupCategoryObject = listGroupcategories.get(position);
        holder.lblCategoryName.setText(groupCategoryObject.getGroupName());
        if (groupCategoryObject.isSelected()) {
            holder.imgChecked.setVisibility(View.VISIBLE);
            // The font file names come from string resources and the typeface is loaded from the
            // app's assets each time a row is bound.
            holder.lblCategoryName.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
                    mContext.getResources().getString(R.string.font_opensanss_bold)));
        } else {
            holder.imgChecked.setVisibility(View.GONE);
            holder.lblCategoryName.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
                    mContext.getResources().getString(R.string.font_opensanss_regular)));
        }
        // The listener is replaced on every bind, so a recycled holder toggles the object at its
        // current position rather than the one it first showed.
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupCategoryObject.setSelected(!groupCategoryObject.isSelected());
                // Redraws the whole list, which re-runs onBindViewHolder and updates the icon and
                // font of the tapped row.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (listGroupcategories != null) {
            return listGroupcategories.size();
        }
        return 0;
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.group_category_name)
        TextView lblCategoryName;
        @BindView(R.id.checkbox)
        ImageView imgChecked;
        @BindView(R.id.relativelayout_container)
        RelativeLayout rlContainer;

        public GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
