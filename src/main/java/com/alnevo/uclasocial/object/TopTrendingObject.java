/*
 * Holds one hashtag string, null until setHashTag is called.
 */
package com.alnevo.uclasocial.object;

public class TopTrendingObject {
	String HashTag;

	public String getHashTag() {
		return HashTag;
	}

	public void setHashTag(String hashTag) {
		HashTag = hashTag;
	}

}
