/*
 * Keeps a running count of new chat messages and shows it in a single notification, which is
 * replaced on each message and removed by reset. Both methods are synchronized, so the count and
 * the posted notification change together even across threads.
 */
package com.cyriro.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.galvovex.ebushe.R;

/**
 * 环信新消息提示：收到消息时在通知栏提示未读条数，reset清除。
 */
public class BaseEaseNotifier {

	/**
	 * One fixed id, so each notify replaces the previous notification and cancel removes it.
	 */
	private static final int NOTIFY_ID = 0x0e0e;

	private Context appContext;

	private NotificationManager notificationManager;

	private int newMsgCount = 0;

	public BaseEaseNotifier(Context context) {
		// Only the application context is kept, so the notifier can outlive any activity.
		this.appContext = context.getApplicationContext();
		this.notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 提示新消息，点击打开应用
	 */
	public synchronized void onNewMsg(EMMessage message) {
		// The count grows until reset; three messages in a row show 3.
		newMsgCount++;
		Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		// FLAG_UPDATE_CURRENT reuses the existing pending intent for this request code and updates
		// its extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		String content = appContext.getString(R.string.lib_new_msg_count, newMsgCount);
		Notification notification = new Notification.Builder(appContext)
				.setSmallIcon(appContext.getApplicationInfo().icon)
				.setContentTitle(appContext.getString(R.string.lib_new_msg_title))
				.setContentText(content)
				.setTicker(content)
				.setNumber(newMsgCount)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build();
		// Auto-cancel removes the notification on tap, but only reset clears newMsgCount, so the
		// next message counts on from the old total.
		notificationManager.notify(NOTIFY_ID, notification);
	}

	/**
	 * 消息已读：清除提示和计数
	 */
	public synchronized void reset() {
		newMsgCount = 0;
		notificationManager.cancel(NOTIFY_ID);
	}
}
