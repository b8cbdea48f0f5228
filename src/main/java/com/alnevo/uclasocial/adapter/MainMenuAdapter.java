/*
 * Shows the main menu rows, one per title resource id, and puts an unread-count badge on the gift
 * locker and chat rows. Each row is inflated once and recycled through a holder kept in the view's
 * tag. The counts are read from the user and chat manager singletons each time a row is bound, so
 * a badge only changes when the list binds its rows again, for example after notifyDataSetChanged.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ChatsManager;

public class MainMenuAdapter extends BaseAdapter {
    private int[] mImageIcon, mTitle;
    private Context mContext;

    public MainMenuAdapter(Context context, int[] imageIcon, int[] title) {
        mContext = context;
        mImageIcon = imageIcon;
        mTitle = title;
    }

    @Override
    public int getCount() {
        // A null title array gives zero rows, so getView is never asked for a position.
        if (mTitle != null) {
            return mTitle.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // Only a brand-new row is inflated. A recycled row already carries the holder that was
        // stored in its tag below.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater lInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = lInflater.inflate(R.layout.lv_item_main_menu, null);
            holder.txtUnread = (TextView) view.findViewById(R.id.txt_number_unread);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title resource id at this position decides which badge, if any, the row shows.
        showUnreadGiftLockerNumber(mTitle[position], holder);

        return view;
    }

    /**
     * A recycled row may still show the badge of another title, so every branch sets the badge
     * visibility itself.
     */
    private void showUnreadGiftLockerNumber(int title, ViewHolder holder) {
        if (title == R.string.item_gift_locker) {
            holder.txtUnread.setVisibility(View.INVISIBLE);

            // With 3 unread gifts the badge reads "3" and is visible. With 0 or fewer it is
            // hidden.
            if (AlnevoUsersManager.getInstance().getUnreadGift() > 0) {
                holder.txtUnread.setText(String.valueOf(AlnevoUsersManager.getInstance().getUnreadGift()));
                holder.txtUnread.setVisibility(View.VISIBLE);
            } else {
                holder.txtUnread.setVisibility(View.INVISIBLE);
            }
        } else if (title == R.string.item_my_chat) {
            // The count is the size of the new-messages list, so every entry in that list adds one
            // to the badge.
            int unreadChat = ChatsManager.getInstance().getNewMessages().size();
            // check number of unread
            if (unreadChat > 0) {
                holder.txtUnread.setText(String.valueOf(unreadChat));
                holder.txtUnread.setVisibility(View.VISIBLE);
            } else {
                holder.txtUnread.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.txtUnread.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * getView assigns only txtUnread. The other fields stay null.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView txtContent, txtUnread;
        ImageView imgLabelIcon;
    }
}
