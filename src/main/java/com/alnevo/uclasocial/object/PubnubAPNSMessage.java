/*
 * Builds a push payload announcing a new chat message. getChannelName derives the receiver's
 * channel, and getAPNSMessageContent builds the JSON to publish on it, using the sender name
 * captured at construction.
 */
package com.alnevo.uclasocial.object;

import org.json.JSONException;
import org.json.JSONObject;

public class PubnubAPNSMessage {
	
	String senderName;
	
	String receiverID;
	String receiverName;
	
	public PubnubAPNSMessage(User senderU, User receiverU){
		this.senderName = senderU.getUserName();
		this.receiverID = receiverU.getUserId();
		this.receiverName = receiverU.getUserName();
	}
	
	public String getChannelName(){
		// Receiver id 42 gives channel "42_apnChannel".
		return (receiverID+"_apnChannel");
	}
	
	public JSONObject getAPNSMessageContent(){
		JSONObject aps = new JSONObject();
		JSONObject result = new JSONObject();
		
		try {
			aps.put("alert", "New message from "+senderName);
			aps.put("badge", 1);
			aps.put("sound", "bingbong.aiff");
			
			result.put("aps", aps);
			result.put("AIM","YES");
			
			return result;
		} catch (JSONException e) {
			return null;
		}
	}
}
