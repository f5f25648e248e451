package com.galvovex.ebushe.utils.Download;

/**
 * 下载进度监听，在下载线程上回调
 */
public interface DownloadProgressListener {
	/**
	 * @param size 已下载的字节数（累计）
	 */
	void onDownloadSize(int size);
}
