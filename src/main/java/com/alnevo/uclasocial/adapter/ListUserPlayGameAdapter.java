/*
 * Fills a ListView with conversations, one row per ChatConversation showing avatar, user name,
 * last message and time. getView reuses rows through a tag-held ViewHolder, and setupItemUserChat
 * chooses the avatar source and replaces the message text for game conversations.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.ChatConversation;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class ListUserPlayGameAdapter extends BaseAdapter {


	/**
	 * Caches a row's child views; it is stored as the row's tag.
	 */
	class ViewHolder {
		LinearLayout linearlayout_main;
		ImageView imgAvatar;
		TextView txtUserName;
		TextView txtDate;
		TextView txtContentChat;
	}

	private Context mContext;
	private ArrayList<ChatConversation> mArrayChatConversation = new ArrayList<>();
	private ImageLoader mImageLoader;
	public ListUserPlayGameAdapter(Context context) {
		mContext = context;
		mImageLoader = new ImageLoader(mContext);
		mArrayChatConversation = new ArrayList<>();
	}

	/**
	 * A null list is ignored; otherwise the given list itself is kept and all rows are redrawn.
	 */
	public void setArrayItem(ArrayList<ChatConversation> arrChatConverstaion){
		if (arrChatConverstaion == null) return;
		mArrayChatConversation = arrChatConverstaion;
		this.notifyDataSetChanged();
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
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		View viewItem = null;
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			viewItem = inflater.inflate(R.layout.item_list_user_chat, null);
			viewHolder.imgAvatar = (ImageView) viewItem.findViewById(R.id.img_avatar);
			viewHolder.txtUserName = (TextView) viewItem.findViewById(R.id.txt_username);
			viewHolder.txtDate = (TextView) viewItem.findViewById(R.id.txt_date);
			viewHolder.txtContentChat = (TextView) viewItem.findViewById(R.id.txt_content_chat);
			viewHolder.linearlayout_main = (LinearLayout) viewItem.findViewById(R.id.linearlayout_main);
			viewItem.setTag(viewHolder);
		} else {
			// Reused rows bring back the holder stored as their tag when first inflated.
			viewHolder = (ViewHolder) convertView.getTag();
			viewItem = convertView;
		}

		setupItemUserChat(viewHolder, mArrayChatConversation.get(position), position);

		return viewItem;
	}

	private void setupItemUserChat (ViewHolder viewHolder, final ChatConversation chatConversation, final int position) {

		final User user = chatConversation.getUser();

		String strFacebookAvatarUrl = user.getAvatarLink();
		// The avatar source is chosen in order. A Facebook user gets the small Facebook avatar
		// URL, built from the Constants format and the Facebook id. Otherwise the user's own link
		// is used if not empty, and failing that the bundled no_avatar image.
		if (chatConversation.getUser().isFacebookUser()) {
			// The tag holds the same URL that is loaded.
			viewHolder.imgAvatar.setTag(String.format(Constants.AVATAR_FACEBOOK_SMALL, chatConversation.getUser().getFacebookID()));
			mImageLoader.DisplayImage(String.format(Constants.AVATAR_FACEBOOK_SMALL, chatConversation.getUser().getFacebookID()), viewHolder.imgAvatar);
		} else if (!TextUtils.isEmpty(strFacebookAvatarUrl)) {
				viewHolder.imgAvatar.setTag(strFacebookAvatarUrl);
				mImageLoader.DisplayImage(strFacebookAvatarUrl, viewHolder.imgAvatar);

		} else {
			// Set directly so a recycled row does not keep the previous user's picture.
			viewHolder.imgAvatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.no_avatar));
		}

		viewHolder.txtUserName.setText(user.getUserName());
		if (!TextUtils.isEmpty(chatConversation.getLastMessage())) {
			viewHolder.txtContentChat.setText( chatConversation.getLastMessage());
		} else {
			viewHolder.txtContentChat.setText("");
		}

		// A game user, or a last message equal to "filter_request_game" in any letter case such as
		// "FILTER_REQUEST_GAME", shows the ice-breaker text instead. The user is then marked as a
		// game user, so later binds of that same User show it even after the message changes.
		if(user.isGame() || "filter_request_game".equalsIgnoreCase(chatConversation.getLastMessage())){
			viewHolder.txtContentChat.setText(mContext.getResources().getString(R.string.ice_breaker_with_you));
			user.setIsGame(true);
		}
		// Here DateHelper converts the time string from GMT, unlike the millisecond parsing in
		// ListUserChatAdapter.
		Calendar calendar = DateHelper.convertGMTtoLocalFromString(chatConversation.getTimeLastMessage());
		viewHolder.txtDate.setText(DateHelper.getTimeAnomationNotification(calendar));
	}
}
