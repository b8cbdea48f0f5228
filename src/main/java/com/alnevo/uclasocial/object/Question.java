/*
 * Plain holder of a question id, an answer id and an order, all kept as strings.
 */
package com.alnevo.uclasocial.object;

public class Question {
	String QuestionID;
	String AnswerID;
	String Order;
	
	/**
	 * Starting from empty strings means the getters return "" rather than null until set.
	 */
	public Question(){
		QuestionID = "";
		AnswerID = "";
		Order = "";
	}
	
	public String getQuestionID() {
		return QuestionID;
	}
	public void setQuestionID(String questionID) {
		QuestionID = questionID;
	}
	public String getAnswerID() {
		return AnswerID;
	}
	public void setAnswerID(String answerID) {
		AnswerID = answerID;
	}
	public String getOrder() {
		return Order;
	}
	public void setOrder(String order) {
		Order = order;
	}
	
	
}
