/*
 * Shows an incoming chat message as a popup banner with an avatar, an optional sender name and the
 * message text, and keeps it hidden until asked to show. A caller passes the sender and message
 * data to setChatNotificationViewContents, which stores them and unwraps the message from JSON
 * when it parses. It then redraws through refreshData, and showPopup and hidePopup animate the
 * view in and out. The stored ids, names and game fields are kept so the caller can read them back
 * through the getters. hidePopup acts only after a showPopup, and it clears the static
 * c2dmPushReceived flag that all instances share.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.StatusModel;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Custom Chat Notification View
 * 
 * It displays a image avatar, a username and chat message.
 * 
 */
public class ChatNotificationView extends RelativeLayout {
	private static final String TAG = "ChatNotificationView";
	
	private TextView txtUsernameNotification;
	private TextView txtChatContent;
	private CircleImageView img_avatar;
	
	private Animation animShow;
	private Animation animHide;

	private Context mContext;
	
	ImageLoader imageLoader;
	
	private String userId;
	private String userName;
	private String avatarLink;
	private String chatMessage;

	/**
	 * Stays -1 until setNotificationType is called; it is only stored here and read back through
	 * the getter.
	 */
	private int notificationType = -1;
	private int gameRequestId;
	
	private String gameId;
	
	private String facebookID="";
	private String facebookName="";
	private boolean isFacebookUser = false;
	
	public String getFacebookID() {
		return facebookID;
	}

	public void setFacebookID(String facebookID) {
		this.facebookID = facebookID;
	}

	public String getFacebookName() {
		return facebookName;
	}

	public void setFacebookName(String facebookName) {
		this.facebookName = facebookName;
	}

	public boolean isFacebookUser() {
		return isFacebookUser;
	}

	public void setFacebookUser(boolean isFacebookUser) {
		this.isFacebookUser = isFacebookUser;
	}
	
	public static final int timePullDown = 5000;
	/**
	 * Static, so one value is shared by every instance; hidePopup resets it to false, and nothing
	 * in this class sets it to true.
	 */
	public static boolean c2dmPushReceived = false;
	
	/**
	 * Set by showPopup and cleared by hidePopup. A repeated hide, or a hide before any show,
	 * therefore runs no animation and leaves c2dmPushReceived untouched.
	 */
	boolean isNeedToHidePopup = false;

	public ChatNotificationView(Context context) {
		super(context);
		// The cast throws ClassCastException unless the context is a ParentActivityV2, so this
		// constructor works only when built from such an activity.
		this.mContext = (ParentActivityV2) context;
		
		imageLoader = new ImageLoader(this.mContext);
		setupViews();
	}

	public ChatNotificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		
		imageLoader = new ImageLoader(this.mContext);
		setupViews();
	}

	private void setupViews() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.view_chat_notification, this, true);
		txtChatContent = (TextView) findViewById(R.id.txt_chat_notification_username);
		img_avatar = (CircleImageView) findViewById(R.id.img_chat_notification_avatar);
		txtUsernameNotification = (TextView) findViewById(R.id.textview_username_notification);
		animShow = AnimationUtils.loadAnimation(mContext, R.anim.chat_notification_show);
		animHide = AnimationUtils.loadAnimation(mContext, R.anim.chat_notification_hide);
		// Starts hidden; showPopup is what makes it visible.
		setVisibility(View.GONE);
	}
	
	public void showPopup() {
		Log.d("POPUP DEBUG", "showPopup()");
		startAnimation(animShow);
		setVisibility(View.VISIBLE);
		isNeedToHidePopup = true;
	}
	
	public void hidePopup() {
		if(isNeedToHidePopup) {
			Log.d("POPUP DEBUG", "hidePopup()");
			startAnimation(animHide);
			setVisibility(View.GONE);
			c2dmPushReceived = false;
			isNeedToHidePopup = false;
		}
	}

	private void refreshData() {
		// With no message there is nothing to show, so the avatar and labels keep whatever they
		// held from the previous update.
		if (chatMessage == null)
			return;
		
		img_avatar.setTag(avatarLink);
		if (!TextUtils.isEmpty(avatarLink)) {
			imageLoader.DisplayImage(avatarLink, img_avatar);
		} else {
			img_avatar.setImageDrawable(null);
			img_avatar.setBackgroundResource(R.drawable.ic_launcher);
		}

		LogUtils.logI(TAG, chatMessage);
		
		// An empty or null sender name hides the name row entirely rather than showing a blank
		// line.
		if(TextUtils.isEmpty(userName)){
			txtUsernameNotification.setVisibility(View.GONE);
		}else{
			txtUsernameNotification.setVisibility(View.VISIBLE);
			txtUsernameNotification.setText(userName);
		}

		txtChatContent.setText(chatMessage);
	}

	/**
	 * This method provides Public API
	 * 
	 * @param userId
	 * @param userName
	 * @param chatMessage
	 * @param avatarLink
	 * @param gameRequestId
	 * @param gameId
	 */
	public void setChatNotificationViewContents(String userId,String userName, String chatMessage, String avatarLink, int gameRequestId, String gameId, String facebookID, String facebookName, boolean isFacebookUser) {
		this.userId = userId;
		this.userName = userName;
		this.avatarLink = avatarLink;
		
		StatusModel status;
		// The message may arrive as JSON for StatusModel or as plain text. Plain text makes Gson
		// throw, and the catch keeps the raw string. A null message makes fromJson return null, so
		// the getMessage call throws and the catch stores null. refreshData then returns without
		// redrawing.
		try{
			status = new Gson().fromJson(chatMessage, StatusModel.class);
			this.chatMessage = status.getMessage();
		}catch(Exception e){
			this.chatMessage = chatMessage;
		}
		this.gameRequestId = gameRequestId;
		this.gameId = gameId;
		this.facebookID = facebookID;
		this.facebookName = facebookName;
		this.isFacebookUser = isFacebookUser;
		refreshData();
	}

	public void setNotificationType(int notificationType) {
		this.notificationType = notificationType;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getAvatarLink() {
		return avatarLink;
	}

	public int getNotificationType() {
		return notificationType;
	}

	public int getGameRequestType() {
		return gameRequestId;
	}

	public String getGameId() {
		return gameId;
	}
}
