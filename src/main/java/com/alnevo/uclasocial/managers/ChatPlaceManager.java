/*
 * Keeps process-wide static state for chatting in one place: a queue of outgoing messages, the
 * last batch of received messages, the current Place and messageID, the id of the newest message
 * handled. sendMessage posts the head of the queue and getMessage loads messages after messageID,
 * both through AlnevoWebService, treating result 2 as success and 98 as a hit limit.
 * setCurrentPlace must be called before either, and setNumberofChatting before getMessage or
 * getNumberofChatting. init or the constructor resets the lists, and CleanData sets them to null.
 */
package com.alnevo.uclasocial.managers;

import android.content.Context;
import android.util.Log;

import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.ChatMessage;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.Place;
import com.alnevo.uclasocial.services.AlnevoWebService;

import java.util.ArrayList;

public class ChatPlaceManager {
    private static ChatPlaceManager instance;
    private static Context mContext;
    /**
     * Boxed Integer, so getNumberofChatting throws NullPointerException if it was never set.
     */
    private static Integer numberofChatting;
    public static ArrayList<ChatMessage> listReciverMessage = new ArrayList<ChatMessage>();
    private static ArrayList<ChatMessage> listSendMessage;
    private static Place CurrentPlace;
    private static final int FLAG_LOAD_NEW = 2;
    /**
     * Cursor for getMessage; "-1" is the start value set here and by init.
     */
    private static String messageID = "-1";
    private static boolean isStartserviceChat = false;

    public synchronized static ChatPlaceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatPlaceManager(context);
        }

        return instance;
    }

    /**
     * Each construction resets the shared static lists, since they belong to the class rather than
     * to the instance.
     */
    public ChatPlaceManager(Context context) {
        mContext = context;
        listReciverMessage = new ArrayList<ChatMessage>();
        listSendMessage = new ArrayList<ChatMessage>();
    }

    /**
     * Unlike the constructor, this also resets messageID to "-1", so the next getMessage starts
     * from the initial cursor.
     */
    public static void init() {
        mContext = AlnevoApplication.getInstance();
        listReciverMessage = new ArrayList<ChatMessage>();
        listSendMessage = new ArrayList<ChatMessage>();
        messageID = "-1";
    }

    public static ArrayList<ChatMessage> getListReciverMessage() {
        return listReciverMessage;
    }

    public static void setListReciverMessage(
            ArrayList<ChatMessage> listReiverMessage) {
        listReciverMessage = listReiverMessage;
    }

    public static ArrayList<ChatMessage> getListSendMessage() {
        return listSendMessage;
    }

    public static void setListSendMessage(ArrayList<ChatMessage> listSendMessage) {
        ChatPlaceManager.listSendMessage = listSendMessage;
    }

    /**
     * Recreates the queue if CleanData nulled it, then appends at the tail; sendMessage takes from
     * the head, so messages go out in insertion order.
     */
    public synchronized static void AddSendMessage(ChatMessage message) {
        if (listSendMessage == null) {
            listSendMessage = new ArrayList<ChatMessage>();
        }
        synchronized (listSendMessage) {
            listSendMessage.add(message);
        }
    }

    public static int getNumberofChatting() {
        return numberofChatting;
    }

    public static void setNumberofChatting(int numberofChatting) {
        ChatPlaceManager.numberofChatting = numberofChatting;
    }

    public static Place getCurrentPlace() {
        return CurrentPlace;
    }

    public static void setCurrentPlace(Place currentPlace) {
        CurrentPlace = currentPlace;
    }

    public static String getMessageID() {
        return messageID;
    }

    public static void setMessageID(String messageID) {
        ChatPlaceManager.messageID = messageID;
    }

    public static boolean isStartserviceChat() {
        return isStartserviceChat;
    }

    public static void setStartserviceChat(boolean isStartserviceChat) {
        ChatPlaceManager.isStartserviceChat = isStartserviceChat;
    }

    /**
     * The message is removed from the queue before the web call, so a failed send is not left for
     * a later attempt. On result 2 messageID moves to the sent message's id, and on 98 the limit
     * message is shown. Throws if listSendMessage is null, as after CleanData.
     */
    public static void sendMessage() {
        ChatMessage message = new ChatMessage();
        // send the first message in list sendmessage
        if (listSendMessage.size() != 0) {
            message = listSendMessage.get(0);
            listSendMessage.remove(0);
            int result = AlnevoWebService.sendMessageToPlace(mContext, message,
                    CurrentPlace.isNeighborhood());

            if (result == 2) {
                if (messageID != null) {
                    synchronized (messageID) {
                        messageID = message.getMessageId();
                    }
                }
            } else {
                if (result == 98) {
                    LimitApi.getInstall().showMessageLimit(mContext);

                }
            }
        }

    }

    /**
     * On success with at least one message, the received list is cleared and refilled in place, so
     * callers holding the list see the new batch. messageID then advances to the last message's
     * id: a batch of 3 sets it to the third one's id and returns 3. Any other outcome returns 0
     * and leaves the list unchanged.
     */
    public static int getMessage() {
        ArrayList<ChatMessage> listReciverMessageTemp = new ArrayList<ChatMessage>();
        Log.v("NCS", "get message at place name :" + CurrentPlace.getName()
                + "Meesgae ID" + messageID);
        int result = 0;
        result = AlnevoWebService.getMessagesInPlace(listReciverMessageTemp,
                numberofChatting, CurrentPlace.getId(), messageID,
                FLAG_LOAD_NEW, CurrentPlace.isNeighborhood());
        if (result == 2) {
            if (listReciverMessageTemp.size() > 0) {
                // replace the old messages with the loaded ones
                if (listReciverMessage != null) {
                    listReciverMessage.clear();
                    listReciverMessage.addAll(listReciverMessageTemp);
                }
                if (messageID != null) {
                    synchronized (messageID) {
                        messageID = listReciverMessageTemp.get(
                                listReciverMessageTemp.size() - 1)
                                .getMessageId();
                    }
                }

                return listReciverMessageTemp.size();
            }
        } else {
            if (result == 98) {
                LimitApi.getInstall().showMessageLimit(mContext);

            }
        }
        return 0;
    }

    /**
     * After this both lists are null. AddSendMessage recreates the send queue, but getMessage
     * skips filling the received list until init or the setter supplies one.
     */
    public synchronized static void CleanData() {
        if (listReciverMessage != null) {
            listReciverMessage.clear();
            listReciverMessage = null;
        }
        if (listSendMessage != null) {
            listSendMessage.clear();
            listSendMessage = null;
        }
    }
}
