/*
 * Carries a block status and a sender id, encoded as JSON with keys "block" and "sender_id" and
 * decoded back through the JSONObject constructor.
 */
package com.alnevo.uclasocial.object;

import org.json.JSONException;
import org.json.JSONObject;

public class PubnubBlockStatusMessage {
	
	int blockStatus = 0;
	String sender_id;
	
	public PubnubBlockStatusMessage(String sender_id, int status){
		this.blockStatus = status;
		this.sender_id = sender_id;
	}

	public PubnubBlockStatusMessage(JSONObject block_json) {
		try {
			// sender_id is read first; if it is missing, the read of "block" is skipped and
			// blockStatus keeps 0.
			this.sender_id = block_json.getString("sender_id");
			blockStatus = block_json.getInt("block");
		} catch (JSONException e) {
			
		}
	}
	
	public String toJSONString(){
		JSONObject block_json = new JSONObject();
		try {
			
			block_json.put("block", blockStatus);
			block_json.put("sender_id", sender_id);
			
			return block_json.toString();
			
		} catch (JSONException e) {
			return null;
		}
	}
	
	public String getSender(){
		return sender_id;
	}
	
	public int getBlockStatus(){
		return blockStatus;
	}
}
