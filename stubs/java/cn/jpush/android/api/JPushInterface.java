/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface) and its push service, written for this build
 * from the app's callers. A small in-process push service: a message sent to an alias (sendToAlias, the service's side,
 * for the backend stand-in alone) reaches the app as the SDK's custom-message broadcast (ACTION_MESSAGE_RECEIVED with
 * EXTRA_MESSAGE, on the main thread) when the app's alias is that alias: at once if it already is, else when setAlias
 * sets it, as the service keeps a message for an alias that is not online. While push is stopped, messages are held
 * until resumePush. It records init, the alias, stop and resume (read back by tests through isInited, getAlias and
 * isPushStopped); onResume/onPause (the SDK's statistics) do nothing, and the clear calls clear nothing, since the
 * stand-in posts no notifications.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	private static boolean inited;
	private static boolean stopped;
	private static String alias;
	private static Context appContext;
	/** Messages the service keeps for each alias until the app with that alias receives them. */
	private static final Map<String, List<String>> kept = new HashMap<String, List<String>>();

	public static synchronized void init(Context context) {
		inited = true;
		stopped = false;
		appContext = context.getApplicationContext();
	}

	public static synchronized boolean isInited() {
		return inited;
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		synchronized (JPushInterface.class) {
			JPushInterface.alias = alias;
			deliver();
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
		deliver();
	}

	public static synchronized boolean isPushStopped(Context context) {
		return stopped;
	}

	/**
	 * The push service's side, for the backend stand-in alone: sends a custom message to the app of an alias.
	 */
	public static synchronized void sendToAlias(String alias, String message) {
		List<String> messages = kept.get(alias);
		if (messages == null) {
			messages = new ArrayList<String>();
			kept.put(alias, messages);
		}
		messages.add(message);
		deliver();
	}

	/** Hands the messages kept for the app's alias to the app, unless push is stopped. */
	private static void deliver() {
		final List<String> messages = kept.remove(alias);
		if (messages == null) {
			return;
		}
		if (stopped || appContext == null) {
			kept.put(alias, messages);
			return;
		}
		final Context context = appContext;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (String message : messages) {
					Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
					intent.addCategory(context.getPackageName());
					intent.putExtra(EXTRA_MESSAGE, message);
					context.sendBroadcast(intent);
				}
			}
		});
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
