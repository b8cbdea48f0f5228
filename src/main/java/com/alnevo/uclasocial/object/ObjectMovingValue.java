/*
 * Holds one sampled movement point: x and y values plus a time, all zero until set.
 */
package com.alnevo.uclasocial.object;

public class ObjectMovingValue {

	float xValue;
	long time;
	float yValue;

	public float getxValue() {
		return xValue;
	}

	public void setxValue(float xValue) {
		this.xValue = xValue;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public float getyValue() {
		return yValue;
	}

	public void setyValue(float yValue) {
		this.yValue = yValue;
	}

}
