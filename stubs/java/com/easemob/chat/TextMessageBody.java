/*
 * Stand-in for the Easemob chat SDK (com.easemob, hosted chat service), written for this build from the app's callers.
 * TextMessageBody: a text body; toString() gives the SDK's form txt:"...", which the chat screens strip off.
 */
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "txt:\"" + message + "\"";
	}
}
