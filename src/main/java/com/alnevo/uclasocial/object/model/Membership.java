/*
 * Mutable model with the same five article fields as Data but no Gson annotations and a setter for
 * each field, so code can build or edit a record one field at a time.
 */
package com.alnevo.uclasocial.object.model;

public class Membership {
	String articleID;
	String title;
	String content;
	String image;
	String url;

	public String getArticleID() {
		return articleID;
	}
	public void setArticleID(String articleID) {
		this.articleID = articleID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
