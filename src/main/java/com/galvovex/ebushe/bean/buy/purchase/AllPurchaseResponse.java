/*
 * JSON shape of one category's purchase requests: status, message, and a data object whose list
 * holds PurchaseInfoBean entries. Each entry has an id, a trade type, an image, a title, a time, a
 * supplier address, an amount with its unit, and a respond count.
 */
package com.galvovex.ebushe.bean.buy.purchase;

import java.util.List;

/**
 * The purchase requests of one category.
 */
public class AllPurchaseResponse {
	private int status;
	private String message;
	private AllPurchaseJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public AllPurchaseJsonBean getData() {
		return data;
	}

	public static class AllPurchaseJsonBean {
		private List<PurchaseInfoBean> list;

		public List<PurchaseInfoBean> getList() {
			return list;
		}
	}

	/**
	 * Unlike MyPurchaseResponse's bean of the same name, this one is not Serializable and has no
	 * content, image list or category fields.
	 */
	public static class PurchaseInfoBean {
		private String id;
		private int transType;
		private String imageUrl;
		private String title;
		private String time;
		private String supplierAddress;
		/**
		 * The amount is a string paired with unitId, not a number.
		 */
		private String amount;
		private String unitId;
		private int respondCount;// 接单数

		public String getId() {
			return id;
		}

		public int getTransType() {
			return transType;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getTime() {
			return time;
		}

		public String getSupplierAddress() {
			return supplierAddress;
		}

		public String getAmount() {
			return amount;
		}

		public String getUnitId() {
			return unitId;
		}

		public int getRespondCount() {
			return respondCount;
		}
	}
}
