/*
 * Mutable bag of share text and links kept per channel (Facebook, SMS, email, Twitter and others),
 * together with the shared item's activity and profile identifiers. Callers fill it through
 * setters and read it back through getters, and no method derives one field from another, so each
 * channel's text must be set on its own. Every String field starts as "", so a field never set
 * comes back empty rather than null, while statusModel stays null until set.
 */
package com.alnevo.uclasocial.object;

public class ShareContentObject {

	/**
	 * Default "" lets callers concatenate or test isEmpty on any text field without a null check.
	 */
	String fbName = "";
	String fbMessage = "";
	String fbLink = "";
	String smsContent = "";
	String emailContent = "";
	String alnevoContent = "";	
	String activityID = "";
	String activityType = "";
	String imageLinkOnServer = "";
	String generalMessage = "";
	String twitterContent = "";
	String userProfileID = "";
	String userProfileName = "";
	String userProfileAvatar = "";
	String profileLink = "";
	
	/**
	 * These five int codes are not read anywhere in this class; shareInScreen's default of 0 has
	 * the same value as SHARE_ANONYMOUS.
	 */
	public static final int SHARE_ANONYMOUS = 0;
	public static final int SHARE_ACTIVITY = 1;
	public static final int SHARE_PROFILE = 2;
	public static final int SHARE_GAME = 3;
	public static final int INVITE_FRIEND = 4;
	String shareActivityLink = "";
	String imageLinkToShareTwitter = "";
	/**
	 * Plain int with no range check, so any value passed to setShareInScreen is stored as given.
	 */
	int shareInScreen = 0;
	String picturePostCopyLink = "";
	
	/**
	 * Defaults to false; the accessor isFacebookUser() shares the field's name.
	 */
	boolean isFacebookUser = false;
	String activityStreamContent = "";
	String activityContentID = "";
	String facebookContent = "";
	String anomotionID = "";
	/**
	 * No initializer, so getStatusModel returns null until setStatusModel is called.
	 */
	StatusModel statusModel;
	
	public String getFacebookContent() {
		return facebookContent;
	}

	public void setFacebookContent(String facebookContent) {
		this.facebookContent = facebookContent;
	}

	/**
	 * getContentID and setContentID work on the activityContentID field.
	 */
	public String getContentID() {
		return activityContentID;
	}

	public void setContentID(String activityContentID) {
		this.activityContentID = activityContentID;
	}

	public StatusModel getStatusModel() {
		return statusModel;
	}

	public void setStatusModel(StatusModel statusModel) {
		this.statusModel = statusModel;
	}

	
	public String getActivityStreamContent() {
		return activityStreamContent;
	}

	public void setActivityStreamContent(String activityStreamContent) {
		this.activityStreamContent = activityStreamContent;
	}

	public boolean isFacebookUser() {
		return isFacebookUser;
	}

	public void setFacebookUser(boolean isFacebookUser) {
		this.isFacebookUser = isFacebookUser;
	}

	public String getAnomotionID() {
		return anomotionID;
	}

	public void setAnomotionID(String anomotionID) {
		this.anomotionID = anomotionID;
	}

	public String getFbLink() {
		return fbLink;
	}

	public void setFbLink(String fbLink) {
		this.fbLink = fbLink;
	}

	public String getPicturePostCopyLink() {
		return picturePostCopyLink;
	}

	public void setPicturePostCopyLink(String picturePostCopyLink) {
		this.picturePostCopyLink = picturePostCopyLink;
	}

	public int getShareInScreen() {
		return shareInScreen;
	}

	public void setShareInScreen(int shareInScreen) {
		this.shareInScreen = shareInScreen;
	}

	public String getImageLinkToShareTwitter() {
		return imageLinkToShareTwitter;
	}

	public void setImageLinkToShareTwitter(String imageLinkToShareTwitter) {
		this.imageLinkToShareTwitter = imageLinkToShareTwitter;
	}

	public String getShareActivityLink() {
		return shareActivityLink;
	}

	public void setShareActivityLink(String shareActivityLink) {
		this.shareActivityLink = shareActivityLink;
	}

	public String getProfileLink() {
		return profileLink;
	}

	public void setProfileLink(String profileLink) {
		this.profileLink = profileLink;
	}

	public String getUserProfileID() {
		return userProfileID;
	}

	public void setUserProfileID(String userProfileID) {
		this.userProfileID = userProfileID;
	}

	public String getUserProfileName() {
		return userProfileName;
	}

	public void setUserProfileName(String userProfileName) {
		this.userProfileName = userProfileName;
	}

	public String getUserProfileAvatar() {
		return userProfileAvatar;
	}

	public void setUserProfileAvatar(String userProfileAvatar) {
		this.userProfileAvatar = userProfileAvatar;
	}

	public String getTwitterContent() {
		return twitterContent;
	}

	public void setTwitterContent(String twitterContent) {
		this.twitterContent = twitterContent;
	}

	public String getFbName() {
		return fbName;
	}

	public void setFbName(String fbName) {
		this.fbName = fbName;
	}

	/**
	 * getFbCaptionMessage and setFbCaptionMessage read and write the fbMessage field.
	 */
	public String getFbCaptionMessage() {
		return fbMessage;
	}

	public void setFbCaptionMessage(String fbMessage) {
		this.fbMessage = fbMessage;
	}

	public String getSmsContent() {
		return smsContent;
	}

	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}

	public String getEmailContent() {
		return emailContent;
	}

	public void setEmailContent(String emailContent) {
		this.emailContent = emailContent;
	}

	public String getAlnevoContent() {
		return alnevoContent;
	}

	public void setAlnevoContent(String alnevoContent) {
		this.alnevoContent = alnevoContent;
	}

	public String getActivityID() {
		return activityID;
	}

	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getImageLinkOnServer() {
		return imageLinkOnServer;
	}

	public void setImageLinkOnServer(String imageLinkOnServer) {
		this.imageLinkOnServer = imageLinkOnServer;
	}

	public String getGeneralMessage() {
		return generalMessage;
	}

	public void setGeneralMessage(String generalMessage) {
		this.generalMessage = generalMessage;
	}

	
}
