/*
 * Parcelable answer holding an id and content, both starting as empty strings. The Parcel
 * constructor reads answerId then content, the order writeToParcel writes them. Changing one order
 * without the other swaps the two fields. CREATOR is what the framework uses to rebuild instances
 * from a Parcel.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerAnomotion implements Parcelable {
	private String answerId = "";
	private String content = "";

	public AnswerAnomotion() {
	}

	/**
	 * A null set through a setter is written and read back as null, not as the empty default.
	 */
	protected AnswerAnomotion(Parcel in) {
		answerId = in.readString();
		content = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(answerId);
		dest.writeString(content);
	}

	public static final Parcelable.Creator<AnswerAnomotion> CREATOR = new Parcelable.Creator<AnswerAnomotion>() {
		@Override
		public AnswerAnomotion createFromParcel(Parcel in) {
			return new AnswerAnomotion(in);
		}

		@Override
		public AnswerAnomotion[] newArray(int size) {
			return new AnswerAnomotion[size];
		}
	};

	public String getAnswerId() {
		return answerId;
	}
	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
