package com.galvovex.ebushe.bean.mine;

import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

/**
 * One page of orders of one state, the number of pages, and the order count of each state.
 */
public class OrderListResponse {
	private int status;
	private String message;
	private OrderListJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public OrderListJsonBean getData() {
		return data;
	}

	public static class OrderListJsonBean {
		private List<OrderListInfoBean> orderList;
		private int totalPage;
		private int allOrderNums;
		private int waitPayOrderNums;
		private int waitDeliverOrderNums;
		private int waitConfirmOrderNums;
		private int waitEvaluateOrderNums;

		public List<OrderListInfoBean> getOrderList() {
			return orderList;
		}

		public int getTotalPage() {
			return totalPage;
		}

		public int getAllOrderNums() {
			return allOrderNums;
		}

		public int getWaitPayOrderNums() {
			return waitPayOrderNums;
		}

		public int getWaitDeliverOrderNums() {
			return waitDeliverOrderNums;
		}

		public int getWaitConfirmOrderNums() {
			return waitConfirmOrderNums;
		}

		public int getWaitEvaluateOrderNums() {
			return waitEvaluateOrderNums;
		}
	}

	/**
	 * One order. orderState runs from 1 (waiting for payment); orderGoodsType 1 is a sample
	 * order; total is null or empty while the seller has not priced it.
	 */
	public static class OrderListInfoBean {
		private String orderId;
		private String orderCd;// 订单编号
		private int orderState;
		private int orderGoodsType;
		private String total;
		private String shopId;
		private String name;
		private String logo;
		private List<GoodsInfoBean> goodsList;

		public String getOrderId() {
			return orderId;
		}

		public String getOrderCd() {
			return orderCd;
		}

		public int getOrderState() {
			return orderState;
		}

		public int getOrderGoodsType() {
			return orderGoodsType;
		}

		public String getTotal() {
			return total;
		}

		public String getShopId() {
			return shopId;
		}

		public String getName() {
			return name;
		}

		public String getLogo() {
			return logo;
		}

		public List<GoodsInfoBean> getGoodsList() {
			return goodsList;
		}
	}
}
