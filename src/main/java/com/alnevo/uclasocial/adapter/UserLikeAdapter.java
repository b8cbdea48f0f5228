/*
 * Lists the users who liked something, one row each with avatar, name, age, place and Facebook
 * marker, and opens a user's profile when the row or the avatar is tapped. setArrayUserLike stores
 * the list and redraws. getView inflates a row or reuses one through ViewHoder, and
 * setUpdataOnView binds the user to it. The Context given to the constructor must be a
 * ParentActivityV2, since the tap handlers cast it to call openProfile.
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
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserLikeAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * Set only through setArrayUserLike and null until then, which getCount treats as no rows.
	 */
	private List<User> listUserLike;
	private ImageLoader imageLoader;
	public UserLikeAdapter (Context ctx){
		mContext = ctx;
		imageLoader = new ImageLoader(mContext);
	}

	/**
	 * Keeps the caller's list itself rather than a copy, then redraws.
	 */
	public void setArrayUserLike(List<User> listUser){
		    this.listUserLike = listUser;
		    notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if(listUserLike != null && listUserLike.size() > 0){
			return listUserLike.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for a missing list or an index at or past the end; with 3 users, index 3
		// gives null.
		if(listUserLike != null && listUserLike.size() > arg0){
			return listUserLike.get(arg0);
		}
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHoder viewHoder;
		// With no recycled view, inflates one and caches its child views in the tag; a recycled
		// view reuses the cached holder.
		if(convertView == null){
			viewHoder = new ViewHoder();
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_user_like, null);
			viewHoder.imgAvatar = (CircleImageView) convertView.findViewById(R.id.image_avatar);
			viewHoder.txtUsername = (TextView) convertView.findViewById(R.id.textview_username);
			viewHoder.txtAge = (TextView) convertView.findViewById(R.id.textview_user_age);
			viewHoder.txtAddress = (TextView) convertView.findViewById(R.id.textview_user_address);
			viewHoder.imageViewFbFilter = (ImageView) convertView.findViewById(R.id.img_facebook_filter);
			viewHoder.lnAgeAndAddres = (LinearLayout) convertView.findViewById(R.id.linearlayout_age_and_address);
			viewHoder.btnOption = (ImageView) convertView.findViewById(R.id.button_option);
			convertView.setTag(viewHoder);
		}else{
			viewHoder = (ViewHoder) convertView.getTag();
		}
		setUpdataOnView(viewHoder, listUserLike.get(position), position, convertView);
		return convertView;
	}

	/**
	 * Rebinds every field and listener on each call because the row may have been recycled from
	 * another user.
	 */
	private void setUpdataOnView(ViewHoder viewHoder,final User userLike, int position, View row) {
		// The option button is hidden on every row of this list.
		viewHoder.btnOption.setVisibility(View.GONE);
		imageLoader.DisplayImage(userLike.getAvatarLink(), viewHoder.imgAvatar);
		viewHoder.txtUsername.setText(userLike.getUserName());
		ViewUtils.showAge(viewHoder.txtAge);
		ViewUtils.setFontForTextview(mContext,viewHoder.txtAge, "font/Roboto-Italic.ttf", false);
		// TextUtils.isEmpty treats null and "" alike, so both show the fallback "Earth".
		if(TextUtils.isEmpty(userLike.getNeighborhoodName())){
			viewHoder.txtAddress.setText("Earth");

		}else{
			viewHoder.txtAddress.setText(userLike.getNeighborhoodName());
		}
		// ViewUtils decides the Facebook marker from the admin flag and the Facebook ID.
		ViewUtils.setFacebookIcon(viewHoder.imageViewFbFilter,userLike.isAdminUser(),userLike.getFacebookID());
		// The listener is replaced on each bind, so a recycled row opens the profile of the user
		// it now shows, not the earlier one.
		row.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					((ParentActivityV2) mContext).openProfile(mContext, userLike.getUserId(),
							userLike.getUserName(), false);
				}
			});
		// The avatar needs its own listener to open the same profile, since its clicks are handled
		// by the avatar view rather than by the row.
		viewHoder.imgAvatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					((ParentActivityV2) mContext).openProfile(mContext, userLike.getUserId(),
							userLike.getUserName(), false);

			}
		});
	}

	class ViewHoder {
		CircleImageView imgAvatar;
		TextView txtUsername;
		TextView txtAddress;
		TextView txtAge;
		ImageView btnOption;
		ImageView imageViewFbFilter;
		LinearLayout lnAgeAndAddres;
	}
}
