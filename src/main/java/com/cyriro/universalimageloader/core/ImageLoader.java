/*
 * Entry point for image display: a lazily created singleton whose methods forward to Universal
 * Image Loader's singleton, which BaseApplication configures at start-up. Only displayImage
 * changes anything on the way: it rewrites the address with RequestClient.rewriteUrl and unwraps
 * the app's options. Every call needs the library to be initialised first.
 */
package com.cyriro.universalimageloader.core;

import android.widget.ImageView;

import com.cyriro.request.RequestClient;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 图片加载：加载、缓存和显示交给Universal Image Loader（在BaseApplication中配置），
 * 地址经过服务器设置（RequestClient.rewriteUrl）。
 */
public class ImageLoader {

	/**
	 * volatile lets the double-checked creation publish a fully built instance to other threads.
	 */
	private volatile static ImageLoader instance;

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				// The second check under the lock stops two threads that both saw null from each
				// creating an instance.
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	protected ImageLoader() {
	}

	/**
	 * 用默认选项显示图片
	 */
	public void displayImage(String uri, ImageView imageView) {
		displayImage(uri, imageView, null, null, null);
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		displayImage(uri, imageView, options, null, null);
	}

	/**
	 * @param options 为null时用默认选项
	 */
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		// A null options value goes through as null, so the library's defaults apply; here those
		// are the memory and disk caching set in BaseApplication.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				RequestClient.rewriteUrl(uri), imageView,
				options == null ? null : options.getOptions(), listener, progressListener);
	}

	/**
	 * 取消该视图上尚未完成的显示任务
	 */
	public void cancelDisplayTask(ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(imageView);
	}

	/**
	 * 清除内存中的图片缓存
	 */
	public void clearMemoryCache() {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * 清除磁盘上的图片缓存
	 */
	public void clearDiskCache() {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
	}
}
