/*
 * Settings screen that shows the app version, checks the server for a newer build, clears the
 * image cache and logs out. onCreate binds the views, fills the version label and registers this
 * class as the click listener. onClick sends update and versions to getVersion, clean to the image
 * loader, and logoutBtn to resetting login state and signing out of push and chat. about is
 * registered as well but has no case, so its taps do nothing here.
 */
package com.galvovex.ebushe.activity.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.easemob.chat.EMChatManager;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.bean.VersionUpdateResponse;
import com.loopj.android.http.RequestParams;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.versions) TextView versions;
    @Bind(R.id.update) RelativeLayout update;
    @Bind(R.id.about) RelativeLayout about;
    @Bind(R.id.clean) RelativeLayout clean;
    @Bind(R.id.logoutBtn) TextView logoutBtn;

    @Override protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_setting);
	ButterKnife.bind(this);
	this.initData();
	this.initEvent();
    }

    @Override public void onClick(View v) {
	switch (v.getId()){
	    case R.id.update:
	    case R.id.versions:
		getVersion();
		break;
	    case R.id.clean:
		mImageLoader.clearMemoryCache();
		mImageLoader.clearDiskCache();
		Toast.makeText(this, "已清除所有信息！", Toast.LENGTH_SHORT).show();
		break;
	    case R.id.logoutBtn:
		if(this.appInstance.isLogin){
		    this.appInstance.isLogin = false;
		    this.appInstance.userInfo = null;
		    // Clears the saved-login flag and the stored id in cs, so the next launch does not
		    // restore the session.
		    this.cs.putBoolean("save", false);
		    this.cs.putString("id", "", true);
		    //1、关闭极光
		    JPushInterface.setAlias(getApplicationContext(), "userid00000000000000000000000000000000", null);

		    //2、关闭环信
		    EMChatManager.getInstance().logout();

		    showToast("退出登录成功!");
		}else{
		    showToast("当前您还未登录!");
		}

		// The screen closes after this branch whether or not a user was logged in.
		this.exitAct();
		break;
	    default:
		break;
	}
    }

    protected void initData() {
	try {
	    // The version name is parsed as a double, so "1.10" displays as 1.1. A name such as
	    // "1.2.3" throws instead, and the catch shows the raw versionName string.
	    double v = this.getSelfVersion();
	    this.versions.setText("当前版本：" + v);
	} catch (Exception e) {
	    e.printStackTrace();
	    try {
		this.versions.setText("当前版本：" + getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
	    } catch (PackageManager.NameNotFoundException ex) {
		ex.printStackTrace();
	    }
	}

    }

    protected void initEvent() {
	this.update.setOnClickListener(this);
	this.about.setOnClickListener(this);
	this.clean.setOnClickListener(this);
	this.versions.setOnClickListener(this);
	this.logoutBtn.setOnClickListener(this);
    }

    public double getSelfVersion() throws Exception {
	PackageManager pm = getPackageManager();
	PackageInfo pInfo = pm.getPackageInfo(this.getPackageName(), 0);
	// Double.valueOf throws NumberFormatException for names that are not numeric, which initData
	// relies on to fall back.
	return Double.valueOf(pInfo.versionName);
    }

    /**
     * 获取版本信息
     */
    private void getVersion() {
	RequestParams param = new RequestParams();

	RequestClient.post("http://mob.shop.example/app/version/version_getAppVersion.do", param,
		new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
		    @Override public void onStart() {
			super.onStart();
		    }

		    @Override public void onSuccess(String content) {
			super.onSuccess(content);
			try {
			    VersionUpdateResponse resp = mGson.fromJson(content, VersionUpdateResponse.class);
			    // Compares the server build number with "curr_build_num" in cs, which defaults to
			    // 0, so with nothing stored any positive server build counts as newer. A null
			    // response or null data throws and is caught below, and no toast is shown.
			    if (resp.getData().getBuildNum() > cs.getLong("curr_build_num", 0)) {
				// the main menu offers the newer build and downloads it
				Intent intent = new Intent(SettingActivity.this, MainMenuActivity.class);
				// CLEAR_TOP with SINGLE_TOP returns to the existing MainMenuActivity, finishing
				// this screen, and delivers the checkVersion extra to it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("checkVersion", true);
				startActivity(intent);
			    } else {
				showToast("当前已是最新版本!");
			    }
			} catch (Exception e) {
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
}
