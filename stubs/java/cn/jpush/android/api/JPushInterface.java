/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface), written for this build from the app's callers.
 * A plain stand-in: there is no push service here, so no message or notification ever arrives. It records init,
 * the alias, stop and resume (read back by tests through isInited, getAlias and isPushStopped); onResume/onPause
 * (the SDK's statistics) do nothing, and the clear calls clear nothing, since the stand-in posts no notifications.
 * The action and extras are those of the SDK's custom-message broadcast, for the app's push receiver.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	private static boolean inited;
	private static boolean stopped;
	private static String alias;

	public static synchronized void init(Context context) {
		inited = true;
		stopped = false;
	}

	public static synchronized boolean isInited() {
		return inited;
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		synchronized (JPushInterface.class) {
			JPushInterface.alias = alias;
		}
		if (callback != null) {
			callback.gotResult(0, alias, null);
		}
	}

	public static synchronized String getAlias() {
		return alias;
	}

	public static synchronized void stopPush(Context context) {
		stopped = true;
	}

	public static synchronized void resumePush(Context context) {
		stopped = false;
	}

	public static synchronized boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void clearAllNotifications(Context context) {
	}

	public static void clearNotificationById(Context context, int notificationId) {
	}
}
