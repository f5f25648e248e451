/*
 * JSON shape of the offered pay modes: status, message and a list of Payment entries with code,
 * name and description.
 */
package com.galvovex.ebushe.bean.buy;

import java.util.List;

/**
 * The pay modes offered for an order.
 */
public class PaymentResponse {
	private int status;
	private String message;
	private List<Payment> data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<Payment> getData() {
		return data;
	}

	public static class Payment {
		private String payModeCode;
		private String payModeName;
		private String payModeDesc;
		private boolean isCheck;// 当前是否选中

		public String getPayModeCode() {
			return payModeCode;
		}

		public String getPayModeName() {
			return payModeName;
		}

		public String getPayModeDesc() {
			return payModeDesc;
		}

		public boolean isCheck() {
			return isCheck;
		}

		/**
		 * This is the only setter, so the selection flag is the one field that changes after
		 * parsing.
		 */
		public void setIsCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}
	}
}
