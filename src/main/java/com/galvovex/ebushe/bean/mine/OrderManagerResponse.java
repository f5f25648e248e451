/*
 * Holds the order summary reply: a status, a message, and under data the user's nickname, logo and
 * address, the shop's name, image and scope, and four order-state counts.
 */
package com.galvovex.ebushe.bean.mine;

/**
 * Order summary of the user or of the shop: names, images and the count of each order state
 * (numbers in strings).
 */
public class OrderManagerResponse {
	private int status;
	private String message;
	private OrderManagerJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public OrderManagerJsonBean getData() {
		return data;
	}

	public static class OrderManagerJsonBean {
		private String userNick;
		private String logo;
		private String receiveAddress;
		private String shopName;
		private String shopImage;
		private String businessScope;// 主营范围
		/**
		 * The counts are strings, so parse them before doing arithmetic and guard against null or
		 * non-numeric values; for example, "3" gives 3.
		 */
		private String nonPaymentOrderNum;
		private String waitDeliverOrderNum;
		private String waitConfirmOrderNum;
		/**
		 * Counts the orders not yet appraised, the last of the four states.
		 */
		private String nonAppraiseOrderNum;

		public String getUserNick() {
			return userNick;
		}

		public String getLogo() {
			return logo;
		}

		public String getReceiveAddress() {
			return receiveAddress;
		}

		public String getShopName() {
			return shopName;
		}

		public String getShopImage() {
			return shopImage;
		}

		public String getBusinessScope() {
			return businessScope;
		}

		public String getNonPaymentOrderNum() {
			return nonPaymentOrderNum;
		}

		public String getWaitDeliverOrderNum() {
			return waitDeliverOrderNum;
		}

		public String getWaitConfirmOrderNum() {
			return waitConfirmOrderNum;
		}

		public String getNonAppraiseOrderNum() {
			return nonAppraiseOrderNum;
		}
	}
}
