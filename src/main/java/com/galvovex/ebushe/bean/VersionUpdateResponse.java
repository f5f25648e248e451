package com.galvovex.ebushe.bean;

/**
 * Latest app version: download path, forced flag, build number and the change notes.
 */
public class VersionUpdateResponse {
	private VersionInfoBean data;

	public VersionInfoBean getData() {
		return data;
	}

	public static class VersionInfoBean {
		private String downloadUrl;
		private int forcedUpdateFlg;// 1:强制更新
		private long buildNum;
		private String versionInfo;
		private String versionDetInfo;

		public String getDownloadUrl() {
			return downloadUrl;
		}

		public int getForcedUpdateFlg() {
			return forcedUpdateFlg;
		}

		public long getBuildNum() {
			return buildNum;
		}

		public String getVersionInfo() {
			return versionInfo;
		}

		public String getVersionDetInfo() {
			return versionDetInfo;
		}
	}
}
