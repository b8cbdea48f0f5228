package com.alnevo.uclasocial.object;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alnevo.uclasocial.utils.SharePreferencesManager;

import java.util.ArrayList;

public class NotificationData extends Gift{

	private int mNotificationType = -1;
	private String mNotificationMessage = "";
	private String mNotificationUser = "";
	private String mNotificationUserId = "";
	private String mNotificationAvatar = "";
	private int mNotificationGameRequestType = -1;
	private String mNotifiStringGameId = "";
	private int mRevealType = 0;
	private String mRevealAction = "";
	private int unreadTotal = 0;
	private int badgeNumber = 0;
	private String facebookID = "";
	private String facebookName = "";
	private boolean isFacebookUser = false;
	ArrayList<String> listSenderMessageId = new ArrayList<String>();
	private String mNotificationReceiverId = "";
	private int mNotificationContentType = 0;
	private int mNotificationContentId = 0;
	private String mNotificationAnomotionId = "-1";
	private String mNotificationId = "";
	private String mNotificationRevealContent = "";
	private int mNotificationRevealType = -1;
	private String mTapParam = "";
	private int mTapAction = 0;
	private String mGroupId = "";

	public String getGroupId() {
		return mGroupId;
	}

	public void setGroupId(String groupId) {
		this.mGroupId = groupId;
	}

	public int getTapAction() {
		return mTapAction;
	}

	public void setTapAction(int tapAction) {
		this.mTapAction = tapAction;
	}

	public String getTapParam() {
		return mTapParam;
	}

	public void setTapParam(String tapParam) {
		this.mTapParam = tapParam;
	}

	public int getNotificationRevealType() {
		return mNotificationRevealType;
	}

	public void setNotificationRevealType(int revealType) {
		this.mNotificationRevealType = revealType;
	}

	public String getNotificationRevealContent() {
		return mNotificationRevealContent;
	}

	public void setNotificationRevealContent(String revealContent) {
		this.mNotificationRevealContent = revealContent;
	}

	public String getNotificationId() {
		return mNotificationId;
	}

	public void setNotificationId(String notificationId) {
		this.mNotificationId = notificationId;
	}

	public String getNotificationAnomotionId() {
		return mNotificationAnomotionId;
	}

	public void setNotificationAnomotionId(String anomotionId) {
		this.mNotificationAnomotionId = anomotionId;
	}

	public int getNotificationContentId() {
		return mNotificationContentId;
	}

	public void setNotificationContentId(int contentId) {
		this.mNotificationContentId = contentId;
	}

	public int getNotificationContentType() {
		return mNotificationContentType;
	}

	public void setNotificationContentType(int contentType) {
		this.mNotificationContentType = contentType;
	}

	public String getNotificationReceiverId() {
		return mNotificationReceiverId;
	}

	public void setNotificationReceiverId(String receiverId) {
		this.mNotificationReceiverId = receiverId;
	}

	public ArrayList<String> getSenderMessageId() {
		
		if (listSenderMessageId == null) {
			listSenderMessageId = new ArrayList<String>();
		}
		return listSenderMessageId;
		
	}
	public void setSenderMessageId(ArrayList<String>senderMessageId) {
		this.listSenderMessageId = senderMessageId;
	}
	
	
	public int getBadgeNumber() {
		return badgeNumber;
		
	}
	public void setBadgeNumber(int badgeNumber) {
		this.badgeNumber = badgeNumber;
	}

	public void save(Context context) {
		SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("mNotificationType", this.mNotificationType);
		editor.putString("mNotificationMessage", this.mNotificationMessage);
		editor.putString("mNotificationUser", this.mNotificationUser);
		editor.putString("mNotificationUserId", this.mNotificationUserId);
		editor.putString("mNotificationAvatar", this.mNotificationAvatar);
		editor.putInt("mNotificationGameRequestType", this.mNotificationGameRequestType);
		editor.putString("mNotifiStringGameId", this.mNotifiStringGameId);
		editor.putString("mNotificationReceiverId", this.mNotificationReceiverId);
		editor.putInt("mNotificationContentType", this.mNotificationContentType);
		editor.putInt("mNotificationContentId", this.mNotificationContentId);
		
		editor.putString("mNotificationAnomotionId", this.mNotificationAnomotionId);
		editor.putString("mNotificationId", this.mNotificationId);
		editor.putString("mNotificationRevealContent", this.mNotificationRevealContent);
		editor.putInt("mNotificationRevealType", this.mNotificationRevealType);
		editor.putString("mNotificationFacebookId", this.facebookID);
		editor.putString("mNoficationInviteGroupId", this.mGroupId);
		editor.commit();
	}

