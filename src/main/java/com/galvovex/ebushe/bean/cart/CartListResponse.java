/*
 * Holds the cart reply: a status, a message, and succ_resp as a list of shops, each with a
 * whole-shop select flag and its cart lines. The shop's select flag and each line's selectStatus,
 * number and goodsPrice are writable, so selection, quantity and price can be changed on the held
 * beans without a new reply.
 */
package com.galvovex.ebushe.bean.cart;

import com.galvovex.ebushe.bean.common.Param;

import java.util.List;

/**
 * The cart, grouped by shop.
 */
public class CartListResponse {
	private int status;
	private String msg;
	private List<ShopJsonBean> succ_resp;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public List<ShopJsonBean> getSucc_resp() {
		return succ_resp;
	}

	public static class ShopJsonBean {
		private String shopName;
		/**
		 * The setter changes only this flag; nothing here ties it to the lines' selectStatus
		 * values, so keeping the shop flag and its lines in step is left to the caller.
		 */
		private int select;// 1:整店选中
		private List<GoodListJsonBean> goodsList;

		public String getShopName() {
			return shopName;
		}

		public int getSelect() {
			return select;
		}

		public void setSelect(int select) {
			this.select = select;
		}

		public List<GoodListJsonBean> getGoodsList() {
			return goodsList;
		}
	}

	/**
	 * One cart line. goodsPrice is a number in a string, or null while the seller has not priced
	 * it; goodsType "1" is a sample.
	 */
	public static class GoodListJsonBean {
		private String cartId;
		private String goodsId;
		private String goodsName;
		private String goodsImageUrl;
		/**
		 * Kept as a string because null means not yet priced, so check for null before parsing it.
		 */
		private String goodsPrice;
		/**
		 * Compared as a string, so "1" marks a sample line, not the number 1.
		 */
		private String goodsType;
		private int goodsStatus;
		private int number;// 数量
		private int selectStatus;// 1:选中
		private String unit;
		/**
		 * The parameters chosen for this line, each with id, name and value.
		 */
		private List<Param> paramList;

		public String getCartId() {
			return cartId;
		}

		public String getGoodsId() {
			return goodsId;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public String getGoodsImageUrl() {
			return goodsImageUrl;
		}

		public String getGoodsPrice() {
			return goodsPrice;
		}

		public void setGoodsPrice(String goodsPrice) {
			this.goodsPrice = goodsPrice;
		}

		public String getGoodsType() {
			return goodsType;
		}

		public int getGoodsStatus() {
			return goodsStatus;
		}

		public int getNumber() {
			return number;
		}

		/**
		 * There is no bound check, so zero or negative counts are stored as given.
		 */
		public void setNumber(int number) {
			this.number = number;
		}

		public int getSelectStatus() {
			return selectStatus;
		}

		public void setSelectStatus(int selectStatus) {
			this.selectStatus = selectStatus;
		}

		public String getUnit() {
			return unit;
		}

		public List<Param> getParamList() {
			return paramList;
		}
	}
}
