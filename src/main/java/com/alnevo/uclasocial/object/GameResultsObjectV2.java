/*
 * Holds one game result: its score, image, creation date, the user it concerns, and a list of
 * questions, each with the answers given per user ID. Every class is Serializable, so the whole
 * graph can be written as one object. The answer list and target user are created when first read;
 * the Result list is not.
 */
package com.alnevo.uclasocial.object;

import java.io.Serializable;
import java.util.ArrayList;

public class GameResultsObjectV2 implements Serializable {
	String Score;
	String Image = "";
	ArrayList<GameResult> Result;
	String CreatedDate = ""; 
	User targetUser;
	
	public String getGameCreateDate() {
		return CreatedDate;
	}
	public void setGameCreateDate(String createdDate) {
		CreatedDate = createdDate;
	}
	public String getScore() {
		return Score;
	}
	public void setScore(String score) {
		Score = score;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public ArrayList<GameResult> getResult() {
		// May return null, because Result is not created lazily the way Answer and targetUser are.
		return Result;
	}
	public void setResult(ArrayList<GameResult> result) {
		Result = result;
	}
	
	public User getTargetUser() {
		// Lazily creates an empty User, so callers can set fields on it without a null check.
		if(targetUser == null){
			targetUser = new User();
		}
		return targetUser;
	}
	public void setTargetUser(User targetUser) {
		this.targetUser = targetUser;
	}
	/**
	 * Inner, not static, class: each instance needs an enclosing GameResultsObjectV2, and
	 * serializing it also writes that enclosing object.
	 */
	public class GameResult implements Serializable {
		String Question = "";
		ArrayList<Answer> Answer;
		public String getQuestion() {
			return Question;
		}
		public void setQuestion(String question) {
			Question = question;
		}
		public ArrayList<Answer> getAnswer() {
			// Created on first read and kept, so adding to the returned list changes this result.
			if(Answer == null){
				Answer = new ArrayList<GameResultsObjectV2.Answer>();
			}
			return Answer;
		}
		public void setAnswer(ArrayList<Answer> answer) {
			Answer = answer;
		}
		
	}
	/**
	 * Fields default to "", so an answer missing from the data reads as empty rather than null.
	 */
	public class Answer implements Serializable {
		String UserID= "";
		String Answer = "";
		public String getUserID() {
			return UserID;
		}
		public void setUserID(String userID) {
			UserID = userID;
		}
		public String getAnswer() {
			return Answer;
		}
		public void setAnswer(String answer) {
			Answer = answer;
		}
		
	}
}
