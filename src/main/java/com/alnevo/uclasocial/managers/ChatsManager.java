package com.alnevo.uclasocial.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alnevo.uclasocial.database.ChatMessagesDBAdapter;
import com.alnevo.uclasocial.database.LatestConversationDBAdapter;
import com.alnevo.uclasocial.object.ChatConversation;
import com.alnevo.uclasocial.object.ChatMessage;
import com.alnevo.uclasocial.object.NotificationData;
import com.alnevo.uclasocial.object.PubnubChatStatusMessage;
import com.alnevo.uclasocial.object.PubnubMessage;
import com.alnevo.uclasocial.object.PubnubReadReceiptMessage;
import com.alnevo.uclasocial.object.PubnubReceiptMessage;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.GcmIntentServiceV2;
import com.alnevo.uclasocial.services.PubnubService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * Holds the chat state of the signed-in user: the open conversation, the latest conversations,
 * the unread counts per user and the handlers that show chat events.
 */
public class ChatsManager {
	private static ChatsManager instance;
	public static String userFromID = "";
	public boolean isChatRefreshNeeded = false;

	private Context mContext;
	private Handler chatViewHandler;
	private final ArrayList<Handler> observers = new ArrayList<Handler>();
	private ChatConversation currentChat = new ChatConversation(new User());
	private final Stack<ChatConversation> convScreenHistory = new Stack<ChatConversation>();
	private ArrayList<ChatConversation> mArrayCurrentChat = new ArrayList<ChatConversation>();
	private final HashMap<String, Integer> newMessages = new HashMap<String, Integer>();
	private final ArrayList<ChatMessage> receivedMessages = new ArrayList<ChatMessage>();
	private ArrayList<User> arrayListUserPlayGame = new ArrayList<User>();
	private long latestMessageTime;

	public static synchronized ChatsManager getInstance() {
		if (instance == null) {
			instance = new ChatsManager();
		}
		return instance;
	}

	public static synchronized void ClearChatInstance() {
		instance = null;
	}

	private String myId() {
		return AlnevoUsersManager.getInstance().getCurrentUser().getUserId();
	}

