/*
 * Shows a list of users, each with a Facebook avatar and a name. setArrayItem replaces the list
 * and redraws; a null argument is ignored. getView builds or reuses a row, keeping its child views
 * in a holder stored as the row's tag, and setupItemAlnevo fills the row for the user at that
 * position. Every row hides its filter icon and chat button.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.Constants;

import java.util.ArrayList;

public class FacebookIceBreakerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list, and setArrayItem never stores null, so the getItem and getView
     * calls here always have a list to index.
     */
    private ArrayList<User> mArrayAlnevoPlace = new ArrayList<User>();

    private ImageLoader imageLoader;

    public FacebookIceBreakerAdapter(Context context) {
        mContext = context;

        imageLoader = new ImageLoader(mContext);
    }

    public void setArrayItem(ArrayList<User> arrayPlace) {
        if (arrayPlace == null) {
            return;
        }
        mArrayAlnevoPlace = arrayPlace;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if (mArrayAlnevoPlace != null && mArrayAlnevoPlace.size() > 0) {
            return mArrayAlnevoPlace.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // The position must lie between 0 and getCount() - 1, or the list lookup throws.
        return mArrayAlnevoPlace.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View viewItemAlnevo = null;
        ViewHolder viewHolder = null;
        // A new row inflates the layout and looks up its child views once. A reused row takes them
        // back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            viewItemAlnevo = inflater.inflate(R.layout.item_facebook_ice_breaker, null);
            viewHolder.imgAvatar = (ImageView) viewItemAlnevo
                    .findViewById(R.id.img_avatar);
            viewHolder.txtUserName = (TextView) viewItemAlnevo
                    .findViewById(R.id.txt_username);

            viewHolder.button_chat = (Button) viewItemAlnevo
                    .findViewById(R.id.button_chat_2);

            viewHolder.imageViewFbFilter = (ImageView) viewItemAlnevo
                    .findViewById(R.id.img_facebook_filter);

            // layout main
            viewHolder.layoutMain = (LinearLayout) viewItemAlnevo
                    .findViewById(R.id.layout_main);

            viewItemAlnevo.setTag(viewHolder);
        } else {
            viewItemAlnevo = convertView;
            viewHolder = (ViewHolder) viewItemAlnevo.getTag();
        }
        // Runs for new and reused rows alike, so every view it touches is set again for the
        // current user.
        setupItemAlnevo(viewHolder, mArrayAlnevoPlace.get(position), position);

        return viewItemAlnevo;
    }

    private void setupItemAlnevo(ViewHolder viewHolder, User user, int position) {

        // show avatar
        String link = user.getAvatarLink();

        // The link decides only whether the avatar shows and what its tag holds. The image loaded
        // comes from the user's Facebook id. A null or empty link hides the avatar.
        if (!TextUtils.isEmpty(link)) {
            viewHolder.imgAvatar.setVisibility(View.VISIBLE);
            viewHolder.imgAvatar.setTag(link);

            imageLoader.DisplayImage(String.format(Constants.AVATAR_FACEBOOK_SMALL, user.getFacebookID()), viewHolder.imgAvatar);
        } else {
            viewHolder.imgAvatar.setVisibility(View.GONE);
        }

        // user name
        viewHolder.txtUserName.setText(user.getUserName());

        // facebook filter
        viewHolder.imageViewFbFilter.setVisibility(View.GONE);

        // button chat
        viewHolder.button_chat.setVisibility(View.GONE);
    }

    /**
     * Child views of one row, looked up once when the row is inflated.
     */
    class ViewHolder {
        ImageView imgAvatar;
        ImageView imgBackGround;
        ImageView img_status;
        TextView txt_genre;
        TextView txtUserName;
        TextView txtAge;
        TextView txtPlace;
        TextView txtTag;
        LinearLayout layoutMain;

        Button button_chat;

        LinearLayout linearlayoutTags;

        ImageView imageViewFbFilter;
    }

}
