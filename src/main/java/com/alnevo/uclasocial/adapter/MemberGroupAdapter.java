/*
 * Lists the members of a group with avatar and name, and gives every member except the current
 * user an option button. The button opens a dialog with three choices: view the profile, open a
 * chat, or remove the member. Removal goes through the group controller. When it succeeds, the
 * user is dropped from the list, the group's member total goes down by one, the rows refresh, and
 * a group-changed event is posted. setGroupStreamObject must be called before any option is
 * chosen, because removal reads the group id from that object.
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

import com.alnevo.uclasocial.BusEventObjects.GroupStreamChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.controller.GroupCategoriesController;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.EventBusHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MemberGroupAdapter extends RecyclerView.Adapter<MemberGroupAdapter.ViewHolder> {

    /**
     * This starts empty, and setArrayItem ignores null, so the list is never null.
     */
    private ArrayList<User> users = new ArrayList<>();
    private Context mContext;
    private ImageLoader imageLoader;
    private GroupStreamObject groupStreamObject;

    public MemberGroupAdapter(Context context) {
        mContext = context;
        imageLoader = new ImageLoader(mContext);
    }

    public void setGroupStreamObject(GroupStreamObject groupStreamObject) {
        this.groupStreamObject = groupStreamObject;
    }

    public void setArrayItem(ArrayList<User> users) {
        if (users == null) {
            return;
        }
        // The caller's list is used by reference, so a successful removal below also removes the
        // user from the caller's list.
        this.users = users;

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_follow_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final User user = users.get(position);
        String userAvt = user.getAvatarLink();
        if (!TextUtils.isEmpty(userAvt)) {
            holder.imgAvatar.setVisibility(View.VISIBLE);
            holder.imgAvatar.setTag(userAvt);
            imageLoader.DisplayImage(userAvt, holder.imgAvatar);
        } else {
            // A member with no avatar link has the avatar view hidden, not shown as a placeholder.
            holder.imgAvatar.setVisibility(View.GONE);
        }
        holder.txtUserName.setText(user.getUserName());

        // show Group option
        if (user.getUserId().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())) {
            // The ids are compared ignoring case, against the current user's id, so a current user
            // must be available when binding.
            holder.btnOption.setVisibility(View.GONE);
        } else {
            holder.btnOption.setVisibility(View.VISIBLE);
        }
        // The listener is set even when the button is hidden. It captures this row's user and
        // reads the group field when tapped.
        holder.btnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMemberGroupOptionDialog(groupStreamObject, user);
            }
        });
    }

    /**
     * View profile and open message work only when the context is a ParentActivityV2. Otherwise
     * they do nothing.
     */
    private void openMemberGroupOptionDialog(final GroupStreamObject groupStreamObject, final User user) {
        CustomDialogUtils.openMemberGroupOptionDialog(mContext, groupStreamObject, user, new GroupCategoriesController.IMemberGroupOptionListener() {
            @Override
            public void viewProfile() {
                if (mContext instanceof ParentActivityV2) {
                    ((ParentActivityV2) mContext).openProfile(mContext, user.getUserId(), user.getUserName(), false);
                }
            }

            @Override
            public void openMessage() {
                if (mContext instanceof ParentActivityV2) {
                    ((ParentActivityV2) mContext).openChatActivity(user, false);

                }
            }

            @Override
            public void removeMember() {
                removeMemberGroup(groupStreamObject, user);
            }
        });
    }

    private void removeMemberGroup(final GroupStreamObject groupStreamObject, final User user) {
        // The request is asynchronous. The list and the member count change only in success, so a
        // failed request leaves both untouched.
        GroupCategoriesController.getInstance().removeMemberGroup(mContext, user.getUserId(), groupStreamObject.getGroupId(), new GroupCategoriesController.IGroupCallbackListener() {
            @Override
            public void prepare() {

            }

            @Override
            public void success() {
                // The user is removed by equality, and the count then drops by one: a group of 10
                // members reports 9.
                users.remove(user);
                groupStreamObject.setTotalMember(groupStreamObject.getTotalMember() - 1);
                notifyDataSetChanged();

                // The same group object that was just updated is posted, so other screens that
                // listen for group changes can refresh.
                EventBusHelper.getInstance().notifyGroupStreamWasChagned(new GroupStreamChangedBusObject(groupStreamObject));
            }

            @Override
            public void fail(int code) {
                // Every failure code shows the same generic error.
                AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.Error_orther));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (users != null) {
            return users.size();
        }
        return 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_avatar)
        CircleImageView imgAvatar;
        @BindView(R.id.textview_username)
        TextView txtUserName;
        @BindView(R.id.checkbox)
        ImageView imgSelected;
        @BindView(R.id.main)
        RelativeLayout rlMain;
        @BindView(R.id.button_option)
        ImageView btnOption;

        /**
         * ButterKnife.bind fills the annotated fields through the generated binding class. Any
         * required view that is missing fails here.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
