/*
 * Holds one page of favourite shops: a status, a message, and under data the page count with the
 * page's shops.
 */
package com.galvovex.ebushe.bean.mine;

import com.galvovex.ebushe.bean.buy.shop.ShopResultResponse;

import java.util.List;

/**
 * One page of the user's favourite shops.
 */
public class FavShopResponse {
	private int status;
	private String message;
	private FavShopJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public FavShopJsonBean getData() {
		return data;
	}

	public static class FavShopJsonBean {
		private int totalPage;
		/**
		 * Uses the shop-search bean, so each shop also carries a few goods and the same
		 * feedbackRateValue parsing applies here.
		 */
		private List<ShopResultResponse.ShopInfoBean> list;

		public int getTotalPage() {
			return totalPage;
		}

		public List<ShopResultResponse.ShopInfoBean> getList() {
			return list;
		}
	}
}
