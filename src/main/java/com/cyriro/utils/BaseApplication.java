/*
 * Process-wide holder set up in onCreate. It stores itself and the application context in statics,
 * opens the local database, creates the chat message notifier, configures Universal Image Loader
 * and starts push. The dictionary lists and maps are static and shared by whatever code fills and
 * reads them. The logged-in user lives on the instance and must be set before loginChat or
 * initJPush, since both read its user id.
 */
package com.cyriro.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.galvovex.ebushe.bean.common.DictDataResponse;
import com.galvovex.ebushe.bean.mine.UserInfoBean;
import com.galvovex.ebushe.utils.SystemConst;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用：全局的用户、字典数据、数据库，以及图片加载、推送和环信的初始化。
 */
public class BaseApplication extends Application {

	private static final String TAG = BaseApplication.class.getSimpleName();

	/**
	 * Set in onCreate, so it is null until the application has been created.
	 */
	private static BaseApplication instance;

	/**
	 * An application context outlives activities, so holding it statically keeps no activity
	 * alive.
	 */
	private static Context mContext;

	/**
	 * 数据字典（MainMenuActivity获取后填入）：单位、价格单位、幅宽单位，列表和 编号->名称
	 */
	public static List<DictDataResponse.DictInfoBean> unit_list = new ArrayList<DictDataResponse.DictInfoBean>();

	public static List<DictDataResponse.DictInfoBean> priceUnit_list = new ArrayList<DictDataResponse.DictInfoBean>();

	public static List<DictDataResponse.DictInfoBean> width_unit_list = new ArrayList<DictDataResponse.DictInfoBean>();

	public static Map<String, String> unit_map = new HashMap<String, String>();

	public static Map<String, String> priceUnit_map = new HashMap<String, String>();

	public static Map<String, String> width_unit_map = new HashMap<String, String>();

	/**
	 * 本地缓存数据库
	 */
	public static DbUtils baseDB;

	/**
	 * 当前登录用户，未登录为null
	 */
	public UserInfoBean userInfo;

	public boolean isLogin = false;

	/**
	 * 环信新消息提示
	 */
	public BaseEaseNotifier baseEaseNotifier;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Set before anything that may call getContext, such as StampProcessor while images load.
		mContext = getApplicationContext();
		baseDB = DbUtils.create(this);
		baseEaseNotifier = new BaseEaseNotifier(this);
		// Has to run before any ImageLoader.displayImage call.
		initImageLoader();
		JPushInterface.init(this);
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * 图片加载：内存和磁盘缓存（默认选项也缓存）
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(defaultOptions)
				.build();
		ImageLoader.getInstance().init(config);
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 环信登录：用户名为当前用户的userId，密码为SystemConst.EM_LOGIN_PWD
	 */
	public void loginChat() {
		// The chat account name is the user id; the result is only logged, so a failed login
		// leaves chat logged out with no retry here.
		EMChatManager.getInstance().login(userInfo.getUserId(), SystemConst.EM_LOGIN_PWD, new EMCallBack() {

			@Override
			public void onSuccess() {
				Log.d(TAG, "EM login success");
			}

			@Override
			public void onError(int code, String error) {
				LogUtils.LOGE(TAG, "EM login error : " + error + ", code : " + code);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/**
	 * 极光推送：以当前用户的userId为别名（退出登录时别名改回默认）
	 */
	public void initJPush() {
		// With a null callback, the alias result is not checked.
		JPushInterface.setAlias(getApplicationContext(), userInfo.getUserId(), null);
	}
}
