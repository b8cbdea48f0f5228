/*
 * Carries a read receipt (sender id, receiver id, time) and converts it to and from JSON tagged
 * type "READ_RECEIPT".
 */
package com.alnevo.uclasocial.object;

import org.json.JSONException;
import org.json.JSONObject;

public class PubnubReadReceiptMessage {
	String sender;
	String receiver;
	long time;
	
	public PubnubReadReceiptMessage(String sender, String receiver, long time){
		this.sender = sender;
		this.receiver = receiver;
		this.time = time;
	}

	public PubnubReadReceiptMessage(JSONObject readreceipt_msg) {
		try {
			// Keys are read in order with throwing getters, so a missing "receiver_id" leaves
			// sender set, receiver null and time 0.
			this.sender = readreceipt_msg.getString("sender_id");
			this.receiver = readreceipt_msg.getString("receiver_id");
			this.time = readreceipt_msg.getLong("time");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String toJSONString(){
		JSONObject readreceipt_msg = new JSONObject();
		try {
			readreceipt_msg.put("type", "READ_RECEIPT");
			readreceipt_msg.put("sender_id", this.sender);
			readreceipt_msg.put("receiver_id", this.receiver);
			// time is written as a JSON number, which getLong reads back unchanged.
			readreceipt_msg.put("time", this.time);
			return readreceipt_msg.toString();
		} catch (JSONException e) {
			return null;
		}
	}
	
	public String getSenderID(){
		return this.sender;
	}
	
	public String getReceiverID(){
		return this.receiver;
	}
	
	public long getTime(){
		return this.time;
	}
}
