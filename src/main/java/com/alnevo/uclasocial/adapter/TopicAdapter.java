/*
 * Binds topics to list rows and handles taps on a row, the edit button and the like button.
 * setListTopic may put an introduction row at index 0 that shows only a description, and
 * setupTopicData draws that row on its own and returns before any other binding. Other rows show a
 * photo, a title and post counts and, depending on ownership and the hide flag, like or edit
 * buttons. Edit and like results go to the owning screen through the optional Handler as Messages
 * with what codes 1 and 7, while opening a topic casts the context to ParentActivityV2. Liking
 * updates the item first, then calls StreamManager and rolls the change back if it reports an
 * error.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.view.ChangeTabFeedView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * May be null, in which case no messages are sent.
	 */
	private Handler streamHandler;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private ArrayList<TopicObject> listTopic;
	/**
	 * When true, no row shows like or edit buttons; changing it does not refresh the list by
	 * itself.
	 */
	private boolean hideLikeAndSettingButtons = false;
	/**
	 * Only stored and returned in this class.
	 */
	private boolean isNewestNotification;

	public boolean isHideLikeAndSettingButtons() {
		return hideLikeAndSettingButtons;
	}

	public void setHideLikeAndSettingButtons(boolean hideLikeAndSettingButtons) {
		this.hideLikeAndSettingButtons = hideLikeAndSettingButtons;
	}

	public ArrayList<TopicObject> getListTopic() {
		return listTopic;
	}

	public void setListTopic(ArrayList<TopicObject> listTopic, String description) {
		// Stores the caller's list and may insert into it directly.
		this.listTopic = listTopic;
		if(!TextUtils.isEmpty(description)){
			// The check on the first item stops repeated calls with the same list from adding a
			// second introduction row; an empty list also gets one.
			if(!(this.listTopic.size() > 0 && this.listTopic.get(0).isIntroduceItem()) ){
				TopicObject introduceItem = new TopicObject();
				introduceItem.setIntroduceItem(true);
				introduceItem.setCategoryDescription(description);
				this.listTopic.add(0, introduceItem);
			}
		}
		this.notifyDataSetChanged();
	}

	public TopicAdapter(Context mContext, Handler streamHandler) {
		this.mContext = mContext;
		this.streamHandler = streamHandler;
		inflater = LayoutInflater.from(this.mContext);
		this.imageLoader = new ImageLoader(this.mContext);
	}


	public boolean isNewestNotification() {
		return isNewestNotification;
	}

	public void setNewestNotification(boolean isNewestNotification) {
		this.isNewestNotification = isNewestNotification;
	}


	@Override
	public int getCount() {
		if(this.listTopic != null && this.listTopic.size() > 0){
			return this.listTopic.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Expects a position below getCount.
		return this.listTopic.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder{
		RelativeLayout rlBg;
		CircleImageView imgTopic;
		TextView lblTopicTitle;
		TextView lblTotalTopicNumber;
		TextView lblNewTopicNumber;
		ImageView imgLoadingTopicImage;
		ImageView imgModFilter;
		Button btnLike;
		ProgressBar proLike;
		Button btnEditTopic;
		TextView lblDescriptionItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Each child view is looked up once for a new row; a recycled row gets its holder back
		// from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.topic_item, null);
			holder.rlBg 					 	= (RelativeLayout)   convertView.findViewById(R.id.relativelayout_bg);
			holder.imgTopic 					= (CircleImageView)	 convertView.findViewById(R.id.image_topic);
			holder.lblTopicTitle 				= (TextView)         convertView.findViewById(R.id.textview_topic_title);
			holder.lblTotalTopicNumber 			= (TextView)         convertView.findViewById(R.id.textview_total_topic_number);
			holder.lblNewTopicNumber 	 		= (TextView)         convertView.findViewById(R.id.textview_new_topic_number);
			holder.imgLoadingTopicImage 		= (ImageView)        convertView.findViewById(R.id.image_new_notification_avatar_progress);
			holder.imgModFilter 				= (ImageView)        convertView.findViewById(R.id.img_mod_filter);
			holder.btnLike  	                = (Button) 	         convertView.findViewById(R.id.button_like);
			holder.proLike                    	= (ProgressBar) 	 convertView.findViewById(R.id.progress_bar_like);
			holder.btnEditTopic               	= (Button) 		     convertView.findViewById(R.id.button_edit_topic);
			holder.lblDescriptionItem			= (TextView)		 convertView.findViewById(R.id.textview_topic_introduction_item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		TopicObject topicObject = listTopic.get(position);
		setupTopicData(holder, position, topicObject, convertView, parent);
		return convertView;
	}

	private void setupTopicData(final ViewHolder holder, final int position, final TopicObject topicObject, View convertView, ViewGroup parent){
		// Introduction rows hide the whole topic layout, so its listeners are not set for them.
		if(topicObject.isIntroduceItem()){
			holder.lblDescriptionItem.setVisibility(View.VISIBLE);
			holder.lblDescriptionItem.setText(topicObject.getCategoryDescription());
			holder.rlBg.setVisibility(View.GONE);
			return;
		}
		// Both visibilities are reset because a recycled row may have shown an introduction
		// before.
		holder.lblDescriptionItem.setVisibility(View.GONE);
		holder.rlBg.setVisibility(View.VISIBLE);
		imageLoader.DisplayImage(topicObject.getTopicPhoto100(), holder.imgTopic);
		holder.lblTopicTitle.setText(topicObject.getTopicName());

		int totalPostOnTopicNumberFromServer = topicObject.getTotalPostOnTopicNumberFromServer();
		// Zero hides the label, one uses the singular string and any other count the plural one; a
		// count of 5 fills total_posts with 5.
		if(totalPostOnTopicNumberFromServer == 0){
			holder.lblTotalTopicNumber.setVisibility(View.GONE);
		}else if(totalPostOnTopicNumberFromServer == 1){
			holder.lblTotalTopicNumber.setVisibility(View.VISIBLE);
			// getString fills in the count, and String.format then runs with no further arguments.
			holder.lblTotalTopicNumber.setText(String.format(
					mContext.getString(R.string.total_post, String.valueOf(totalPostOnTopicNumberFromServer)) ));
		}else{
			holder.lblTotalTopicNumber.setVisibility(View.VISIBLE);
			holder.lblTotalTopicNumber.setText(String.format(
					mContext.getString(R.string.total_posts, String.valueOf(totalPostOnTopicNumberFromServer)) ));
		}


		int newTopicsNumber = topicObject.getNewTopicsNumber();
		// The new-posts badge shows only for a non-zero count.
		if(newTopicsNumber == 0){
			holder.lblNewTopicNumber.setVisibility(View.GONE);
		}else{
			holder.lblNewTopicNumber.setText(String.format(
					mContext.getString(R.string.new_post, String.valueOf(newTopicsNumber)) ));
			holder.lblNewTopicNumber.setVisibility(View.VISIBLE);
		}

		if(!hideLikeAndSettingButtons){
			// The owner id is compared with the current user's id ignoring case; owners get the
			// edit button and filter icon instead of like.
			if(topicObject.getOwnerId().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())){
				holder.btnLike.setVisibility(View.GONE);
				holder.btnEditTopic.setVisibility(View.VISIBLE);
				holder.imgModFilter.setVisibility(View.VISIBLE);
			}else{
				holder.btnLike.setVisibility(View.VISIBLE);
				holder.btnEditTopic.setVisibility(View.GONE);
				holder.imgModFilter.setVisibility(View.GONE);

				// The selected state mirrors isLike so a recycled button does not keep another
				// topic's state.
				if(topicObject.isLike()){
					holder.btnLike.setSelected(true);
				}else{
					holder.btnLike.setSelected(false);
				}
			}
		}else{
			// With the buttons hidden, the filter icon still follows ownership.
			holder.btnLike.setVisibility(View.GONE);
			holder.btnEditTopic.setVisibility(View.GONE);
			if(topicObject.getOwnerId().equalsIgnoreCase(AlnevoUsersManager.getInstance().getCurrentUser().getUserId())){
				holder.imgModFilter.setVisibility(View.VISIBLE);
			}else{
				holder.imgModFilter.setVisibility(View.GONE);
			}
		}


		// Opening a topic clears its new count and refreshes the list, so the badge is gone when
		// the list is shown again.
		holder.rlBg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ParentActivityV2) mContext).openActivityFeed(topicObject.getTopicName(), "", topicObject, false, ChangeTabFeedView.STREAM_POPUP_TYPE.ACTIVITY_FEED, true);

				// notify topic list
				topicObject.setNewTopicsNumber(0);
				notifyDataSetChanged();
			}
		});

		holder.btnEditTopic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (streamHandler != null) {
					Message msg = new Message();
					// what 1 with the topic as obj tells the handler to edit that topic.
					msg.obj = topicObject;
					// edit topic message
					msg.what = 1;
					streamHandler.sendMessage(msg);
				}
			}
		});

		holder.btnLike.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The like state flips before the server call, and the button is disabled so it
				// cannot be tapped again until a result comes back.
				topicObject.setLike(!topicObject.isLike());
				holder.btnLike.setEnabled(false);
				notifyDataSetChanged();
				StreamManager.getInstance().updateTopicFavouriteStatus(mContext, topicObject, new StreamManager.IUpdateTopicFavouriteListener() {
					@Override
					public void successfull() {
						// On success the button is enabled again and the handler gets what 7 with
						// the topic.
						holder.btnLike.setEnabled(true);
						if (streamHandler != null) {
							Message msg = new Message();
							msg.obj = topicObject;
							// topic favourite status updated message
							msg.what = 7;
							streamHandler.sendMessage(msg);
						}
					}

					@Override
					public void error(Integer errorCode) {
						holder.btnLike.setEnabled(true);
						// On error the earlier flip is undone and the list is redrawn, so the
						// button shows its state from before the tap.
						topicObject.setLike(!topicObject.isLike());
						notifyDataSetChanged();
					}
				});

			}
		});

	}
}
