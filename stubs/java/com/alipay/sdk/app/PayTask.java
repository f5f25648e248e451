/*
 * Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app.PayTask), written for this build from its public API:
 * there is no Alipay client or billing service here. pay() answers at once, in the SDK's result-string form:
 *   unpaid (always, for the app):  resultStatus={6001};memo={用户中途取消};result={}
 *   paid (only when a test says):  resultStatus={9000};memo={};result={<orderInfo>&success="true"}
 * The switch to paid exists only on the test class path: pay() looks up, by reflection, the class
 * com.alipay.sdk.app.PayTaskTestSwitch with a static boolean field "paid" and answers paid while it is true.
 * That class belongs in src/test/java; the app has no such class, so the app itself always gets "unpaid".
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.lang.reflect.Field;

public class PayTask {

	private static final String TEST_SWITCH = "com.alipay.sdk.app.PayTaskTestSwitch";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (paidForTests()) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	private static boolean paidForTests() {
		try {
			Class<?> testSwitch = Class.forName(TEST_SWITCH, true, PayTask.class.getClassLoader());
			Field paid = testSwitch.getDeclaredField("paid");
			paid.setAccessible(true);
			return paid.getBoolean(null);
		} catch (ReflectiveOperationException e) {
			// no switch on the class path (the app's own build): unpaid
			return false;
		}
	}
}
