/*
 * Shows found people in a RecyclerView, using either the nearby row layout or the plain one,
 * chosen once by the constructor flag. It is also the sticky header adapter: the header id is the
 * first char of each item's alphabet header, so items starting with the same letter share one
 * header, which shows the full header string of the item at that position. setArrayItem swaps the
 * list, turning null into an empty one, and refreshes. A tap on a row opens the user's profile
 * through the hosting ParentActivityV2.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.FindPeopleObject;
import com.alnevo.uclasocial.object.User;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * People found by the search, in alphabet order with sticky letter headers, or nearby people in a row.
 */
public class FindPeopleAdapter extends RecyclerView.Adapter<FindPeopleAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<BaseAlphabetHeaderAdapter.AlphabetHolder> {
    private Context mContext;
    private boolean isNearby;
    private ImageLoader mImageLoader;
    private List<FindPeopleObject> mArrayItem = new ArrayList<FindPeopleObject>();

    public FindPeopleAdapter(Context context) {
        this(context, false);
    }

    public FindPeopleAdapter(Context context, boolean isNearby) {
        this.mContext = context;
        this.isNearby = isNearby;
        mImageLoader = new ImageLoader(context);
    }

    public void setArrayItem(List<FindPeopleObject> list) {
        mArrayItem = list == null ? new ArrayList<FindPeopleObject>() : list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout depends only on isNearby, fixed per adapter, so viewType is not consulted.
        View view = LayoutInflater.from(mContext).inflate(isNearby ? R.layout.item_find_people_nearby
                : R.layout.item_find_people, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final User user = mArrayItem.get(position).getUser();
        holder.txtUserName.setText(user.getUserName());
        mImageLoader.DisplayImage(user.getAvatarLink(), holder.imgAvatar);
        // Replaced on each bind so a recycled row opens the profile of the user it now shows; the
        // context must be a ParentActivityV2.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ParentActivityV2) mContext).openProfile(mContext, user.getUserId(), user.getUserName(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayItem.size();
    }

    @Override
    public long getHeaderId(int position) {
        // The char widens to a long, so "M" gives 77; each header string needs at least one char
        // or charAt(0) throws.
        return mArrayItem.get(position).getAlphabetHeader().charAt(0);
    }

    @Override
    public BaseAlphabetHeaderAdapter.AlphabetHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new BaseAlphabetHeaderAdapter.AlphabetHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_alphabet_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(BaseAlphabetHeaderAdapter.AlphabetHolder holder, int position) {
        holder.title.setText(mArrayItem.get(position).getAlphabetHeader());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgAvatar;
        public TextView txtUserName;

        public ViewHolder(View itemView) {
            super(itemView);
            imgAvatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            txtUserName = (TextView) itemView.findViewById(R.id.txt_username);
        }
    }
}
