/*
 * Uploads one file as a single multipart/form-data part named "file" and returns the server's
 * reply as the stored path. The URL is rewritten through RequestClient, and the body is written by
 * hand around a random boundary. Every failure collapses into the FAILURE string, so callers
 * compare against it instead of catching exceptions.
 */
package com.galvovex.ebushe.utils;

import android.content.Context;
import android.util.Log;

import com.cyriro.request.RequestClient;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 图片上传：把一个文件以multipart/form-data提交到UploadServlet，服务器返回保存后的路径
 */
public class ImageUploadUtil {
	private static final String TAG = "ImageUploadUtil";
	private static final int TIME_OUT = 30 * 1000;
	/**
	 * 上传失败时的返回值，调用者以此判断
	 */
	public static final String FAILURE = "0";

	/**
	 * Blocks until the server answers, so it must run off the UI thread. The request goes through
	 * the `server` setting like every other request. Returns the stored path from the answer's
	 * body, or "0" when the file can't be read, the connection fails or the answer is not 200 or
	 * empty.
	 */
	public static String uploadImage(Context context, File file, String url) {
		// A random UUID makes it unlikely the boundary occurs inside the file bytes. The same
		// value goes in the Content-Type header and in both delimiter lines.
		String boundary = UUID.randomUUID().toString();
		String lineEnd = "\r\n";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(RequestClient.rewriteUrl(url)).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			// The part must be written in this order: delimiter, Content-Disposition,
			// Content-Type, a blank line, then the raw bytes.
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes("--" + boundary + lineEnd);
			// Written as UTF-8 bytes because writeBytes keeps only the low byte of each char,
			// which would garble a non-ASCII file name. The fixed ASCII lines can safely use
			// writeBytes.
			out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + lineEnd)
					.getBytes("UTF-8"));
			out.writeBytes("Content-Type: application/octet-stream" + lineEnd);
			out.writeBytes(lineEnd);
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			try {
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			// A CRLF ends the file data, and the delimiter with a trailing "--" closes the whole
			// body.
			out.writeBytes(lineEnd);
			out.writeBytes("--" + boundary + "--" + lineEnd);
			out.flush();
			out.close();

			// Reading the response code completes the request and waits for the server's answer.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "upload failed, response code " + conn.getResponseCode());
				return FAILURE;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			// The upload buffer and len are reused to collect the reply, which can arrive in
			// several reads.
			while ((len = is.read(buffer)) != -1) {
				answer.write(buffer, 0, len);
			}
			is.close();
			String path = answer.toString("UTF-8").trim();
			if (path.length() == 0) {
				return FAILURE;
			}
			return path;
		} catch (Exception e) {
			e.printStackTrace();
			return FAILURE;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
