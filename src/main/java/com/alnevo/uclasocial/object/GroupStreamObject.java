/*
 * Holds one group as delivered in JSON, with Gson filling each annotated field from its key (for
 * example "GroupID" into groupId), and lets it move between Android components through Java
 * serialization or a Parcel. The Parcel path writes a fixed sequence of fields in writeToParcel
 * and reads them back in the Parcel constructor, so the two sequences must stay in the same order.
 * setGroupStreamObject copies another instance's core fields into this one. getAlphabetHeader lets
 * an alphabet-sectioned adapter group items by the first letter of nameAlphabet.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnevo.uclasocial.adapter.BaseAlphabetHeaderAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class GroupStreamObject implements BaseAlphabetHeaderAdapter.AlphabetHeader, Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    @SerializedName("GroupID")
    String groupId = "";
    @SerializedName("GroupName")
    String groupName = "";
    @SerializedName("Desc")
    String groupDes = "";
    @SerializedName("UserID")
    String userId = "";
    @SerializedName("Photo")
    String photo = "";
    @SerializedName("IsPrivate")
    int isPrivate = 0;
    @SerializedName("TotalMember")
    int totalMember = 0;
    @SerializedName("IsGroupMember")
    int isGroupMember = 0;
    /**
     * Feeds getAlphabetHeader and is the last entry carried through the Parcel; it must hold at
     * least one character before the header is requested.
     */
    String nameAlphabet = "";
    @SerializedName("SenderName")
    String senderName = "";
    @SerializedName("SenderAvatar")
    String senderAvatar = "";
    @SerializedName("SenderID")
    String senderId = "";

    /**
     * lastModified and inviteDate are neither parceled nor copied by setGroupStreamObject, so a
     * Parcel round trip leaves them null.
     */
    Calendar lastModified;
    @SerializedName("NumberOfNewPost")
    int numberOfNewPost;
    Calendar inviteDate;

    public Calendar getInviteDate() {
        return inviteDate;
    }

    public void setInviteDate(Calendar inviteDate) {
        this.inviteDate = inviteDate;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getNameAlphabet() {
        return nameAlphabet;
    }

    public void setNameAlphabet(String nameAlphabet) {
        this.nameAlphabet = nameAlphabet;
    }

    public Calendar getLastModified() {
        return lastModified;
    }

    public void setLastModified(Calendar lastModified) {
        this.lastModified = lastModified;
    }

    public int getNumberOfNewPost() {
        return numberOfNewPost;
    }

    public void setNumberOfNewPost(int numberOfNewPost) {
        this.numberOfNewPost = numberOfNewPost;
    }

    public int getIsGroupMember() {
        return isGroupMember;
    }

    public void setIsGroupMember(int isGroupMember) {
        this.isGroupMember = isGroupMember;
    }

    @SerializedName("GroupCategory")
    ArrayList<GroupCategoryObject> listGroupCategoriesSelected;

    /**
     * Creates and stores an empty list when none was set or deserialized. Callers can therefore
     * add to the returned list directly, and this getter never returns null.
     */
    public ArrayList<GroupCategoryObject> getListGroupCategories() {
        if (listGroupCategoriesSelected == null) {
            listGroupCategoriesSelected = new ArrayList<GroupCategoryObject>();
        }
        return listGroupCategoriesSelected;
    }

    public void setListGroupCategoriesSelected(ArrayList<GroupCategoryObject> listGroupCategoriesSelected) {
        this.listGroupCategoriesSelected = listGroupCategoriesSelected;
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

    public String getGroupDes() {
        return groupDes;
    }

    public void setGroupDes(String groupDes) {
        this.groupDes = groupDes;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    @Override
    public String getAlphabetHeader() {
        // Takes the first character and upper-cases it: "bruins" gives "B". An empty nameAlphabet
        // makes substring throw StringIndexOutOfBoundsException.
        return (this.nameAlphabet.substring(0, 1).toUpperCase());
    }

    /**
     * Parcelable factory the Android framework calls to rebuild instances; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<GroupStreamObject> CREATOR = new Creator<GroupStreamObject>() {
        @Override
        public GroupStreamObject createFromParcel(Parcel in) {
            return new GroupStreamObject(in);
        }

        @Override
        public GroupStreamObject[] newArray(int size) {
            return new GroupStreamObject[size];
        }
    };

    public GroupStreamObject() {
        super();
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, with numberOfNewPost before
     * isGroupMember on both sides. The sender fields keep their "" initializers and the Calendar
     * fields stay null, because none of them is written. A null category list written by
     * writeTypedList comes back null, and getListGroupCategories later turns it into an empty
     * list.
     */
    protected GroupStreamObject(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        groupDes = in.readString();
        userId = in.readString();
        photo = in.readString();
        isPrivate = in.readInt();
        totalMember = in.readInt();
        this.numberOfNewPost = in.readInt();
        isGroupMember = in.readInt();
        listGroupCategoriesSelected = in.createTypedArrayList(GroupCategoryObject.CREATOR);
        nameAlphabet = in.readString();
    }

    /**
     * Copies eleven fields from mObj; the sender fields, lastModified and inviteDate keep this
     * object's values. The category list is taken through mObj's getter, so both objects then
     * share one ArrayList instance, and mObj gains an empty list if it had none.
     */
    public void setGroupStreamObject(GroupStreamObject mObj) {
        this.groupId = mObj.getGroupId();
        this.groupName = mObj.getGroupName();
        this.userId = mObj.getUserId();
        this.photo = mObj.getPhoto();
        this.isGroupMember = mObj.getIsGroupMember();
        this.isPrivate = mObj.getIsPrivate();
        this.totalMember = mObj.getTotalMember();
        this.groupDes = mObj.getGroupDes();
        this.listGroupCategoriesSelected = mObj.getListGroupCategories();
        this.numberOfNewPost = mObj.getNumberOfNewPost();
        this.nameAlphabet = mObj.getNameAlphabet();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in the Parcel constructor; adding or moving a field
        // on one side only misaligns every later read.
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupDes);
        dest.writeString(userId);
        dest.writeString(photo);
        dest.writeInt(isPrivate);
        dest.writeInt(totalMember);
        dest.writeInt(numberOfNewPost);
        dest.writeInt(isGroupMember);
        dest.writeTypedList(listGroupCategoriesSelected);
        dest.writeString(nameAlphabet);
    }

}
