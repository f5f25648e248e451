package com.galvovex.ebushe.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.galvovex.ebushe.bean.buy.PaymentResponse;
import com.galvovex.ebushe.bean.mine.OrderResponse;

/**
 * 支付宝支付：按订单生成支付请求，调用支付宝SDK，支付结果通过Handler返回
 */
public class Alipay {
	/**
	 * 没有可用的支付宝客户端时发给Handler的结果
	 */
	private static final String NO_CLIENT = "noClient";

	private Activity mActivity;
	private Handler mHandler;
	/**
	 * 所选的支付方式
	 */
	private PaymentResponse.Payment mPayment;

	public Alipay(Activity activity, Handler handler, PaymentResponse.Payment payment) {
		this.mActivity = activity;
		this.mHandler = handler;
		this.mPayment = payment;
	}

	/**
	 * 调用支付接口。The SDK's pay task blocks, so it runs on its own thread; its result string
	 * (e.g. "resultStatus={9000};memo={};result={...}") reaches the handler as msg.obj. An empty
	 * answer means no client handled the payment and gives "noClient".
	 */
	public void pay(OrderResponse.Order order) {
		final String orderInfo = getOrderInfo(order);
		new Thread() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(mActivity);
				String result = payTask.pay(orderInfo, true);
				Message msg = new Message();
				msg.obj = TextUtils.isEmpty(result) ? NO_CLIENT : result;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 创建订单信息，the SDK's key="value" pairs joined by "&": the order code as the merchant's trade
	 * number, the order title as subject and body, the total as the fee. It is sent unsigned: the
	 * app holds no merchant key.
	 */
	private String getOrderInfo(OrderResponse.Order order) {
		// 商户网站唯一订单号
		String orderInfo = "out_trade_no=" + "\"" + order.getOrderCd() + "\"";
		// 商品名称
		orderInfo += "&subject=" + "\"" + order.getTitle() + "\"";
		// 商品详情
		orderInfo += "&body=" + "\"" + order.getTitle() + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\"" + order.getTotalAmount() + "\"";
		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
		return orderInfo;
	}
}
