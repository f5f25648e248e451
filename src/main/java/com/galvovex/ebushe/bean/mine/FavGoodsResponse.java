/*
 * Holds one page of favourite goods: a status, a message, and under data the total page count with
 * the page's goods, reusing GoodsInfoBean.
 */
package com.galvovex.ebushe.bean.mine;

import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

/**
 * One page of the user's favourite goods.
 */
public class FavGoodsResponse {
	private int status;
	private String message;
	private FavGoodsJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public FavGoodsJsonBean getData() {
		return data;
	}

	public static class FavGoodsJsonBean {
		/**
		 * Comparing the requested page with this count tells whether more remain.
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
