/*
 * Carries a typing status and a sender id, encoded as JSON with keys "typing" and "sender_id" and
 * decoded back through the JSONObject constructor.
 */
package com.alnevo.uclasocial.object;

import org.json.JSONException;
import org.json.JSONObject;

public class PubnubChatStatusMessage {
	
	int typing = 0;
	String sender_id;
	
	public PubnubChatStatusMessage(String sender_id, int status){
		this.typing = status;
		this.sender_id = sender_id;
	}

	public PubnubChatStatusMessage(JSONObject typing_json) {
		try {
			// sender_id is read first; if it is missing, the read of "typing" is skipped and
			// typing keeps 0.
			this.sender_id = typing_json.getString("sender_id");
			typing = typing_json.getInt("typing");
		} catch (JSONException e) {
			
		}
	}
	
	public String toJSONString(){
		JSONObject typing_json = new JSONObject();
		try {
			
			typing_json.put("typing", typing);
			typing_json.put("sender_id", sender_id);
			
			return typing_json.toString();
			
		} catch (JSONException e) {
			return null;
		}
	}
	
	public String getSender(){
		return sender_id;
	}
	
	public int getChatStatus(){
		return typing;
	}
	
}
