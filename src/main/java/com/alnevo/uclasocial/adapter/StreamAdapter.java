/*
 * Binds a list of stream entries to list rows, each showing a name, an icon, a post-count badge
 * and an open button. getView reuses rows through a ViewHolder kept in the view tag, then
 * setupStreamData fills the row according to the entry's stream type. Tapping the button goes to
 * handleClickOnStream, which casts the context to ParentActivityV2 and opens either a feed or a
 * topic screen, so the adapter must be built with that activity as its context. The list is held
 * by reference and replaced through setListStream, which refreshes the rows.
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
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.StreamObject;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.view.ChangeTabFeedView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StreamAdapter extends BaseAdapter {
	private static final String TAG 			= StreamAdapter.class.getCanonicalName();
	private Context mContext;
	/**
	 * Null until setListStream is called; getCount reports 0 until then.
	 */
	private ArrayList<StreamObject> listStream;
	private ImageLoader imageLoader;

	LayoutInflater inflater;

	public ArrayList<StreamObject> getListStream() {
		return listStream;
	}

	public void setListStream(ArrayList<StreamObject> listStream) {
		// Keeps the caller's list itself, so later changes to it show after the next
		// notifyDataSetChanged.
		this.listStream = listStream;
		this.notifyDataSetChanged();
	}


	public StreamAdapter(Context context) {
		this.mContext = context;
		// One image loader per adapter serves all rows.
		this.imageLoader = new ImageLoader(this.mContext);
		inflater = LayoutInflater.from(this.mContext);
	}


	@Override
	public int getCount() {
		if(this.listStream != null && this.listStream.size() > 0){
			return this.listStream.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Expects a position below getCount.
		return this.listStream.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	class ViewHolder {
		CircleImageView imgStream;
		Button btnStream;
		TextView lblStreamName;
		TextView lblTotalNumber;
		ImageView imgProgress;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated and its child views are looked up once; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.stream_item, null);
			holder.imgStream 			= (CircleImageView)	convertView.findViewById(R.id.image_stream);
			holder.btnStream 			= (Button)			convertView.findViewById(R.id.button_open_stream);
			holder.lblStreamName 		= (TextView) 		convertView.findViewById(R.id.textview_stream_title);
			holder.lblTotalNumber 		= (TextView) 		convertView.findViewById(R.id.textivew_total_topic_number);
			holder.imgProgress 			= (ImageView) 		convertView.findViewById(R.id.image_new_notification_avatar_progress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		final StreamObject streamObject = listStream.get(position);
		setupStreamData(holder, position, streamObject, convertView, parent);

		return convertView;
	}

	private void setupStreamData(ViewHolder holder, int position, final StreamObject streamObject, View v, ViewGroup parent){

		holder.lblStreamName.setText(streamObject.getStreamName());
		// Each case sets both the icon and the progress visibility, because a recycled row may
		// carry state from another stream type.
		switch(streamObject.getStreamType()){
		case DISCOVER:
			holder.imgStream.setImageResource(R.drawable.discover_icon);
			holder.imgProgress.setVisibility(View.GONE);
			break;
		case FAVORITE:
			holder.imgStream.setImageResource(R.drawable.favorite_stream_icon);
			holder.imgProgress.setVisibility(View.GONE);
			break;
		case NORMAL_STREAM:
		// Remote photos load through the image loader, and the progress image is shown for these
		// types.
		case RANDOM_TOPIC:
			holder.imgProgress.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(streamObject.getStreamPhoto(), holder.imgStream);
			break;
		}

		final int totalPostOnCategoryNumberFromServer = streamObject.getTotalPostOnCategoryNumberFromServer();

		// Reset to visible first, because a recycled row may have been hidden by a zero count.
		holder.lblTotalNumber.setVisibility(View.VISIBLE);
		if(totalPostOnCategoryNumberFromServer == 0){
			holder.lblTotalNumber.setVisibility(View.GONE);
		}else if(totalPostOnCategoryNumberFromServer >= 1000){
			holder.lblTotalNumber.setText("+" + totalPostOnCategoryNumberFromServer);
		}else{
			holder.lblTotalNumber.setText(String.valueOf(totalPostOnCategoryNumberFromServer));
		}

		// A fresh listener on each bind makes a recycled button act on the entry now shown.
		holder.btnStream.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleClickOnStream(streamObject);
			}
		});

	}

	private void handleClickOnStream(StreamObject streamObject ){
		switch(streamObject.getStreamType()){
		case DISCOVER:
			((ParentActivityV2) mContext).openActivityFeed(mContext.getString(R.string.discover), "", true, ChangeTabFeedView.STREAM_POPUP_TYPE.DISCOVER, true);
			break;
		case FAVORITE:
			((ParentActivityV2) mContext).openActivityTopic(true, streamObject.getStreamName(), streamObject.getId(), 
					streamObject.getDescription(), "", true, false, true);
			break;
		case NORMAL_STREAM:
			// isJoined is true only when the id equals the text -1, ignoring case.
			boolean isJoined = streamObject.getId().equalsIgnoreCase("-1");
			// Any value above zero allows topic creation.
			boolean allowCreateTopic = streamObject.getAllowCreateTopic() > 0;
			((ParentActivityV2) mContext).openActivityTopic(false, streamObject.getStreamName(), streamObject.getId(), 
					streamObject.getDescription(), "", isJoined, allowCreateTopic, true);
			break;
		case RANDOM_TOPIC:
			TopicObject topicObject = streamObject.getTopicObject();
			// A random-topic entry with no topic object does nothing when tapped.
			if(topicObject != null){
				((ParentActivityV2) mContext).openActivityFeed(topicObject.getTopicName(), "", topicObject, true, ChangeTabFeedView.STREAM_POPUP_TYPE.ACTIVITY_FEED, true);
			}
			break;
		}
	}


}
