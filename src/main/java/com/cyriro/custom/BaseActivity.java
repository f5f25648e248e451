/*
 * Base activity that holds the shared application, config, Gson and image-loader instances and
 * offers navigation, toast and file helpers. From onCreate to onDestroy it listens for
 * connectivity broadcasts, keeps the last known connected state, and calls the overridable
 * doNetworkConnected only on a change from disconnected to connected. The static helpers decode a
 * bitmap from a resource stream and resolve content, file and document Uris to file paths through
 * the _data column.
 */
package com.cyriro.custom;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.cyriro.config.ConfigService;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.BaseApplication;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

/**
 * 界面基类：应用、配置、Gson和图片加载，界面跳转、提示，以及网络恢复时的回调doNetworkConnected。
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * These shared instances are fetched when the activity object is constructed, before onCreate
	 * runs.
	 */
	protected BaseApplication appInstance = BaseApplication.getInstance();

	protected ConfigService cs = ConfigService.getInstance();

	protected Gson mGson = new Gson();

	protected ImageLoader mImageLoader = ImageLoader.getInstance();

	/**
	 * 上一次得知的网络状态，只有从断开变为连接时才调用doNetworkConnected
	 */
	private boolean isNetworkConnected;

	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean connected = checkNetworkConnected();
			// Other broadcasts only record the state, so repeated "connected" broadcasts call
			// doNetworkConnected once, and not again until a disconnect has been seen.
			if (connected && !isNetworkConnected) {
				isNetworkConnected = true;
				doNetworkConnected();
			} else {
				isNetworkConnected = connected;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The state is seeded from the current network, so being online at start-up does not count
		// as a reconnection.
		isNetworkConnected = checkNetworkConnected();
		// The receiver is registered here and unregistered in onDestroy, so a subclass must call
		// super in both for the pair to match.
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	/**
	 * 网络断开后又连上时调用
	 */
	protected void doNetworkConnected() {
	}

	private boolean checkNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Having no active network counts as disconnected.
		return info != null && info.isConnected();
	}

	/**
	 * 跳转界面
	 */
	public void forward(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/**
	 * 跳转界面，带参数
	 */
	public void forward(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 退出当前界面
	 */
	public void exitAct() {
		finish();
	}

	/**
	 * 读取资源图片（以流的方式解码）
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		InputStream is = context.getResources().openRawResource(resId);
		// The stream is closed in finally whether decoding succeeds or throws, and a failure to
		// close is ignored; decodeStream returns null for data it cannot decode.
		try {
			return BitmapFactory.decodeStream(is, null, new BitmapFactory.Options());
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 图库返回的Uri转为文件路径（4.4起有Document Uri）
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPath(final Context context, final Uri uri) {
		// Document Uris exist only from KitKat on, so older versions go straight to the scheme
		// checks below.
		final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				final String docId = DocumentsContract.getDocumentId(uri);
				// External storage ids look like "primary:DCIM/a.jpg"; only the primary volume is
				// resolved, and any other volume falls through to return null.
				final String[] split = docId.split(":");
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				final String id = DocumentsContract.getDocumentId(uri);
				// Download document ids must be numeric; a non-numeric id returns null instead of
				// throwing.
				try {
					final Uri contentUri = ContentUris.withAppendedId(
							Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
					return getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");
				// Media ids look like "image:42": the prefix picks the MediaStore table, and the
				// number after the colon is matched against _id.
				final String type = split[0];
				Uri contentUri = null;
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				final String selection = "_id=?";
				final String[] selectionArgs = new String[] { split[1] };
				return getDataColumn(context, contentUri, selection, selectionArgs);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// A plain content Uri is queried directly for its _data column, while a file Uri
			// already carries the path.
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// Any other case, including document Uris from providers not listed above, returns null.
		return null;
	}

	/**
	 * 查询Uri对应的_data列（文件路径）
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		final String column = MediaStore.MediaColumns.DATA;
		final String[] projection = { column };
		try {
			// Only the _data column is requested; a null cursor or an empty result gives null, and
			// the cursor is closed on every path.
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(column));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
