/*
 * Base fragment holding the shared application, Gson and image-loader instances, with navigation
 * and toast helpers that use the host activity as their context; the bitmap and Uri helpers
 * delegate to the static methods in BaseActivity. It is abstract and declares
 * View.OnClickListener, so every concrete subclass must supply onClick.
 */
package com.cyriro.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.BaseApplication;
import com.google.gson.Gson;

/**
 * Fragment基类：应用、Gson和图片加载，界面跳转和提示；子类自己处理点击（onClick）。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected BaseApplication appInstance = BaseApplication.getInstance();

	protected Gson mGson = new Gson();

	protected ImageLoader mImageLoader = ImageLoader.getInstance();

	/**
	 * 所在界面的LayoutInflater
	 */
	public LayoutInflater getInflater() {
		// getActivity() is null before the fragment is attached and after it is detached, so this
		// and the other helpers here belong to the attached period.
		return LayoutInflater.from(getActivity());
	}

	/**
	 * 跳转界面
	 */
	public void forward(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	/**
	 * 跳转界面，带参数
	 */
	public void forward(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 读取资源图片，同BaseActivity.readBitMap
	 */
	public Bitmap readBitMap(Context context, int resId) {
		return BaseActivity.readBitMap(context, resId);
	}

	/**
	 * 图库返回的Uri转为文件路径，同BaseActivity.getPath
	 */
	public String getPath(Context context, Uri uri) {
		return BaseActivity.getPath(context, uri);
	}
}
