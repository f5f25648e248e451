package com.galvovex.ebushe.bean.mine;

/**
 * Reply to an identification: the ids given to the user's company, shop and department.
 */
public class IdentifySubmitResponse {
	private int status;
	private String message;
	private IdentifyJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public IdentifyJsonBean getData() {
		return data;
	}

	public static class IdentifyJsonBean {
		private String deptId;
		private String shopId;
		private String companyId;

		public String getDeptId() {
			return deptId;
		}

		public String getShopId() {
			return shopId;
		}

		public String getCompanyId() {
			return companyId;
		}
	}
}
