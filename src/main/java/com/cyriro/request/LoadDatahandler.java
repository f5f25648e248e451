/*
 * Base request callback: subclasses override onSuccess and onFailure, while onStart and onFinish
 * open and close the waiting dialog as a pair when isShowDialog is set. An override of either one
 * without super breaks that pairing.
 */
package com.cyriro.request;

import android.content.Context;

import com.cyriro.utils.WaitingView;

/**
 * 请求回调，全部在UI线程调用：onStart，然后onSuccess或onFailure，最后onFinish。
 * 需要时在onStart打开等待框，在onFinish关闭。
 */
public class LoadDatahandler {

	private Context mContext;

	/**
	 * Fixed in the constructor, so the start and finish calls always agree.
	 */
	private boolean isShowDialog;

	/**
	 * 显示等待框
	 */
	public LoadDatahandler(Context context) {
		this(context, true);
	}

	/**
	 * @param isShowDialog 是否显示等待框
	 */
	public LoadDatahandler(Context context, boolean isShowDialog) {
		this.mContext = context;
		this.isShowDialog = isShowDialog;
	}

	/**
	 * 请求开始
	 */
	public void onStart() {
		if (isShowDialog) {
			WaitingView.startProgressDialog(mContext);
		}
	}

	/**
	 * 请求成功，data为服务器返回的内容
	 */
	public void onSuccess(String data) {
	}

	/**
	 * 请求失败
	 * @param error 错误（异常或状态码）
	 * @param message 服务器返回的内容，没有时为异常信息
	 */
	public void onFailure(String error, String message) {
	}

	/**
	 * 请求结束，成功或失败之后
	 */
	public void onFinish() {
		if (isShowDialog) {
			WaitingView.stopProgressDialog();
		}
	}
}
