/*
 * Plain holder of a sticker's id, photo value and category id; all three start as "", so getters
 * return "" rather than null until set.
 */
package com.alnevo.uclasocial.object;

public class StickerObject {
	String stickerId = "";
	String stickerPhoto = "";
	String categoryId = "";


	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getStickerId() {
		return stickerId;
	}

	public void setStickerId(String stickerId) {
		this.stickerId = stickerId;
	}

	public String getStickerPhoto() {
		return stickerPhoto;
	}

	public void setStickerPhoto(String stickerPhoto) {
		this.stickerPhoto = stickerPhoto;
	}
}
