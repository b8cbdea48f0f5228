/*
 * Shows a list of Twitter users as rows with an avatar, a name and a check box, and lets the user
 * toggle each one's selection. setListUser supplies the list and redraws. getView inflates a row
 * or reuses one through ViewHolder, then setupNotificationData fills it. handleTwitterSelected
 * then wires the row's clickable parts to one toggle listener. The selection is stored on each
 * TwitterObject, so it survives row recycling. Each toggle is reported to the constructor's
 * listener, with the check box, tagged with the toggled user, passed as the clicked view.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.TwitterObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TwitterAdapter extends BaseAdapter{

	private Context mContext;
	private ArrayList<TwitterObject> listUser;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * Optional callback told of every selection change; a null listener means toggles are only
	 * stored on the model.
	 */
	private View.OnClickListener  clickTwitterListener;

	public TwitterAdapter(Context ctx, View.OnClickListener cListener){
		mContext = ctx;
		inflater = LayoutInflater.from(mContext);
		imageLoader = new ImageLoader(mContext);
		clickTwitterListener = cListener;
	}

	/**
	 * Creates and keeps an empty list when none was set, so the returned list is the same one
	 * getCount and getView read.
	 */
	public ArrayList<TwitterObject> getListUser() {
		if(listUser == null)
			listUser =	new ArrayList<TwitterObject>();
		return listUser;
	}

	/**
	 * Keeps the caller's list by reference rather than copying it, then redraws the rows.
	 */
	public void setListUser(ArrayList<TwitterObject> listUser) {
		this.listUser = listUser;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getView is not asked for any row before a list
		// is set.
		if(listUser != null && listUser.size() > 0){
			return listUser.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View cv, ViewGroup arg2) {
		ViewHolder hodelr = null;
		// With no recycled view, inflates one and caches its child views in a holder stored as the
		// view's tag; recycled views reuse that tag, so findViewById runs once per row view.
		if(cv == null){
			hodelr = new ViewHolder();
			cv = inflater.inflate(R.layout.item_twitter,null);
			hodelr.rlBg = (RelativeLayout) cv.findViewById(R.id.relativelayout_bg);
			hodelr.imgTwitterAvatar = (CircleImageView) cv.findViewById(R.id.image_new_notification_avatar_twitter);
			hodelr.txtTwitterUsername = (TextView) cv.findViewById(R.id.textview_child_layout_title_twitter);
			hodelr.chkInterest = (CheckBox) cv.findViewById(R.id.checkbox_twitter);
			cv.setTag(hodelr);
		}else{
			hodelr = (ViewHolder) cv.getTag();
		}
		setupNotificationData(hodelr,position, listUser.get(position));
		return cv;
	}

	private void setupNotificationData(final ViewHolder hodelr, final int position,
			final TwitterObject twitterObject) {

		hodelr.txtTwitterUsername.setText(twitterObject.getUserName());
		imageLoader.DisplayImage(twitterObject.getAvatarLink(), hodelr.imgTwitterAvatar);
		hodelr.txtTwitterUsername.setText(twitterObject.getUserName());
		
        hodelr.txtTwitterUsername.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					
				}
			});


			hodelr.imgTwitterAvatar.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					
					
				}
			});

			hodelr.rlBg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		
		// Runs after the listeners above, and its listeners replace them because a view keeps only
		// one click listener.
		handleTwitterSelected(hodelr, twitterObject, position);
		
	}

	/**
	 * Caches the four child views of one row so rebinding a recycled row skips the view lookups.
	 */
	public class ViewHolder{
		CheckBox chkInterest;
		TextView txtTwitterUsername ;
		CircleImageView imgTwitterAvatar ;

		RelativeLayout rlBg;

	}

	/**
	 * Sets the check box from the user's selected flag, then installs one shared listener on the
	 * box, name, background and avatar, so a tap anywhere in the row toggles the same user.
	 */
	private void handleTwitterSelected(final ViewHolder viewHolder, final TwitterObject user,
			final int position) {

		// Needed on every bind because a recycled row's check box still shows the previous user's
		// state.
		viewHolder.chkInterest.setChecked(user.isSelected());
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the model flag and the box together; an unselected user becomes selected
				// with the box checked, and a selected one is cleared.
				if(user.isSelected()){
					user.setSelected(false);
					viewHolder.chkInterest.setChecked(false);
				}else{
					user.setSelected(true);
					viewHolder.chkInterest.setChecked(true);
				}
				// The tag lets the outer listener read which user changed from the view it
				// receives.
				viewHolder.chkInterest.setTag(user);
				if(clickTwitterListener != null) clickTwitterListener.onClick(viewHolder.chkInterest);
			}
		};
		viewHolder.chkInterest.setOnClickListener(onClickListener);
		viewHolder.txtTwitterUsername.setOnClickListener(onClickListener);
		viewHolder.rlBg.setOnClickListener(onClickListener);
		viewHolder.imgTwitterAvatar.setOnClickListener(onClickListener);
	}
}
