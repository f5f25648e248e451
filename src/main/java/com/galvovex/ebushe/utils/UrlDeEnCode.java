/*
 * Decodes percent-encoded text as UTF-8. URLDecoder also turns "+" into a space, and the input
 * comes back unchanged if UTF-8 is refused.
 */
package com.galvovex.ebushe.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlDeEnCode {
	/**
	 * URL解码（UTF-8），如"%2Fapk%2Febushe.apk"得到"/apk/ebushe.apk"
	 */
	public static String decode(String str) {
		try {
			return URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return str;
		}
	}
}
