package com.alnevo.uclasocial.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable Gson model for one poll answer. Percent is kept as text and defaults to "", so a
 * reply without it gives empty text, not null.
 */
public class PollAnswerObject implements Serializable {
	@SerializedName("PollAnswerID") String pollAnswerId;
	@SerializedName("Content") String answer;
	@SerializedName("Percent") String percent = "";

	public String getPollAnswerId() {
		return pollAnswerId;
	}
	public String getAnswer() {
		return answer;
	}
	public String getPercent() {
		return percent;
	}
}
