/*
 * Holds an influence entry's type, name, point value and message, set once in the constructor with
 * no setters; only name, point and message can be read back.
 */
package com.alnevo.uclasocial.object;

public class TotalInfluenceObject {
	String type;
	String name;
	int point;
	String message;

	public TotalInfluenceObject(String type, String name, int point, String message) {
		this.type = type;
		this.name = name;
		this.point = point;
		this.message = message;
	}

	public String getName() {
		return name;
	}
	public int getPoint() {
		return point;
	}
	public String getMessage() {
		return message;
	}
}
