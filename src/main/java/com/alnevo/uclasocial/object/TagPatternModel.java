/*
 * Holds a tag entry's id, display name, avatar, reference id and integer type, all set together by
 * the five-argument constructor; only id and name have accessors.
 */
package com.alnevo.uclasocial.object;

import java.io.Serializable;

public class TagPatternModel implements Serializable {
	String id;
	String name;
	String avatar;
	String refId;
	int type;

	public TagPatternModel() {
	}

	public TagPatternModel(String id, String name, String avatar, String refId, int type) {
		this.id = id;
		this.name = name;
		this.avatar = avatar;
		this.refId = refId;
		this.type = type;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
