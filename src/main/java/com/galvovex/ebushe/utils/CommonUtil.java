/*
 * Formats a price with two decimal places.
 */
package com.galvovex.ebushe.utils;

import android.util.Log;

import java.text.DecimalFormat;

public class CommonUtil {
	static String TAG="CommonUtil";
	/**
	 * 规范化价格显示，保留两位小数
	 */
	public static String getFormatPrice(double price){
		// The pattern keeps at least one integer digit and exactly two decimals: 3.456 gives
		// "3.46" and 0.5 gives "0.50". If formatting throws, the plain String.valueOf result is
		// used instead.
		DecimalFormat df=new DecimalFormat("######0.00");
		String str;
		try{
			Log.d(TAG,df.format(price));
			str=df.format(price);
		}catch(Exception e) {
			str=String.valueOf(price);
		}
		return str;
	}
}
