/*
 * Carries a server reply's ListBusiness array as Business entries, which Gson fills through the
 * field's JSON key. The list starts empty.
 */
package com.alnevo.uclasocial.object;

import com.alnevo.uclasocial.object.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BusinessData extends BaseResponse
{
	@SerializedName("ListBusiness") private ArrayList<Business> arrBusiness = new ArrayList<>();

	public ArrayList<Business> getArrBusiness()
	{
		return arrBusiness;
	}

	public void setArrBusiness(ArrayList<Business> arrBusiness)
	{
		this.arrBusiness = arrBusiness;
	}
}
