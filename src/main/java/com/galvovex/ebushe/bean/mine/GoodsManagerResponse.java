/*
 * Holds the reply listing a shop's goods: a status, a message, and under data one list of goods,
 * reusing GoodsInfoBean.
 */
package com.galvovex.ebushe.bean.mine;

import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

/**
 * The shop's goods of one state.
 */
public class GoodsManagerResponse {
	private int status;
	private String message;
	private GoodsManagerJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public GoodsManagerJsonBean getData() {
		return data;
	}

	public static class GoodsManagerJsonBean {
		/**
		 * Unlike the other goods lists there is no totalPage, so this bean gives no page count to
		 * page through.
		 */
		private List<GoodsInfoBean> list;

		public List<GoodsInfoBean> getList() {
			return list;
		}
	}
}