	public void setContext(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setChatViewHandler(Handler handler) {
		chatViewHandler = handler;
	}

	public synchronized void addObserver(Handler handler) {
		if (!observers.contains(handler)) {
			observers.add(handler);
		}
	}

	public synchronized void removeObserver(Handler handler) {
		observers.remove(handler);
	}

	public synchronized void sendMessageToUI(int what) {
		for (Handler handler : observers) {
			handler.sendEmptyMessage(what);
		}
	}

	private void sendToChatView(int what, Object obj) {
		if (chatViewHandler != null) {
			Message.obtain(chatViewHandler, what, obj).sendToTarget();
		}
	}

	public ChatConversation getCurrentChat() {
		return currentChat;
	}

	public void setCurrentChat(ChatConversation chat) {
		currentChat = chat;
	}

	public void addCurrentChatToConvScreenHistory(ChatConversation chat) {
		if (chat != null) {
			convScreenHistory.push(chat);
		}
	}

	public ChatConversation getPrevScreenConversation() {
		return convScreenHistory.isEmpty() ? null : convScreenHistory.pop();
	}

	public ArrayList<ChatConversation> getmArrayCurrentChat() {
		return mArrayCurrentChat;
	}

	public void setArrayListUserPlayGame(ArrayList<User> users) {
		arrayListUserPlayGame = users;
	}

	public HashMap<String, Integer> getNewMessages() {
		return newMessages;
	}

	public int getNewMessagesCount(String userId) {
		Integer count = newMessages.get(userId);
		return count == null ? 0 : count;
	}

	public int getTotalNumberOfNewChats() {
		return newMessages.size();
	}

	public void updateHashMapNotificationXMPP(ChatMessage message, String placeId, boolean isRead) {
		String userId = message.getFromUser();
		if (isRead || userId.equals(currentChat.getUser().getUserId())) {
			newMessages.remove(userId);
		} else {
			newMessages.put(userId, getNewMessagesCount(userId) + 1);
		}
		sendMessageToUI(1);
	}

	public void removeKeyHInHasmapNotificationXMPP(String userId) {
		newMessages.remove(userId);
		synchronized (receivedMessages) {
			receivedMessages.clear();
		}
		sendMessageToUI(1);
	}

	public void setLatestMessageTime(long time) {
		if (time > latestMessageTime) {
			latestMessageTime = time;
			if (mContext != null) {
				new ChatMessagesDBAdapter(mContext).setLastPullRequest(myId(), time);
			}
		}
	}

	public long getLatestMessageTime() {
		if (latestMessageTime == 0 && mContext != null) {
			latestMessageTime = new ChatMessagesDBAdapter(mContext).getLastPullRequestTime();
		}
		return latestMessageTime;
	}

	public ChatMessage initializeMessageForSending(int status, String toUserId, String text) {
		User me = AlnevoUsersManager.getInstance().getCurrentUser();
		User user = new User();
		user.setUserId(me.getUserId());
		user.setUserName(me.getUserName());
		user.setAvatarLink(me.getAvatarLink());
		ChatMessage message = new ChatMessage(me.getUserId(), text);
		message.setToUser(toUserId);
		message.setUser(user);
		message.setDate(System.currentTimeMillis());
		message.setRead(true);
		message.setMessageStatus(status);
		message.setServerMessageId(me.getUserId() + "_" + toUserId + "_" + System.currentTimeMillis());
		return message;
	}

	public void insertMessageSentToDB(ChatMessage message, Context context) {
		new ChatMessagesDBAdapter(context).insertChatMessage(myId(), message);
	}

	public void updateMessageStatusDB(ChatMessage message, Context context) {
		new ChatMessagesDBAdapter(context).updateLocalMessage(message);
	}

	/**
	 * Stores a received message; one from the open chat's user is kept for setMessagesRead.
	 */
	public boolean updateChatMessagesXMPP(boolean isReceived, ChatMessage message) {
		if (mContext == null || message == null) {
			return false;
		}
		if (new ChatMessagesDBAdapter(mContext).insertChatMessage(myId(), message) < 0) {
			return false;
		}
		if (isReceived && message.getFromUser().equals(currentChat.getUser().getUserId())) {
			synchronized (receivedMessages) {
				receivedMessages.add(message);
			}
		}
		return true;
	}

	public List<ChatMessage> setMessagesRead(String userId, String chatterId) {
		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		ChatMessagesDBAdapter adapter = mContext == null ? null : new ChatMessagesDBAdapter(mContext);
		synchronized (receivedMessages) {
			for (ChatMessage message : new ArrayList<ChatMessage>(receivedMessages)) {
				if (chatterId.equals(message.getFromUser())) {
					receivedMessages.remove(message);
					if (!message.isRead() && adapter != null) {
						message.setRead(true);
						adapter.updateLocalMessage(message);
					}
					messages.add(message);
				}
			}
		}
		newMessages.remove(chatterId);
		sendMessageToUI(1);
		return messages;
	}

	public void sendReadReceipt(String chatterId, long time) {
		PubnubService.getInstance().sendReadReceipt(chatterId, new PubnubReadReceiptMessage(myId(), chatterId, time));
	}

	public void sendDeliveryReceipt(PubnubMessage message) {
		PubnubService.getInstance().sendDeliveryReceipt(message.getSender(),
				new PubnubReceiptMessage(myId(), message.getMessageID()), message.getTime());
	}

	public void sendingMessageNotifyRead(PubnubReadReceiptMessage readReceipt) {
		if (mContext != null) {
			new ChatMessagesDBAdapter(mContext).updateMessagesRead(myId(), readReceipt.getSenderID(), readReceipt.getTime());
		}
		sendToChatView(14, readReceipt);
	}

	public void sendingMessageNotifyDelivered(PubnubReceiptMessage receipt) {
		if (mContext != null) {
			new ChatMessagesDBAdapter(mContext).updateMessageByServerMessageId(receipt.getMessageID(), true);
		}
		sendToChatView(3, receipt.getMessageID());
	}

	public void handleChatState(PubnubChatStatusMessage status) {
		sendToChatView(status.getChatStatus() == 1 ? 4 : 5, status.getSender());
	}

	public void updateMessageSendingStatus(ChatMessage message, int what) {
		sendToChatView(what, message);
	}

	public void toggleBlockConversation(String userId, boolean block, boolean isBlockedByTarget) {
		if (mContext != null) {
			new LatestConversationDBAdapter(mContext).toggleBlockConversation(myId(), userId, block ? 1 : 0);
		}
		for (int i = mArrayCurrentChat.size() - 1; i >= 0; i--) {
			if (block && userId.equals(mArrayCurrentChat.get(i).getUser().getUserId())) {
				mArrayCurrentChat.remove(i);
			}
		}
		User user = currentChat.getUser();
		if (userId.equals(user.getUserId())) {
			if (isBlockedByTarget) {
				user.setIsBlockTarget(block);
			} else {
				user.setIsBlock(block);
			}
			sendToChatView(user.getIsBlockTarget() ? 7 : 8, null);
		}
		sendMessageToUI(6);
	}

	public void updateLatestListConversation(String userName, String userId, String avatar, String lastMessage,
			String time, int unreadNumber) {
		User user = new User();
		user.setUserId(userId);
		user.setUserName(userName);
		user.setAvatarLink(avatar);
		user.setLatestMessage(lastMessage);
		user.setCreateConversationDate(time);
		user.unreadNumber = unreadNumber;
		ChatConversation conversation = new ChatConversation(user);
		conversation.setLastMessage(lastMessage == null ? "" : lastMessage);
		conversation.setTimeLastMessage(time);
		if (mContext != null) {
			new LatestConversationDBAdapter(mContext).insertLastedConversation(myId(), conversation);
		}
		synchronized (this) {
			for (int i = mArrayCurrentChat.size() - 1; i >= 0; i--) {
				if (userId.equals(mArrayCurrentChat.get(i).getUser().getUserId())) {
					mArrayCurrentChat.remove(i);
				}
			}
			mArrayCurrentChat.add(0, conversation);
		}
		sendMessageToUI(1);
	}

	public boolean loadConversations(int currentPage, int numberOfEachPage) {
		if (mContext == null) {
			return false;
		}
		ArrayList<ChatConversation> list = new LatestConversationDBAdapter(mContext)
				.getAllLatestConversation(mContext, myId(), currentPage, numberOfEachPage);
		synchronized (this) {
			if (currentPage == 0) {
				mArrayCurrentChat = new ArrayList<ChatConversation>();
			}
			mArrayCurrentChat.addAll(list);
		}
		return list.size() > 0;
	}

	public void deleteConversation(Context context, int position, ArrayList<ChatConversation> conversations) {
		if (conversations == null || position < 0 || position >= conversations.size()) {
			return;
		}
		String userId = conversations.remove(position).getUser().getUserId();
		new LatestConversationDBAdapter(context).deleteConversationBetween2Users(myId(), userId);
		new ChatMessagesDBAdapter(context).deleteMessagesBetween2Users(myId(), userId);
		for (int i = mArrayCurrentChat.size() - 1; i >= 0; i--) {
			if (userId.equals(mArrayCurrentChat.get(i).getUser().getUserId())) {
				mArrayCurrentChat.remove(i);
			}
		}
		newMessages.remove(userId);
		sendMessageToUI(1);
	}

	public void clearCurrentChatters() {
		mArrayCurrentChat.clear();
		newMessages.clear();
		convScreenHistory.clear();
		currentChat = new ChatConversation(new User());
	}

	public void showMessageNotification(PubnubMessage message) {
		if (mContext == null) {
			return;
		}
		NotificationData data = new NotificationData();
		data.setNotificationType(1);
		data.setNotificationUserId(message.getSender());
		data.setNotificationUserName(message.getSenderName());
		data.setNotificationAvatar(message.getSenderAvatar());
		data.setNotificationMessage(message.getText());
		GcmIntentServiceV2.createNotificationUnreadMSG(mContext, data);
	}
}
