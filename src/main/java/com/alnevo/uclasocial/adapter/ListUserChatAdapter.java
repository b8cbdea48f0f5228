/*
 * Shows the user's chat conversations in a ListView, one row per ChatConversation with avatar,
 * name, last message, time, unread count and a delete button. getView reuses row views through a
 * tag-held ViewHolder and fills them in setupItemUserChat, which reads unread counts from the
 * ChatsManager singleton. Deleting goes through ChatsManager and then reloads a copy of its
 * current chat list. GetUserProfileTask fetches a user's details in the background and, depending
 * on the returned code, opens the chat, offers unblocking or shows an alert through the hosting
 * ParentActivityV2.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.asynctask.BaseAsyncTaskV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.object.ChatConversation;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.services.BlockUnService;
import com.alnevo.uclasocial.services.OnHaveBlockListener;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.DateHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ListUserChatAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ChatConversation> mArrayChatConversation = new ArrayList<>();
    private ImageLoader mImageLoader;
    private View.OnClickListener clickAvatarListener;
    public class ViewHolder {
        RelativeLayout rlBackground;
        CircleImageView imgNotifiAvatar;
        TextView txtUsername;
        TextView txtContent;
        TextView txtNewMessageCount;
        TextView txtTime;
        ImageView imgRedAlert;
        View imgDivideTop;
        View imgDivideBottom;
        Button btnDelete;
    }
    public ListUserChatAdapter(Context context, View.OnClickListener listener){
        mContext = context;
        mImageLoader = new ImageLoader(mContext);
        this.clickAvatarListener = listener;
        mArrayChatConversation = new ArrayList<>();
    }

    /**
     * On null the old list is kept but the view is still refreshed; otherwise the given list
     * itself is stored, not copied.
     */
    public void setArrayItem(ArrayList<ChatConversation> arrChatConverstaion){
        if (arrChatConverstaion == null){
            this.notifyDataSetChanged();
            return;
        }
        mArrayChatConversation = arrChatConverstaion;
        this.notifyDataSetChanged();
    }

    public ArrayList<ChatConversation> getmArrayChatConversation() {
        return mArrayChatConversation;
    }

    /**
     * Unlike setArrayItem this does not notify, so the ListView keeps showing old rows until
     * something else triggers a refresh.
     */
    public void setmArrayChatConversation(ArrayList<ChatConversation> mArrayChatConversation) {
        this.mArrayChatConversation = mArrayChatConversation;
    }

    @Override
    public int getCount() {
        return mArrayChatConversation.size();
    }

    @Override
    public Object getItem(int i) {
        return mArrayChatConversation.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow a conversation when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View viewItem = null;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewItem = inflater.inflate(R.layout.item_notificationv2, null);
            viewHolder.rlBackground= (RelativeLayout) viewItem.findViewById(R.id.relativelayout_bg);
            viewHolder.imgDivideTop = viewItem.findViewById(R.id.view_divide_top);
            viewHolder.imgDivideBottom = viewItem.findViewById(R.id.view_divide_bottom);
            viewHolder.imgNotifiAvatar = (CircleImageView) viewItem.findViewById(R.id.image_new_notification_avatar);
            viewHolder.txtUsername = (TextView) viewItem.findViewById(R.id.textview_new_notification_username);
            viewHolder.txtUsername.setVisibility(View.VISIBLE);
            viewHolder.txtContent = (TextView) viewItem.findViewById(R.id.textview_new_notification_content);
            viewHolder.txtTime = (TextView) viewItem.findViewById(R.id.textview_new_notification_time);
            viewHolder.imgRedAlert = (ImageView) viewItem.findViewById(R.id.image_new_notification_red_alert);
            viewHolder.txtNewMessageCount = (TextView) viewItem.findViewById(R.id.textivew_new_message_number);
            viewHolder.btnDelete = (Button) viewItem.findViewById(R.id.button_delete);
            viewItem.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewItem = convertView;
        }

        setupItemUserChat(viewHolder, mArrayChatConversation.get(position), position);

        return viewItem;
    }

    private void setupItemUserChat (ViewHolder viewHolder, final ChatConversation chatConversation, final int position) {

        // set divider
        if (position == 0) {
            // Only the first row shows a top divider; every row shows a bottom one, so adjacent
            // rows share a single line between them.
            viewHolder.imgDivideBottom.setVisibility(View.VISIBLE);
            viewHolder.imgDivideTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgDivideBottom.setVisibility(View.VISIBLE);
            viewHolder.imgDivideTop.setVisibility(View.GONE);
        }

        // Delete mode is a per-conversation flag, so each row shows or hides its own button.
        if (chatConversation.isInDeleteMode()) {
            viewHolder.btnDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btnDelete.setVisibility(View.GONE);
        }

        // Reassigned on every bind because the view is reused; the listener captures this bind's
        // position.
        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDeleteConversation(position);
            }
        });

        final User user = chatConversation.getUser();
        // The unread count comes from ChatsManager by user id, not from the conversation; a count
        // of 3 shows the badge "3", while 0 hides it.
        int count = ChatsManager.getInstance().getNewMessagesCount(user.getUserId());
        viewHolder.txtNewMessageCount.setText(count+"");
        if(count>0){
            viewHolder.txtNewMessageCount.setVisibility(View.VISIBLE);
        }else{
            viewHolder.txtNewMessageCount.setVisibility(View.GONE);
        }

        viewHolder.txtUsername.setText(chatConversation.getUser().getUserName());

        mImageLoader.DisplayImage(user.getAvatarLink(), viewHolder.imgNotifiAvatar);
        viewHolder.txtUsername.setText(user.getUserName());
        viewHolder.imgNotifiAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickAvatarListener!=null){
                    // The user is put in the clicked view's tag so the outside listener can tell
                    // whose avatar was tapped; with no listener the click does nothing.
                    view.setTag(user);
                    clickAvatarListener.onClick(view);
                }
            }
        });

        if (!TextUtils.isEmpty(chatConversation.getLastMessage())) {
            viewHolder.txtContent.setText( chatConversation.getLastMessage());
        } else {
            viewHolder.txtContent.setText("");
        }

        Calendar calendar = Calendar.getInstance();
        // The last-message time is parsed as milliseconds since the epoch; a string that is not a
        // number makes parseLong throw NumberFormatException.
        calendar.setTime(new Date(Long.parseLong(chatConversation.getTimeLastMessage())));
        viewHolder.txtTime.setText(DateHelper.getTimeAnomationNotification(calendar));
    }

    private void handleDeleteConversation(final int position) {

        // ChatsManager is handed the adapter's list and the position to remove. The adapter then
        // takes a shallow clone of the manager's current chat list, so later changes to the
        // manager's list do not reach the adapter, and setArrayItem redraws.
        ChatsManager.getInstance().deleteConversation(mContext, position, mArrayChatConversation);
        setArrayItem((ArrayList<ChatConversation>) ChatsManager.getInstance().getmArrayCurrentChat().clone());
    }

    public void handleClickOpenProfile(ChatConversation chatConversation) {
        // Refreshes the list, then opens the profile through the host; mContext must be a
        // ParentActivityV2 or the cast fails.
        this.notifyDataSetChanged();
        ((ParentActivityV2)mContext).openProfile(mContext,chatConversation.getUser().getUserId(), chatConversation.getUser().getUserName(), false);

    }

    /**
     * Loads one user's details off the UI thread, then branches on the result code. The task is
     * its own block listener, so a finished unblock opens the chat.
     */
    class GetUserProfileTask extends BaseAsyncTaskV2 implements OnHaveBlockListener {

        private User targetUser;
        private User userProfile;
        Context context;

        /**
         * Leaves targetUser, userProfile and context unset; only the two-argument constructor sets
         * up what doInBackground and onPostExecute read.
         */
        public GetUserProfileTask(Context context) {
            super(context);
        }

        public GetUserProfileTask(Context context, User user){
            super(context);
            this.targetUser = user;
            // An empty User handed to the service call below and read in onPostExecute for the
            // block flags.
            this.userProfile = new User();
            this.context = context;
        }

        @Override
        protected Integer doInBackground(Void... params) {

            return AlnevoWebService.getOnlyUserDetail(this.targetUser.getUserId(), userProfile);
        }

        @Override
        protected void onPostExecute(Integer errorCode) {

            super.onPostExecute(errorCode);

            switch (errorCode) {
                case 2:
                    // A chat opens only if neither block flag is set on the fetched profile;
                    // otherwise this code does nothing.
                    if(!userProfile.getIsBlock() && !userProfile.getIsBlockTarget()) {
                        ((ParentActivityV2)mContext).openChatActivity(this.userProfile, false);
                    }
                    break;
                case 27:
                    //show dialog
                    this.showBlockedMessage(targetUser);
                    break;
                case 98:
                    // Uses the task's own context field, which only the two-argument constructor
                    // sets.
                    LimitApi.getInstall().showMessageLimit(context);
                    break;
                case 12:
                    this.askUnblock(targetUser);
                    break;
                default :
                    // Every code without its own case falls back to a generic error alert.
                    AlertHelper.showMessageAlert(mContext,
                            mContext.getString(R.string.Error_title),
                            mContext.getString(R.string.Error_orther));
                    break;
            }
        }

        private void askUnblock(User user) {
            // Passing this as the listener routes the unblock outcome to onUnBlockFinish or
            // onUnBlockCancel.
            new BlockUnService(mContext, user, this).showUnBlockAlert();
        }

        private void showBlockedMessage(User user) {
            new BlockUnService(mContext, user, this).showBlockAleart();
        }

        /**
         * Opens the chat with targetUser, not the fetched profile.
         */
        @Override
        public void onUnBlockFinish() {
            ((ParentActivityV2)mContext).openChatActivity(this.targetUser, false);
        }

        @Override
        public void onBlockAlert() {
            //do nothing
        }

        @Override
        public void onUnBlockCancel() {
            //do nothing
        }
    }
}
