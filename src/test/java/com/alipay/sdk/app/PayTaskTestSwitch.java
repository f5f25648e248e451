package com.alipay.sdk.app;

/**
 * The test-only switch of the Alipay SDK stand-in (stubs/java/com/alipay/sdk/app/PayTask): while paid is true the
 * stand-in answers "paid" (9000). Only on the test class path; the app itself always gets "unpaid".
 */
public class PayTaskTestSwitch {

	public static boolean paid;
}
