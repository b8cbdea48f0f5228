/*
 * Model of one post on a place, built either from an AlnevoActivity or field by field. The
 * poster's id, name and avatar live in an embedded User, and the matching getters and setters read
 * or write through it. Decoded Bitmaps sit beside their URLs, the three sized photo URLs are
 * normalized to "" by their setters, and instances order themselves by wallId.
 */
package com.alnevo.uclasocial.object;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;

public class WallPlace implements Serializable, Comparable<WallPlace> {
	private static final long serialVersionUID = 1L;
	/**
	 * Created eagerly so the user-delegating accessors work after the no-arg constructor;
	 * setUser(null) would make them throw NullPointerException.
	 */
	private User user = new User();
	private Bitmap bitmapAvatar;
	private String urlPhotoPost;
	private String urlPhotoPost100;
	private String urlPhotoPost200;
	private String urlPhotoPost300;
	private String content;
	private String totalComment;
	private Bitmap bitmapPhotoPost;
	private String wallId;
	private Calendar createdDate;
	/**
	 * Package-private flag, false until setDelete(true).
	 */
	boolean isDelete;

	public WallPlace() {

	}
	
	/**
	 * Copies identity, content, photo links, place id and date from the activity; the comment
	 * count always starts at "0" and both bitmaps at null. The sized URLs are assigned directly,
	 * so they skip the setters' normalization and may hold null or the text "null".
	 */
	public WallPlace(AlnevoActivity activity) {
		this.user.setUserId(activity.getUserId());
		this.user.setUserName(activity.getUsername());
		this.user.setAvatarLink(activity.getUserAvata());
		this.bitmapAvatar = null;
		this.content = activity.getContent();
		this.totalComment = "0";
		this.urlPhotoPost = activity.getPhotoLink();
		this.urlPhotoPost100 = activity.getPhotoLink100();
		this.urlPhotoPost200 = activity.getPhotoLink200();
		this.urlPhotoPost300 = activity.getPhotoLink300();
		this.bitmapPhotoPost = null;
		this.wallId = activity.getPlaceID();
		this.createdDate = activity.getCreateDate();
	}

	public String getUrlAvatar() {
		return this.user.getAvatarLink();
	}

	public void setUrlAvatar(String urlAvatar) {
		this.user.setAvatarLink(urlAvatar);
	}

	public Bitmap getBitmapAvatar() {
		return bitmapAvatar;
	}

	public void setBitmapAvatar(Bitmap avatar) {
		this.bitmapAvatar = avatar;
	}

	public String getUsername() {
		return this.user.getUserName();
	}

	public void setUsername(String username) {
		this.user.setUserName(username);
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTotalComment() {
		return totalComment;
	}

	/**
	 * Stores the count as decimal text, for example 12 becomes "12", so getTotalComment always
	 * returns a String.
	 */
	public void setTotalComment(int totalComment) {
		this.totalComment = String.valueOf(totalComment);
	}
	
	public void setTotalComment(String totalComment) {
		this.totalComment = totalComment;
	}

	public String getUrlPhotoPost() {
		return urlPhotoPost;
	}

	public void setUrlPhotoPost(String urlPhotoPost) {
		this.urlPhotoPost = urlPhotoPost;
	}

	public Bitmap getBitmapPhotoPost() {
		return bitmapPhotoPost;
	}

	public void setBitmapPhotoPost(Bitmap bitmapPhotoPost) {
		this.bitmapPhotoPost = bitmapPhotoPost;
	}

	public String getUserId() {
		return this.user.getUserId();
	}

	public void setUserId(String userId) {
		this.user.setUserId(userId);
	}

	public String getWallId() {
		return wallId;
	}

	public void setWallId(String wallId) {
		this.wallId = wallId;
	}

	public Calendar getCreatedDate() {
		return createdDate;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setCreatedDate(Calendar createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * Uses String.compareTo, so ordering is by characters, not number: "10" sorts before "9". A
	 * null wallId on either side throws NullPointerException.
	 */
	public int compareTo(WallPlace another) {
		return wallId.compareTo(another.wallId);
	}

	public String getUrlPhotoPost100() {
		return urlPhotoPost100;
	}

	public void setUrlPhotoPost100(String urlPhotoPost100) {
		if (TextUtils.isEmpty(urlPhotoPost100) || urlPhotoPost100.equals("null")) {
			this.urlPhotoPost100 = "";
		} else {
			this.urlPhotoPost100 = urlPhotoPost100;
		}
	}

	public String getUrlPhotoPost200() {
		return urlPhotoPost200;
	}

	public void setUrlPhotoPost200(String urlPhotoPost200) {
		// Same normalization as the 100 size.
		if (TextUtils.isEmpty(urlPhotoPost200) || urlPhotoPost200.equals("null")) {
			this.urlPhotoPost200 = "";
		} else {
			this.urlPhotoPost200 = urlPhotoPost200;
		}
	}

	public String getUrlPhotoPost300() {
		return urlPhotoPost300;
	}

	public void setUrlPhotoPost300(String urlPhotoPost300) {
		// Same normalization as the 100 size.
		if (TextUtils.isEmpty(urlPhotoPost300) || urlPhotoPost300.equals("null")) {
			this.urlPhotoPost300 = "";
		} else {
			this.urlPhotoPost300 = urlPhotoPost300;
		}
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}
}
