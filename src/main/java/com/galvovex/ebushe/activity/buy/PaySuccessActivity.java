/*
 * Payment success screen whose two controls, the top image button and the text back button, both
 * just finish the activity.
 */
package com.galvovex.ebushe.activity.buy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.galvovex.ebushe.R;

/**
 * 支付成功界面：告知订单已付款，返回即关闭
 *
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.left_btn)
	ImageView leftBtn;
	@Bind(R.id.backBtn)
	TextView backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		// Binding must follow setContentView, since the views are looked up in the inflated
		// layout, and must precede initEvent, which would otherwise meet null fields.
		ButterKnife.bind(this);
		initEvent();
	}

	protected void initEvent() {
		leftBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
		// Both ids fall through to the same finish call.
		case R.id.backBtn:
			finish();
			break;
		}
	}
}
