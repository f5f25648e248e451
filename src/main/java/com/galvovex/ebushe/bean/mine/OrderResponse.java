package com.galvovex.ebushe.bean.mine;

import java.io.Serializable;

/**
 * Reply to placing an order: the order to pay.
 */
public class OrderResponse {
	private int status;
	private String message;
	private Order data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public Order getData() {
		return data;
	}

	/**
	 * The order to pay. Passed to the pay screen in a Bundle, so it is Serializable; totalAmount
	 * is a number in a string.
	 */
	public static class Order implements Serializable {
		private String orderId;
		private String orderCd;// 订单编号
		private String totalAmount;
		private String title;

		public Order() {
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getOrderCd() {
			return orderCd;
		}

		public void setOrderCd(String orderCd) {
			this.orderCd = orderCd;
		}

		public String getTotalAmount() {
			return totalAmount;
		}

		public void setTotalAmount(String totalAmount) {
			this.totalAmount = totalAmount;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
