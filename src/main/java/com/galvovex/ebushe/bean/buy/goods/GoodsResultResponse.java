/*
 * JSON shape of one search page under succ_resp: the total page count and that page's
 * GoodsInfoBean list.
 */
package com.galvovex.ebushe.bean.buy.goods;

import java.util.List;

/**
 * One page of a goods search.
 */
public class GoodsResultResponse {
	private GoodsResultJsonBean succ_resp;

	public GoodsResultJsonBean getSucc_resp() {
		return succ_resp;
	}

	public static class GoodsResultJsonBean {
		/**
		 * Total pages; a caller can compare its current page against this value.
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
