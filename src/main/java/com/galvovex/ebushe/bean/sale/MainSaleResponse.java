/*
 * Wraps the sell home page reply: status, message and, under succ_resp, a list of banner entries
 * that each hold only an image URL. Purchase is a separate tile type with image, title and time;
 * no other member of this class refers to it.
 */
package com.galvovex.ebushe.bean.sale;

import java.util.List;

/**
 * Sell home page: the banners.
 */
public class MainSaleResponse {
	private int status;
	private String message;
	private MainSaleJsonBean succ_resp;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public MainSaleJsonBean getSucc_resp() {
		return succ_resp;
	}

	public static class MainSaleJsonBean {
		/**
		 * May be null when the reply has no banners; callers must check before iterating.
		 */
		private List<ImageInfo> banner_urls;

		public List<ImageInfo> getBanner_urls() {
			return banner_urls;
		}
	}

	public static class ImageInfo {
		private String imageUrl;

		public String getImageUrl() {
			return imageUrl;
		}
	}

	/**
	 * A purchase request tile of the sell page grid.
	 */
	public static class Purchase {
		private String imageUrl;
		private String title;
		private String time;

		public String getImageUrl() {
			return imageUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getTime() {
			return time;
		}
	}
}
