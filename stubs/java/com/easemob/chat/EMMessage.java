/*
 * Stand-in for the Easemob chat SDK (com.easemob, hosted chat service), written for this build from the app's callers.
 * EMMessage: a chat message from the logged-in user to a user or, with ChatType.GroupChat, to a group.
 * setFrom lets test code send a message as another user (the in-process service has one logged-in user).
 */
package com.easemob.chat;

public class EMMessage {

	public enum ChatType {
		Chat, GroupChat
	}

	private String from;
	private String to;
	private ChatType chatType = ChatType.Chat;
	private MessageBody body;

	/**
	 * A text message from the logged-in user to the user or group {@code username}.
	 */
	public static EMMessage createTxtSendMessage(String content, String username) {
		EMMessage message = new EMMessage();
		message.from = EMChatManager.getInstance().getCurrentUser();
		message.to = username;
		message.body = new TextMessageBody(content);
		return message;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	String getTo() {
		return to;
	}

	public MessageBody getBody() {
		return body;
	}
}
