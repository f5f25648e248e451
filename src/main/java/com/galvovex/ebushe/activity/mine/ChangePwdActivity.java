/*
 * Lets the logged-in user change their password. `onCreate` inflates the layout, binds the three
 * text fields and the submit button, and routes the button's clicks through `onClick` to
 * `changePwd`. `changePwd` validates the input, then posts the login name together with MD5
 * digests of the old and new passwords. A status-1 reply clears the app's login flag, opens
 * `LoginActivity` and finishes this screen. Any other reply only shows the server's message.
 */
package com.galvovex.ebushe.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.utils.MD5Utils;
import com.loopj.android.http.RequestParams;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener{

	@Bind(R.id.et_changePwd_oldPwd)			EditText etChangePwdOldPwd;
	@Bind(R.id.et_changePwd_newPwd)			EditText etChangePwdNewPwd;
	@Bind(R.id.et_changePwd_newPwdConfir)	EditText etChangePwdNewPwdConfir;
	@Bind(R.id.btn_changPwd_submit)			Button btnChangPwdSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		// Binding must follow `setContentView` so the ids exist, and must precede `initEvent`,
		// which dereferences `btnChangPwdSubmit`.
		ButterKnife.bind(this);
		initEvent();
	}

	private void initEvent() {
		btnChangPwdSubmit.setOnClickListener(this);
		
	}

	private void changePwd() {
		RequestParams param = new RequestParams();
		// `appInstance.userInfo` is dereferenced here, so it must be set before the button can be
		// pressed.
		param.put("loginName", appInstance.userInfo.getLoginName());
		
		// Inputs are trimmed, so surrounding spaces are neither compared nor hashed.
		String oldPwd = etChangePwdOldPwd.getText().toString().trim();
		param.put("oldPassword", MD5Utils.string2MD5(oldPwd));
		
		String newPwd = etChangePwdNewPwd.getText().toString().trim();
		String newPwdConfir = etChangePwdNewPwdConfir.getText().toString().trim();
		// The checks run in this order, and each returns before any request is built into a post:
		// empty new password, then confirmation mismatch, then reuse of the old password. For
		// example, new "abc" with confirm "abd" stops at the second check.
		if(TextUtils.isEmpty(newPwd)){
			showToast("请输入密码！");
			return;
		}else if(!newPwd.equals(newPwdConfir)){
			showToast("两次输入的新密码不一致！");
			return;
		}else if(oldPwd.equals(newPwd)){
			showToast("新密码不可以和旧密码相同！");
			return;
		}
		// Like the old password, the new one is sent only as its MD5 digest.
		param.put("newPassword", MD5Utils.string2MD5(newPwd));
		// The outcome is handled in the callbacks of this `LoadDatahandler`, which is wrapped in
		// `LoadResponseLoginouthandler`.
		RequestClient.post("http://mob.shop.example/app/user/user_modifyPassword.do", param, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d("devChagePwd", "data->" + result);
                try {
                    // A parse exception reaches the catch below and shows the same receive-error
                    // toast as a null parse result.
                    BaseResponse info = mGson.fromJson(result, BaseResponse.class);
                    if (info != null) {
                        // Only status 1 takes the success path: the login flag is cleared so the
                        // user must sign in again, and this screen is replaced by the login
                        // screen.
                        if (info.getStatus() == 1) {
                        	showToast(info.getMessage());
                        	appInstance.isLogin = false;
                        	forward(LoginActivity.class);
                			// This is called right after `forward`, so the entering screen uses
                			// `push_bottom_in` and this one gets no exit animation (0).
                			ChangePwdActivity.this.overridePendingTransition(R.anim.push_bottom_in,0);
                			ChangePwdActivity.this.finish();
                        }else{
                        	showToast(info.getMessage());
                        }
                    } else {
                        showToast(R.string.error_message_receive_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.error_message_receive_error);
                }
            }

            @Override
            public void onFailure(String error, String content) {
                super.onFailure(error, content);
                // Apart from the superclass call, a failure is only logged, and the form keeps its
                // input for another attempt.
                Log.i("error", "error" + error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is registered with this listener, in `initEvent`.
		switch (v.getId()) {

		case R.id.btn_changPwd_submit:
			changePwd();
			break;

		default:
			break;
		}
		
	}
}
