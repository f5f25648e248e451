/*
 * Whole-string regex checks where a null input returns false instead of throwing.
 */
package com.cyriro.utils;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class RegexUtils {

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean checkMobile(String mobile) {
		// Accepts exactly eleven digits starting with 1; ten or twelve digits, or any other
		// character, fail.
		return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
	}

	/**
	 * 由0-9数字组成（至少一位）
	 */
	public static boolean checkDigit(String digit) {
		// An empty string fails because at least one digit is required; signs, spaces and decimal
		// points also fail.
		return digit != null && Pattern.matches("^\\d+$", digit);
	}
}
