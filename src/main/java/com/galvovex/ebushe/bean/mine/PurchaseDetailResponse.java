/*
 * Holds one parsed server reply about a purchase request: a status code, a message and a data
 * object. The data object carries the request's text, amount, time and buyer contact, its
 * pictures, and two views of the shops that answered: respondUserList with their avatars only, and
 * respondList with one ReceiveOrderInfo per shop. Every field is private and has a getter but no
 * setter or constructor argument, so values can only arrive by reflection-based filling such as a
 * JSON parser's.
 */
package com.galvovex.ebushe.bean.mine;

import java.util.List;

/**
 * One purchase request with its buyer and the shops that answered it.
 */
public class PurchaseDetailResponse {
	private int status;
	private String message;
	private PurchaseDetailJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public PurchaseDetailJsonBean getData() {
		return data;
	}

	/**
	 * askbBelongUser is 1 when the request is the user's own; isFirstRespond 0 when the user has
	 * already answered it.
	 */
	public static class PurchaseDetailJsonBean {
		private int askbBelongUser;
		private int isFirstRespond;
		private String userId;// 采购人id
		private String supplierName;
		private String image;// 采购人头像
		private String tel;
		private String title;
		private String amount;
		private String unitId;
		private String time;
		private String supplierAddress;
		private String content;
		/**
		 * Picture paths of the request as a plain array; it may be null when the reply carries
		 * none, like every other field here.
		 */
		private String[] imageList;
		private String[] respondUserList;// 接单商户头像
		/**
		 * Full entries of the answering shops, one per shop, beside the avatar-only
		 * respondUserList above.
		 */
		private List<ReceiveOrderInfo> respondList;

		public int getAskbBelongUser() {
			return askbBelongUser;
		}

		public int getIsFirstRespond() {
			return isFirstRespond;
		}

		public String getUserId() {
			return userId;
		}

		public String getSupplierName() {
			return supplierName;
		}

		public String getImage() {
			return image;
		}

		public String getTel() {
			return tel;
		}

		public String getTitle() {
			return title;
		}

		public String getAmount() {
			return amount;
		}

		public String getUnitId() {
			return unitId;
		}

		public String getTime() {
			return time;
		}

		public String getSupplierAddress() {
			return supplierAddress;
		}

		public String getContent() {
			return content;
		}

		public String[] getImageList() {
			return imageList;
		}

		public String[] getRespondUserList() {
			return respondUserList;
		}

		public List<ReceiveOrderInfo> getRespondList() {
			return respondList;
		}
	}

	/**
	 * One shop's answer to the request.
	 */
	public static class ReceiveOrderInfo {
		private String id;
		private int source;
		private String imagePath;
		private String name;
		private String supplier;
		private String content;

		public String getId() {
			return id;
		}

		public int getSource() {
			return source;
		}

		public String getImagePath() {
			return imagePath;
		}

		public String getName() {
			return name;
		}

		public String getSupplier() {
			return supplier;
		}

		public String getContent() {
			return content;
		}
	}
}
