/*
 * Wraps one page of a goods list reply: status, message and a data object holding the page count
 * and that page's goods as GoodsInfoBean, the type the goods manager list also shows.
 */
package com.galvovex.ebushe.bean.prefecture;

import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

/**
 * One page of pushed goods.
 */
public class PrefectureResponse {
	private int status;
	private String message;
	private PrefectureJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public PrefectureJsonBean getData() {
		return data;
	}

	public static class PrefectureJsonBean {
		/**
		 * Page count of the whole result, for deciding whether another page can be asked for.
		 */
		private int totalPage;
		private List<GoodsInfoBean> pushGoodsList;

		public int getTotalPage() {
			return totalPage;
		}

		public List<GoodsInfoBean> getPushGoodsList() {
			return pushGoodsList;
		}
	}
}
