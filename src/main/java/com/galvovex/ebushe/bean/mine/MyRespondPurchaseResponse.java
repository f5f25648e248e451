/*
 * Holds a status and message, plus an inner record for one reply to a purchase request: goods,
 * shop, content, time and respond state.
 */
package com.galvovex.ebushe.bean.mine;

public class MyRespondPurchaseResponse {
	private int status;
	private String message;
	public class RespondPurchaseBean{
		private String content;
		private String goodsId;
		private String goodsImagePath;
		private String goodsName;
		private String id;
		private String shopId;
		private String shopName;
		private String optTime;
		private int respondState;
		private String shopImageUrl;
	}
}
