/*
 * Carries a delivery receipt for one message id, encoded as JSON tagged type "DELIVERED".
 */
package com.alnevo.uclasocial.object;

import org.json.JSONException;
import org.json.JSONObject;

public class PubnubReceiptMessage {
	String message_id;
	String sender;
	
	public PubnubReceiptMessage(String sender, String message_id){
		this.message_id = message_id;
		this.sender = sender;
	}

	public PubnubReceiptMessage(JSONObject receipt_msg) {
		try {
			// Only message_id is read; sender stays null on this path, and toJSONString never
			// writes it.
			this.message_id = receipt_msg.getString("message_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String toJSONString(){
		JSONObject receipt_msg = new JSONObject();
		try {
			receipt_msg.put("type", "DELIVERED");
			receipt_msg.put("message_id", this.message_id);
			return receipt_msg.toString();
		} catch (JSONException e) {
			return null;
		}
	}
	
	public String getMessageID(){
		return this.message_id;
	}
	
	
}
