/*
 * JSON shape of a product page: status and message beside data, which pairs the goods details with
 * a summary of the selling shop. The details carry images with a default index, status, unit ids,
 * a price list with min and max prices, collect and browse counts, monthly sales, appraisal,
 * delivery address, and fixed and selectable parameters. Only the collected flag and the collect
 * count have setters, so those two can change after parsing.
 */
package com.galvovex.ebushe.bean.buy.goods;

import com.galvovex.ebushe.bean.common.PriceInfoBean;
import com.galvovex.ebushe.bean.common.SelectParam;

import java.util.List;

/**
 * Product page: the goods details and the shop that sells it.
 */
public class GoodsDetailResponse {
	private int status;
	private String message;
	private GoodsDetailJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public GoodsDetailJsonBean getData() {
		return data;
	}

	public static class GoodsDetailJsonBean {
		private GoodsDetailInfo goodsDetailInfo;
		private GoodsDetailShopInfo goodsDetailShopInfo;

		public GoodsDetailInfo getGoodsDetailInfo() {
			return goodsDetailInfo;
		}

		public GoodsDetailShopInfo getGoodsDetailShopInfo() {
			return goodsDetailShopInfo;
		}
	}

	public static class GoodsDetailInfo {
		private String goodsId;
		private String goodsCd;
		private String goodsName;
		/**
		 * Image paths; defaultPos below is an index into this array.
		 */
		private String[] goodsImageList;
		private int defaultPos;// 默认图片位置
		private int goodsStatus;// 3:已下架
		private String unitId;
		private String priceUnitId;
		private List<PriceInfoBean> priceList;
		/**
		 * Min and max prices arrive as strings, alongside the priceList entries.
		 */
		private String minPrice;
		private String maxPrice;
		private boolean isCollect;// 是否已收藏
		private int collectNum;
		private int browseNum;
		private int monthSales;
		private int goodAppraisal;
		private String deliverAddress;
		private List<ParamInfo> paramList;// 固定参数
		private List<SelectParam> selectParamList;// 可选参数

		public String getGoodsId() {
			return goodsId;
		}

		public String getGoodsCd() {
			return goodsCd;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public String[] getGoodsImageList() {
			return goodsImageList;
		}

		public int getDefaultPos() {
			return defaultPos;
		}

		public int getGoodsStatus() {
			return goodsStatus;
		}

		public String getUnitId() {
			return unitId;
		}

		public String getPriceUnitId() {
			return priceUnitId;
		}

		public List<PriceInfoBean> getPriceList() {
			return priceList;
		}

		public String getMinPrice() {
			return minPrice;
		}

		public String getMaxPrice() {
			return maxPrice;
		}

		public boolean isCollect() {
			return isCollect;
		}

		/**
		 * Paired with setCollectNum; these are the only details fields with setters.
		 */
		public void setIsCollect(boolean isCollect) {
			this.isCollect = isCollect;
		}

		public int getCollectNum() {
			return collectNum;
		}

		public void setCollectNum(int collectNum) {
			this.collectNum = collectNum;
		}

		public int getBrowseNum() {
			return browseNum;
		}

		public int getMonthSales() {
			return monthSales;
		}

		public int getGoodAppraisal() {
			return goodAppraisal;
		}

		public String getDeliverAddress() {
			return deliverAddress;
		}

		public List<ParamInfo> getParamList() {
			return paramList;
		}

		public List<SelectParam> getSelectParamList() {
			return selectParamList;
		}
	}

	public static class GoodsDetailShopInfo {
		private String shopId;
		private String shopName;
		private String shopImage;
		private String userId;
		/**
		 * Shop appraisal arrives as three separate counts: good, well and bad.
		 */
		private int goodAppraisal;
		private int wellAppraisal;
		private int badAppraisal;
		private int goodsNum;
		private int collectNum;
		private boolean goodsBeLongUser;// 商品是否属于当前用户

		public String getShopId() {
			return shopId;
		}

		public String getShopName() {
			return shopName;
		}

		public String getShopImage() {
			return shopImage;
		}

		public String getUserId() {
			return userId;
		}

		public int getGoodAppraisal() {
			return goodAppraisal;
		}

		public int getWellAppraisal() {
			return wellAppraisal;
		}

		public int getBadAppraisal() {
			return badAppraisal;
		}

		public int getGoodsNum() {
			return goodsNum;
		}

		public int getCollectNum() {
			return collectNum;
		}

		public boolean isGoodsBeLongUser() {
			return goodsBeLongUser;
		}
	}

	/**
	 * A fixed parameter of the goods, shown as name and value.
	 */
	public static class ParamInfo {
		/**
		 * Name and value are both plain strings.
		 */
		private String name;
		private String value;

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}
}
