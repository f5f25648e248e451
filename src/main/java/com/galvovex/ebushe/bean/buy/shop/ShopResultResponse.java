package com.galvovex.ebushe.bean.buy.shop;

import android.text.TextUtils;

import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

/**
 * One page of a shop search.
 */
public class ShopResultResponse {
	private int status;
	private String message;
	private ShopResultJsonBean succ_resp;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public ShopResultJsonBean getSucc_resp() {
		return succ_resp;
	}

	public static class ShopResultJsonBean {
		private int totalPage;
		private List<ShopInfoBean> list;

		public int getTotalPage() {
			return totalPage;
		}

		public List<ShopInfoBean> getList() {
			return list;
		}
	}

	/**
	 * One shop with a few of its goods. feedbackRate is a number in a string.
	 */
	public static class ShopInfoBean {
		private String shopId;
		private String shopName;
		private String logo;
		private String sellScope;// 主营范围
		private String sellCount;
		private String feedbackRate;// 好评率
		private List<GoodsInfoBean> goodsList;

		public String getShopId() {
			return shopId;
		}

		public String getShopName() {
			return shopName;
		}

		public String getLogo() {
			return logo;
		}

		public String getSellScope() {
			return sellScope;
		}

		public String getSellCount() {
			return sellCount;
		}

		public String getFeedbackRate() {
			return feedbackRate;
		}

		/**
		 * The feedback rate as a number; a missing or non-numeric rate gives 0.
		 */
		public float feedbackRateValue() {
			float rate = 0;
			if (!TextUtils.isEmpty(feedbackRate)) {
				try {
					rate = Float.parseFloat(feedbackRate);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			return rate;
		}

		public List<GoodsInfoBean> getGoodsList() {
			return goodsList;
		}
	}
}
