/*
 * Stand-in for the Easemob chat SDK (com.easemob, hosted chat service), written for this build from the app's callers.
 * MessageBody: the body of an EMMessage; the app sends text bodies only (TextMessageBody).
 */
package com.easemob.chat;

public abstract class MessageBody {
}
