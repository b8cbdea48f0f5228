/*
 * Server reply carrying the inherited code plus a list of Data articles under the data key; the
 * list is null when the key is absent.
 */
package com.alnevo.uclasocial.object.membership;

import com.alnevo.uclasocial.services.responseOBjects.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberShipListEntity extends BaseResponseEntity {
	@SerializedName("data") List<Data> data;

	public List<Data> getData() {
		return data;
	}
}
