/*
 * JSON shape of the buy home page: status and message beside succ_resp. succ_resp holds the top
 * banner list and the newest fabrics, which are wrapped in an object whose list field carries
 * GoodsInfoBean items.
 */
package com.galvovex.ebushe.bean.buy;

import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

/**
 * Buy home page: the top banners and the newest fabrics.
 */
public class MainBuyResponse {
	private int status;
	private String message;
	private MainBuyJsonBean succ_resp;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public MainBuyJsonBean getSucc_resp() {
		return succ_resp;
	}

	public static class MainBuyJsonBean {
		private List<BannerUrl> topAdList;
		/**
		 * The fabrics sit one level deeper than the banners, under newFabricList.list.
		 */
		private NewFabricListBean newFabricList;

		public List<BannerUrl> getTopAdList() {
			return topAdList;
		}

		public NewFabricListBean getNewFabricList() {
			return newFabricList;
		}
	}

	/**
	 * Each banner carries only its image address.
	 */
	public static class BannerUrl {
		private String imageUrl;

		public String getImageUrl() {
			return imageUrl;
		}
	}

	public static class NewFabricListBean {
		private List<GoodsInfoBean> list;

		public List<GoodsInfoBean> getList() {
			return list;
		}
	}
}
