/*
 * Models one chat message: sender and receiver ids, text or an image URL, read and sent flags,
 * timestamps, a place, a colour, tag patterns, and int flags for mass, deleted and full-screen
 * picture handling. A message can be built empty, from a sender and text, or as a copy of another
 * message, and the copy takes only the fields that constructor assigns. MessageCompare orders
 * messages by creation time. getListPattern turns the tag models into compiled regular
 * expressions.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Pattern;

public class ChatMessage implements Comparator<ChatMessage> {
    /**
     * Values for the message kind, text or image; no field of this class stores or reads them.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    private String messageId = "";
    private User user;
    private String fromUser = "";
    private String toUser = "";
    private int localMessageId;
    private String text = "";
    private String urlImage = "";
    /**
     * New messages start as read and not sent.
     */
    private boolean isRead = true;
    private boolean isSent = false;
    private long createDate;
    private String serverMessageId = "";
    private String placeID = "", placeName = "";
    private int colorId;
    private long msgRecivedTime;
    /**
     * isMassMessage is an int that starts at 0 and is changed only by markMassMessage, which sets
     * it to 1; nothing here clears it.
     */
    private int isMassMessage = 0;
    private int isDelete = 0;
    private int isSetFullScreenPicture = 0;
    private int tapPictureAction = 0;
    private String tapPictureParam = "";

    public int isSetFullScreenPicture() {
        return isSetFullScreenPicture;
    }

    public void setFullScreenPicture(int setFullScreenPicture) {
        isSetFullScreenPicture = setFullScreenPicture;
    }

    public int getTapPictureAction() {
        return tapPictureAction;
    }

    public void setTapPictureAction(int tapPictureAction) {
        this.tapPictureAction = tapPictureAction;
    }

    public String getTapPictureParam() {
        return tapPictureParam;
    }

    public void setTapPictureParam(String tapPictureParam) {
        this.tapPictureParam = tapPictureParam;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Tag models whose names getListPattern compiles as regular expressions.
     */
    ArrayList<TagPatternModel> listTagsModel = new ArrayList<TagPatternModel>();

    public ArrayList<TagPatternModel> getListTagsModel() {
        return listTagsModel;
    }

    public void markMassMessage() {
        this.isMassMessage = 1;
    }

    public int isMassMessage() {
        return this.isMassMessage;
    }

    public void setListTagsModel(ArrayList<TagPatternModel> listTagsModel) {
        this.listTagsModel = listTagsModel;
    }

    /**
     * Builds a new list on each call and compiles every tag name in order, so the result lines up
     * index by index with listTagsModel. A null or empty tag list gives an empty result. A name
     * that is not valid regex syntax makes Pattern.compile throw PatternSyntaxException.
     */
    public ArrayList<Pattern> getListPattern() {
        ArrayList<Pattern> listPattern = new ArrayList<Pattern>();
        if (listTagsModel != null && listTagsModel.size() > 0) {
            for (int i = 0; i < listTagsModel.size(); i++) {
                String pattern = listTagsModel.get(i).getName();
                listPattern.add(Pattern.compile(pattern));
            }
        }
        return listPattern;
    }

    /**
     * Defaults to 2 for new messages; the copy constructor carries over the source's status.
     */
    private int messageStatus = 2;

    /**
     * Copies only the listed fields; user, serverMessageId, colorId and the mass, delete and
     * picture flags keep their defaults. The tag list is the same object as the source's, so a
     * change to it shows in both messages.
     */
    public ChatMessage(ChatMessage chatMessage) {
        this.messageId = chatMessage.getMessageId();
        this.fromUser = chatMessage.getFromUser();
        this.toUser = chatMessage.getToUser();
        this.text = chatMessage.getText();
        this.createDate = chatMessage.getDate();
        this.isSent = chatMessage.isSent();
        this.msgRecivedTime = chatMessage.getMsgRecivedTime();
        this.isRead = chatMessage.isRead();
        this.placeID = chatMessage.getPlaceID();
        this.placeName = chatMessage.getPlaceName();
        this.urlImage = chatMessage.getUrlImage();
        this.localMessageId = chatMessage.getLocalMessageId();
        this.listTagsModel = chatMessage.getListTagsModel();
        this.messageStatus = chatMessage.getMessageStatus();
    }

    public ChatMessage(String fromUser, String text) {
        this.fromUser = fromUser;
        this.text = text;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public ChatMessage() {

    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDate() {
        return createDate;
    }

    public void setDate(long createDate) {
        this.createDate = createDate;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setLocalMessageId(int localMessageId) {
        this.localMessageId = localMessageId;
    }

    public int getLocalMessageId() {
        return localMessageId;
    }

    public void setServerMessageId(String serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    public String getServerMessageId() {
        return serverMessageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isSent() {
        return isSent;
    }

    public void setSent(boolean isSent) {
        this.isSent = isSent;
    }

    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    public String getPlaceID() {
        return placeID;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public long getMsgRecivedTime() {
        return msgRecivedTime;
    }

    /**
     * Takes the time as a decimal string and stores it as a long. Long.parseLong throws
     * NumberFormatException for null, empty or non-numeric text.
     */
    public void setMsgRecivedTime(String msgRecivedTime) {
        this.msgRecivedTime = Long.parseLong(msgRecivedTime);
    }

    @Override
    public int compare(ChatMessage cam1, ChatMessage cam2) {
        return 0;
    }

    /**
     * Orders messages by createDate, earliest first. Wrapping both values in Date gives the same
     * order as comparing the raw millisecond values. For example, dates 1000 and 2000 compare as
     * negative, so the 1000 message sorts first.
     */
    public static Comparator<ChatMessage> MessageCompare = new Comparator<ChatMessage>() {
        @Override
        public int compare(ChatMessage lhs, ChatMessage rhs) {
            Date d1 = new Date(lhs.getDate());
            Date d2 = new Date(rhs.getDate());
            return d1.compareTo(d2);
        }
    };
}
