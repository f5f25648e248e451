/*
 * Registers a user by phone number. One button asks the server to text a verification code.
 * Another checks the form, posts the account and then requests the user profile, which fills the
 * shared app state and closes the screen. A successful code request starts a 60-second countdown
 * through mHandler: message 0 starts a worker thread that posts message 1 once a second and
 * message 2 at the end, and the handler applies each one to the button. remain, isSending and
 * destroyed are shared by that thread, the handler and onDestroy, which ends the loop and drops
 * queued messages.
 */
package com.galvovex.ebushe.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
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
import com.galvovex.ebushe.bean.mine.UserInfoBean;
import com.galvovex.ebushe.bean.mine.UserInfoResponse;
import com.galvovex.ebushe.utils.MD5Utils;
import com.galvovex.ebushe.utils.SystemConst;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

/**
 * 注册页
 */
@SuppressLint("ResourceAsColor") public class RegistActivity extends BaseActivity
	implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, and every listener and request
     * callback below assumes that has already run.
     */
    @Bind(R.id.etphone) EditText etphone;
    @Bind(R.id.etauthcoad) EditText etauthcoad;
    @Bind(R.id.getauthcard) TextView getauthcard;
    @Bind(R.id.et_password) EditText etPassword;
    @Bind(R.id.et_invitecode) EditText etInvitecode;
    @Bind(R.id.registbtn) TextView registbtn;
    @Bind(R.id.read_box_id) CheckBox readBoxId;
    @Bind(R.id.read_text) TextView readText;
    @Bind(R.id.llReadText) LinearLayout llReadText;

    private String authcoadStr;
    private String etPasswordStr;
    private String et_passwordStr;
    private String phoneStr;
    private static final String TAG = "RegistActivity";

    // 60秒定时器
    private volatile int remain;
    /**
     * Keeps the countdown thread looping. Clearing it, from onDestroy or after an interrupt, ends
     * the loop at its next check.
     */
    private volatile boolean isSending = false;
    /**
     * Set in onDestroy so that handleMessage ignores any message that arrives after the screen is
     * gone.
     */
    private boolean destroyed = false;

    /**
     * Dispatches on the view id. etphone is also registered as a listener but has no case here, so
     * its taps fall through to default.
     */
    @Override public void onClick(View v) {
	switch (v.getId()) {
	    case R.id.getauthcard://获取验证码
		this.getVerifyCode();
		break;

	    case R.id.registbtn://注册
		this.regist("http://mob.shop.example/app/user/user_mobileRegist.do");
		break;

	    case R.id.llReadText:
		// Tapping the row around the agreement text flips the checkbox, so the whole row toggles
		// consent.
		readBoxId.setChecked(!readBoxId.isChecked());
		break;
	    case R.id.read_text:
		// The agreement text opens the service-clause page in WebPageActivity, passing the page
		// path and the title in the bundle.
		Bundle bundle = new Bundle();
		bundle.putString("pageUrl", "/mobile/fashion/serviceClause.html");
		bundle.putString("titleText", getString(R.string.ebu_clause));
		this.forward(WebPageActivity.class, bundle);
		break;
        default:
            break;
    }
    }

    @Override protected void onCreate(Bundle paramBundle) {
	super.onCreate(paramBundle);
	this.setContentView(R.layout.activity_regist);
	ButterKnife.bind(this);
	initEvent();
    }

    /**
     * Setting both flags first stops the countdown within one tick and turns any later message
     * into a no-op. removeCallbacksAndMessages(null) drops the messages that are already queued.
     */
    @Override protected void onDestroy() {
	destroyed = true;
	isSending = false;
	mHandler.removeCallbacksAndMessages(null);
	super.onDestroy();
    }

    protected void initEvent() {
	this.etphone.setOnClickListener(this);
	this.registbtn.setOnClickListener(this);
	this.getauthcard.setOnClickListener(this);
	this.readText.setOnClickListener(this);
	this.llReadText.setOnClickListener(this);
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
	this.phoneStr = etphone.getText().toString().trim();
	//1、 如果手机号为空则显示错误信息
	if (!TextUtils.isEmpty(phoneStr)) {
	    //1.1、 如果手机号不正确则显示错误信息
	    if (!RegexUtils.checkMobile(this.phoneStr)) {
		showToast("请输入正确的手机号！");
		return;
	    }

	    //2、获取验证码
	    RequestParams param = new RequestParams();
	    param.put("userMobile", phoneStr);
	    // The button is disabled before the request goes out. Each failure path below enables it
	    // again, while status 1 keeps it disabled and hands off to the countdown.
	    getauthcard.setEnabled(false);
	    RequestClient.post("http://mob.shop.example/app/user/user_getCheckCode.do", param,
		    new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
			@Override public void onStart() {
			    super.onStart();
			}

			@Override public void onSuccess(String content) {
			    super.onSuccess(content);
			    BaseResponse baseResponse =
				    mGson.fromJson(content, BaseResponse.class);
			    if (null != baseResponse) {
				if (baseResponse.getStatus() == 1) {
				    // Status 1 starts the countdown with message 0. The server's message is shown
				    // as a toast for any parsed response.
				    mHandler.sendEmptyMessage(0);
				} else {
				    getauthcard.setEnabled(true);
				}
				showToast(baseResponse.getMessage());
			    } else {
				getauthcard.setEnabled(true);
				showToast(R.string.error_message_receive_error);
			    }
			}

			@Override public void onFailure(String content, String message) {
			    super.onFailure(content, message);
			    getauthcard.setEnabled(true);
			}

			@Override public void onFinish() {
			    super.onFinish();
			}
		    }));
	} else {
	    // An empty phone number only shows a toast, and no request is sent.
	    Toast.makeText(this, R.string.error_message_mobile_input, Toast.LENGTH_SHORT).show();
	}
    }

    /**
     * 注册
     */
    private void regist(String url) {
	// Checks run in this order: phone, code, password, length, match, agreement. Each failure
	// shows a toast and stops. For example, a 5-character password passes the empty check and then
	// fails the 6–20 length check.
	RequestParams param = new RequestParams();
	phoneStr = etphone.getText().toString().trim();
	etPasswordStr = etPassword.getText().toString().trim();
	et_passwordStr = etPassword.getText().toString().trim();
	authcoadStr = etauthcoad.getText().toString().trim();
	String usedCode = etInvitecode.getText().toString().trim();

	//1、如果手机号为空则显示错误信息
	if (TextUtils.isEmpty(phoneStr)) {
	    showToast(R.string.error_message_mobile_null);
	    return;
	} else if (!RegexUtils.checkMobile(phoneStr)) {
	    showToast("请输入正确的手机号！");
	    return;
	}

	//3、如果验证码为空则显示错误信息
	if (TextUtils.isEmpty(authcoadStr)) {
	    showToast("请输入验证码！");
	    return;
	}

	//4、如果密码为空则显示错误信息
	if (TextUtils.isEmpty(etPasswordStr) || TextUtils.isEmpty(et_passwordStr)) {
	    showToast(R.string.error_message_pwd_null);
	    return;
	} else {
	    //4.1、如果密码长度不在6-20则显示错误信息
	    if (et_passwordStr.length() < 6 || et_passwordStr.length() > 20) {
		showToast(R.string.error_message_pwd_wrong_length);
		return;
	    }
	}

	//5、如果确认密码和密码不同则显示错误信息
	if (!etPasswordStr.equals(et_passwordStr)) {
	    showToast(R.string.error_message_pwd_dismatch);
	    return;
	}

	if(!readBoxId.isChecked()) {
	    showToast(R.string.error_message_please_read_protocol);
	    return ;
	}

	param.put("checkCode", authcoadStr);
	param.put("userMobile", phoneStr);
	// The password is sent as its MD5 hash from MD5Utils. The invite code is sent even when it is
	// empty.
	param.put("password", MD5Utils.string2MD5(etPasswordStr));
	param.put("usedCode", usedCode);

	RequestClient.post(url, param,
		new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
		    @Override public void onStart() {
			super.onStart();
		    }

		    @Override public void onSuccess(String content) {
			super.onSuccess(content);
			try {
			    BaseResponse baseResponse =
				    mGson.fromJson(content, BaseResponse.class);
			    if (null != baseResponse) {
				if (baseResponse.getStatus() == 1) {
				    // Marks the user logged in and creates a UserInfoBean that holds only the id
				    // from the response data. loadInfo then replaces it with the full profile.
				    appInstance.isLogin = true;
				    appInstance.userInfo = new UserInfoBean();
				    appInstance.userInfo.setUserId(baseResponse.getData());
				    loadInfo();
				}
				showToast(baseResponse.getMessage());
			    } else {
				showToast(R.string.error_message_receive_error);
			    }
			} catch (Exception e) {
			    // Parse errors and other exceptions are only printed, so the user sees no toast.
			    e.printStackTrace();
			}
		    }

		    @Override public void onFailure(String content, String message) {
			super.onFailure(content, message);
		    }

		    @Override public void onFinish() {
			super.onFinish();
		    }
		}));
    }

    /**
     * 用户信息
     */
    public void loadInfo() {
	RequestParams param = new RequestParams();
	// Reads the id from appInstance.userInfo, so this runs only after regist's success path has
	// set that object.
	param.put("userId", this.appInstance.userInfo.getUserId());

	RequestClient.post("http://mob.shop.example/app/user/user_getUserInfo.do", param,
		new LoadResponseLoginouthandler(this, new LoadDatahandler(this, false) {
		    @Override public void onStart() {
			super.onStart();
		    }

		    @Override public void onSuccess(String content) {
			super.onSuccess(content);
			try {
			    UserInfoResponse data = new Gson().fromJson(content, UserInfoResponse.class);

			    //1、如果data不为空，并且状态为成功
			    if (data != null && data.getStatus() == 1) {
				UserInfoBean userInfo = data.getSucc_resp();
				if (userInfo != null) {
				    appInstance.userInfo = data.getSucc_resp();
				    SystemConst.count = appInstance.userInfo.getGoodsNum();
				    //注册环信
				    appInstance.loginChat();
				    //1、初始化极光
				    appInstance.initJPush();
				    exitAct();
				    return;
				}
			    }
			    // Any other outcome undoes the isLogin flag that regist set, and userInfo still
			    // holds only the id.
			    appInstance.isLogin = false;
			    showToast(R.string.error_message_receive_error);
			} catch (Exception e) {
			    e.printStackTrace();
			}
		    }

		    @Override public void onFailure(String content, String message) {
			super.onFailure(content, message);
			appInstance.isLogin = false;
		    }

		    @Override public void onFinish() {
			super.onFinish();
		    }
		}));
    }

    //<---------------------------计时器--------------------------------->
    public Handler mHandler = new Handler() {
	// Message 0 starts the countdown, 1 refreshes the label, and 2 restores the controls.
	@Override public void handleMessage(Message msg) {
	    if (destroyed) {
		return;
	    }
	    switch (msg.what) {
		case 0:
		    getauthcard.setEnabled(false);
		    isSending = true;
		    // Starting from 60, each pass sleeps one second, decrements and posts 1, so the label
		    // counts 59, 58 … 0 over about a minute. After the loop it posts 2.
		    new Thread() {
			@Override public void run() {
			    remain = 60;
			    while (isSending && (remain > 0)) {
				try {
				    Thread.sleep(1000);
				    remain--;
				    mHandler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
				    // An interrupt clears isSending, which ends the loop and still reaches the
				    // reset and message 2.
				    isSending = false;
				    Log.e(TAG, e.toString());
				}
			    }
			    remain = 0;
			    isSending = false;
			    mHandler.sendEmptyMessage(2);
			}
		    }.start();
		    break;

		case 1:

		    getauthcard.setEnabled(false);
		    getauthcard.setText("重发 (" + remain + "秒)");
		    // The phone field stays locked while the countdown runs, and message 2 unlocks it.
		    etphone.setEnabled(false);
		    break;

		case 2:

		    getauthcard.setEnabled(true);
		    etphone.setEnabled(true);
		    getauthcard.setText("获取验证码");

		    break;
	    }
	}
    };
}
