/*
 * Extends PostComment with extra state for a comment: its ID and type, flags for reported,
 * blocked, anonymous and topic-ban, a like count, a liked flag, a showing-progress-like flag, and
 * the IDs and names of a place and a neighborhood. Each member is a private field with a getter
 * and setter that store the argument unchanged, with no validation and no values derived from
 * other fields.
 */
package com.alnevo.uclasocial.object;

import com.google.gson.annotations.SerializedName;

public class PostCommentActivityFeed extends PostComment {
	/**
	 * getCommentID and setCommentID read and write this field only.
	 */
	private String CommentID;
	private int commentType;
	private boolean isReported;
	private boolean isBlocked;
	private boolean isAnonymousComment;

	public boolean isTopicBan() {
		return isTopicBan;
	}

	public void setTopicBan(boolean isTopicBan) {
		this.isTopicBan = isTopicBan;
	}

	public boolean isAnonymousComment() {
		return isAnonymousComment;
	}

	public void setAnonymousComment(boolean isAnonymousComment) {
		this.isAnonymousComment = isAnonymousComment;
	}

	public boolean isBlocked() {
		return isBlocked;
	}

	public void setBlocked(boolean isBlocked) {
		this.isBlocked = isBlocked;
	}

	public boolean isReported() {
		return isReported;
	}

	public void setReported(boolean isReported) {
		this.isReported = isReported;
	}

	public int getCommentType() {
		return commentType;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public String getCommentID() {
		return CommentID;
	}

	public void setCommentID(String commentID) {
		CommentID = commentID;
	}

	@SerializedName("Mention")
	private String mention;
	/**
	 * Stored as given; setIsLiked does not change it, so a caller that toggles a like has to
	 * update both likeNumber and isLiked.
	 */
	private int likeNumber;
	private boolean isLiked;
	private boolean isShowingProgressLike;
	private boolean isTopicBan;
	
	private String PlaceID;
	
	private String PlaceName;
	
	private String NeighborhoodID;
	
	private String NeighborhoodName;

	public String getMention() {
		return mention;
	}

	public void setMention(String mention) {
		this.mention = mention;
	}

	public int getLikeNumber() {
		return likeNumber;
	}

	public void setLikeNumber(int likeNumber) {
		this.likeNumber = likeNumber;
	}

	/**
	 * Named getIsLiked rather than isLiked, unlike the other boolean getters in this class, so
	 * callers must use this exact name.
	 */
	public boolean getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public boolean isShowingProgressLike() {
		return isShowingProgressLike;
	}

	public void setShowingProgressLike(boolean isShowingProgressLike) {
		this.isShowingProgressLike = isShowingProgressLike;
	}

	public String getPlaceID() {
		return PlaceID;
	}

	public void setPlaceID(String placeID) {
		PlaceID = placeID;
	}

	public String getPlaceName() {
		return PlaceName;
	}

	public void setPlaceName(String placeName) {
		PlaceName = placeName;
	}

	public String getNeighborhoodID() {
		return NeighborhoodID;
	}

	public void setNeighborhoodID(String neighborhoodID) {
		NeighborhoodID = neighborhoodID;
	}

	public String getNeighborhoodName() {
		return NeighborhoodName;
	}

	public void setNeighborhoodName(String neighborhoodName) {
		NeighborhoodName = neighborhoodName;
	}

}
