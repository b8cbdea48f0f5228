/*
 * Article model that Gson fills from the JSON keys named in SerializedName, and that is also
 * Parcelable so it can be passed in a Parcel. Eight string fields are written and read back in one
 * fixed order. Every field except content defaults to "", so a missing key leaves empty text
 * rather than null.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnevo.uclasocial.object.base.BaseObject;
import com.google.gson.annotations.SerializedName;

public class Article extends BaseObject implements Parcelable {

    @SerializedName("ArticleID")
    private String articleId = "";

    @SerializedName("Title")
    private String title = "";

    /**
     * Has no default, so a reply without Content leaves this null, unlike the other fields.
     */
    @SerializedName("Content")
    private String content;

    @SerializedName("ImageUrl")
    private String imageUrl = "";

    @SerializedName("Url")
    private String url = "";

    @SerializedName("CreatedAt")
    private String createdAt = "";

    /**
     * Kept as a string, not a boolean. Gson fills it only when the JSON key matches this spelling
     * exactly.
     */
    @SerializedName("IsLanchBySafari")
    private String isLanchBySafari = "";

    @SerializedName("DetailButtonTitle")
    private String detailButtonTitle = "";

    /**
     * Gson uses this no-arg constructor, so the "" initializers apply to keys missing from the
     * JSON.
     */
    public Article() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. For example, swapping url and createdAt in
     * only one method would put the date into url.
     */
    protected Article(Parcel in) {
        articleId = in.readString();
        title = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        url = in.readString();
        createdAt = in.readString();
        isLanchBySafari = in.readString();
        detailButtonTitle = in.readString();
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articleId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(url);
        dest.writeString(createdAt);
        dest.writeString(isLanchBySafari);
        dest.writeString(detailButtonTitle);
    }

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getIsLanchBySafari() {
        return isLanchBySafari;
    }

    public String getDetailButtonTitle() {
        return detailButtonTitle;
    }
}
