/*
 * Adapts loopj's text response callback to LoadDatahandler. Start and finish pass straight
 * through, success hands over the body string, and failure boils status, body and exception down
 * to two strings.
 */
package com.cyriro.request;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 交给RequestClient的loopj回调：把返回内容转成字符串，转交给LoadDatahandler。
 * 在UI线程创建，回调也就回到UI线程。
 */
public class LoadResponseLoginouthandler extends TextHttpResponseHandler {

	private Context mContext;

	private LoadDatahandler mHandler;

	public LoadResponseLoginouthandler(Context context, LoadDatahandler handler) {
		super();
		this.mContext = context;
		this.mHandler = handler;
	}

	@Override
	public void onStart() {
		// super runs first so loopj's own start handling happens before the wrapped handler's.
		super.onStart();
		mHandler.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		mHandler.onSuccess(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// The exception's text is preferred; when there is no exception, the status code is used,
		// for example "404".
		String error = throwable != null ? throwable.toString() : String.valueOf(statusCode);
		String message = responseString;
		// The body is used when there is one, otherwise the exception message, which can itself be
		// null.
		if (message == null && throwable != null) {
			message = throwable.getMessage();
		}
		mHandler.onFailure(error, message);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		mHandler.onFinish();
	}
}
