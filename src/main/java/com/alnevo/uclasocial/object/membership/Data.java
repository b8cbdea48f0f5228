/*
 * Read-only article record that Gson fills from the ArticleID, Title, Content, Image and Url keys;
 * MemberShipEntity holds one of them and MemberShipListEntity holds a list.
 */
package com.alnevo.uclasocial.object.membership;

import com.google.gson.annotations.SerializedName;

public class Data {
	@SerializedName("ArticleID") String articleID;
	@SerializedName("Title") String title;
	@SerializedName("Content") String content;
	@SerializedName("Image") String image;
	@SerializedName("Url") String url;

	public String getArticleID() {
		return articleID;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getImage() {
		return image;
	}
	public String getUrl() {
		return url;
	}
}
