/*
 * Plain holder for an answer set in the Facebook game: the requesting Facebook user's id and name,
 * a list of FacebookObject entries, a list of Question objects and a question group id. Getters
 * return the stored lists themselves, so changes made through them reach this object.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;

/**
 * Fields are package-private, so classes in this package can read them without the accessors.
 */
public class Answer4FacebookGameObject {
	String RequestFacebookID;
	String RequestFacebookName;
	ArrayList<FacebookObject> FBs;
	ArrayList<Question> Questions;
	String QuestionGroupID;
	public String getRequestFacebookID() {
		return RequestFacebookID;
	}
	public void setRequestFacebookID(String requestFacebookID) {
		RequestFacebookID = requestFacebookID;
	}
	public String getRequestFacebookName() {
		return RequestFacebookName;
	}
	public void setRequestFacebookName(String requestFacebookName) {
		RequestFacebookName = requestFacebookName;
	}
	public ArrayList<FacebookObject> getFBs() {
		return FBs;
	}
	public void setFBs(ArrayList<FacebookObject> fBs) {
		FBs = fBs;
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
