/*
 * Holds two lists of reveal details, one for the logged-in user and one for a target user. Each
 * list is created on first access, so the getters never return null.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;

public class RevealInfoObject {
	ArrayList<AlnevoRevealDetailV2> arraylistCurrentLoggedinUserRevealDetail;
	ArrayList<AlnevoRevealDetailV2> arraylistTargetUserRevealDetail;
	
	public ArrayList<AlnevoRevealDetailV2> getArraylistCurrentLoggedinUserRevealDetail() {
		if (arraylistCurrentLoggedinUserRevealDetail == null) {
			arraylistCurrentLoggedinUserRevealDetail = new ArrayList<AlnevoRevealDetailV2>();
		}
		return arraylistCurrentLoggedinUserRevealDetail;
	}
	
	/**
	 * Storing null is allowed; the next get replaces it with a new empty list. Getters return the
	 * live list, so callers' changes alter this object.
	 */
	public void setArraylistCurrentLoggedinUserRevealDetail(
			ArrayList<AlnevoRevealDetailV2> arraylistCurrentLoggedinUserRevealDetail) {
		this.arraylistCurrentLoggedinUserRevealDetail = arraylistCurrentLoggedinUserRevealDetail;
	}
	
	public ArrayList<AlnevoRevealDetailV2> getArraylistTargetUserRevealDetail() {
		if (arraylistTargetUserRevealDetail == null) {
			arraylistTargetUserRevealDetail = new ArrayList<AlnevoRevealDetailV2>();
		}
		return arraylistTargetUserRevealDetail;
	}
	
	public void setArraylistTargetUserRevealDetail(
			ArrayList<AlnevoRevealDetailV2> arraylistTargetUserRevealDetail) {
		this.arraylistTargetUserRevealDetail = arraylistTargetUserRevealDetail;
	}
	
	
}
