/*
 * Shows a selectable list of followers in a RecyclerView, one row each with avatar, user name and
 * a selection mark. The caller hands in the list through setArrayItem. Each tap on a row flips the
 * selected flag on that Follower object and redraws only that row, so the selection lives in the
 * list the caller supplied and can be read back from it.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.Follower;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class InviteFollowGroupAdapter extends RecyclerView.Adapter<InviteFollowGroupAdapter.ViewHolder>{

    /**
     * Starts empty so getItemCount returns 0 before any data is set.
     */
    private ArrayList<Follower> listChidleInviteFollow = new ArrayList<>();
    private ImageLoader imageLoader;
    private Context mContext;

    public InviteFollowGroupAdapter(Context context) {
        mContext = context;
        imageLoader = new ImageLoader(mContext);
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the given list itself is kept,
     * not copied, and every row is redrawn.
     */
    public void setArrayItem(ArrayList<Follower> arrChildInviteFollow){
        if (arrChildInviteFollow == null) return;
        listChidleInviteFollow = arrChildInviteFollow;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_follow_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Follower childInviteFollow = listChidleInviteFollow.get(position);
        String avatar = childInviteFollow.getAvatar();

        // With no avatar URL the image view is removed from the layout (GONE), so a recycled row
        // shows no stale picture.
        if (!TextUtils.isEmpty(avatar)) {
            holder.imgAvatar.setVisibility(View.VISIBLE);
            holder.imgAvatar.setTag(avatar);
            imageLoader.DisplayImage(avatar, holder.imgAvatar);
        } else {
            holder.imgAvatar.setVisibility(View.GONE);
        }

        if (childInviteFollow.isSelected()) {
            holder.imgSelected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the mark's space, so the name does not shift as selection toggles.
            holder.imgSelected.setVisibility(View.INVISIBLE);
        }

        holder.txtUserName.setText(childInviteFollow.getUserName());
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mutates the shared Follower, then asks the adapter to rebind this position,
                // which rereads isSelected and shows or hides the mark.
                childInviteFollow.setIsSelected(!childInviteFollow.isSelected());
                notifyItemChanged(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return listChidleInviteFollow != null ? listChidleInviteFollow.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.image_avatar) CircleImageView imgAvatar;
        @BindView(R.id.textview_username) TextView txtUserName;
        @BindView(R.id.checkbox) ImageView imgSelected;
        @BindView(R.id.main) RelativeLayout rlMain;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }
}
