package com.galvovex.ebushe.bean.mine;

import java.util.List;

/**
 * Defaults of a sample-taking request: the company's contact and address, and the warehouse
 * areas that serve it.
 */
public class SampleDefaultResponse {
	private int status;
	private String message;
	private SampleDefaultJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public SampleDefaultJsonBean getData() {
		return data;
	}

	public static class SampleDefaultJsonBean {
		private String impoContact;
		private String contactMobile;
		private String province;
		private String city;
		private String district;
		private String companyAddress;
		private List<WHAreaInfoBean> whList;
		private List<WHAreaInfoBean> whAddressList;

		public String getImpoContact() {
			return impoContact;
		}

		public String getContactMobile() {
			return contactMobile;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public String getDistrict() {
			return district;
		}

		public String getCompanyAddress() {
			return companyAddress;
		}

		public List<WHAreaInfoBean> getWhList() {
			return whList;
		}

		public List<WHAreaInfoBean> getWhAddressList() {
			return whAddressList;
		}
	}

	/**
	 * A warehouse area: its province and city, and the districts of that city it does not serve.
	 */
	public static class WHAreaInfoBean {
		private String whId;
		private String whProvince;
		private String whCity;
		private String[] whNoDistrict;

		public String getWhId() {
			return whId;
		}

		public String getWhProvince() {
			return whProvince;
		}

		public String getWhCity() {
			return whCity;
		}

		public String[] getWhNoDistrict() {
			return whNoDistrict;
		}
	}
}
