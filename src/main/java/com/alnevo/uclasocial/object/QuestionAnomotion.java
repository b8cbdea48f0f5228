package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * isNoMore holds MORE or NO_MORE. isNoMore() is true only for NO_MORE (1).
 */
public class QuestionAnomotion implements Parcelable {
	public final static int MORE = 0;
	public final static int NO_MORE = 1;
	private String questionId;
	private String questionGroup;
	private String content;
	private ArrayList<AnswerAnomotion> listAnswer;
	private int questionType;
	private int order;
	private Calendar createdDate;
	private int isNoMore = 0;
	private int isFinalQuestion = 0;
	private String anomotionID="";

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads must follow writeToParcel's order exactly. anomotionID and createdDate are not in the
	 * parcel and come back as "" and null.
	 */
	public QuestionAnomotion(Parcel parcel) {
		isNoMore = parcel.readInt();
		questionId = parcel.readString();
		questionGroup = parcel.readString();
		content = parcel.readString();
		questionType = parcel.readInt();
		order = parcel.readInt();
		// listAnswer is always null at this point, so a fresh list is always created before
		// readTypedList fills it.
		if (listAnswer == null) {
			listAnswer = new ArrayList<AnswerAnomotion>();
		}
		parcel.readTypedList(listAnswer, AnswerAnomotion.CREATOR);
		isFinalQuestion = parcel.readInt();
	}

	/**
	 * Starts ids and content as "" and the answer list empty.
	 */
	public QuestionAnomotion() {
		setAnomotionID("");
		setQuestionId("");
		setContent("");
		setListAnswer(new ArrayList<AnswerAnomotion>());
	}
	
	public String getAnomotionID() {
		return anomotionID;
	}

	public void setAnomotionID(String anomotionID) {
		this.anomotionID = anomotionID;
	}
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeInt(isNoMore);
		parcel.writeString(questionId);
		parcel.writeString(questionGroup);
		parcel.writeString(content);
		parcel.writeInt(questionType);
		parcel.writeInt(order);
		parcel.writeTypedList(listAnswer);
		parcel.writeInt(isFinalQuestion);
	}

	/**
	 * @return the questionId
	 */
	public String getQuestionId() {
		return questionId;
	}

	/**
	 * @param questionId the questionId to set
	 */
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the listAnswer
	 */
	public ArrayList<AnswerAnomotion> getListAnswer() {
		if (listAnswer == null) {
			listAnswer = new ArrayList<AnswerAnomotion>();
		}
		return listAnswer;
	}

	/**
	 * @param listAnswer the listAnswer to set
	 */
	public void setListAnswer(ArrayList<AnswerAnomotion> listAnswer) {
		this.listAnswer = listAnswer;
	}

	/**
	 * @param questionGroup the questionGroup to set
	 */
	public void setQuestionGroup(String questionGroup) {
		this.questionGroup = questionGroup;
	}

	/**
	 * @return the questionGroup
	 */
	public String getQuestionGroup() {
		return questionGroup;
	}
	/**
	 * @param questionType the questionType to set
	 */
	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	/**
	 * @return the questionType
	 */
	public int getQuestionType() {
		return questionType;
	}

	/**
	 * @param order the order to set
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * @return the order
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * @param createdDate the createdDate to set
	 */
	public void setCreatedDate(Calendar createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * @return the createdDate
	 */
	public Calendar getCreatedDate() {
		return createdDate;
	}

	/**
	 * @param isNoMore the isNoMore to set
	 */
	public void setNoMore(int isNoMore) {
		this.isNoMore = isNoMore;
	}

	/**
	 * @return the isNoMore
	 */
	public boolean isNoMore() {
		if (isNoMore == 1) {
			return true;
		}
		return false;
	}

	/**
	 * True only when the stored value is exactly 1.
	 */
	public boolean isFinalQuestion() {
		return isFinalQuestion == 1;
	}

	public void setFinalQuestion(int finalQuestion) {
		isFinalQuestion = finalQuestion;
	}

	/**
	 * Parcelable object creator
	 */
	public static final Parcelable.Creator<QuestionAnomotion> CREATOR = new Creator<QuestionAnomotion>() {

		@Override
		public QuestionAnomotion[] newArray(int size) {
			return new QuestionAnomotion[size];
		}

		@Override
		public QuestionAnomotion createFromParcel(Parcel parcel) {
			return new QuestionAnomotion(parcel);
		}
	};
}
