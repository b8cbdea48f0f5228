/*
 * Pairs a week label with an integer point value, both given to the constructor and replaceable
 * afterwards through setters.
 */
package com.alnevo.uclasocial.object;

public class WeekInfluenceObject {

	String week;
	int point;

	public WeekInfluenceObject(String week, int point) {
		super();
		this.week = week;
		this.point = point;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}
}
