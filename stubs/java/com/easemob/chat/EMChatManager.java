/*
 * Stand-in for the Easemob chat SDK (com.easemob, hosted chat service), written for this build from the app's callers.
 * EMChatManager: an in-process chat service with one logged-in user at a time. sendMessage keeps the message in the
 * recipient's conversation (a user's, or that of each other member of a group) and calls back onSuccess; a message
 * whose recipient is the logged-in user, or a group the logged-in user is in, also reaches the registered
 * EMEventListeners as EventNewMessage. Conversations count unread messages until markAllMessagesAsRead.
 * Nothing answers by itself: the only messages are those sent. Callbacks and events run at once on the caller's
 * thread (the SDK uses its own threads; the app's listeners hand their work to handlers either way).
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private String currentUser;
	private final List<EMEventListener> listeners = new ArrayList<EMEventListener>();
	// user name -> (other user's name or group id -> conversation)
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.length() == 0) {
			callback.onError(-1, "no user name");
			return;
		}
		synchronized (this) {
			currentUser = username;
		}
		callback.onSuccess();
	}

	public synchronized void logout() {
		currentUser = null;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public synchronized void registerEventListener(EMEventListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The logged-in user's conversation with a user or in a group.
	 */
	public synchronized EMConversation getConversation(String username) {
		return conversation(currentUser, username);
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		String error = null;
		List<EMEventListener> receivers = null;
		synchronized (this) {
			boolean reachesCurrentUser = false;
			if (currentUser == null) {
				error = "not logged in";
			} else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				List<String> members = EMGroupManager.getInstance().getMembers(message.getTo());
				if (members == null) {
					error = "group not found: " + message.getTo();
				} else {
					for (String member : members) {
						if (!member.equals(message.getFrom())) {
							conversation(member, message.getTo()).addMessage(message);
						}
					}
					reachesCurrentUser = members.contains(currentUser) && !currentUser.equals(message.getFrom());
				}
			} else {
				conversation(message.getTo(), message.getFrom()).addMessage(message);
				reachesCurrentUser = currentUser.equals(message.getTo());
			}
			if (reachesCurrentUser) {
				receivers = new ArrayList<EMEventListener>(listeners);
			}
		}
		if (error != null) {
			callback.onError(-1, error);
			return;
		}
		if (receivers != null) {
			for (EMEventListener listener : receivers) {
				listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
			}
		}
		callback.onSuccess();
	}

	private EMConversation conversation(String user, String id) {
		Map<String, EMConversation> userConversations = conversations.get(user);
		if (userConversations == null) {
			userConversations = new HashMap<String, EMConversation>();
			conversations.put(user, userConversations);
		}
		EMConversation conversation = userConversations.get(id);
		if (conversation == null) {
			conversation = new EMConversation();
			userConversations.put(id, conversation);
		}
		return conversation;
	}
}
