/*
 * JSON shape of a supply that answers a purchase request. status sits beside msg, which is named
 * differently from the message field of the other responses. succ_resp carries the goods id,
 * images, content, supplier, delivery and operation times, and a contact name and mobile number.
 */
package com.galvovex.ebushe.bean.buy.purchase;

/**
 * One supply offered in answer to a purchase request.
 */
public class SupplyDetailResponse {
	private int status;
	private String msg;
	private SupplyDetailJsonBean succ_resp;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public SupplyDetailJsonBean getSucc_resp() {
		return succ_resp;
	}

	public static class SupplyDetailJsonBean {
		private String goodsId;
		/**
		 * A single imagePath is carried beside the imageList array.
		 */
		private String imagePath;
		private String[] imageList;
		private String content;
		private String supplier;
		/**
		 * Both times arrive as unparsed strings.
		 */
		private String deliverTime;
		private String optTime;
		private String name;
		private String mobile;

		public String getGoodsId() {
			return goodsId;
		}

		public String getImagePath() {
			return imagePath;
		}

		public String[] getImageList() {
			return imageList;
		}

		public String getContent() {
			return content;
		}

		public String getSupplier() {
			return supplier;
		}

		public String getDeliverTime() {
			return deliverTime;
		}

		public String getOptTime() {
			return optTime;
		}

		public String getName() {
			return name;
		}

		public String getMobile() {
			return mobile;
		}
	}
}
