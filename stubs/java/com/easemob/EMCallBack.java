/*
 * Stand-in for the Easemob chat SDK (com.easemob, hosted chat service), written for this build from the app's callers.
 * EMCallBack: the callback of an asynchronous chat call (sendMessage, login).
 */
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
