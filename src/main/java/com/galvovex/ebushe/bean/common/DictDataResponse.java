package com.galvovex.ebushe.bean.common;

import java.util.List;

/**
 * Dictionary data: the unit, width-unit and price-unit lists.
 */
public class DictDataResponse {
	private int status;
	private String message;
	private DictDataJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public DictDataJsonBean getData() {
		return data;
	}

	public static class DictDataJsonBean {
		private List<DictInfoBean> unit_id;
		private List<DictInfoBean> width_unit;
		private List<DictInfoBean> price_unit;

		public List<DictInfoBean> getUnit_id() {
			return unit_id;
		}

		public List<DictInfoBean> getWidth_unit() {
			return width_unit;
		}

		public List<DictInfoBean> getPrice_unit() {
			return price_unit;
		}
	}

	/**
	 * One dictionary entry: its number (the key other beans refer to) and its display value.
	 */
	public static class DictInfoBean {
		private String dictNo;
		private String dictValue;

		public String getDictNo() {
			return dictNo;
		}

		public String getDictValue() {
			return dictValue;
		}
	}
}
