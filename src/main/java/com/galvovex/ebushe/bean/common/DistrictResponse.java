package com.galvovex.ebushe.bean.common;

import java.util.List;

/**
 * The district tree: provinces, their cities in data, and the cities' districts in data.
 */
public class DistrictResponse {
	private int status;
	private List<DistrictInfoBean> data;

	public int getStatus() {
		return status;
	}

	public List<DistrictInfoBean> getData() {
		return data;
	}

	/**
	 * One province, city or district. Also a table of the local database (DataCacheUtils): one
	 * row per node, keyed by code, with the parent node's code in parent. The children list is
	 * not a column.
	 */
	public static class DistrictInfoBean {
		private String code;// 主键
		private String name;
		private String parent;// 上级编码
		private List<DistrictInfoBean> data;

		public DistrictInfoBean() {
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<DistrictInfoBean> getData() {
			return data;
		}

		/**
		 * The wheel adapters show an item by its toString, so this gives the name.
		 */
		@Override
		public String toString() {
			return name;
		}
	}
}
