/*
 * Resets a user's password in two steps: request a verification code for a phone number, then
 * submit that code with a new password. onClick sends taps either to getVerifyCode or to
 * checkCoad. Each validates its input before posting a request. When the code request succeeds
 * with status 1, mHandler receives message 0 and starts a background countdown thread. That thread
 * posts message 1 each second and message 2 when done. The fields remain and isSending are shared
 * between that thread and the handler, and onDestroy clears isSending to end the countdown.
 */
package com.galvovex.ebushe.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.utils.RegexUtils;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.utils.MD5Utils;
import com.loopj.android.http.RequestParams;

public class ForgetPressword extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Assigned by the generated ViewBinder when onCreate calls ButterKnife.bind; null before that
	 * call.
	 */
	@Bind(R.id.etphone)EditText etphone;
	@Bind(R.id.etauthcoad)EditText etauthcoad;
	@Bind(R.id.getauthcard)TextView getauthcard;
	@Bind(R.id.ll_regist_code)LinearLayout llRegistCode;
	@Bind(R.id.etPassword)EditText etPassword;
	@Bind(R.id.etPassword2)EditText etPassword2;
	@Bind(R.id.submitBtn)TextView submitBtn;


	@Override
	public void onDestroy() {
		// Clearing this makes the countdown thread leave its loop at its next check, within about
		// a second, after which it still posts message 2.
		isSending = false;
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.getauthcard:
				getVerifyCode();
				break;
			case R.id.submitBtn:
				checkCoad();
				break;
			default : break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must run before initEvent and initData, because both dereference the
		// bound fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		ButterKnife.bind(this);
		initEvent();
		initData();
	}

	protected void initData() {
		// Expects the launching intent to carry extras holding a "mobile" string; the number is
		// only a prefill and stays editable.
		etphone.setText(getIntent().getExtras().getString("mobile"));
	}

	protected void initEvent() {
		// Taps on the phone field reach onClick but fall through to its default branch.
		etphone.setOnClickListener(this);
		getauthcard.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}

	private void getVerifyCode() {
		String username = etphone.getText().toString().trim();
		// The phone is checked for emptiness first, then for format; either failure shows a toast
		// and sends no request.
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
			return;
		} else if(!RegexUtils.checkMobile(username)){
			showToast("请输入正确的手机格式！");
			return;
		}
		RequestParams param = new RequestParams();
		param.put("userMobile", username);
		param.put("type", "2");
		// Disabled before posting so repeated taps cannot send a second request. Every failure
		// path below re-enables it, while success leaves it disabled for the countdown.
		getauthcard.setEnabled(false);

		RequestClient.post("http://mob.shop.example/app/user/user_getCheckCode.do", param,
				new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							BaseResponse info = mGson.fromJson(content, BaseResponse.class);
							if (info != null) {
								// Status 1 hands control to the countdown through message 0; any
								// other status re-enables the button. The server's message is
								// shown in both cases.
								if (info.getStatus() == 1) {
									mHandler.sendEmptyMessage(0);
								} else {
									getauthcard.setEnabled(true);
								}
								showToast(info.getMessage());
							} else {
								getauthcard.setEnabled(true);
								showToast("接收数据失败!");
							}
						} catch (Exception e) {
							// A response that fails to parse re-enables the button so the user can
							// retry.
							getauthcard.setEnabled(true);
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(String error, String msg) {
						super.onFailure(error, msg);
						getauthcard.setEnabled(true);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				}));

	}
	/**
	 * Seconds left in the countdown, written by the background thread and read on the main thread
	 * when message 1 is handled.
	 */
	private volatile int remain;
	/**
	 * True while the countdown should keep running; cleared by the thread itself, on interruption,
	 * or by onDestroy.
	 */
	private volatile boolean isSending = false;
	/**
	 * Created during activity construction on the main thread, so every message below runs there
	 * and may touch views. Message 0 starts the countdown, message 1 shows the remaining seconds,
	 * and message 2 restores the controls.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					getauthcard.setEnabled(false);
					isSending = true;
					new Thread() {
						@Override
						public void run() {
							// Trace: remain starts at 60, the first sleep drops it to 59 and posts
							// message 1, and the sixtieth drops it to 0, ending the loop. Message
							// 1 reads remain when handled, not when posted.
							remain = 60;
							while (isSending && remain > 0) {
								try {
									Thread.sleep(1000);
									remain--;
									mHandler.sendEmptyMessage(1);
								} catch (InterruptedException e) {
									isSending = false;
								}
							}
							// Reset here as well, so an early exit through isSending also leaves
							// the counter at zero before message 2 restores the button.
							remain = 0;
							isSending = false;
							mHandler.sendEmptyMessage(2);
						};
					}.start();
					break;
				case 1:
					getauthcard.setEnabled(false);
					getauthcard.setText("重发 (" + remain + "秒)");
					// The phone field is locked while the countdown runs, so the number cannot
					// change after the code was sent to it.
					etphone.setEnabled(false);
					break;
				case 2:
					getauthcard.setEnabled(true);
					etphone.setEnabled(true);
					getauthcard.setText("获取验证码");
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Checks run in order, and the first failure shows its toast and returns: phone empty, phone
	 * format, code empty, code not digits, password empty, confirmation empty, passwords differ.
	 * Both passwords are compared after trimming.
	 */
	private void checkCoad() {

		String username = etphone.getText().toString().trim();
		String auto = etauthcoad.getText().toString().trim();
		String pwd = etPassword.getText().toString().trim();
		String pwd2 = etPassword2.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
			return;
		} else if(!RegexUtils.checkMobile(username)){
			showToast("请输入正确的手机格式！");
			return;
		} else if(TextUtils.isEmpty(auto)){
			showToast("请输入验证码！");
			return;
		} else if (!RegexUtils.checkDigit(auto)) {
			showToast("验证码是由0-9数字组成！");
			return;
		} else if (TextUtils.isEmpty(pwd)) {
			showToast("请输入密码！");
			return;
		} else if(TextUtils.isEmpty(pwd2)){
			showToast("请确认密码！");
			return;
		} else if(!pwd.equals(pwd2)) {
			showToast("两次输入密码不正确！");
			return;
		}

		RequestParams param = new RequestParams();
		param.put("userMobile", username);
		param.put("checkCode", auto);
		// Only the MD5Utils digest of the trimmed password is sent; the confirmation field is used
		// solely for the equality check above.
		param.put("password", MD5Utils.string2MD5(pwd));

		RequestClient.post("http://mob.shop.example/app/user/user_forgetPwdUpdatePwd.do", param,
				new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							BaseResponse info = mGson.fromJson(content, BaseResponse.class);
							if (info != null) {
								if (info.getStatus() == 1) {
									// On status 1 the screen closes through exitAct, and the
									// server's message is still shown afterwards.
									exitAct();
								}
								showToast(info.getMessage());
							} else {
								showToast("接收数据失败!");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(String error, String msg) {
						super.onFailure(error, msg);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				}));

	}

}
