/*
 * Shows a list of groups in a RecyclerView, one row per GroupStreamObject, and lets the user open,
 * join or leave a group from its row. The GROUP_TYPE given at construction decides which
 * member-count label is used and whether the join-button logic in setData runs. Row and avatar
 * clicks go out through the INavigateListener. Join and leave first pass the users manager check,
 * then the categories controller, which toggles membership. On success the adapter redraws the row
 * and publishes a change event on the bus. items stays null until setItems is called.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.BusEventObjects.GroupStreamChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
import com.alnevo.uclasocial.fragment.GroupListContainerFragment.GROUP_TYPE;
import com.alnevo.uclasocial.fragment.LeaveGroupDialogFrament;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.interfaces.INavigateListener;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.EventBusHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Group Stream Adapter
 */
public class GroupStreamAdapter extends RecyclerView.Adapter<GroupStreamAdapter.ViewHolder> {
    /**
     * The caller's list itself is kept, not a copy, and joinGroup may remove entries from it.
     */
    private ArrayList<GroupStreamObject> items;

    private Context mContext;
    GROUP_TYPE groupType;
    INavigateListener clickEventListener;

    ImageLoader imageLoader;

    /**
     * Stable ids are switched on here, so getItemId must give each row a lasting id.
     */
    public GroupStreamAdapter(Context context, GROUP_TYPE groupType, INavigateListener clickEventListener) {
        mContext = context;
        imageLoader = new ImageLoader(mContext);
        this.clickEventListener = clickEventListener;
        this.groupType = groupType;
        setHasStableIds(true);
    }

