/*
 * Holds one anomotion between the current user and a target user: an id, the target's progress and
 * status, the current user's status, a score, the target's id and name, and a QuestionAnomotion.
 * As a Parcelable, it is carried across Android components. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel is read back by
 * position. listAnomotionIds is not written, so it is null on any copy rebuilt through CREATOR.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

public class AnomotionObject implements Parcelable{
	private String anomotionId;
	private int targetUserProgress;
	private QuestionAnomotion question;
	private String currentUserStatus;
	private String targetUserStatus;
	private String score;
	private String targetUserID;
	private String targetUserName;
	private String listAnomotionIds;
	
	public AnomotionObject (QuestionAnomotion question) {
		this.question = question;
	}
	public AnomotionObject () {}
	
	/**
	 * Reads in exactly the order writeToParcel wrote: id, progress, target status, current status,
	 * score, target id, target name, then the question. Swapping two string reads would silently
	 * put values into the wrong fields.
	 */
	public AnomotionObject(Parcel in) {
		anomotionId = in.readString();
		targetUserProgress = in.readInt();
		targetUserStatus = in.readString();
		currentUserStatus = in.readString();
		score = in.readString();
		targetUserID = in.readString();
		targetUserName = in.readString();
		// Passes QuestionAnomotion's class loader so the nested parcelable's class can be found
		// while reading.
		question = in.readParcelable(QuestionAnomotion.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		// 0 means no special objects, such as file descriptors, are among the written values.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(anomotionId);
		dest.writeInt(targetUserProgress);
		dest.writeString(targetUserStatus);
		dest.writeString(currentUserStatus);
		dest.writeString(score);
		dest.writeString(targetUserID);
		dest.writeString(targetUserName);
		// A null question is written as null and read back as null by readParcelable.
		dest.writeParcelable(getQuestion(), flags);
	}
	
	public void setTargetUserProgress(int progress) {
		this.targetUserProgress = progress;
	}
	
	public int getTargetUserProgress() {
		return targetUserProgress;
	}
	
	public void setTargetUserStatus(String status) {
		this.targetUserStatus = status;
	}
	
	public String getTargetUserStatus() {
		return targetUserStatus;
	}
	
	public void setAnomotionId(String anomotionId) {
		this.anomotionId = anomotionId;
	}
	
	public String getAnomotionId() {
		return anomotionId;
	}
	
	public void setQuestion(QuestionAnomotion question) {
		this.question = question;
	}
	public QuestionAnomotion getQuestion() {
		return question;
	}
	
	public void setCurrentUserStatus(String status) {
		this.currentUserStatus = status;
	}
	
	public String getCurrentUserStatus() {
		return currentUserStatus;
	}
	
	public void setScore(String score) {
		this.score = score;
	}
	
	public String getScore() {
		return score;
	}
	
	public void setTargetUserID(String targetUserID) {
		this.targetUserID = targetUserID;
	}
	
	public String getTargetUserID() {
		return targetUserID;
	}
	public void setTargetUserName(String targetUserName) {
		this.targetUserName = targetUserName;
	}
	
	public String getTargetUserName() {
		return targetUserName;
	}
	
	public String getListAnomotionIds() {
		return listAnomotionIds;
	}
	public void setListAnomotionIds(String listAnomotionIds) {
		this.listAnomotionIds = listAnomotionIds;
	}
	
	/**
	 * Android looks up this static field by name to rebuild instances, and it delegates to the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<AnomotionObject> CREATOR = new Parcelable.Creator<AnomotionObject>() {
		public AnomotionObject createFromParcel(Parcel in) {
			return new AnomotionObject(in);
		}

		public AnomotionObject[] newArray(int size) {
			return new AnomotionObject[size];
		}
	};
}
