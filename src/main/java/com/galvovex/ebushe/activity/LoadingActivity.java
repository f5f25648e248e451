/*
 * Shows a splash image for three seconds and then chooses the next screen from values stored in
 * cs. On first launch it records firstLogin and opens NavigationActivity. Otherwise it opens
 * MainMenuActivity, first fetching the saved user's profile when a remembered login is recent
 * enough. dealLogin sets the intent field, and loadInfo's callbacks start that intent once the
 * request ends either way. Back press and onDestroy remove the pending Runnable so navigation
 * cannot fire after the screen has been left.
 */
package com.galvovex.ebushe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.mine.UserInfoBean;
import com.galvovex.ebushe.bean.mine.UserInfoResponse;
import com.galvovex.ebushe.utils.SystemConst;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

public class LoadingActivity extends BaseActivity {
	private final int SPLASH_DISPLAY_LENGHT = 3000; // 延迟3秒
	private ImageView loadImage;
	Handler handler = new Handler();
	private Runnable mRunnable;
	private Intent intent;
	/**
	 * Day of the year recorded when dealLogin runs; -1 until then.
	 */
	private int curruntDay = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);

		loadImage = (ImageView) this.findViewById(R.id.loadImage);
		loadImage.setImageBitmap(readBitMap(this, R.drawable.main_pager));
		mRunnable = new Runnable() {
			@Override
			public void run() {
				dealLogin();
			}
		};

		handler.postDelayed(mRunnable, SPLASH_DISPLAY_LENGHT);

	}

	private void dealLogin() {
		if (cs.getInt("firstLogin", 0) == 1) {// 自动登录
			intent = new Intent(LoadingActivity.this, MainMenuActivity.class);
			boolean save = cs.getBoolean("save", false);
			int day = cs.getInt("day", -1);
			curruntDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			// Auto-login is skipped when saving is off, no day was stored, or more than one day
			// has passed, e.g. stored day 100 and today 102 gives 102 > 101, so the main menu
			// opens without loading the profile.
			if (!save || day == -1 || curruntDay > day + 1) {
				startActivity(intent);
				finish();
				return;
			}
			// A missing or empty id also goes straight to the main menu without a request.
			final String id = cs.getString("id", null);

			if (!TextUtils.isEmpty(id)) {
				loadInfo(id);

			} else {
				startActivity(intent);
				finish();
			}
		} else {// 跳转引导页面
			// Written before leaving so that later launches take the auto-login branch.
			cs.putInt("firstLogin", 1, true);
			intent = new Intent(LoadingActivity.this, NavigationActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// 将原启动页handle事件删除，并释放
		handler.removeCallbacks(mRunnable);
		// 退出程序
		exitAct();
	}

	/**
	 * * 根据ID查询个人信息
	 * @param id
	 */
	public void loadInfo(String id) {
		// Every outcome (success with any status, a parse exception, or failure) starts the intent
		// from dealLogin and finishes, so loadInfo must run only after that intent has been set.
		RequestParams param = new RequestParams();
		param.put("userId", id);
		RequestClient
				.post("http://mob.shop.example/app/user/user_getUserInfo.do",
						param,
						new LoadResponseLoginouthandler(this,
								new LoadDatahandler(this, false) {

									@Override
									public void onStart() {
										super.onStart();
									}

									@Override
									public void onSuccess(String data) {
										super.onSuccess(data);
										try {
											UserInfoResponse resp = new Gson()
													.fromJson(
															data,
															UserInfoResponse.class);
											if (resp != null) {
												// Status 1 marks a successful login; any other
												// status still goes on to the main menu but leaves
												// the login state untouched.
												if (resp.getStatus() == 1) {
													// 登录成功
													appInstance.userInfo = new UserInfoBean();
													appInstance.isLogin = true;
													UserInfoBean userInfo = resp
															.getSucc_resp();
													if(userInfo!=null){
														appInstance.userInfo = resp
																.getSucc_resp();
														// Copies the profile's goods number into the shared
														// SystemConst.count.
														SystemConst.count = appInstance.userInfo.getGoodsNum();
													}
													appInstance
															.loginChat();
													appInstance.initJPush();
												}
											}
											startActivity(intent);
											finish();

										} catch (Exception e) {
											startActivity(intent);
											finish();
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(String error,
											String erroMessage) {
										super.onFailure(error, erroMessage);
										Log.i("error", "error" + error);
										startActivity(intent);
										finish();

									}

									@Override
									public void onFinish() {
										super.onFinish();
									}
								}));

	}

	@Override
	protected void onPause() {
		// JPush is told about each pause and resume together with the activity lifecycle.
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Removing the pending Runnable stops dealLogin from starting a new screen after this one
		// is gone.
		handler.removeCallbacks(mRunnable);
		loadImage = null;
		super.onDestroy();
	}

}
