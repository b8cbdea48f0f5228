/*
 * Plain holder for a game answer set: an anomotion id, an array of user ids, a list of Question
 * objects and a question group id.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;

public class Answer4GameObject {
	/**
	 * Starts at -1 until setAnomotionID is called.
	 */
	int AnomotionID = -1;
	String UserID[];
	ArrayList<Question> Questions;
	String QuestionGroupID;
	public int getAnomotionID() {
		return AnomotionID;
	}
	public void setAnomotionID(int i) {
		AnomotionID = i;
	}
	/**
	 * Returns the stored array itself, so writes into it change this object.
	 */
	public String[] getUserID() {
		return UserID;
	}
	public void setUserID(String[] strings) {
		UserID = strings;
	}
	public ArrayList<Question> getQuestions() {
		return Questions;
	}
	public void setQuestions(ArrayList<Question> questions) {
		Questions = questions;
	}
	public String getQuestionGroupID() {
		return QuestionGroupID;
	}
	public void setQuestionGroupID(String questionGroupID) {
		QuestionGroupID = questionGroupID;
	}
}