    public void setItems(ArrayList<GroupStreamObject> items) {
        // Redraws every row, because the new list may differ at any position; null is accepted and
        // shows no rows, since getItemCount then returns 0.
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group_stream, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        // The id is the group object's hashCode widened to long, so a row keeps its id only while
        // that hashCode stays the same.
        return items.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every branch below sets the row's state again, because a recycled holder still carries
        // the visibility, text and listeners of the group it showed before.
        final GroupStreamObject groupStreamObject = items.get(position);
        holder.lblGroupName.setText(items.get(position).getGroupName());
        // An isPrivate value of 0 shows the public label; any other value shows the private label.
        holder.lblPrivacy.setText(groupStreamObject.getIsPrivate() == 0 ? mContext.getResources().getString(R.string.text_public) : mContext.getResources().getString(R.string.text_private));
        int totalMember = groupStreamObject.getTotalMember();
        String lblTotalCount = "";
        // Picks the singular or plural format by count: 1 gives total_member filled with 1, 5
        // gives total_members filled with 5, and 0 or a negative count leaves the label empty.
        if (totalMember == 1) {
            lblTotalCount =  String.format(mContext.getString(R.string.total_member), totalMember);
        } else if (totalMember > 1) {
            lblTotalCount =  String.format(mContext.getString(R.string.total_members), totalMember);
        }
        imageLoader.DisplayImage(groupStreamObject.getPhoto(), holder.imgGroupPhoto);

        // For the user's own groups the join button is always hidden, the new-post badge depends
        // only on the new-post count, and setData is skipped.
        if (groupType == GROUP_TYPE.MY_GROUP) {
            holder.btnJoin.setVisibility(View.GONE);
            holder.lblTotalMyMember.setVisibility(View.VISIBLE);
            holder.lblTotalMemberNumber.setVisibility(View.GONE);
            holder.lblTotalMyMember.setText(lblTotalCount);
            if (groupStreamObject.getNumberOfNewPost() > 0) {
                holder.lnNewPostNumber.setVisibility(View.VISIBLE);
                // The time text is updated only when the badge is shown; when the badge is hidden,
                // the old text stays but cannot be seen.
                holder.lblTime.setText(DateHelper.getTimePastInMinute(groupStreamObject.getLastModified()));
                holder.lblNewPostNumber.setText(String.valueOf(groupStreamObject.getNumberOfNewPost()));
            } else {
                holder.lnNewPostNumber.setVisibility(View.GONE);
            }
        } else if (groupType == GROUP_TYPE.POPULAR_GROUP || groupType == GROUP_TYPE.SEARCHING_GROUP) {
            holder.lblTotalMemberNumber.setVisibility(View.GONE);
            holder.lblTotalMyMember.setVisibility(View.VISIBLE);
            holder.lblTotalMyMember.setText(lblTotalCount);
            setData(holder, position, groupStreamObject);
        } else {
            holder.lblTotalMyMember.setVisibility(View.GONE);
            holder.lblTotalMemberNumber.setVisibility(View.VISIBLE);
            holder.lblTotalMemberNumber.setText(lblTotalCount);
            setData(holder, position, groupStreamObject);
        }
        // Both the avatar and the whole row open the same group detail.
        holder.imgGroupPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupDetail(groupStreamObject);
            }
        });

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupDetail(groupStreamObject);
            }
        });
    }


    /**
     * Chooses one of four states for the badge and join button, checked in this order: new posts
     * present, current user owns the group, current user is a member, otherwise not joined.
     * Example: a group owned by the current user with 3 new posts shows the badge and hides the
     * button, because the new-post check comes first.
     */
    private void setData(ViewHolder holder, final int position, final GroupStreamObject groupStreamObject) {
        // Reads the current user on each bind; getCurrentUser must return a user here, or the
        // chained getUserId call throws.
        String currentUserId = AlnevoUsersManager.getInstance().getCurrentUser().getUserId();
        if (groupStreamObject.getNumberOfNewPost() > 0) {
            holder.lnNewPostNumber.setVisibility(View.VISIBLE);
            holder.btnJoin.setVisibility(View.GONE);
            holder.lblTime.setText(DateHelper.getTimePastInMinute(groupStreamObject.getLastModified()));
            holder.lblNewPostNumber.setText(String.valueOf(groupStreamObject.getNumberOfNewPost()));
            holder.btnJoin.setEnabled(false);
        } else {
            // The owner check compares user ids ignoring case. The owner's button is shown
            // selected but disabled, so it has no working click action.
            if (groupStreamObject.getNumberOfNewPost() == 0 && groupStreamObject.getUserId().equalsIgnoreCase(currentUserId)) {
                holder.lnNewPostNumber.setVisibility(View.GONE);
                holder.btnJoin.setVisibility(View.VISIBLE);
                holder.btnJoin.setText(mContext.getString(R.string.owner));
                holder.btnJoin.setSelected(true);
                holder.btnJoin.setEnabled(false);
                holder.btnJoin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check_white, 0);
            } else if (groupStreamObject.getIsGroupMember() == 1) {
                holder.lnNewPostNumber.setVisibility(View.GONE);
                holder.btnJoin.setVisibility(View.VISIBLE);
                holder.btnJoin.setText(mContext.getString(R.string.member));
                holder.btnJoin.setSelected(true);
                holder.btnJoin.setEnabled(true);
                holder.btnJoin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_check_white, 0);
                holder.btnJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leaveGroup(position, groupStreamObject);
                    }
                });
            } else {
                holder.lnNewPostNumber.setVisibility(View.GONE);
                holder.btnJoin.setVisibility(View.VISIBLE);
                holder.btnJoin.setText(mContext.getString(R.string.join));
                holder.btnJoin.setSelected(false);
                holder.btnJoin.setEnabled(true);
                holder.btnJoin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plus_icon_group, 0);

                holder.btnJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinGroup(position, groupStreamObject);
                    }
                });
            }
        }
    }

    /**
     * Leaving is confirmed through a dialog whose OK action calls joinGroup, because the
     * controller call toggles membership and so also removes a member. If the context is not a
     * FragmentActivity, no dialog is shown and the click does nothing.
     */
    private void leaveGroup(final int position, final GroupStreamObject groupStreamObject) {
        if (mContext instanceof FragmentActivity) {
            View.OnClickListener okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinGroup(position, groupStreamObject);
                }
            };
            LeaveGroupDialogFrament leaveGroupDialogFrament = LeaveGroupDialogFrament.newInstance(okListener);
            // The adapter's class name serves as the dialog's fragment tag.
            leaveGroupDialogFrament.show(((FragmentActivity) mContext).getSupportFragmentManager(), GroupStreamAdapter.class.getName());
        }
    }

    /**
     * Shared by join and leave: once the users manager validates the user, the controller toggles
     * membership for the group. position is the row index captured when the row was bound.
     */
    private void joinGroup(final int position, final GroupStreamObject groupStreamObject) {
        AlnevoUsersManager.getInstance().validateUser(mContext, new AlnevoUsersManager.ValidUserListener() {
            @Override
            public void userVerified() {
                GroupCategoriesController.getInstance().toggleJoinGroup(mContext, groupStreamObject, new GroupCategoriesController.IGroupCallbackListener() {
                    @Override
                    public void prepare() {
                    }

                    @Override
                    public void success() {
                        // Remove this group from the list
                        if (groupType == GROUP_TYPE.MY_GROUP
                                && !(GroupCategoriesController.getInstance().isGroupMember(groupStreamObject)
                                || GroupCategoriesController.getInstance().isGroupOwner(groupStreamObject))) {
                            // The group is dropped only in the my-group list, and only when the
                            // controller reports after the toggle that the user is neither a
                            // member nor the owner.
                            items.remove(groupStreamObject);
                        }
                        notifyItemChanged(position);
                        // Publishes the changed group on the event bus so subscribers elsewhere
                        // learn of the membership change.
                        EventBusHelper.getInstance().notifyGroupStreamWasChagned(new GroupStreamChangedBusObject(groupStreamObject));
                    }

                    @Override
                    public void fail(int messageId) {
                        // On failure the controller supplies a message id, which is shown as an
                        // alert; the row is not redrawn.
                        MessageAlertManager.getInstance().showAlert(mContext, messageId, true);
                    }
                });
            }
        });
    }

    /**
     * Go to group detail
     */
    private void openGroupDetail(GroupStreamObject groupStreamObject) {
        // With no listener set, clicks on the row or the avatar are ignored.
        if (clickEventListener != null)
            clickEventListener.openGroupDetail(groupStreamObject, false);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Holds the views of one group row; the fields are package-visible so the binding class can
     * assign and clear them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_group_name)
        TextView lblGroupName;

        @BindView(R.id.textview_privacy)
        TextView lblPrivacy;

        @BindView(R.id.textview_members_number)
        TextView lblTotalMemberNumber;

        @BindView(R.id.textview_members_number_my_group)
        TextView lblTotalMyMember;

        @BindView(R.id.textview_time_post)
        TextView lblTime;

        @BindView(R.id.textview_new_post_number)
        TextView lblNewPostNumber;

        @BindView(R.id.button_join)
        Button btnJoin;

        @BindView(R.id.image_group_avatar)
        CircleImageView imgGroupPhoto;

        @BindView(R.id.relativelayout_new_post_number)
        LinearLayout lnNewPostNumber;

        @BindView(R.id.relativelayout_container)
        RelativeLayout rlContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up and assigns every annotated view from the row's item view, failing at
            // construction if any is missing.
            ButterKnife.bind(this, itemView);
        }

        public void releaseImages() {
            // Drops the avatar bitmap from its image view; the bound group data is left untouched.
            imgGroupPhoto.setImageBitmap(null);
        }
    }
}
