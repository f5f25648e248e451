/*
 * Holds the address list reply: a status, a message and succ_resp with the user's addresses. Each
 * address carries its parts and the joined full address, plus a default flag whose setter lets the
 * list mark a new default locally.
 */
package com.galvovex.ebushe.bean.mine;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses.
 */
public class AllAddressResponse {
	private int status;
	private String msg;
	private List<AllAddressJsonBean> succ_resp;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public List<AllAddressJsonBean> getSucc_resp() {
		return succ_resp;
	}

	/**
	 * One address. Passed to the edit screen as an intent extra, so it is Serializable.
	 */
	public static class AllAddressJsonBean implements Serializable {
		private String addressId;
		private String linkman;// 联系人
		private String mobilephone;
		private String provinceName;
		private String cityName;
		private String districtName;
		private String address;// 详细地址
		private String allAddress;// 省市区加详细地址
		private int defaultFlg;// 1:默认地址

		public String getAddressId() {
			return addressId;
		}

		public String getLinkman() {
			return linkman;
		}

		public String getMobilephone() {
			return mobilephone;
		}

		public String getProvinceName() {
			return provinceName;
		}

		public String getCityName() {
			return cityName;
		}

		public String getDistrictName() {
			return districtName;
		}

		public String getAddress() {
			return address;
		}

		public String getAllAddress() {
			return allAddress;
		}

		public int getDefaultFlg() {
			return defaultFlg;
		}

		/**
		 * Changes only this bean; the other addresses in the list keep their own flags unless the
		 * caller clears them.
		 */
		public void setDefaultFlg(int defaultFlg) {
			this.defaultFlg = defaultFlg;
		}
	}
}
