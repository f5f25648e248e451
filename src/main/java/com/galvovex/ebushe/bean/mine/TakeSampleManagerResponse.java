/*
 * Holds one page of sample-reservation results: a status and message at the top, and a data object
 * with the list of reservation entries and the total page count. Entries are a second inner class
 * with four text fields.
 */
package com.galvovex.ebushe.bean.mine;

import java.util.List;

public class TakeSampleManagerResponse {
	private int status;
	private String message;
	/**
	 * Null until set; read through getData, and callers should check it before touching the list.
	 */
	private SampleJsonBean data;
	/**
	 * A non-static inner class, so constructing one directly needs an enclosing response instance.
	 */
	public class SampleJsonBean{
		/**
		 * May be null when never set, and is distinct from an empty list.
		 */
		private List<SampleInfoInfo> list;
		/**
		 * Reads 0 when never set.
		 */
		private int totalPage;
		public List<SampleInfoInfo> getList() {
			return list;
		}
		public void setList(List<SampleInfoInfo> list) {
			this.list = list;
		}
		public int getTotalPage() {
			return totalPage;
		}
		public void setTotalPage(int totalPage) {
			this.totalPage = totalPage;
		}
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public SampleJsonBean getData() {
		return data;
	}
	public void setData(SampleJsonBean data) {
		this.data = data;
	}
	/**
	 * All four fields are strings, including the style total and the time, so counting or date
	 * handling is left to the caller.
	 */
	public class SampleInfoInfo{
		private String reserveId;
		private String reserveStyleTotal;
		private String reserveTime;
		private String whCity;
		public String getReserveId() {
			return reserveId;
		}
		public void setReserveId(String reserveId) {
			this.reserveId = reserveId;
		}
		public String getReserveStyleTotal() {
			return reserveStyleTotal;
		}
		public void setReserveStyleTotal(String reserveStyleTotal) {
			this.reserveStyleTotal = reserveStyleTotal;
		}
		public String getReserveTime() {
			return reserveTime;
		}
		public void setReserveTime(String reserveTime) {
			this.reserveTime = reserveTime;
		}
		public String getWhCity() {
			return whCity;
		}
		public void setWhCity(String whCity) {
			this.whCity = whCity;
		}
	}
}
