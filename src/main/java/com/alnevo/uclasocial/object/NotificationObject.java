/*
 * Holds one notification shown to the user: who sent it, its kind (one of the TYPE_ constants kept
 * in mType), related post, group, Facebook and anomotion data, read and viewed flags, and its
 * creation time. Gson fills the fields from JSON, two of them under explicit key names, and
 * callers read them back through the getters. The constructor sets most String fields to "" so
 * those getters return an empty string rather than null until overwritten. Reveal type and score
 * arrive as strings and are converted on read or normalized on set.
 */
package com.alnevo.uclasocial.object;

import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class NotificationObject extends Gift {
	
	/**
	 * Tag passed with exceptions to FlurryHelper.logException by getRevealTypeString.
	 */
	private static final String TAG = "NotificationObject";
	private String avatar;
	/**
	 * The constructor does not set this, so it stays null until either setCreatedDate overload
	 * runs, and getCreatedDateByString would hand null to DateHelper before then.
	 */
	private Calendar mCreatedDate;
	private int mTotal;
	/**
	 * Gson reads this field from the JSON key ID instead of the field name.
	 */
	@SerializedName("ID")
	private String mID;
	private String mSendUserID;
	private String mUserName;
	/**
	 * Holds one of the TYPE_ codes declared below; it is set through settype and returned raw by
	 * getType.
	 */
	private int mType;
	private int mGender;
	private String pictureOrderLink;
	private String photoLink;
	/**
	 * Kept apart from unViewed below: isRead starts false and unViewed starts true, and each
	 * changes only through its own setter.
	 */
	private boolean isRead=false;
	private String content;
	private String score;
	private int connectMeter;
	/**
	 * Stored as text and parsed on each read; the empty default is not a number, so getRevealType
	 * throws until a numeric string is set.
	 */
	private String revealType="";
	/**
	 * Holds one of the TYPE_ANOMOTION_STATUS_ codes; the constructor starts it at WAITING (0).
	 */
	private int anomotionStatus;
	private String anomotionID;
	private String contentType,contentID;
	
	private boolean unViewed = true;
	
	private String refID;

	/**
	 * Values for mType, each kind with its own int from 0 to 23; compare getType against these
	 * constants.
	 */
	public static final int TYPE_MESSAGE = 0;
	public static final int TYPE_GIFT = 1;
	public static final int TYPE_REVEAL = 2;
	
	public static final int TYPE_ANOMOTION_REQUEST = 3;
	public static final int TYPE_ANOMOTION_RESULT = 4;
	
	public static final int TYPE_ANOMOTION_ACCEPTED = 5;
	public static final int TYPE_NOT_ACCEPTED_REVEAL = 6;
	public static final int TYPE_UNREVEAL = 7;
	public static final int TYPE_REQUEST_REVEAL = 8;
	
	public static final int TYPE_COMMENTED = 9;
	public static final int TYPE_COMMENTED_PICTURE_POST =10;
	public static final int TYPE_COMMENTED_PICTURE_NEIGHBOR =11;
	public static final int TYPE_COMMENTED_WALL_NEIGHBOR =12;
	public static final int TYPE_LIKE_FEED = 13;
	public static final int TYPE_COMMENT_FEED =14;
	public static final int TYPE_USER_FOLLOW=15;
	public static final int TYPE_TAG_USER=16;
	public static final int TYPE_LIKE_ON_COMMENT = 17;
	public static final int TYPE_FAN_PAGE = 18;
	public static final int TYPE_IS_AGELESS = 19;
	public static final int TYPE_MATCHING_GAME = 20;
	public static final int TYPE_POLL_ANSWER = 21;
	public static final int TYPE_INVITE_GROUP = 22;
	public static final int TYPE_GOING_EVENT = 23;
private boolean IsAnonymous,IsAnonymousComment;
	
	private boolean isSocialMedia;
	private String GifName;
	private String PostID;
	private String PostOwnerID;
	/**
	 * Unlike most String fields, groupId and groupName are not set by the constructor and stay
	 * null until assigned.
	 */
	private String groupId;
	/**
	 * Gson reads this field from the JSON key GroupName.
	 */
	@SerializedName("GroupName")
	private String groupName;
	private String FacebookID;
	private String FacebookName;
	private boolean IsFacebookGame;
	
	
	
		public static final int TYPE_ANOMOTION_STATUS_WAITING = 0;
		public static final int TYPE_ANOMOTION_STATUS_ACCEPTED = 1;
		public static final int TYPE_ANOMOTION_STATUS_CANCELED = 2;
		

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isSocialMedia() {
		return isSocialMedia;
	}

	public void setIsSocialMedia(boolean isSocialMedia) {
		this.isSocialMedia = isSocialMedia;
	}

	public boolean isAnonymousComment() {
		return IsAnonymousComment;
	}

	public void setAnonymousComment(boolean isAnonymousComment) {
		this.IsAnonymousComment = isAnonymousComment;
	}

	public boolean isAnonymous() {
		return IsAnonymous;
	}

	public void setIsAnonymous(boolean isAnonymous) {
		this.IsAnonymous = isAnonymous;
	}

	public boolean isUnViewed() {
		return unViewed;
	}

	public void setUnViewed(boolean unViewed) {
		this.unViewed = unViewed;
	}

	public String getFacebookID() {
		return FacebookID;
	}

	public void setFacebookID(String facebookID) {
		FacebookID = facebookID;
	}

	public String getFacebookName() {
		return FacebookName;
	}

	public void setFacebookName(String facebookName) {
		FacebookName = facebookName;
	}

	public boolean isIsFacebookGame() {
		return IsFacebookGame;
	}

	public void setIsFacebookGame(boolean isFacebookGame) {
		this.IsFacebookGame = isFacebookGame;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public String getPostID() {
		return PostID;
	}

	public void setPostID(String postID) {
		PostID = postID;
	}
	
	private String postContent = "";
	public String getPostContent() {
		return postContent;
	}

	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}

	public String getRefID() {
		return refID;
	}

	public void setRefID(String refID) {
		this.refID = refID;
	}

	/**
	 * Starts anomotionStatus at WAITING and gender at User.GENDER_MALE, and sets the String fields
	 * to "", except groupId and groupName; mCreatedDate stays null.
	 */
	public NotificationObject(){
		anomotionStatus = TYPE_ANOMOTION_STATUS_WAITING;
		mID="";
		mSendUserID="";
		mUserName="";
		mGender= User.GENDER_MALE;
		score="";
		avatar="";
		pictureOrderLink="";
		photoLink="";
		content="";
		postContent = "";
		contentType = "";
		contentID = "";
		
		anomotionID="";
		refID="";
		
		PostID = "";
		GifName="";
		PostOwnerID="";
		PostOwnerName="";
		FacebookID="";
		FacebookName="";
	}

	/**
	 * Parses revealType as an index into Constants.REVEAL_TYPE_LIST, so "2" returns element 2. Any
	 * failure is caught, whether a non-numeric string such as the empty default or an index
	 * outside the array; it is passed to FlurryHelper.logException and element 0 is returned
	 * instead.
	 */
	public String getRevealTypeString(){
		try {
			return Constants.REVEAL_TYPE_LIST[Integer.parseInt(revealType)];
		} catch (Exception e) {
			FlurryHelper.logException("getRevealTypeString", TAG, e);
		}
		return Constants.REVEAL_TYPE_LIST[0];
	}
	
	public void setRevealType(String revealType) {
		this.revealType = revealType;
	}

	/**
	 * No guard here: a non-numeric revealType, including the empty default, throws
	 * NumberFormatException to the caller; getRevealTypeString is the guarded variant.
	 */
	public int getRevealType(){
		return Integer.parseInt(revealType);
	}
	
	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public String getScore(){
		return score;
	}
	public void setScore(String score){
		// Only the literal text "null" becomes "0"; a real null reference is stored unchanged.
		if("null".equals(score)){
			this.score = "0";
		}
		else {
			this.score=score;
		}
	}
	public int getConnectMeter(){
		return connectMeter;
	}
	public void setConnectMeter(int connectMeter){
		this.connectMeter=connectMeter;
	}
	
	public String getAvatar(){
		return this.avatar;
	}
	public void setAvatar(String avatar){
		this.avatar=avatar;
	}

	public int getGender(){
		return this.mGender;
	}
	
	public void setGender(int g){
		this.mGender=g;
	}
	public String getAnomotionID(){
		return anomotionID;
	}
	public void setAnomotionID(String anomotionid){
			this.anomotionID=anomotionid;
	}	
	public int getTotal() {
		return mTotal;
	}

	public void setTotal(int mTotal) {
		this.mTotal = mTotal;
	}

	
	public String getID() {
		return mID;
	}

	public void setID(String mID) {
		this.mID = mID;
	}

	public String getSendUserID() {
		return mSendUserID;
	}

	public void setSendUserID(String mSendUserID) {
		this.mSendUserID = mSendUserID;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public Calendar getCreatedDate() {
		return mCreatedDate;
	}
	public String getCreatedDateByString() {
		return DateHelper.getTimeAnomationNotification(mCreatedDate);
	}

	public void setCreatedDate(Calendar mCreatedDate) {
		this.mCreatedDate = mCreatedDate;
	}
	/**
	 * Overload for the text form: DateHelper.stringToCalendar converts it before storing, so both
	 * overloads leave a Calendar in the field.
	 */
	public void setCreatedDate(String mCreatedDate) {
		this.mCreatedDate = DateHelper.stringToCalendar(mCreatedDate);
	}

	public int getType() {
		return mType;
	}

	public void settype(int type) {
		this.mType = type;
	}

	public void setAnomotionStatus( int status){
		anomotionStatus=status;
	}
	public int getAnomotionStatus(){
		return anomotionStatus;
	}
	public String getPictureOrderLink() {
		return pictureOrderLink;
	}

	
	public void setPictureOrderLink(String pictureOrderLink) {
		this.pictureOrderLink = pictureOrderLink;
	}

	public String getPhotoLink(){
		return photoLink;
	}
	public void setPhotoLink(String photolink){
		this.photoLink=photolink;
	}
	
	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	
	public String getGifName() {
		return GifName;
	}

	public void setGifName(String gifName) {
		GifName = gifName;
	}

	public String getPostOwnerID() {
		return PostOwnerID;
	}

	public void setPostOwnerID(String postOwnerID) {
		PostOwnerID = postOwnerID;
	}

	public String getPostOwnerName() {
		return PostOwnerName;
	}

	public void setPostOwnerName(String postOwnerName) {
		PostOwnerName = postOwnerName;
	}

	/**
	 * Declared last, but the constructor still sets it to "", since constructor assignments do not
	 * depend on where a field is declared.
	 */
	private String PostOwnerName;
	
}
