/*
 * Mutable holder for the fields of one chat push message: sender, receiver, message text, badge
 * count, content reference, history id and what a tap should do. It has no logic of its own; each
 * getter returns exactly what the matching setter last stored.
 */
package com.alnevo.uclasocial.object;

public class MockPushDataObjectForChat {
  
    /**
     * Unset int fields read as 0 and unset String fields as null, since nothing here gives them
     * defaults.
     */
    int Type;
    String SenderID;
    String SenderName;
    String Message;
    /**
     * Stored as text, not a number, so a caller must parse it to do arithmetic.
     */
    String NumberBagde;
    String SenderAvatar;
    String ReceiverID;
    String ContentType;
    String ContentID;
    int AnomotionID;
    String HistoryID;
    /**
     * Paired with tapParam: the int selects an action and the string carries its argument.
     */
    int tapAction;

	
	public int getTapAction() {
		return tapAction;
	}
	public void setTapAction(int tapAction) {
		this.tapAction = tapAction;
	}
	String tapParam;
	
	public String getTapParam() {
		return tapParam;
	}
	public void setTapParam(String tapParam) {
		this.tapParam = tapParam;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getSenderName() {
		return SenderName;
	}
	public void setSenderName(String senderName) {
		SenderName = senderName;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getNumberBagde() {
		return NumberBagde;
	}
	public void setNumberBagde(String numberBagde) {
		NumberBagde = numberBagde;
	}
	public String getSenderAvatar() {
		return SenderAvatar;
	}
	public void setSenderAvatar(String senderAvatar) {
		SenderAvatar = senderAvatar;
	}
	public String getSenderID() {
		return SenderID;
	}
	public void setSenderID(String senderID) {
		SenderID = senderID;
	}
	public String getReceiverID() {
		return ReceiverID;
	}
	public void setReceiverID(String receiverID) {
		ReceiverID = receiverID;
	}
	public String getContentType() {
		return ContentType;
	}
	public void setContentType(String contentType) {
		ContentType = contentType;
	}
	public String getContentID() {
		return ContentID;
	}
	public void setContentID(String contentID) {
		ContentID = contentID;
	}
	public int getAnomotionID() {
		return AnomotionID;
	}
	public void setAnomotionID(int anomotionID) {
		AnomotionID = anomotionID;
	}
	public String getHistoryID() {
		return HistoryID;
	}
	public void setHistoryID(String historyID) {
		HistoryID = historyID;
	}
    
    

}
