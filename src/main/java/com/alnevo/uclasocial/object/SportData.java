/*
 * Deserialization target whose JSON "ListSports" array fills arrSport, adding to whatever
 * BaseResponse carries; the list starts empty and setArrSport replaces it.
 */
package com.alnevo.uclasocial.object;

import com.alnevo.uclasocial.object.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SportData extends BaseResponse {


	@SerializedName("ListSports")
	private ArrayList<Sport> arrSport = new ArrayList<Sport>();

	public ArrayList<Sport> getArrSport() {
		return arrSport;
	}

	public void setArrSport(ArrayList<Sport> arrSport) {
		this.arrSport = arrSport;
	}

}
