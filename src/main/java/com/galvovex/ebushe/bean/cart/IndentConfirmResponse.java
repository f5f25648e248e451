/*
 * Holds the order-confirmation reply: under data one delivery address, the goods grouped per shop
 * with each shop's head info, and the total price. HeadInfo is the only writable part, so the
 * buyer's note is stored on the same bean that heads that shop's goods.
 */
package com.galvovex.ebushe.bean.cart;

import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

/**
 * Order confirmation: delivery address, the goods by shop and the total.
 */
public class IndentConfirmResponse {
	private int status;
	private String message;
	private IndentConfirmJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public IndentConfirmJsonBean getData() {
		return data;
	}

	public static class IndentConfirmJsonBean {
		private DeliveryAddressInfo deliveryAddressInfo;
		private List<ShopInfoBean> shopInfo;
		/**
		 * Comes from the reply for the whole order; nothing here sums it from the goods lists, so
		 * it does not follow later edits.
		 */
		private double totalPrice;

		public DeliveryAddressInfo getDeliveryAddressInfo() {
			return deliveryAddressInfo;
		}

		public List<ShopInfoBean> getShopInfo() {
			return shopInfo;
		}

		public double getTotalPrice() {
			return totalPrice;
		}
	}

	public static class DeliveryAddressInfo {
		private String addressId;
		private String receive;// 收货人
		private String mobile;
		private String address;

		public String getAddressId() {
			return addressId;
		}

		public String getReceive() {
			return receive;
		}

		public String getMobile() {
			return mobile;
		}

		public String getAddress() {
			return address;
		}
	}

	/**
	 * One shop's part of the order: its header and the goods bought from it.
	 */
	public static class ShopInfoBean {
		private HeadInfo headInfo;
		private List<GoodsInfoBean> goodsList;

		public HeadInfo getHeadInfo() {
			return headInfo;
		}

		public List<GoodsInfoBean> getGoodsList() {
			return goodsList;
		}
	}

	/**
	 * The shop part of an order; leaveMsg is the buyer's note, typed on the confirmation screen.
	 */
	public static class HeadInfo {
		private String shopId;
		private String shopName;
		private String userName;// 卖家
		/**
		 * Starts as the reply's value and is replaced through setLeaveMsg, the only setter in this
		 * reply.
		 */
		private String leaveMsg;

		public String getShopId() {
			return shopId;
		}

		public String getShopName() {
			return shopName;
		}

		public String getUserName() {
			return userName;
		}

		public String getLeaveMsg() {
			return leaveMsg;
		}

		public void setLeaveMsg(String leaveMsg) {
			this.leaveMsg = leaveMsg;
		}
	}
}
