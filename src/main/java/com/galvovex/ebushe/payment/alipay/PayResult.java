package com.galvovex.ebushe.payment.alipay;

/**
 * 支付宝SDK返回的结果串，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private static final String[] KEYS = { "resultStatus", "memo", "result" };

	private String resultStatus;
	private String result;
	private String memo;

	/**
	 * A part missing from the string leaves its value null.
	 */
	public PayResult(String rawResult) {
		resultStatus = getValue(rawResult, "resultStatus");
		memo = getValue(rawResult, "memo");
		result = getValue(rawResult, "result");
	}

	/**
	 * The value of key={value}. A part starts the string or follows "};", and ends at the "}" that
	 * comes before the next part or at the last "}", so braces and ";" inside a value are kept.
	 */
	private static String getValue(String content, String key) {
		String prefix = key + "={";
		int start;
		if (content.startsWith(prefix)) {
			start = prefix.length();
		} else {
			start = content.indexOf("};" + prefix);
			if (start == -1) {
				return null;
			}
			start += 2 + prefix.length();
		}
		int end = -1;
		for (String next : KEYS) {
			int i = content.indexOf("};" + next + "={", start);
			if (i != -1 && (end == -1 || i < end)) {
				end = i;
			}
		}
		if (end == -1) {
			end = content.lastIndexOf('}');
		}
		if (end < start) {
			return "";
		}
		return content.substring(start, end);
	}

	/**
	 * "9000" is paid, "8000" is waiting for confirmation, others are failures or cancels.
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
