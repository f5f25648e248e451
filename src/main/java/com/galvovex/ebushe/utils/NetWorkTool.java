/*
 * Asks the connectivity service for the Wi-Fi network's state. A device reporting no Wi-Fi entry
 * counts as not connected.
 */
package com.galvovex.ebushe.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkTool {
	/**
	 * 当前是否连接了WiFi
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiInfo != null && wifiInfo.isConnected();
	}
}
