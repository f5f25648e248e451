/*
 * Shows one shared waiting dialog at a time, untitled, on a transparent background and not closed
 * by outside touches. Two static fields hold the dialog and the Context it was built for, so a
 * start from another screen first dismisses the old dialog and builds a new one.
 */
package com.cyriro.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.galvovex.ebushe.R;

/**
 * 等待框：同一时间只有一个，属于最后一次打开它的界面。
 */
public class WaitingView {

	private static Dialog progressDialog = null;

	private static Context dialogContext = null;

	/**
	 * 打开等待框。已为同一界面打开时不再重复创建；换了界面则先关闭旧的。
	 */
	public static void startProgressDialog(Context context) {
		// Identity comparison, so a different Context instance, even of the same screen class,
		// forces a rebuild.
		if (progressDialog != null && dialogContext != context) {
			stopProgressDialog();
		}
		if (progressDialog == null) {
			progressDialog = new Dialog(context);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.lib_waiting_view);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.setCanceledOnTouchOutside(false);
			dialogContext = context;
		}
		// Also reached when the dialog already exists for this context, so repeated starts only
		// re-show it.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * 关闭等待框
	 */
	public static void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing both fields lets the next start build a fresh dialog for whatever context
			// it gets.
			progressDialog = null;
			dialogContext = null;
		}
	}
}
