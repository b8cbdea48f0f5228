/*
 * Lists Facebook friends with an avatar, a name and a checkbox for picking them. Selection state
 * lives in each FacebookFriendModel. The checkbox's tag points to the model of the row it
 * currently shows, and a real check change writes the new state and a timestamp into that model,
 * then sends message 1000 to the handler given to setFacebookFriendModels. Tapping anywhere on the
 * row flips the checkbox, and that change goes through the same listener.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.FacebookFriendModel;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class FacebookFriendListAdapter extends BaseAdapter {
    protected static final String TAG = "FacebookFriendListAdapter";

    private LayoutInflater mInflater;
    /**
     * Only written to the log; nothing here changes it.
     */
    private int globalInc = 0;
    private ArrayList<FacebookFriendModel> facebookFriendModels;
    /**
     * Receives message 1000 after each real selection change. Only the two-argument setter assigns
     * it.
     */
    private Handler facebookFriendHandler;

    private ImageLoader imageLoader;

    public FacebookFriendListAdapter(Context pContext) {

        imageLoader = new ImageLoader(pContext);
        mInflater = LayoutInflater.from(pContext);
    }

    public void setFacebookFriendModels(
            ArrayList<FacebookFriendModel> facebookFriendModels,
            Handler facebookFriendHandler) {
        this.facebookFriendModels = facebookFriendModels;
        this.notifyDataSetChanged();

        this.facebookFriendHandler = facebookFriendHandler;
    }

    public void setFacebookFriendModels(
            ArrayList<FacebookFriendModel> facebookFriendModels) {
        this.facebookFriendModels = facebookFriendModels;
        this.notifyDataSetChanged();
    }

    public ArrayList<FacebookFriendModel> getFacebookFriendModels() {
        return facebookFriendModels;
    }

    @Override
    public int getCount() {

        // A null or empty list gives zero rows.
        if (facebookFriendModels != null && facebookFriendModels.size() > 0) {
            return facebookFriendModels.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Child views are looked up only when a row is first inflated; reused rows take them
            // from the holder kept in the view's tag.
            convertView = mInflater.inflate(R.layout.facebook_friend_item,
                    null);
            holder = new ViewHolder();
            holder.profile_pic = (ImageView) convertView
                    .findViewById(R.id.profile_pic);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkbox_select);
            holder.relativeLayoutMain = (RelativeLayout) convertView
                    .findViewById(R.id.friend_item);

            // The tag names the model this checkbox currently stands for.
            holder.checkBox.setTag(facebookFriendModels.get(position));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            ViewHolder holder1 = (ViewHolder) convertView.getTag();
            // On reuse the tag is moved to the model at the new position, so the listener updates
            // the friend now shown, not the one the row first displayed.
            holder1.checkBox.setTag(facebookFriendModels.get(position));
        }

        // The listener is replaced before handleFriendsView calls setChecked, so that bind-time
        // call reaches this listener, which is tied to the current holder.
        holder.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        LogUtils.logI(TAG, "globalInc: " + globalInc);

                        FacebookFriendModel tmpFbFriend = (FacebookFriendModel) holder.checkBox
                                .getTag();

                        // Binding a row sets the checkbox to the model's state; nothing changed.
                        if (tmpFbFriend.isSelected() == isChecked) {
                            return;
                        }

                        // Records when the selection changed, in milliseconds since the epoch.
                        tmpFbFriend.setTimeToUpdate(Calendar.getInstance()
                                .getTimeInMillis());
                        tmpFbFriend.setSelected(buttonView.isChecked());

                        facebookFriendHandler.sendEmptyMessage(1000);
                    }
                });

        handleFriendsView(holder, position);
        return convertView;
    }

    private void handleFriendsView(final ViewHolder holder, int pPosition) {
        final FacebookFriendModel facebookUser = facebookFriendModels.get(pPosition);

        // The avatar URL is built by putting the friend's Facebook id into a format constant.
        imageLoader.DisplayImage(String.format(Constants.AVATAR_FACEBOOK_SMALL, facebookUser.getFacebookId()), holder.profile_pic);
        holder.name.setText(facebookUser.getName());
        holder.checkBox.setChecked(facebookUser.isSelected());

        // The row tap only flips the checkbox from the model's current state. The model itself is
        // updated by the check listener that follows.
        holder.relativeLayoutMain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (facebookUser.isSelected()) {
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);
                }

            }
        });
    }

    class ViewHolder {
        ImageView profile_pic;
        TextView name;
        CheckBox checkBox;
        RelativeLayout relativeLayoutMain;
    }
}
