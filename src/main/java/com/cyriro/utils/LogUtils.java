/*
 * Sends a message to the Android log at error level under the given tag.
 */
package com.cyriro.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

	public static void LOGE(String tag, String message) {
		Log.e(tag, message);
	}
}
