/*
 * JSON shape of one page of the user's purchase requests: status, message, and data holding the
 * total page count and askbList. Each PurchaseInfoBean carries a title, content, images, an amount
 * with its unit, a respond count, supplier details, category names and three askbGoodsType fields.
 */
package com.galvovex.ebushe.bean.buy.purchase;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's own purchase requests.
 */
public class MyPurchaseResponse {
	private int status;
	private String message;
	private MyPurchaseJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public MyPurchaseJsonBean getData() {
		return data;
	}

	public static class MyPurchaseJsonBean {
		private int totalPage;
		/**
		 * The list field is askbList here, not list as in the other page responses.
		 */
		private List<PurchaseInfoBean> askbList;

		public int getTotalPage() {
			return totalPage;
		}

		public List<PurchaseInfoBean> getAskbList() {
			return askbList;
		}
	}

	/**
	 * One purchase request. Passed to the edit screen in a Bundle, so it and its category items
	 * are Serializable.
	 */
	public static class PurchaseInfoBean implements Serializable {
		private String id;
		private int transType;
		private String imageUrl;
		/**
		 * A single imageUrl and a list of image URLs are carried side by side.
		 */
		private List<String> imageUrlList;
		private String title;
		private String content;
		private String time;
		private String amount;
		private String unitId;
		private int respondCount;// 接单数
		private String supplier;
		private String supplierAddress;
		private List<CtgyInfo> ctgyStrList;// 类别名称
		/**
		 * Three separate type fields, as spelled; no getter combines them.
		 */
		private String askbGoodsType;
		private String askbGoodsType1;
		private String askbGoodsType2;

		public String getId() {
			return id;
		}

		public int getTransType() {
			return transType;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public List<String> getImageUrlList() {
			return imageUrlList;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getTime() {
			return time;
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

		public String getSupplier() {
			return supplier;
		}

		public String getSupplierAddress() {
			return supplierAddress;
		}

		public List<CtgyInfo> getCtgyStrList() {
			return ctgyStrList;
		}

		public String getAskbGoodsType() {
			return askbGoodsType;
		}

		public String getAskbGoodsType1() {
			return askbGoodsType1;
		}

		public String getAskbGoodsType2() {
			return askbGoodsType2;
		}
	}

	/**
	 * Serializable because PurchaseInfoBean holds a list of these, and a non-serializable element
	 * would make writing the whole bean fail.
	 */
	public static class CtgyInfo implements Serializable {
		private String name;

		public String getName() {
			return name;
		}
	}
}
