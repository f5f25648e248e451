package com.cyriro.request;

import android.text.TextUtils;

import com.cyriro.config.ConfigService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.client.NoopUserTokenHandler;

/**
 * 网络请求，基于loopj的AsyncHttpClient（POST）。
 */
public class RequestClient {

	/**
	 * ConfigService中服务器设置的键，例如 http://127.0.0.1:8090
	 */
	public static final String KEY_SERVER = "server";

	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// loopj runs every request in one shared HttpContext, where the default user-token handler can find another
		// request's connection just as it is released (ConnectionShutdownException fails the request); no request here
		// keeps per-user connection state
		((DefaultHttpClient) client.getHttpClient()).setUserTokenHandler(NoopUserTokenHandler.INSTANCE);
	}

	public static void post(String url, RequestParams params, LoadResponseLoginouthandler responseHandler) {
		client.post(rewriteUrl(url), params, responseHandler);
	}

	public static void post(String url, LoadResponseLoginouthandler responseHandler) {
		client.post(rewriteUrl(url), responseHandler);
	}

	/**
	 * 服务器设置：设置了server时，把url的协议和主机换成它，路径和参数不变；没有设置时url不变。
	 * 请求、图片加载和图片上传都经过这里。
	 */
	public static String rewriteUrl(String url) {
		String server = ConfigService.getInstance().getString(KEY_SERVER, "");
		if (TextUtils.isEmpty(server) || url == null) {
			return url;
		}
		int hostStart = url.indexOf("://");
		if (hostStart < 0) {
			return url;
		}
		// 只改写http/https地址；file、content、assets、drawable等本地地址不变
		String scheme = url.substring(0, hostStart);
		if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			return url;
		}
		// 主机在"://"之后，到第一个'/'、'?'或'#'为止
		int pathStart = hostStart + 3;
		while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
			pathStart++;
		}
		String path = url.substring(pathStart);
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + path;
	}
}
