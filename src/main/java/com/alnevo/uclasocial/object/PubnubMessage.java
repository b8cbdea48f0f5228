/*
 * Converts a chat message between the app's ChatMessage model and the JSON exchanged over the
 * messaging channel. The ChatMessage constructor captures an outgoing message, and the JSONObject
 * constructor parses an incoming one. toJSONString builds the outgoing JSONObject tagged type
 * "MESSAGE", and toChatMessage rebuilds a ChatMessage with a minimal sender User. Receiver name
 * and avatar come only from JSON or setReceiverNameAndAvatar, so they must be set before
 * toJSONString for them to be sent.
 */
package com.alnevo.uclasocial.object;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PubnubMessage {
	/**
	 * String fields start as empty strings, so keys missing from incoming JSON leave "" rather
	 * than null.
	 */
	private String sender_name = "";
	private String sender_avatar = "";
	private String photo = "";
	private String sender_id = "";
	private String text = "";
	private String message_id = "";
	private String receiver_id = "";
	private String receiver_name = "";
	private String receiver_avatar = "";
	/**
	 * The three int flags use 0 as off; isMassMessage is 1 when set.
	 */
	private int isMassMessage = 0;	
	private int isSetFullScreenPicture = 0;
	private int tapPictureAction = 0;
	private String tapPictureParam = "";
	/**
	 * Always sent as "client" and never read from incoming JSON.
	 */
	private String client = "Android";
	long time;
	public PubnubMessage(ChatMessage msg) {
		this.sender_name = msg.getUser().getUserName();
		this.sender_avatar = msg.getUser().getAvatarLink();
		this.sender_id = msg.getUser().getUserId();
		// Receiver name and avatar are not taken from the ChatMessage and stay "" on this path.
		this.receiver_id = msg.getToUser();
		// A null or empty image URL both become "", so photo is never null on this path.
		if(msg.getUrlImage()!= null && msg.getUrlImage().length() != 0){
			this.photo = msg.getUrlImage();
		} else {
			this.photo = "";
		}
		
		this.text = msg.getText();
		this.message_id = msg.getServerMessageId();
		this.time = msg.getDate();		
		this.isMassMessage = msg.isMassMessage();
		isSetFullScreenPicture = msg.isSetFullScreenPicture();
		tapPictureAction = msg.getTapPictureAction();
		tapPictureParam = msg.getTapPictureParam();
	}
	public PubnubMessage(JSONObject message){
		try {
			this.sender_name = message.optString("sender_name", "");
			this.sender_avatar = message.optString("sender_avatar", "");
			this.sender_id = message.optString("sender_id", "");
			this.receiver_id = message.optString("receiver_id", "");
			// Without a "photo" key the field keeps its "" initializer.
			if(message.has("photo")){
				this.photo = message.optString("photo", "");
			}
			this.text = message.optString("text", "");
			this.message_id = message.optString("message_id","");
			// optString returns numbers as text, so time 1500 becomes "1500" and parses to 1500; a
			// missing key gives "0" and time 0.
			this.time = Long.parseLong((message.optString("time", "0")));
			this.receiver_name = message.optString("receiver_name", "");
			this.receiver_avatar = message.optString("receiver_avatar", "");			
			// Only the presence of "eatReceipts" matters; its value is ignored and the flag
			// becomes 1.
			if (message.has("eatReceipts")) {
				this.isMassMessage = 1;
			}			
			if(message.has("fullscreen")){
				isSetFullScreenPicture = message.optInt("fullscreen");
			}
			if(message.has("tap_action")){
				tapPictureAction = message.optInt("tap_action");
			}
			if(message.has("tap_param")){
				// This is the only call here declared to throw JSONException, and because it comes
				// last, a failure still leaves every earlier field filled.
				tapPictureParam = message.getString("tap_param");
			}
		} catch (JSONException e){
			e.printStackTrace();
		}
	}
	
	public void setReceiverNameAndAvatar(String receiver_name, String receiver_avatar){
		this.receiver_avatar = receiver_avatar;
		this.receiver_name = receiver_name;
	}
	
	public String getMessageID(){
		return this.message_id;
	}
	
	public String getSender(){
		return this.sender_id;
	}
	
	public String getSenderName(){
		return this.sender_name;
	}
	
	public String getText(){
		return this.text;
	}
	
	public String getSenderAvatar(){
		return this.sender_avatar;
	}
	
	public String getReceiver(){
		return this.receiver_id;
	}
	
	public String getReceiverName(){
		return this.receiver_name;
	}
	
	public String getReceiverAvatar(){
		return this.receiver_avatar;
	}
	
	public long getTime(){
		return this.time;
	}
	
	public int isMassMessage(){
		return this.isMassMessage;
	}
	
	public int isSetFullScreenPicture(){
		return this.isSetFullScreenPicture;
	}
	public void setFullScreenPicture(int isSetFullScreenPicture) {
		this.isSetFullScreenPicture = isSetFullScreenPicture;
	}
	
	public int getTapPictureAction(){
		return this.tapPictureAction ;
	}
	public void setTapPictureAction(int tapPictureAction) {
		this.tapPictureAction = tapPictureAction;
	}
	
	public String getTapPictureParam(){
		return this.tapPictureParam ;
	}
	public void setTapPictureParam(String tapPictureParam) {
		this.tapPictureParam = tapPictureParam;
	}
	/**
	 * Returns a JSONObject, not a String, or null after logging if a put fails.
	 */
	public JSONObject toJSONString(){
		JSONObject message = new JSONObject();
		try {
			message.put("type", "MESSAGE");
			message.put("sender_name", this.sender_name);
			message.put("sender_avatar", this.sender_avatar);
			message.put("sender_id", this.sender_id);
			message.put("receiver_id", this.receiver_id);
			message.put("receiver_name", this.receiver_name);
			message.put("receiver_avatar", this.receiver_avatar);
			message.put("text", this.text);
			message.put("message_id", this.message_id);
			message.put("photo", this.photo);
			message.put("time", this.time);
			message.put("fullscreen", this.isSetFullScreenPicture);
			message.put("tap_action", this.tapPictureAction);
			message.put("tap_param", this.tapPictureParam);
			message.put("client", this.client);
			
			return message;
		} catch (JSONException e) {
			Log.e("PubnubMessage", "Exception converting to json object...");
			return null;
		}
	}
	
	public ChatMessage toChatMessage(){
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setMessageId(message_id);
		chatMessage.setFromUser(sender_id);
		chatMessage.setText(text);
		chatMessage.setDate(time);
		// The received-time string is the same timestamp in decimal, e.g. 1500 gives "1500".
		chatMessage.setMsgRecivedTime(time + "");
		chatMessage.setServerMessageId(message_id);
		chatMessage.setToUser(receiver_id);
		// The sender User gets only id, name and avatar; receiver name and avatar are not carried
		// into the ChatMessage.
		User senderUser = new User();
		senderUser.setUserId(sender_id);
		senderUser.setUserName(sender_name);
		senderUser.setAvatarLink(sender_avatar);
		chatMessage.setUser(senderUser);
		// An empty photo leaves the ChatMessage's image URL unset.
		if(!TextUtils.isEmpty(photo)){
			chatMessage.setUrlImage(photo);
		}
		
		if(isMassMessage == 1){
			chatMessage.markMassMessage();
		}
		
		chatMessage.setFullScreenPicture(isSetFullScreenPicture);
		chatMessage.setTapPictureAction(tapPictureAction);
		chatMessage.setTapPictureParam(tapPictureParam);
		return chatMessage;
	}
}
