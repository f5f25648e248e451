/*
 * Login screen that restores the remembered account, checks the typed credentials with the server
 * and then loads the user's profile before closing. A tap on the login text runs login, whose
 * success callback records the user id on appInstance, stores the account through cs and chains
 * into loadInfo. Only loadInfo's success path finishes the activity, after replacing
 * appInstance.userInfo and starting chat and push login. appInstance.isLogin is raised as soon as
 * the first request succeeds and lowered again if the profile request fails; onResume closes the
 * screen whenever that flag is already true.
 */
package com.galvovex.ebushe.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.mine.LoginResponse;
import com.galvovex.ebushe.bean.mine.UserInfoBean;
import com.galvovex.ebushe.bean.mine.UserInfoResponse;
import com.galvovex.ebushe.utils.DateFormatUtil;
import com.galvovex.ebushe.utils.MD5Utils;
import com.galvovex.ebushe.utils.SystemConst;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

/**
 * 登录界面
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.llMain)
    LinearLayout llMain;
    @Bind(R.id.regist_name)
    EditText registName;
    @Bind(R.id.regist_password)
    EditText registPassword;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_regist)
    TextView tvRegist;
    @Bind(R.id.tv_forgetpassword)
    TextView tvForgetpassword;
    @Bind(R.id.goBack)
    ImageView goBack;
    @Bind(R.id.rlRemenberPWD)
    RelativeLayout rlRemenberPWD;

    @Bind(R.id.login_user_chose)
    CheckBox loginUserChose;

    private static final String TAG = "LoginActivity";

    /**
     * Trimmed copies of the inputs taken in login; the success callback reads them later, so they
     * hold what was sent rather than what the fields show when the reply arrives.
     */
    private String usernameStr;
    private String userpasswordStr;
    /**
     * Whether the password is remembered: loaded from 'save' in initData and replaced by the
     * checkbox state on a successful login.
     */
    private boolean hasSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before initData and initEvent, which use the bound fields; without it those
        // fields would still be null.
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:// 回退
                finish();
                // Zero as the enter animation leaves the incoming screen still while this one
                // slides out with push_bottom_out; the same pair is used in onBackPressed and
                // after a profile load, so these exits look alike.
                overridePendingTransition(0, R.anim.push_bottom_out);
                break;
            case R.id.tv_login:// 登录
                login("http://mob.fabricmall.example/app/user/user_login.do");
                break;
            case R.id.rlRemenberPWD:
                // Lets a tap anywhere on the remember-password row flip the checkbox; the checked
                // state is read only when a login succeeds.
                loginUserChose.setChecked(loginUserChose.isChecked() ? false : true);
                break;
            case R.id.tv_regist:// 注册

                forward(RegistActivity.class);
                break;
            case R.id.tv_forgetpassword:// 忘记密码
                Bundle bundle = new Bundle();
                // Passes the untrimmed account text, possibly empty, under the 'mobile' key.
                bundle.putString("mobile", registName.getText().toString());
                forward(ForgetPressword.class, bundle);
                break;
        }
    }

    protected void initData() {
        llMain.setBackgroundResource(R.drawable.login_bg);

        // true is the fallback passed for 'save'; when the result is true the stored password is
        // filled in and the box checked, otherwise only the account is restored.
        hasSaved = cs.getBoolean("save", true);
        registName.setText(cs.getString("account", ""));
        if (hasSaved) {
            registPassword.setText(cs.getString("password", ""));
            loginUserChose.setChecked(true);
        } else {
            loginUserChose.setChecked(false);
        }
    }

    protected void initEvent() {
        goBack.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
        tvForgetpassword.setOnClickListener(this);
        rlRemenberPWD.setOnClickListener(this);
    }

    /**
     * 登录
     *
     * @param url
     */
    public void login(String url) {
        // Both inputs are trimmed, so an entry of only spaces counts as empty and is rejected by
        // the check below.
        usernameStr = registName.getText().toString().trim();
        userpasswordStr = registPassword.getText().toString().trim();
        if (TextUtils.isEmpty(usernameStr) || TextUtils.isEmpty(userpasswordStr)) {
            showToast("账号密码不能为空！");
        } else {
            RequestParams param = new RequestParams();
            param.put("loginName", usernameStr);
            // Only the MD5Utils.string2MD5 form of the password is sent; the typed text stays in
            // userpasswordStr for the save step.
            param.put("password", MD5Utils.string2MD5(userpasswordStr));

            // The anonymous LoadDatahandler receives the callbacks and is wrapped in
            // LoadResponseLoginouthandler together with this activity. Its onStart and onFinish
            // overrides only defer to the base class.
            RequestClient.post(url, param, new LoadResponseLoginouthandler(this,
                    new LoadDatahandler(this) {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);
                            Log.i(TAG, data);
                            try {
                                LoginResponse resp = mGson.fromJson(data,
                                        LoginResponse.class);
                                if (resp != null) {
                                    // Status 1 means success. Any other status shows the server's
                                    // message, while status 1 with no data object leaves the
                                    // screen unchanged and shows no toast.
                                    if (resp.getStatus() == 1) {
                                        LoginResponse.LoginJsonBean loginBean = resp
                                                .getData();
                                        if (loginBean != null) {
                                            String id = loginBean.getId();
                                            // isLogin is raised here, before the profile arrives.
                                            // userInfo holds only the id so that loadInfo can read
                                            // it back; loadInfo lowers the flag again if the
                                            // profile cannot be fetched.
                                            appInstance.isLogin = true;
                                            appInstance.userInfo = new UserInfoBean();
                                            appInstance.userInfo.setUserId(id);
                                            // The checkbox is sampled only now, so toggling it
                                            // before a failed attempt changes nothing stored.
                                            hasSaved = loginUserChose.isChecked();
                                            cs.putBoolean("save", hasSaved);
                                            cs.putString("account",
                                                    usernameStr);
                                            cs.putString("id", id);
                                            cs.putString("lastLoginTime", DateFormatUtil.getCurrentDtate());
                                            // Records the day of the year of this login under
                                            // 'day', for example 32 for the first of February.
                                            int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                            cs.putInt("day", day, true);

                                            // The password is written only when remembering is on.
                                            // When it is off, the stored 'password' value is left
                                            // as it was, but initData will not show it because
                                            // 'save' was just written as false.
                                            if (hasSaved) {
                                                cs.putString("password",
                                                        userpasswordStr);
                                                cs.putBoolean("save", hasSaved, true);
                                            }

                                            // 登录成功之后获取个人信息
                                            loadInfo();
                                        }

                                    } else {
                                        showToast(resp
                                                .getMessage());
                                    }

                                } else {
                                    showToast(R.string.error_message_receive_error);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                showToast(R.string.error_message_receive_error);
                            }
                        }

                        @Override
                        public void onFailure(String error, String message) {
                            super.onFailure(error, message);
                            // A network failure happens before isLogin is raised, so the user
                            // stays on this screen and can try again.
                            showToast("连接服务器失败！");
                            Log.e(TAG, "error" + error);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    }));
        }
    }

    /**
     * 登录成功后获取个人信息
     */
    public void loadInfo() {
        RequestParams param = new RequestParams();
        // Precondition: appInstance.userInfo must already hold the id set by login's success
        // callback.
        param.put("userId", appInstance.userInfo.getUserId());

        RequestClient.post("http://mob.fabricmall.example/app/user/user_getUserInfo.do", param,
                new LoadResponseLoginouthandler(this,
                        new LoadDatahandler(this) {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                try {
                                    UserInfoResponse resp = mGson
                                            .fromJson(data, UserInfoResponse.class);
                                    if (resp != null) {
                                        if (resp.getStatus() == 1) {
                                            // Status 1 with a null succ_resp does nothing, leaving
                                            // isLogin true and the screen open.
                                            UserInfoBean userInfo = resp
                                                    .getSucc_resp();
                                            if (userInfo != null) {
                                                // 将请求回来的信息保存在软件实例中以供后续使用
                                                appInstance.userInfo = (resp
                                                        .getSucc_resp());
                                                // The profile's goods count is copied into the
                                                // shared SystemConst.count, after userInfo has been
                                                // replaced by the server's full record.
                                                SystemConst.count = appInstance.userInfo.getGoodsNum();
                                                //使用环信登录
                                                appInstance.loginChat();
                                                // 使用推送登录
                                                appInstance.initJPush();
                                                // 本页面跳转
                                                finish();
                                                overridePendingTransition(0,
                                                        R.anim.push_bottom_out);
                                            }
                                        } else {
                                            // Each failure branch of the profile request (bad
                                            // status, null reply, exception, network failure)
                                            // lowers isLogin, undoing the flag raised in login.
                                            appInstance.isLogin = false;
                                            showToast(resp.getMsg());
                                        }
                                    } else {
                                        appInstance.isLogin = false;
                                        showToast(R.string.error_message_receive_error);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    appInstance.isLogin = false;
                                    showToast(R.string.error_message_receive_error);
                                }
                            }

                            @Override
                            public void onFailure(String error,
                                                  String message) {
                                super.onFailure(error, message);
                                // Unlike login's failure path, no toast is shown here; only the
                                // log entry and the lowered flag record the failure.
                                Log.i("error", "error" + error);
                                appInstance.isLogin = false;
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }

                        }));
    }

    @Override
    protected void onResume() {
        /**
         * 当已经登陆，直接退出页面。
         */
        if (appInstance.isLogin) {
            exitAct();
        }

        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The back key is handled like the goBack button, finishing with the same slide-out
        // animation instead of the default transition.
        finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    /**
     * 销毁是释放占用的大容量内存，避免内存溢出
     */
    @Override
    public void onDestroy() {
        llMain.setBackgroundResource(0);
        super.onDestroy();
    }


}
