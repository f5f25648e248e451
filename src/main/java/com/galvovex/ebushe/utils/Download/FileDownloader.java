package com.galvovex.ebushe.utils.Download;

import android.content.Context;

import com.cyriro.request.RequestClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/**
 * 文件下载器：构造时向服务器取得文件大小和文件名，download把文件保存到指定目录
 */
public class FileDownloader {
	private static final int TIME_OUT = 15 * 1000;

	private String downloadUrl;
	private File saveFile;
	private String saveName;
	private int fileSize = 0;
	private volatile boolean exit = false;

	/**
	 * Connects at once, so it must run off the UI thread. It throws when the server does not answer
	 * 200 or gives no size, since progress is reported against that size. The request goes through
	 * the `server` setting like every other request. threadNum（下载线程数）: the file is fetched
	 * over one connection whatever the count.
	 */
	public FileDownloader(Context context, String downloadUrl, File fileSaveDir, int threadNum) throws Exception {
		this.downloadUrl = downloadUrl;
		if (!fileSaveDir.exists()) {
			fileSaveDir.mkdirs();
		}
		HttpURLConnection conn = openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new RuntimeException("server response code " + conn.getResponseCode());
			}
			this.fileSize = conn.getContentLength();
			if (this.fileSize <= 0) {
				throw new RuntimeException("unknown file size");
			}
			this.saveName = getFileName(conn);
			this.saveFile = new File(fileSaveDir, saveName);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 保存的文件名：URL路径的最后一段，没有时取Content-Disposition中的filename
	 */
	private String getFileName(HttpURLConnection conn) throws Exception {
		String path = new URL(downloadUrl).getPath();
		String filename = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
		if (filename.length() == 0) {
			String disposition = conn.getHeaderField("Content-Disposition");
			if (disposition != null && disposition.contains("filename=")) {
				filename = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
			}
		}
		filename = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
		if (filename.length() == 0 || filename.equals(".") || filename.equals("..")) {
			throw new RuntimeException("no file name in " + downloadUrl);
		}
		return filename;
	}

	private HttpURLConnection openConnection() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(RequestClient.rewriteUrl(downloadUrl)).openConnection();
		conn.setConnectTimeout(TIME_OUT);
		conn.setReadTimeout(TIME_OUT);
		conn.setRequestMethod("GET");
		return conn;
	}

	public String getSaveName() {
		return saveName;
	}

	public int getFileSize() {
		return fileSize;
	}

	/**
	 * 退出下载：the loop in download stops after its current read, leaving the part already written.
	 */
	public void exit() {
		this.exit = true;
	}

	/**
	 * 开始下载，阻塞到下载完成或exit。After each block the listener gets the total downloaded so far,
	 * so the last call carries the file size when the download completes.
	 */
	public void download(DownloadProgressListener listener) throws Exception {
		HttpURLConnection conn = openConnection();
		InputStream in = null;
		FileOutputStream out = null;
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new RuntimeException("server response code " + conn.getResponseCode());
			}
			in = conn.getInputStream();
			out = new FileOutputStream(saveFile);
			byte[] buffer = new byte[8192];
			int downloadSize = 0;
			int len;
			while (!exit && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				downloadSize += len;
				if (listener != null) {
					listener.onDownloadSize(downloadSize);
				}
			}
		} finally {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
	}
}
