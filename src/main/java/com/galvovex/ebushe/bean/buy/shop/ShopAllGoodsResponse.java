/*
 * Wraps one reply for a shop's goods list: a status and message, and under data the total page
 * count with the goods of the requested page, reusing GoodsInfoBean.
 */
package com.galvovex.ebushe.bean.buy.shop;

import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

/**
 * One page of a shop's goods.
 */
public class ShopAllGoodsResponse {
	private int status;
	private String message;
	private ShopAllGoodsJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public ShopAllGoodsJsonBean getData() {
		return data;
	}

	public static class ShopAllGoodsJsonBean {
		/**
		 * Comparing the requested page with this count tells whether more pages remain.
		 */
		private int totalPage;
		private List<GoodsInfoBean> list;

		public int getTotalPage() {
			return totalPage;
		}

		public List<GoodsInfoBean> getList() {
			return list;
		}
	}
}
