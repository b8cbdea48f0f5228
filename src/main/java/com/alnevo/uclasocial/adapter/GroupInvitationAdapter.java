package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.BusEventObjects.GroupStreamChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
import com.alnevo.uclasocial.fragment.GroupListContainerFragment;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.INavigateListener;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.EventBusHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Lists group invitations. Members see an "accepted" marker; everyone else sees accept and decline
 * buttons.
 */
public class GroupInvitationAdapter extends RecyclerView.Adapter<GroupInvitationAdapter.ViewHolder> {

    private ArrayList<GroupStreamObject> items;
    private Context mContext;
    ImageLoader imageLoader;
    INavigateListener clickEventListener;
    GroupListContainerFragment.GROUP_TYPE groupType;

    public GroupInvitationAdapter(Context context, GroupListContainerFragment.GROUP_TYPE groupType, INavigateListener clickEventListener) {

        mContext = context;
        this.imageLoader = new ImageLoader(context.getApplicationContext());
        this.clickEventListener = clickEventListener;
        this.groupType = groupType;
        // Stable ids require getItemId to return the same value for an item across data changes.
        setHasStableIds(true);
    }

    /**
     * The list is kept as given, and join and decline later remove from it. Null is allowed, and
     * the count is then zero.
     */
    public void setItems(ArrayList<GroupStreamObject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public GroupInvitationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_invitation, parent, false);
        return new GroupInvitationAdapter.ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so two items with equal hash codes share an id.
        return items.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final GroupStreamObject groupStreamObject = items.get(position);
        // The text is set only when both sender and group name are present; otherwise the text
        // view is left as it was.
        if (groupStreamObject.getSenderName() != null && groupStreamObject.getGroupName() != null) {
            // An isPrivate of 1 selects the lowercased private label and any other value the
            // public one. The format arguments go in the order sender, visibility, group name.
            // Html.fromHtml lets the format string carry markup.
            String content = String.format(mContext.getString(R.string.invitation_item_content), groupStreamObject.getSenderName(), groupStreamObject.getIsPrivate() == 1 ? mContext.getString(R.string.text_private).toLowerCase() : mContext.getString(R.string.text_public).toLowerCase(), groupStreamObject.getGroupName());
            holder.lblGroupName.setText(Html.fromHtml(content));
        }

        if (groupStreamObject.getSenderAvatar() != null) {
            imageLoader.DisplayImage(groupStreamObject.getSenderAvatar(), holder.imgGroupPhoto);
        }

        holder.lblTime.setText(DateHelper.getTimePastInMinute(groupStreamObject.getInviteDate()));
        holder.imgGroupPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only members open the group detail; for anyone else a tap on the avatar or the
                // row does nothing.
                if (groupStreamObject.getIsGroupMember() == 1) {

                    openGroupDetail(groupStreamObject);
                }
            }
        });
        holder.rlContainer.setOnClickListener((View v) -> {
            if (groupStreamObject.getIsGroupMember() == 1) {
                openGroupDetail(groupStreamObject);
            }
        });

        // Both branches set all three buttons, so a recycled row never keeps the previous item's
        // visibility.
        if(groupStreamObject.getIsGroupMember() == 1)
        {
            holder.btnAccepted.setVisibility(View.VISIBLE);
            holder.btnAskAccept.setVisibility(View.GONE);
            holder.btnAskDecline.setVisibility(View.GONE);
        }
        else
        {
            holder.btnAccepted.setVisibility(View.GONE);
            holder.btnAskAccept.setVisibility(View.VISIBLE);
            holder.btnAskDecline.setVisibility(View.VISIBLE);
        }

        holder.btnAskAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //join group
                joinGroup(groupStreamObject);
            }
        });

        holder.btnAskDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                declineGroup(groupStreamObject);
            }
        });

    }

    private void joinGroup(GroupStreamObject groupStreamObject) {

        // The join request is sent only from validateUser's callback.
        AlnevoUsersManager.getInstance().validateUser(mContext, () -> {

            GroupCategoriesController.getInstance().toggleJoinGroup(mContext, groupStreamObject, new GroupCategoriesController.IGroupCallbackListener() {

                @Override
                public void prepare() {

                }

                @Override
                public void success() {

                    // Only the MY_GROUP list drops the item, and only when the user is neither a
                    // member nor the owner after the toggle. The bus event below is posted in
                    // every case.
                    if (groupType == GroupListContainerFragment.GROUP_TYPE.MY_GROUP){

                        if (!GroupCategoriesController.getInstance().isGroupMember(groupStreamObject) && !GroupCategoriesController.getInstance().isGroupOwner(groupStreamObject)){
                            items.remove(groupStreamObject);
                        }
                    }
                    EventBusHelper.getInstance().notifyGroupStreamWasChagned(new GroupStreamChangedBusObject(groupStreamObject));
                }

                @Override
                public void fail(int errorCode) {
                    MessageAlertManager.getInstance().showAlert(mContext, errorCode, true);
                }
            });

        });
    }

    /**
     * A successful decline removes the invitation from the list and redraws all rows.
     */
    public void declineGroup(GroupStreamObject groupStreamObject) {

        GroupCategoriesController.getInstance().deleteGroupInvitation(mContext, groupStreamObject, new GroupCategoriesController.IGroupCallbackListener() {
            @Override
            public void prepare() {

            }

            @Override
            public void success() {

                items.remove(groupStreamObject);
                notifyDataSetChanged();
            }

            @Override
            public void fail(int errorCode) {

                // Error code 75 shows the group-access message; every other code shows a generic
                // error.
                if (errorCode == 75){
                    AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.not_allow_access_group));
                }
                else {
                    AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_orther));
                }
            }
        });
    }

    private void openGroupDetail(GroupStreamObject groupStreamObject) {
        // With no listener, detail requests are ignored.
        if (clickEventListener != null) {
            clickEventListener.openGroupDetail(groupStreamObject, false);
        }
    }

    @Override
    public int getItemCount() {

        if (items != null) {
            return items.size();
        }

        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_group_name)
        TextView lblGroupName;

        @BindView(R.id.textview_time_post)
        TextView lblTime;

        @BindView(R.id.image_group_avatar)
        CircleImageView imgGroupPhoto;

        @BindView(R.id.relativelayout_container)
        RelativeLayout rlContainer;

        @BindView(R.id.button_accept)
        Button btnAskAccept;

        @BindView(R.id.button_decline)
        Button btnAskDecline;

        @BindView(R.id.button_accepted)
        Button btnAccepted;

        public ViewHolder(View v) {

            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Clears the avatar bitmap so the row stops showing the previous image.
         */
        public void releaseImages() {

            imgGroupPhoto.setImageBitmap(null);
        }
    }

}
