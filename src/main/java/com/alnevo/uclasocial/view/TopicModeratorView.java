/*
 * Shows a topic's moderator (avatar and user name) and the topic itself (image, title and
 * description), and reports taps on either block through a callback interface. The public
 * constructor stores the context and callback and creates the image loader. setupView then
 * inflates the layout and registers this view as the click handler for both blocks. setData fills
 * the views and keeps the topic object, which onClick needs later to report the moderator's id and
 * name.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.TopicObject;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopicModeratorView extends LinearLayout implements View.OnClickListener{
	private Context mContext;
	private ImageLoader imageLoader;
	private CircleImageView imgAvatar, imgTopic;
	private TextView txtUsername, txtTopicTitle, txtTopicDescription;
	private RelativeLayout rlUserModerator, rlTopicTitle;
	private TopicObject topicObject;
	
	/**
	 * Callback for the two tappable blocks; it may be null, in which case taps are ignored.
	 */
	private IPopupStreamDetailListener popupStreamDetailListener;
	public interface IPopupStreamDetailListener {
        public void clickedOnUserInfo(String userId, String userName);
        public void clickedOnTopicTitle();
    }
	
	public TopicModeratorView(Context context, IPopupStreamDetailListener popupStreamDetailListener)
	{
		super(context);
		this.mContext = context; 
		this.popupStreamDetailListener = popupStreamDetailListener;
		// Must exist before setData, which loads the avatar and topic images through it.
		imageLoader = new ImageLoader(mContext);
		setupView();
	}
	
	private TopicModeratorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setupView();
	}
	
	private void setupView()
	{
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.topic_moderator_view, this, true);
		
		imgAvatar = (CircleImageView) findViewById(R.id.image_avatar);
		txtUsername = (TextView) findViewById(R.id.textview_username);
		txtTopicTitle = (TextView) findViewById(R.id.textview_topic_title);
		imgTopic = (CircleImageView) findViewById(R.id.image_topic);
		txtTopicDescription = (TextView) findViewById(R.id.textview_mod_description);
		rlTopicTitle = (RelativeLayout) findViewById(R.id.relativelayout_topic_title);
		// This view handles both clicks itself, and onClick tells them apart by view id.
		rlTopicTitle.setOnClickListener(this);
		rlUserModerator = (RelativeLayout) findViewById(R.id.relativelayout_user_moderator_information);
		rlUserModerator.setOnClickListener(this);
	}
	
	
	public void setData(TopicObject topicObj)
	{
		this.topicObject = topicObj;
		// A null topic is still stored, which stops moderator callbacks, but the views keep
		// whatever they showed before.
		if(topicObj != null)
		{
			txtUsername.setText(topicObj.getUserName());
			imageLoader.DisplayImage(topicObj.getAvatar(), imgAvatar);
			imageLoader.DisplayImage(topicObj.getTopicPhoto100(), imgTopic);
			txtTopicTitle.setText(topicObj.getTopicName());
			txtTopicDescription.setText(topicObj.getDescription());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativelayout_user_moderator_information:
			if(popupStreamDetailListener != null && topicObject != null)
			{
				// Nothing is reported while no topic object is set.
				popupStreamDetailListener.clickedOnUserInfo(topicObject.getOwnerId(), topicObject.getUserName());
			}
			break;
		case R.id.relativelayout_topic_title:
			// The title callback carries no data, so it fires even before setData has supplied a
			// topic.
			if(popupStreamDetailListener != null)
			{
				popupStreamDetailListener.clickedOnTopicTitle();
			}
			break;
		}
	}
}
