/*
 * Shows an order's number and total, loads the available payment modes from the server into a
 * list, and starts an Alipay payment for the chosen mode. onCreate reads the order from the intent
 * extras before initData, which prints its fields and fires the request, and the list is filled
 * later in the request callback. Tapping a row marks it checked and records currentPosition, which
 * the confirm button reads. The Alipay result comes back to mHandler as a string message.
 */
package com.galvovex.ebushe.activity.buy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.buy.PaymentAdapter;
import com.galvovex.ebushe.bean.buy.MyIndentBean;
import com.galvovex.ebushe.bean.buy.PaymentResponse;
import com.galvovex.ebushe.bean.mine.OrderResponse;
import com.galvovex.ebushe.payment.alipay.Alipay;
import com.galvovex.ebushe.payment.alipay.PayResult;

import java.util.List;

/**
 * 付款组件界面
 *
 */
public class PayWaysActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@Bind(R.id.left_btn)
	ImageView leftBtn;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.indent_text)
	TextView indentText;
	@Bind(R.id.btnConfirmPay)
	Button btnConfirmPay;
	@Bind(R.id.tv_order_no)
	TextView tvOrderNo;
	@Bind(R.id.tv_total_mount)
	TextView tvTotalMount;
	@Bind(R.id.lv_payway_list)
	ListView lvPaywayList;
	TextView yinlian;

	private MyIndentBean mib;
	private OrderResponse.Order order;
	/**
	 * A value of -1 means no payment mode has been picked yet, and onClick checks for it before
	 * indexing mPayments.
	 */
	private int currentPosition = -1;
	/**
	 * Assigned only when the server answers with status 1, and then shared by the adapter and the
	 * selection logic.
	 */
	List<PaymentResponse.Payment> mPayments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_ways);
		ButterKnife.bind(this);
		// The order has to be read before initData, because initData dereferences it for the
		// header text.
		this.order = (OrderResponse.Order) getIntent().getExtras()
				.getSerializable("order");
		initData();
		initEvent();
	}

	protected void initEvent() {
		leftBtn.setOnClickListener(this);
		btnConfirmPay.setOnClickListener(this);
		lvPaywayList.setOnItemClickListener(this);
	}

	PaymentAdapter paymentAdapter;
	private void getPaymentList() {
		RequestClient.post("https://mob.shop.example/app/alipay/pay_getAllPayMode.do", new LoadResponseLoginouthandler(this,
						new LoadDatahandler(this) {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onSuccess(String data) {
								super.onSuccess(data);
								try {
									PaymentResponse resp = mGson.fromJson(
											data, PaymentResponse.class);
									if (resp != null) {
										// Only status 1 replaces the list and its adapter; any
										// other status shows the server's message and leaves the
										// list untouched.
										if (resp.getStatus() == 1) {
											mPayments = resp.getData();
											paymentAdapter = new PaymentAdapter(PayWaysActivity.this, mPayments);
											lvPaywayList.setAdapter(paymentAdapter);
										} else {
											showToast(resp.getMessage());
										}
									} else {
										showToast(R.string.error_message_receive_error);
									}
								} catch (Exception e) {
									// Parse errors are only printed, so no adapter is set and the
									// screen shows no modes.
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(String error, String message) {
								super.onFailure(error, message);
								Log.i("error", "error" + error);
							}

							@Override
							public void onFinish() {
								super.onFinish();
							}
						}));
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		tvOrderNo.setText("订单编号：" + order.getOrderCd());
		tvTotalMount.setText("消费总额：" + order.getTotalAmount());

		getPaymentList();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message object is cast to String; the value "noClient" gets its own toast, and
			// anything else is parsed as a pay result.
			String result = (String) msg.obj;
			if (result.equals("noClient")) {
				showToast("请安装支付宝客户端！");
			} else {
				// Only status 9000 moves on to PaySuccessActivity and closes this screen, 8000
				// only shows a pending toast, and any other status is ignored without feedback.
				PayResult payResult = new PayResult(result);

				payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayWaysActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					forward(PaySuccessActivity.class);
					finish();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayWaysActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					}
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.btnConfirmPay:
			if (currentPosition == -1) {
				showToast("请选择支付方式！");
				return;
			}
			// Only the mode code "alipaymobile" starts a payment, using the mode chosen in
			// onItemClick; every other mode shows a not-supported toast.
			if(mPayments.get(currentPosition).getPayModeCode().equals("alipaymobile")) {
				// 构造Alipay 对象
				Alipay alipay = new Alipay(this, mHandler, mPayments.get(currentPosition));
				// 调用支付接口，支付结果通过 mHandler 返回
				alipay.pay(order);
			} else {
				showToast("当前仅支持支付宝支付，其它支付正在开发中........");
			}
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clears the check flag on every mode before setting it on the tapped row, so exactly one
		// row ends up checked; notifyDataSetChanged then redraws the rows with the new flags.
		for (int i = 0; i < mPayments.size(); i++) {
			mPayments.get(i).setIsCheck(false);
		}
		mPayments.get(position).setIsCheck(true);
		currentPosition = position;
		paymentAdapter.notifyDataSetChanged();
	}
}
