/*
 * Turns a string into the lowercase hex of its MD5 digest, two digits per byte.
 */
package com.galvovex.ebushe.utils;

import java.security.MessageDigest;

public class MD5Utils {
	/**
	 * MD5加密，返回32位小写十六进制字符串
	 * The text is taken as UTF-8 bytes, e.g. "123456" gives "e10adc3949ba59abbe56e057f20f883e".
	 */
	public static String string2MD5(String inStr) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] md5Bytes = md5.digest(inStr.getBytes("UTF-8"));
			StringBuilder hexValue = new StringBuilder();
			for (byte b : md5Bytes) {
				// Masking makes the byte unsigned, so -1 becomes 255 ("ff"). Values under 16 get a
				// leading zero, so 10 gives "0a" and every byte yields two digits.
				int val = b & 0xff;
				if (val < 16) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}
			return hexValue.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure gives the empty string, including a null input.
			return "";
		}
	}
}
