/*
 * Poll question mapped from JSON by Gson through the @SerializedName keys, with a getter and
 * setter for each mapped field. Content is stored as received and passed through
 * Utils.decodeString on every getContent call, so setContent expects the stored form rather than
 * decoded text.
 */
package com.alnevo.uclasocial.object;

import com.alnevo.uclasocial.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PollObject implements Serializable {
	@SerializedName("PollQuestionID")
	String pollQuestionId;
	@SerializedName("Content")
	String content;
	@SerializedName("UserID")
	String userId;
	/**
	 * Stays 0 when the JSON has no IsAnswerPoll key, because the field initialiser runs in the
	 * default constructor.
	 */
	@SerializedName("IsAnswerPoll")
	int alreadyAnswered = 0;

	public int getAlreadyAnswered() {
		return alreadyAnswered;
	}

	public void setAlreadyAnswered(int alreadyAnswered) {
		this.alreadyAnswered = alreadyAnswered;
	}

	public String getPollQuestionId() {
		return pollQuestionId;
	}

	public void setPollQuestionId(String pollQuestionId) {
		this.pollQuestionId = pollQuestionId;
	}

	public String getContent() {
		// Decodes on every read, so setContent(getContent()) would store already-decoded text that
		// the next getContent decodes a second time.
		return Utils.decodeString(content);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getNumberOfAnswer() {
		return numberOfAnswer;
	}

	public void setNumberOfAnswer(int numberOfAnswer) {
		this.numberOfAnswer = numberOfAnswer;
	}

	public ArrayList<PollAnswerObject> getAnswerList() {
		return answerList;
	}

	public void setAnswerList(ArrayList<PollAnswerObject> answerList) {
		this.answerList = answerList;
	}

	@SerializedName("NumberOfAnswer")
	int numberOfAnswer;
	@SerializedName("Answer")
	ArrayList<PollAnswerObject> answerList;
	public boolean isShowViewPercent;
}
