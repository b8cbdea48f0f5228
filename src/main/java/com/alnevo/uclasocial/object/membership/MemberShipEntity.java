/*
 * Server reply carrying the inherited code plus a single Data article under the data key.
 */
package com.alnevo.uclasocial.object.membership;

import com.alnevo.uclasocial.services.responseOBjects.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

public class MemberShipEntity extends BaseResponseEntity {
	@SerializedName("data") Data data;

	public Data getData() {
		return data;
	}
}
