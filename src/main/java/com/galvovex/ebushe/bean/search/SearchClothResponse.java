/*
 * Holds one page of cloth search results: a status, a message and a data object with the list of
 * GoodsInfoBean items, a searchId and the total page count, each behind a getter/setter pair.
 */
package com.galvovex.ebushe.bean.search;

import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

public class SearchClothResponse {
	private SearchClothJsonBean data;
	private String message;
	private int status;
	public SearchClothJsonBean getData() {
		return data;
	}
	public void setData(SearchClothJsonBean data) {
		this.data = data;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * A non-static inner class, so new needs an enclosing SearchClothResponse instance.
	 */
	public class SearchClothJsonBean{
		/**
		 * May be null when unset; the list object is stored and returned as given.
		 */
		private List<GoodsInfoBean> goodsList;
		private String searchId;
		/**
		 * Reads 0 when never set.
		 */
		private int totalPage;
		public List<GoodsInfoBean> getGoodsList() {
			return goodsList;
		}
		public void setGoodsList(List<GoodsInfoBean> goodsList) {
			this.goodsList = goodsList;
		}
		public String getSearchId() {
			return searchId;
		}
		public void setSearchId(String searchId) {
			this.searchId = searchId;
		}
		public int getTotalPage() {
			return totalPage;
		}
		public void setTotalPage(int totalPage) {
			this.totalPage = totalPage;
		}
		
		
	}

}
