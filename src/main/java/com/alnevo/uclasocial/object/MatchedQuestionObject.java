/*
 * Read-only Gson model for a matched question: a numeric id plus question and answer text under
 * the given JSON keys.
 */
package com.alnevo.uclasocial.object;

import com.google.gson.annotations.SerializedName;

public class MatchedQuestionObject {
	@SerializedName("QuestionID") int questionId;
	@SerializedName("Question") String question;
	@SerializedName("Answer") String answer;

	public int getQuestionId() {
		return questionId;
	}
	public String getQuestion() {
		return question;
	}
	public String getAnswer() {
		return answer;
	}
}
