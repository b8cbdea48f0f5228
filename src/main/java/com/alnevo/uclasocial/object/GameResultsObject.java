/*
 * Record of a game result: id, score, creation time, question text and two answer lists. The
 * delete flag is the only field with a setter. Both answer lists start empty rather than null, and
 * the getters hand out the stored lists.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;
import java.util.Calendar;

public class GameResultsObject {
	String anomotionID;
	int scoreNumber;
	Calendar createdDate;
	String questionContent;
	ArrayList<String> answer1 = new ArrayList<String>();
	ArrayList<String> answer2 = new ArrayList<String>();
	boolean isDelete;

	public String getAnomotionID() {
		return anomotionID;
	}
	public int getScoreNumber() {
		return scoreNumber;
	}
	public Calendar getCreatedDate() {
		return createdDate;
	}
	public String getQuestionContent() {
		return questionContent;
	}
	public ArrayList<String> getAnswer1() {
		return answer1;
	}
	public ArrayList<String> getAnswer2() {
		return answer2;
	}
	public boolean isDelete() {
		return isDelete;
	}
	public void setDelete(boolean delete) {
		isDelete = delete;
	}
}
