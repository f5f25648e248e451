/*
 * Wraps a native image feature engine that is loaded from the cbir library when the class loads.
 * init stores a native handle, extractFeature passes that handle with the bitmap, and release
 * frees the handle and resets it to 0.
 */
package com.galvovex.ebushe.mobile;

import android.graphics.Bitmap;

/**
 * 图像特征提取工具类
 */
public class FeatureExtract {
	/**
	 * 启动引擎
	 * 
	 * @return 启动成功返回true，失败返回false
	 */
	public boolean init() {
		mHandle= nativeInit();
		// A handle of 0 means the native engine did not start.
		return (mHandle!=0);
	}

	/**
	 * 从bitmap中提取特征
	 * 
	 * @param original
	 *            图片
	 * @return 特征数据
	 */
	public float[] extractFeature(Bitmap original) {
		return nativeExtractFeature(mHandle, original);
	}

	/**
	 * 销毁引擎
	 */
	public void release() {
		nativeRelease(mHandle);
		mHandle=0;
	}

	// 特征提取句柄
	private long mHandle=0;

	public FeatureExtract() {
		mHandle=0;
	}

	private native long nativeInit();

	private native void nativeRelease(long handle);

	private native float[] nativeExtractFeature(long handle, Bitmap original);

	static {
		System.loadLibrary("cbir");
	}

}
