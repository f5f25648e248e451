/*
 * Holds an order's delivery trace reply: a status, a message, and under data the list of trace
 * steps, each a station text with its time.
 */
package com.galvovex.ebushe.bean.mine;

import java.util.List;

/**
 * The delivery trace of an order.
 */
public class DeliverInfoResponse {
	private int status;
	private String message;
	private DeliverInfoJsonBean data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public DeliverInfoJsonBean getData() {
		return data;
	}

	public static class DeliverInfoJsonBean {
		private List<TraceInfoBean> traces;

		public List<TraceInfoBean> getTraces() {
			return traces;
		}
	}

	public static class TraceInfoBean {
		private String acceptStation;// 物流站点信息
		/**
		 * Kept as the reply's string; nothing here parses or sorts it, so the list keeps the
		 * reply's order.
		 */
		private String acceptTime;

		public String getAcceptStation() {
			return acceptStation;
		}

		public String getAcceptTime() {
			return acceptTime;
		}
	}
}
