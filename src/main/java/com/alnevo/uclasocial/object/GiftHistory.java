/*
 * Adds a transaction's sender, receiver, credit package, price and time to Gift; parcelling goes
 * through Gift's code, which writes only Gift's fields.
 */
package com.alnevo.uclasocial.object;

import java.util.Calendar;

public class GiftHistory extends Gift {
	public String transactionID;
	public String sendUserID;
	public String sendUserName;
	public String receiveUserName;
	public String receiveUserID;
	public String creditPackageID;
	public Calendar createdDate;
	public String price;
	
	public GiftHistory(){
		
	}
}
