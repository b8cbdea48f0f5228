/*
 * Pairs a sender's user id with a package id. Both are given at construction, and the setters
 * replace them without checks.
 */
package com.alnevo.uclasocial.object;

public class DeliveredObject
{
	String fromUserId;
	String packageId;

	public DeliveredObject(String fromUserId, String packageId)
	{
		this.fromUserId = fromUserId;
		this.packageId = packageId;
	}

	public String getFromUserId()
	{
		return fromUserId;
	}

	public void setFromUserId(String fromUserId)
	{
		this.fromUserId = fromUserId;
	}

	public String getPackageId()
	{
		return packageId;
	}

	public void setPackageId(String packageId)
	{
		this.packageId = packageId;
	}

}
