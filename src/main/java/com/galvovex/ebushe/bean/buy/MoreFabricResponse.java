package com.galvovex.ebushe.bean.buy;

import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

/**
 * One page of goods (all goods by type, new designs).
 */
public class MoreFabricResponse {
	private MoreFabricJsonBean data;

	public MoreFabricJsonBean getData() {
		return data;
	}

	public static class MoreFabricJsonBean {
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
