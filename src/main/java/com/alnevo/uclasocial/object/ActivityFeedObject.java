/*
 * Holds one feed entry as a Serializable bean whose fields follow JSON keys, with @SerializedName
 * remapping three of them, so Gson can fill it and Java serialization can carry it. Most members
 * are plain getter and setter pairs. A few getters add logic: three list getters create an empty
 * list on first read, getIsLike merges two like fields, getMessage decodes on every read, and
 * getListPattern rebuilds a regex list from listTagsModel. The static indexIn finds an entry in a
 * list, first by identity and then by activity id. CreatedDate is transient and does not survive
 * serialization, while OrginalDate does.
 */
package com.alnevo.uclasocial.object;

import android.text.TextUtils;

import com.alnevo.uclasocial.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class ActivityFeedObject implements Serializable {
	/**
	 * The post's current index in the list: the object itself, else the post with the same
	 * activity id (a reload may have replaced the object), else -1.
	 */
	public static int indexIn(List<ActivityFeedObject> list, ActivityFeedObject obj) {
		// ActivityFeedObject does not override equals, so indexOf finds only this exact instance.
		int index = list.indexOf(obj);
		// The index < 0 test ends the scan at the first id match, and a null or empty id skips the
		// scan, so blank ids never match each other. Example: obj is a fresh copy with id "a7" and
		// the list holds an older object with "a7" at position 2, so indexOf gives -1 and the scan
		// returns 2.
		for (int i = 0; index < 0 && !TextUtils.isEmpty(obj.getActivityID()) && i < list.size(); i++) {
			// equals is called on obj's id, so a list element whose id is null fails to match
			// rather than throwing.
			if (obj.getActivityID().equals(list.get(i).getActivityID())) index = i;
		}
		return index;
	}


    /**
     * Entry kind codes. Nothing in this class compares against them, so callers decide whether
     * Type or ActionType carries them. Codes 3 to 5 have no name here.
     */
    public static final int ACTIVITY_TYPE_POST_CHECK_IN = 0;
    public static final int ACTIVITY_TYPE_CHANGE_PROFILE_STATUS = 1;
    public static final int ACTIVITY_TYPE_POST_PICTURE_TO_PLACE = 2;

    public static final int ACTIVITY_TYPE_POST_TEXT_TO_PLACE = 6;
    public static final int ACTIVITY_TYPE_POST_PICTURE_TO_NEIGHBORHOOD = 7;
    public static final int ACTIVITY_TYPE_POST_TEXT_TO_NEIGHBORHOOD = 8;
    /**
     * 27 sits apart from the other post codes, above the card codes 10 and 11.
     */
    public static final int ACTIVITY_TYPE_POST_PICTURE_STATUS = 27;

    /**
     * The card codes 10, 11 and 29 to 34 do not overlap the post codes above, so one int can tell
     * posts and cards apart.
     */
    public static final int ACTIVITY_PROMOTION_CARD = 10;
    public static final int ACTIVITY_FOLLOW_TO_UNLOCK_CARD = 11;
    public static final int ACTIVITY_ANNOUNCEMENT_CARD = 29;
    public static final int ACTIVITY_TRENDING_TAG_CARD = 30;
    public static final int ACTIVITY_VIDEO_CARD = 31;
    public static final int ACTIVITY_MOD_CARD = 32;
    public static final int ACTIVITY_POLL_CARD = 33;
    public static final int ACTIVITY_EVENT_CARD = 34;

    /**
     * String fields start as empty strings, so their getters return non-null until a setter, or a
     * JSON null during deserialization, replaces the value.
     */
    private String ActivityID = "";
    private String FromUserID = "";
    private String FromUserName = "";
    private String Avatar = "";
    private String Message = "";
    private String Image = "";
    private String RefID = "";
    /**
     * Type and ActionType are separate ints that default to 0, which equals
     * ACTIVITY_TYPE_POST_CHECK_IN, so an entry whose type was never set compares equal to that
     * code.
     */
    private int Type;
    private int ActionType;
    private String PlaceId = "";
    private String PlaceName = "";
    private String PlaceIcon = "";
    private String PlaceAddress = "";
    private String lat = "";
    private String lon = "";
    /**
     * transient keeps the date out of Java serialization and out of Gson's default mapping. After
     * either one it is null, and callers of getCreatedDate must allow for that.
     */
    private transient Calendar CreatedDate;
    private int NumberComment;
    /**
     * Integer form of the like flag, read from the JSON key IsLike, where 1 means liked. It is
     * kept alongside the boolean isLike below, and getIsLike reports true if either one is set.
     */
    @SerializedName("IsLike")
    int IsLike;
    /**
     * Gson maps this boolean under its own name isLike, which differs in case from the IsLike key
     * above, so the two fields never collide.
     */
    private boolean isLike;
    private String userLastLikeID = "";
    private String userLastLikeName = "";
    private String userLastLikeAvata = "";
    private String userLastCommentID = "";
    private String userLastCommentName = "";
    private String userLastCommentCreateDate = "";
    private String userLastCommentContent = "";
    private String userLastCommentAvata = "";
    private String checkinPlaceID = "";
    private String checkinPlaceName = "";
    private String NeighborhoohID = "";
    private String NeighborhoodName = "";
    /**
     * numberShare and shareNumber further down are separate fields with separate accessors, and
     * setting one does not change the other.
     */
    private int numberShare;
    private boolean isReported;
    private boolean isShare;

    /**
     * Like count, read from the JSON key Like rather than from the field name.
     */
    @SerializedName("Like")
    int NumberLike;

    /**
     * Filled from the JSON key Mention. It has no initializer, so it stays null when the key is
     * absent.
     */
    @SerializedName("Mention")
    private String mention;

    //chứa các thông tin của user activity.
    private String OwnerID = "";
    private String OwnerName = "";
    private String OwnerAvatar = "";
    private String currentUserLoggedInID = "";
    private boolean IsInternalShared;
    private String OwnerCheckinPlaceID = "";
    private String OwnerCheckinPlaceName = "";
    private String OwnerNeighborhoodID = "";
    private String OwnerNeighborhoodName = "";
    private int OwnerCheckinStatus;
    private String FacebookID = "";
    /**
     * SmUserName, birthDate and gender have no initializer, so their getters can return null,
     * unlike the empty-string fields around them.
     */
    private String SmUserName;

    private int FromUserCheckInStatus;
    private String birthDate;
    private String gender;

    /**
     * Starts null; getTags creates an empty list on first read.
     */
    ArrayList<Tag> Tags;

    /**
     * listTagsModel is the input to getListPattern, and listPattern is the output that
     * getListPattern overwrites on each call while tag models exist.
     */
    ArrayList<TagPatternModel> listTagsModel = new ArrayList<TagPatternModel>();
    ArrayList<Pattern> listPattern = new ArrayList<Pattern>();

    private boolean isStopReceiveNotify = false;
    private String titleAnnouncementCard = "";

    private String giftReceiverID = "";
    private String giftReceiverName = "";
    private String giftMessage = "";
    private String giftImage = "";

    private boolean isComment = false;
    private boolean isBlock = false;
    private boolean isBlockTarget = false;
    private boolean isFavorite = false;
    private boolean isDelete = false;
    private boolean IsAnonymous = false;

    private String Link = "";

    private String mFanPageId = "";
    private boolean isAllowToCommentAsAnonymous = false;
    private String videoLink = "";
    private String thumbnailOfVideoLink = "";
    private String mRefType = "";

    private String videoId = "";
    private String aboutAvatarUrlCelebrity = "";
    private String abourNameCelebrity = "";
    private boolean isAdminUser = false;

    private String videoSource = "";

    private String topicDescription = "";
    private int shareNumber = 0;
    /**
     * Starts null; getTopTrendingHashTag creates it on first read.
     */
    private ArrayList<String> topTrendingHashTag;

    private String topicId = "";

    private String topicName = "";
    private String groupId = "";
    private String groupName = "";
    private String smType = "";
    private boolean needToPlayVideo;

    private boolean isTopicBan;

    /**
     * smAvatar, smName and modeId start null, unlike the empty-string fields declared earlier.
     */
    private String smAvatar;

    private String smName;

    private String modeId;

    private boolean isGeneralMedia;

    //use for SM
    private int socialMediaID;

    private boolean isSocialMedia;

    private String socialMediaType;

    private String socialMediaLinkPost;

    private boolean isDisplaySocialMediaInfo;

    /**
     * eventObject and pollObject start null. Nothing in this class creates them, so their getters
     * return null until a setter or the deserializer fills them.
     */
    private EventObject eventObject;

    public boolean isDisplaySocialMediaInfo() {
        return isDisplaySocialMediaInfo;
    }

    public void setIsDisplaySocialMediaInfo(boolean isDisplaySocialMediaInfo) {
        this.isDisplaySocialMediaInfo = isDisplaySocialMediaInfo;
    }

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

    public String getSmName() {
        return smName;
    }

    public void setSmName(String smName) {
        this.smName = smName;
    }

    public String getSmAvatar() {
        return smAvatar;
    }

    public void setSmAvatar(String smAvatar) {
        this.smAvatar = smAvatar;
    }

    public boolean isGeneralMedia() {
        return isGeneralMedia;
    }

    public void setGeneralMedia(boolean generalMedia) {
        isGeneralMedia = generalMedia;
    }

    public EventObject getEventObject() {
        return eventObject;
    }

    public void setEventObject(EventObject eventObject) {
        this.eventObject = eventObject;
    }

    public String getMention() {
        return mention;
    }

    public void setMention(String mention) {
        this.mention = mention;
    }

    public String getSmUserName() {
        return SmUserName;
    }

    public void setSmUserName(String smUserName) {
        SmUserName = smUserName;
    }

    private PollObject pollObject;

    public PollObject getPollObject() {
        return pollObject;
    }

    public void setPollObject(PollObject pollObject) {
        this.pollObject = pollObject;
    }

    public String getSocialMediaType() {
        return socialMediaType;
    }

    public void setSocialMediaType(String socialMediaType) {
        this.socialMediaType = socialMediaType;
    }

    public String getSocialMediaLinkPost() {
        return socialMediaLinkPost;
    }

    public void setSocialMediaLinkPost(String socialMediaLinkPost) {
        this.socialMediaLinkPost = socialMediaLinkPost;
    }

    public int getSocialMediaID() {
        return socialMediaID;
    }

    public void setSocialMediaID(int socialMediaID) {
        this.socialMediaID = socialMediaID;
    }

    public boolean isSocialMedia() {
        return isSocialMedia;
    }

    public void setIsSocialMedia(boolean isSocialMedia) {
        this.isSocialMedia = isSocialMedia;
    }

    public String getSmType() {
        return smType;
    }

    public void setSmType(String smType) {
        this.smType = smType;
    }

    public boolean isNeedToPlayVideo() {
        return needToPlayVideo;
    }

    public void setNeedToPlayVideo(boolean needToPlayVideo) {
        this.needToPlayVideo = needToPlayVideo;
    }

    public boolean isTopicBan() {
        return isTopicBan;
    }

    public void setTopicBan(boolean topicBan) {
        isTopicBan = topicBan;
    }

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicDescription() {
        return topicDescription;
    }

    public void setTopicDescription(String topicDescription) {
        this.topicDescription = topicDescription;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public boolean isAdminUser() {
        return isAdminUser;
    }

    public void setAdminUser(boolean adminUser) {
        isAdminUser = adminUser;
    }

    public String getAboutAvatarUrlCelebrity() {
        return aboutAvatarUrlCelebrity;
    }

    public void setAboutAvatarUrlCelebrity(String aboutAvatarUrlCelebrity) {
        this.aboutAvatarUrlCelebrity = aboutAvatarUrlCelebrity;
    }

    public String getAbourNameCelebrity() {
        return abourNameCelebrity;
    }

    public void setAbourNameCelebrity(String abourNameCelebrity) {
        this.abourNameCelebrity = abourNameCelebrity;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getRefType() {
        return mRefType;
    }

    public void setRefType(String mRefType) {
        this.mRefType = mRefType;
    }

    public String getThumbnailOfVideoLink() {
        return thumbnailOfVideoLink;
    }

    public void setThumbnailOfVideoLink(String thumbnailOfVideoLink) {
        this.thumbnailOfVideoLink = thumbnailOfVideoLink;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setvideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public boolean isAllowToCommentAsAnonymous() {
        return isAllowToCommentAsAnonymous;
    }

    public void setAllowToCommentAsAnonymous(boolean allowToCommentAsAnonymous) {
        isAllowToCommentAsAnonymous = allowToCommentAsAnonymous;
    }

    public String getFanPageId() {
        return mFanPageId;
    }

    public void setFanPageId(String mFanPageId) {
        this.mFanPageId = mFanPageId;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public boolean isIsAnonymous() {
        return IsAnonymous;
    }

    public void setIsAnonymous(boolean isAnonymous) {
        IsAnonymous = isAnonymous;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    private boolean IsPromotion;

    public boolean getIsPromotion() {
        return IsPromotion;
    }

    public void setIsPromotion(boolean isPromotion) {
        IsPromotion = isPromotion;
    }

    public ArrayList<String> getTopTrendingHashTag() {
        // Creates and keeps an empty list on first read, so callers can add to the result and see
        // those items on later calls.
        if (topTrendingHashTag == null) {
            topTrendingHashTag = new ArrayList<String>();
        }
        return topTrendingHashTag;
    }

    public void setTopTrendingHashTag(ArrayList<String> topTrendingHashTag) {
        this.topTrendingHashTag = topTrendingHashTag;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }

    public boolean isBlockTarget() {
        return isBlockTarget;
    }

    public void setBlockTarget(boolean isBlockTarget) {
        this.isBlockTarget = isBlockTarget;
    }

    public boolean getIsComment() {
        return isComment;
    }

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }

    public String getGiftReceiverID() {
        return giftReceiverID;
    }

    public void setGiftReceiverID(String giftReceiverID) {
        this.giftReceiverID = giftReceiverID;
    }

    public String getGiftReceiverName() {
        return giftReceiverName;
    }

    public void setGiftReceiverName(String giftReceiverName) {
        this.giftReceiverName = giftReceiverName;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getTitleAnnouncementCard() {
        return titleAnnouncementCard;
    }

    public void setTitleAnnouncementCard(String titleAnnouncementCard) {
        this.titleAnnouncementCard = titleAnnouncementCard;
    }

    public boolean isStopReceiveNotify() {
        return isStopReceiveNotify;
    }

    public void setStopReceiveNotify(boolean isStopReceiveNotify) {
        this.isStopReceiveNotify = isStopReceiveNotify;
    }

    public ArrayList<Pattern> getListPattern() {
        // With no tag models, the cached list is returned unchanged: whatever setListPattern last
        // stored, possibly null.
        if ((listTagsModel != null) && (listTagsModel.size() > 0)) {
            if (listPattern == null) {
                listPattern = new ArrayList<Pattern>();
            }

            // Clearing instead of replacing the list means any caller already holding it sees the
            // rebuilt contents.
            listPattern.clear();

            for (int i = 0; i < listTagsModel.size(); i++) {
                Pattern check = null;
                boolean isContains = false;
                // Pattern.quote wraps the lowercased name in \Q...\E so regex symbols in a tag
                // match literally. Lowercasing first makes tags that differ only by case yield the
                // same source string.
                String patternString = Pattern.quote(listTagsModel.get(i).getName().toLowerCase());
                // Pattern.toString returns the source string, so comparing it with patternString
                // detects a tag that is already compiled. Example: tags "Fun" and "fun" both give
                // \Qfun\E, and only one pattern is added.
                for (int j = 0; j < listPattern.size(); j++) {
                    check = listPattern.get(j);
                    if (patternString.equalsIgnoreCase(check.toString())) {
                        isContains = true;
                    }
                }
                if (!isContains) {
                    // Compiled without flags, so each pattern matches the lowercased tag name
                    // exactly as written.
                    Pattern pattern = Pattern.compile(patternString);
                    listPattern.add(pattern);
                }
            }
        }
        return listPattern;
    }

    public void setListPattern(ArrayList<Pattern> listPattern) {
        this.listPattern = listPattern;
    }

    public ArrayList<TagPatternModel> getListTagsModel() {
        // Creates the list on first read so getListPattern and callers never see null here unless
        // setListTagsModel stores null later.
        if (listTagsModel == null) {
            listTagsModel = new ArrayList<TagPatternModel>();
        }
        return listTagsModel;
    }

    public void setListTagsModel(ArrayList<TagPatternModel> listTagsModel) {
        this.listTagsModel = listTagsModel;
    }

    public ArrayList<Tag> getTags() {
        if (Tags == null) Tags = new ArrayList<Tag>();
        return Tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        Tags = tags;
    }

    public String getFacebookID() {
        return FacebookID;
    }

    public void setFacebookID(String facebookID) {
        FacebookID = facebookID;
    }

    @Override
    public String toString() {
        // Includes only the identity and owner fields, not the message or the counts.
        return "ActivityID=" + ActivityID + ", ActionType=" + ActionType + ", OwnerID=" + OwnerID + ", OwnerName=" + OwnerName + ", OwnerAvatar=" + OwnerAvatar + ", OwnerCheckinStatus=" + OwnerCheckinStatus;
    }

    /**
     * The Owner accessors read and write the owner fields grouped above, which are separate from
     * the FromUser fields.
     */
    public String getOwnerID() {
        return OwnerID;
    }

    public void setOwnerID(String ownerID) {
        OwnerID = ownerID;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public void setIsInternalShared(boolean isInternalShared) {
        IsInternalShared = isInternalShared;
    }

    public String getOwnerCheckinPlaceID() {
        return OwnerCheckinPlaceID;
    }

    public void setOwnerCheckinPlaceID(String ownerCheckinPlaceID) {
        OwnerCheckinPlaceID = ownerCheckinPlaceID;
    }

    public String getOwnerCheckinPlaceName() {
        return OwnerCheckinPlaceName;
    }

    public void setOwnerCheckinPlaceName(String ownerCheckinPlaceName) {
        OwnerCheckinPlaceName = ownerCheckinPlaceName;
    }

    public String getOwnerNeighborhoodID() {
        return OwnerNeighborhoodID;
    }

    public void setOwnerNeighborhoodID(String ownerNeighborhoodID) {
        OwnerNeighborhoodID = ownerNeighborhoodID;
    }

    public String getOwnerNeighborhoodName() {
        return OwnerNeighborhoodName;
    }

    public void setOwnerNeighborhoodName(String ownerNeighborhoodName) {
        OwnerNeighborhoodName = ownerNeighborhoodName;
    }

    public int getOwnerCheckinStatus() {
        return OwnerCheckinStatus;
    }

    public void setOwnerCheckinStatus(int ownerCheckinStatus) {
        OwnerCheckinStatus = ownerCheckinStatus;
    }

    public String getCurrentUserLoggedInID() {
        return currentUserLoggedInID;
    }

    public void setCurrentUserLoggedInID(String currentUserLoggedInID) {
        this.currentUserLoggedInID = currentUserLoggedInID;
    }

    public boolean isIsInternalShared() {
        return IsInternalShared;
    }

    /**
     * Boxed overload of the setter above. Unboxing means a null argument throws
     * NullPointerException, while a plain boolean argument selects the primitive overload instead.
     */
    public void setIsInternalShared(Boolean isInternalShared) {
        IsInternalShared = isInternalShared;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public String getFromUserID() {
        return FromUserID;
    }

    public void setFromUserID(String fromUserID) {
        FromUserID = fromUserID;
    }

    public String getFromUserName() {
        return FromUserName;
    }

    public void setFromUserName(String fromUserName) {
        FromUserName = fromUserName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getMessage() {
        // Each read passes the stored text through Utils.decodeString, while setMessage stores its
        // argument unchanged.
        return Utils.decodeString(Message);
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getRefID() {
        return RefID;
    }

    public void setRefID(String refID) {
        RefID = refID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getPlaceId() {
        return PlaceId;
    }

    public void setPlaceId(String placeId) {
        PlaceId = placeId;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public String getPlaceIcon() {
        return PlaceIcon;
    }

    public void setPlaceIcon(String placeIcon) {
        PlaceIcon = placeIcon;
    }

    public String getPlaceAddress() {
        return PlaceAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        PlaceAddress = placeAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * Returns null when no date was set, and after serialization, because the field is transient.
     */
    public Calendar getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(Calendar createdDate) {
        CreatedDate = createdDate;
    }

    public int getNumberLike() {
        return NumberLike;
    }

    public void setNumberLike(int numberLike) {
        NumberLike = numberLike;
    }

    public int getNumberComment() {
        return NumberComment;
    }

    public void setNumberComment(int numberComment) {
        NumberComment = numberComment;
    }

    public boolean getIsLike() {
        // True when either like field says so. Example: the JSON gave IsLike 1 and isLike stayed
        // false, so this returns true.
        return isLike ? true : IsLike == 1 ? true : false;
    }

    public void setIsLike(boolean like) {
        // Writes both fields so they agree. Otherwise a stale IsLike of 1 would keep getIsLike
        // true after an unlike.
        isLike = like;
        IsLike = like ? 1 : 0;
    }

    public String getUserLastLikeID() {
        return userLastLikeID;
    }

    public void setUserLastLikeID(String userLastLikeID) {
        this.userLastLikeID = userLastLikeID;
    }

    public String getUserLastLikeName() {
        return userLastLikeName;
    }

    public void setUserLastLikeName(String userLastLikeName) {
        this.userLastLikeName = userLastLikeName;
    }

    public String getUserLastCommentID() {
        return userLastCommentID;
    }

    public void setUserLastCommentID(String userLastCommentID) {
        this.userLastCommentID = userLastCommentID;
    }

    public String getUserLastCommentName() {
        return userLastCommentName;
    }

    public void setUserLastCommentName(String userLastCommentName) {
        this.userLastCommentName = userLastCommentName;
    }

    public String getUserLastLikeAvata() {
        return userLastLikeAvata;
    }

    public void setUserLastLikeAvata(String userLastLikeAvata) {
        this.userLastLikeAvata = userLastLikeAvata;
    }

    public String getUserLastCommentAvata() {
        return userLastCommentAvata;
    }

    public void setUserLastCommentAvata(String userLastCommentAvata) {
        this.userLastCommentAvata = userLastCommentAvata;
    }

    public String getCheckinPlaceID() {
        return checkinPlaceID;
    }

    public void setCheckinPlaceID(String checkinPlaceID) {
        this.checkinPlaceID = checkinPlaceID;
    }

    public String getCheckinPlaceName() {
        return checkinPlaceName;
    }

    public void setCheckinPlaceName(String checkinPlaceName) {
        this.checkinPlaceName = checkinPlaceName;
    }

    public String getNeighborhoohID() {
        return NeighborhoohID;
    }

    public void setNeighborhoohID(String neighborhoohID) {
        NeighborhoohID = neighborhoohID;
    }

    public String getNeighborhoodName() {
        return NeighborhoodName;
    }

    public void setNeighborhoodName(String neighborhoodName) {
        NeighborhoodName = neighborhoodName;
    }

    public int getNumberShare() {
        return numberShare;
    }

    public void setNumberShare(int numberShare) {
        this.numberShare = numberShare;
    }

    public String getUserLastCommentCreateDate() {
        return userLastCommentCreateDate;
    }

    public void setUserLastCommentCreateDate(String userLastCommentCreateDate) {
        this.userLastCommentCreateDate = userLastCommentCreateDate;
    }

    public String getUserLastCommentContent() {
        return userLastCommentContent;
    }

    public void setUserLastCommentContent(String userLastCommentContent) {
        this.userLastCommentContent = userLastCommentContent;
    }

    public boolean getIsReported() {
        return isReported;
    }

    public void setIsReported(boolean isReported) {
        this.isReported = isReported;
    }

    public boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public int getFromUserCheckInStatus() {
        return FromUserCheckInStatus;
    }

    public void setFromUserCheckInStatus(int fromUserCheckInStatus) {
        FromUserCheckInStatus = fromUserCheckInStatus;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getActionType() {
        return ActionType;
    }

    public void setActionType(int actionType) {
        ActionType = actionType;
    }

    public String getOwnerAvatar() {
        return OwnerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        OwnerAvatar = ownerAvatar;
    }

    /**
     * Unlike CreatedDate, this date is not transient, so it survives serialization.
     */
    public Calendar getOrginalDate() {
        return OrginalDate;
    }

    public void setOrginalDate(Calendar orginalDate) {
        OrginalDate = orginalDate;
    }

    private Calendar OrginalDate;

}
