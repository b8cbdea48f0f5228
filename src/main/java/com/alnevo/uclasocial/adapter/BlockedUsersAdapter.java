/*
 * Shows blocked users as ListView rows with avatar, name and unblock button. setArrayItem replaces
 * the backing list, turning null into an empty one, and refreshes the view; getArrayItem returns
 * that same list. Row views are recycled through a ViewHolder kept in the view's tag. Every bind
 * stores the row position on the unblock button and attaches the one shared listener, so the
 * listener reads the tag to find the user.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.User;

import java.util.ArrayList;

/**
 * Blocked users, each with an unblock button whose tag is the row position.
 */
public class BlockedUsersAdapter extends BaseAdapter {
	private Context mContext;
	private ImageLoader imageLoader;
	private ArrayList<User> mArrayItem = new ArrayList<User>();
	private View.OnClickListener unblockListener;

	public BlockedUsersAdapter(Context context) {
		this.mContext = context;
		imageLoader = new ImageLoader(context);
	}

	public void setArrayItem(ArrayList<User> array) {
		mArrayItem = array == null ? new ArrayList<User>() : array;
		notifyDataSetChanged();
	}

	public ArrayList<User> getArrayItem() {
		return mArrayItem;
	}

	public void setUnblockListener(View.OnClickListener listener) {
		unblockListener = listener;
	}

	@Override
	public int getCount() {
		return mArrayItem.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_blocked_user, parent, false);
			holder = new ViewHolder();
			holder.imgAvatar = (ImageView) convertView.findViewById(R.id.image_avatar);
			holder.txtUserName = (TextView) convertView.findViewById(R.id.textview_username);
			holder.btnUnblock = (Button) convertView.findViewById(R.id.btn_unblock);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		User user = mArrayItem.get(position);
		holder.txtUserName.setText(user.getUserName());
		imageLoader.DisplayImage(user.getAvatarLink(), holder.imgAvatar);
		// The tag is set on every bind, not only on inflate, because a recycled row may have shown
		// another position. For example, a row built for position 0 and reused for 5 must report
		// 5.
		holder.btnUnblock.setTag(position);
		holder.btnUnblock.setOnClickListener(unblockListener);
		return convertView;
	}

	class ViewHolder {
		ImageView imgAvatar;
		TextView txtUserName;
		Button btnUnblock;
	}
}
