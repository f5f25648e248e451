/*
 * Holds the reply listing shops' answers to a purchase request: a status and, under data, the
 * answers. Each answer names the offered goods, the shop and the answer text. Unlike most replies
 * here it has no message field.
 */
package com.galvovex.ebushe.bean.mine;

import java.util.List;

/**
 * The answers shops gave to one of the user's purchase requests.
 */
public class MyAskbReListResponse {
	private int status;
	private MyAskbReListJsonBean data;

	public int getStatus() {
		return status;
	}

	public MyAskbReListJsonBean getData() {
		return data;
	}

	public static class MyAskbReListJsonBean {
		private List<RespondItem> respondList;

		public List<RespondItem> getRespondList() {
			return respondList;
		}
	}

	/**
	 * One answer: the offered goods by id, name and image, the answering shop's name and image,
	 * and content as its text.
	 */
	public static class RespondItem {
		private String goodsId;
		private String goodsName;
		private String goodsImagePath;
		private String shopName;
		private String shopImageUrl;
		private String content;

		public String getGoodsId() {
			return goodsId;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public String getGoodsImagePath() {
			return goodsImagePath;
		}

		public String getShopName() {
			return shopName;
		}

		public String getShopImageUrl() {
			return shopImageUrl;
		}

		public String getContent() {
			return content;
		}
	}
}