	public void load(Context context) {
		SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		if (settings != null) {
			this.mNotificationType = settings.getInt("mNotificationType",
					mNotificationType);
			this.mNotificationMessage = settings.getString(
					"mNotificationMessage", mNotificationMessage);

			this.mNotificationUser = settings.getString("mNotificationUser",
					mNotificationUser);
			this.mNotificationUserId = settings.getString(
					"mNotificationUserId", mNotificationUserId);
			this.mNotificationAvatar = settings.getString(
					"mNotificationAvatar", mNotificationAvatar);
			this.mNotificationGameRequestType = settings.getInt(
					"mNotificationGameRequestType",
					mNotificationGameRequestType);
			this.mNotifiStringGameId = settings.getString("mNotifiStringGameId",
					mNotifiStringGameId);

			this.mNotificationReceiverId = settings.getString(
					"mNotificationReceiverId", mNotificationReceiverId);
			this.mNotificationContentType = settings.getInt(
					"mNotificationContentType", mNotificationContentType);

			this.mNotificationContentId = settings.getInt(
					"mNotificationContentId", mNotificationContentId);
			
			this.mNotificationAnomotionId = settings.getString(
					"mNotificationAnomotionId", mNotificationAnomotionId);
			
			this.mNotificationId = settings.getString("mNotificationId", mNotificationId);
			
			this.mNotificationRevealContent = settings.getString("mNotificationRevealContent", mNotificationRevealContent);
			
			this.mNotificationRevealType = settings.getInt("mNotificationRevealType", mNotificationRevealType);
			this.facebookID = settings.getString("mNotificationFacebookId", "");
			this.mGroupId = settings.getString("mNoficationInviteGroupId", "");
			if (!TextUtils.isEmpty(facebookID)) {
				this.setFacebookUser(true);
			}
			

		}

	}

	public boolean isFacebookUser() {
		return isFacebookUser;
	}

	public void setFacebookUser(boolean isFacebookUser) {
		this.isFacebookUser = isFacebookUser;
	}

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

	public int getmNotificationType() {
		return mNotificationType;
	}

	public void setmNotificationType(int mNotificationType) {
		this.mNotificationType = mNotificationType;
	}

	public String getRevealAction() {
		return mRevealAction;
	}

	public int getRevealType() {
		return mRevealType;
	}

	public void setRevealType(int revealType) {
		this.mRevealType = revealType;
	}

	public void setRevealAction(String action) {
		this.mRevealAction = action;
	}

	public int getNotificationType() {
		return mNotificationType;
	}

	public void setNotificationType(int type) {
		this.mNotificationType = type;
	}

	public int getCommentPicturePost(Context context) {
		return SharePreferencesManager.getCommentPicturePost(context);
		
	}

	public void setCommentPicturePost(Context context, int number) {
		SharePreferencesManager.setCommentPicturePost(context, number);
	}

	public int getCommentTextPost(Context context) {
		return SharePreferencesManager.getCommentTextPost(context);
		
	}

	public void setCommentTextPost(Context context, int number) {
		SharePreferencesManager.setCommentTextPost(context, number);
	}

	public int getChatNumber(Context context) {
		
		return SharePreferencesManager.getUnreadChat(context);
		
	}

	public void addChatNumber(Context context, int number) {
		SharePreferencesManager.setUnreadChat(context, number);
	}

	public int getGifNumber(Context context) {
	
		return SharePreferencesManager.getUnreadGift(context);
	}

	public void addGifNumber(Context context, int number) {
		SharePreferencesManager.getUnreadGift(context);
		SharePreferencesManager.setUnreadGift(context, number);
	}

	public int getRevealNumber(Context context) {
		return SharePreferencesManager.getUnreadReveal(context);
	}

	public void addRevealNumber(Context context, int number) {
		SharePreferencesManager.getUnreadReveal(context);
		SharePreferencesManager.setUnreadReveal(context, number);
		
	}

	public void computerTotalNumber(Context context) {
		int itotal = 0;
		
		itotal =getGifNumber(context)
				+ getRevealNumber(context)
				+ getAnomotionNumber(context) 
				+ getChatNumber(context)
				+ getCommentTextPost(context)
				+ getCommentPicturePost(context);
		
		Log.i("SAM DEBUG","Get total Unread Number - " +itotal);
		
		SharePreferencesManager.setUnreadNotification(context, itotal);
	}

	public void setTotalNumber(int number) {
		unreadTotal = number;
	}

	public int getTotalNumber(Context context) {
		return unreadTotal;
	}
	public int getTotalNumber() {
		return unreadTotal;
	}

	public void resetTotalNumber(Context context) {
		SharePreferencesManager.setUnreadNotification(context, 0);
	}

	/**
	 * when user checked his gift, reset the unread added gift number
	 */
	public void resetGiftNumber(Context context) {
		SharePreferencesManager.setUnreadGift(context, 0);
	}

	public void setAnomotionNumber(Context context, int number) {
		SharePreferencesManager.setAnomotionNumber(context, number);
	}

	public int getAnomotionNumber(Context context) {
		return SharePreferencesManager.getAnomotionNumber(context);
	}

	public void setNotificationMessage(String message) {
		mNotificationMessage = message;
	}

	public String getNotificationMessage() {
		return mNotificationMessage;
	}

	public void setNotificationAvatar(String avatar) {
		mNotificationAvatar = avatar;
	}

	public String getNotificationAvatar() {
		return mNotificationAvatar;
	}

	public void setNotificationUserName(String username) {
		mNotificationUser = username;
	}

	public String getNotificationUserName() {
		return mNotificationUser;
	}

	public void setNotificationUserId(String userId) {
		mNotificationUserId = userId;
	}

	public String getNotificationUserId() {
		return mNotificationUserId;
	}

	public void setGameRequestType(int gameRequestType) {
		mNotificationGameRequestType = gameRequestType;
	}

	public int getGameRequestType() {
		return mNotificationGameRequestType;
	}

	public void setGameId(String gameId) {
		mNotifiStringGameId = gameId;
	}

	public String getGameId() {
		return mNotifiStringGameId;
	}

}
