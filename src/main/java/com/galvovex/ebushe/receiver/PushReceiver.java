/*
 * Handles push-service broadcasts, acting only on custom-message intents that carry extras. The
 * message text is parsed by Gson into a friend-message bean and stored through DataCacheUtils.
 * Only after saving is the refresh broadcast sent, so a receiver of it can read the stored
 * message.
 */
package com.galvovex.ebushe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.galvovex.ebushe.activity.mine.friends.MyFriendListActivity;
import com.galvovex.ebushe.bean.mine.FriendListResponse.FriendMessageBean;
import com.galvovex.ebushe.utils.DataCacheUtils;
import com.google.gson.Gson;

/**
 * 极光推送的自定义消息：好友申请。
 * 消息内容为JSON（id申请人id，belongId接收人id，userNickname申请人昵称），
 * 保存到本地后发出jpush_received_action，好友界面据此刷新。
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Any other action, or an intent without extras, is ignored without logging.
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && bundle != null) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			Log.d("PushReceiver", "message->" + message);
			try {
				// Gson returns null for a null or empty message, so nothing is saved or broadcast.
				// Malformed JSON throws and is caught below, which also skips the broadcast.
				FriendMessageBean msgBean = new Gson().fromJson(message, FriendMessageBean.class);
				if (msgBean != null) {
					DataCacheUtils.saveAddFriendMsg(msgBean);
					context.sendBroadcast(new Intent(MyFriendListActivity.JPUSH_RECEIVED_ACTION));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
