/*
 * Hosts the app's bottom-tab main screen and its start-up work. Five tab layouts switch among five
 * fragments in mainFrame, each created on first use, through setSelectFragment, which keeps
 * currPos and the pressed icon in step. At creation it loads dictionary units into static
 * BaseApplication lists and maps, may end a stale login, and drives a chain through mHandler:
 * classification data (message 1) leads to district data (message 2), and a version check (message
 * 3) runs one second later. A newer build is offered in a dialog and downloaded on a worker
 * thread, whose progress reaches UIHandler as PROCESSING or FAILURE messages that update a
 * notification and finally hand the checked package to the installer.
 */
package com.galvovex.ebushe.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.utils.BaseApplication;
import com.cyriro.utils.WaitingView;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.common.ViewPagerAdapter;
import com.galvovex.ebushe.bean.VersionUpdateResponse;
import com.galvovex.ebushe.bean.common.DictDataResponse;
import com.galvovex.ebushe.bean.common.DistrictResponse;
import com.galvovex.ebushe.fragment.buy.MainBuyFragment;
import com.galvovex.ebushe.fragment.fashion.FashionFragment;
import com.galvovex.ebushe.fragment.mine.UserFragment;
import com.galvovex.ebushe.fragment.sale.MainSaleFragment;
import com.galvovex.ebushe.fragment.search.SearchClothFragment;
import com.galvovex.ebushe.utils.DataCacheUtils;
import com.galvovex.ebushe.utils.DateFormatUtil;
import com.galvovex.ebushe.utils.Download.DownloadProgressListener;
import com.galvovex.ebushe.utils.Download.FileDownloader;
import com.galvovex.ebushe.utils.NetWorkTool;
import com.galvovex.ebushe.utils.SystemConst;
import com.galvovex.ebushe.utils.UrlDeEnCode;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主菜单类
 *
 */
public class MainMenuActivity extends BaseActivity implements View.OnClickListener, EMEventListener {
    /**
     * These fields are assigned directly by MainMenuActivity$$ViewBinder during ButterKnife.bind
     * in onCreate, so they must not be private.
     */
    @Bind(R.id.mainFrame)
    FrameLayout mainFrame;
    @Bind(R.id.ll_tabBuy)
    LinearLayout llTabBuy;
    @Bind(R.id.ll_tabSell)
    LinearLayout llTabSell;
    @Bind(R.id.ll_tabSearch)
    LinearLayout llTabSearch;
    @Bind(R.id.ll_tabCart)
    LinearLayout llTabCart;
    @Bind(R.id.ll_tabMine)
    LinearLayout llTabMine;

    /**
     * Index 0–4 of the tab now shown; resetTab reads it to know which icon to restore before
     * setSelectFragment overwrites it.
     */
    private int currPos = 0;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPagerAdapter pagerAdapter;
    /**
     * True for the two seconds after a first back press; message 0 on mHandler clears it.
     */
    private boolean backFlag = false;
    private FragmentManager fragmentManager;
    private MainBuyFragment mMainBuyFragment;
    private FashionFragment mFashionFragment;
    private UserFragment mUserFragment;
    private MainSaleFragment mMainSaleFragment;
    private SearchClothFragment mSearchClothFragment;
    /**
     * Build number last reported by the version service; it stays 0 until a version response
     * arrives, and getDistrictData stores it as curr_cache_num.
     */
    private long updateBuildNum;
    /**
     * Full package address built from the version response; it is also saved under
     * app_download_url.
     */
    private String downloadUrl;
    /**
     * Size and saved name of the package, written by DownloadTask on its worker thread and read by
     * UIHandler on the main thread; fileSize stays 0 until FileDownloader reports it.
     */
    private int fileSize = 0;
    private String filename = "";
    /**
     * Start-up chain by msg.what: 0 ends the back-press window, 1 fetches classification data, 2
     * district data, 3 the version check; other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    backFlag = false;
                    break;
                case 1:
                    getClassesData();
                    break;
                case 2:
                    getDistrictData();
                    break;
                case 3:
                    getVersionData();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Counts finished dictionary requests that left unit_list empty. It is never reset, so the
     * limit of three attempts covers the activity's whole life, including requests started again
     * by doNetworkConnected.
     */
    private int retryTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        ButterKnife.bind(this);
        // nfManager must be set before any download starts, since UIHandler drops progress
        // messages while it is null.
        nfManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        fragmentManager = getSupportFragmentManager();
        // Showing tab 0 first also marks the buy icon as pressed, so the views must already be
        // bound above.
        setSelectFragment(0);
        initData();
        initEvent();
        // Requested here unconditionally; initData may also queue message 1 when no cache build
        // number is stored, so the request can run twice on first launch.
        getClassesData();
    }

    /**
     * 设置选择第几个Fragment
     */
    private void setSelectFragment(int i) {
        // resetTab runs before currPos changes so that it restores the previous tab's icon;
        // swapping these two lines would leave the old tab highlighted.
        resetTab();
        currPos = i;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each fragment is added once and afterwards only hidden and shown, so it keeps its state
        // across tab switches. hideFragments hides every existing fragment, the target included,
        // and the show or add below in the same transaction makes it visible again; an index
        // outside 0–4 leaves all of them hidden.
        hideFragments(transaction);
        switch (i) {
            case 0:
                ((ImageView) llTabBuy.getChildAt(0)).setImageResource(R.drawable.tab_buy_pressed);
                if (mMainBuyFragment == null) {
                    mMainBuyFragment = new MainBuyFragment();
                    transaction.add(R.id.mainFrame, mMainBuyFragment);
                } else {
                    transaction.show(mMainBuyFragment);
                }
                break;
            case 1:
                ((ImageView) llTabSell.getChildAt(0)).setImageResource(R.drawable.tab_sell_pressed);
                if (mMainSaleFragment == null) {
                    mMainSaleFragment = new MainSaleFragment();
                    transaction.add(R.id.mainFrame, mMainSaleFragment);
                } else {
                    transaction.show(mMainSaleFragment);
                }
                break;
            case 2:
                ((ImageView) llTabSearch.getChildAt(0)).setImageResource(R.drawable.tab_search_pressed);
                if (mSearchClothFragment == null) {
                    mSearchClothFragment = new SearchClothFragment();
                    transaction.add(R.id.mainFrame, mSearchClothFragment);
                } else {
                    transaction.show(mSearchClothFragment);
                }
                break;
            // Tab 3 uses the cart layout and icons but hosts FashionFragment.
            case 3:
                ((ImageView) llTabCart.getChildAt(0)).setImageResource(R.drawable.tab_cart_pressed);
                if (mFashionFragment == null) {
                    mFashionFragment = new FashionFragment();
                    transaction.add(R.id.mainFrame, mFashionFragment);
                } else {
                    transaction.show(mFashionFragment);
                }
                break;
            case 4:
                ((ImageView) llTabMine.getChildAt(0)).setImageResource(R.drawable.tab_mine_pressed);
                if (mUserFragment == null) {
                    mUserFragment = new UserFragment();
                    transaction.add(R.id.mainFrame, mUserFragment);
                } else {
                    transaction.show(mUserFragment);
                }
                break;
        }
        // commit schedules the change, so the fragment appears once the main thread has finished
        // its current message.
        transaction.commit();
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks skip tabs not yet visited, whose fragments have never been added.
        if (mMainBuyFragment != null) {
            transaction.hide(mMainBuyFragment);
        }
        if (mMainSaleFragment != null) {
            transaction.hide(mMainSaleFragment);
        }
        if (mSearchClothFragment != null) {
            transaction.hide(mSearchClothFragment);
        }
        if (mFashionFragment != null) {
            transaction.hide(mFashionFragment);
        }
        if (mUserFragment != null) {
            transaction.hide(mUserFragment);
        }
    }

    /**
     * Settings' update check brings the main menu back with checkVersion when a newer build is out:
     * it is offered and downloaded here, as at start.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent with checkVersion set to true starts a new version request; any other
        // intent reaching the running activity changes nothing here.
        if (intent.getBooleanExtra("checkVersion", false)) {
            getVersionData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push delivery is resumed and the chat listener registered on every resume; the listener
        // is only removed in onDestroy.
        JPushInterface.resumePush(appInstance);
        EMChatManager.getInstance().registerEventListener(this);
        // SystemConst.index works as a one-shot tab request: any value other than -1 selects that
        // tab, and resetting it to -1 stops later resumes from applying it again.
        if (SystemConst.index != -1) {
            setSelectFragment(SystemConst.index);
            SystemConst.index = -1;
        }
    }

    private void initData() {
        // Dictionary data is requested first; the session check below only runs while a user is
        // stored in appInstance.
        getDictData();
        if (appInstance.userInfo != null) {
            String currentTime = DateFormatUtil.getCurrentDtate();
            // The gap between now and the stored lastLoginTime, as returned by
            // DateFormatUtil.getDateBetween, is divided by 60, and a missing stored time is
            // replaced by the current time. A quotient above 10 clears the login state, the saved
            // flag and id, resets the push alias and logs out of the chat service.
            double limitTime = DateFormatUtil.getDateBetween(currentTime, cs.getString("lastLoginTime", DateFormatUtil.getCurrentDtate())) / 60L;
            if (limitTime > 10.0) {
                appInstance.isLogin = false;
                appInstance.userInfo = null;
                cs.putBoolean("save", false);
                cs.putString("id", "", true);
                JPushInterface.setAlias(getApplicationContext(), "userid00000000000000000000000000000000", null);
                //环信退出登录
                EMChatManager.getInstance().logout();
            }
        }
        // The version check is delayed by one second through message 3, so it runs after onCreate
        // has returned.
        mHandler.sendEmptyMessageDelayed(3, 1000);
        // A curr_cache_num of -1 means no classification and district cache has been recorded yet,
        // so message 1 starts that chain at once.
        long currCacheNum = cs.getLong("curr_cache_num", -1);
        if (currCacheNum == -1) {
            mHandler.sendEmptyMessage(1);
        }
    }


    private void initEvent() {
        llTabBuy.setOnClickListener(this);
        llTabSell.setOnClickListener(this);
        llTabSearch.setOnClickListener(this);
        llTabCart.setOnClickListener(this);
        llTabMine.setOnClickListener(this);
    }

    /**
     * Only the icon for currPos is restored, so this must be called before currPos moves to the
     * new tab.
     */
    private void resetTab() {
        switch (currPos) {
            case 0:
                ((ImageView) llTabBuy.getChildAt(0)).setImageResource(R.drawable.tab_buy);
                break;
            case 1:
                ((ImageView) llTabSell.getChildAt(0)).setImageResource(R.drawable.tab_sell);
                break;
            case 2:
                ((ImageView) llTabSearch.getChildAt(0)).setImageResource(R.drawable.tab_search);
                break;
            case 3:
                ((ImageView) llTabCart.getChildAt(0)).setImageResource(R.drawable.tab_cart);
                break;
            case 4:
                ((ImageView) llTabMine.getChildAt(0)).setImageResource(R.drawable.tab_mine);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tabBuy:
                setSelectFragment(0);
                break;
            case R.id.ll_tabSell:
                setSelectFragment(1);
                break;
            case R.id.ll_tabSearch:
                setSelectFragment(2);
                break;
            case R.id.ll_tabCart:
                setSelectFragment(3);
                break;
            case R.id.ll_tabMine:
                setSelectFragment(4);
                break;
        }
    }

    /**
     * 两次后退事件才退出程序
     */
    @Override
    public void onBackPressed() {
        // A second press while backFlag is true finishes the activity; otherwise the flag is
        // raised and message 0 lowers it after 2000 ms. Example: presses 1.5 s apart exit, while
        // presses 2.5 s apart only show the toast again.
        if (backFlag) {
            finish();
        } else {
            backFlag = true;
            mHandler.sendEmptyMessageDelayed(0, 2000);
            Toast.makeText(MainMenuActivity.this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取字典数据
     */
    private void getDictData() {
        RequestParams params = new RequestParams();
        // Four dictionary types are requested in one call, and unit_id, width_unit and price_unit
        // are read from the response.
        params.put("dictList", "unit_id,askb_type,price_unit,width_unit");
        RequestClient.post("http://app.textile-shop.example/app/common/data_getDictInfo.do", params, new LoadResponseLoginouthandler(MainMenuActivity.this,
                new LoadDatahandler(MainMenuActivity.this, false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        Log.d("dictwidth", "data-->" + content);
                        // Gson returns null for empty content, which takes the error toast branch;
                        // a status other than 1 is passed over silently.
                        DictDataResponse resp = new Gson().fromJson(content, DictDataResponse.class);
                        if (resp != null) {
                            if (resp.getStatus() == 1) {
                                // The block runs when data and its unit_id list exist. Each of the
                                // three lists is stored on BaseApplication as received and also
                                // copied into a map from dictNo to dictValue for lookups.
                                if (resp.getData() != null && resp.getData().getUnit_id() != null) {
                                    List<DictDataResponse.DictInfoBean> unit_list = resp.getData().getUnit_id();
                                    BaseApplication.unit_list = unit_list;
                                    int size = unit_list.size();
                                    for (int i = 0; i < size; i++) {
                                        BaseApplication.unit_map.put(unit_list.get(i).getDictNo(), unit_list.get(i).getDictValue());
                                    }
                                    List<DictDataResponse.DictInfoBean> width_unit_list = resp.getData().getWidth_unit();
                                    BaseApplication.width_unit_list = width_unit_list;
                                    int size2 = width_unit_list.size();
                                    for (int i = 0; i < size2; i++) {
                                        BaseApplication.width_unit_map.put(width_unit_list.get(i).getDictNo(), width_unit_list.get(i).getDictValue());
                                    }
                                    List<DictDataResponse.DictInfoBean> price_unit = resp.getData().getPrice_unit();
                                    BaseApplication.priceUnit_list = price_unit;
                                    int priceSize = price_unit.size();
                                    for (int i = 0; i < priceSize; i++) {
                                        BaseApplication.priceUnit_map.put(price_unit.get(i).getDictNo(), price_unit.get(i).getDictValue());
                                    }
                                }

                            }
                        } else {
                            Toast.makeText(MainMenuActivity.this, R.string.error_message_receive_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error, String content) {
                        super.onFailure(error, content);
                        Log.i("error", "error" + error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Retry rule: while unit_list is still null or empty after a request ends,
                        // retryTime goes up and another request starts only while it stays below
                        // 3. Trace: failures raise it to 1 and 2 with a retry each time, and the
                        // third raises it to 3 and stops, so at most three requests are made.
                        if (BaseApplication.unit_list == null || BaseApplication.unit_list.size() == 0) {
                            retryTime++;
                            if (retryTime < 3) {
                                getDictData();
                            }
                        }
                    }

                }));
    }

    private void getClassesData() {
        RequestParams params = new RequestParams();
        // Classification data is requested with level 5, and the raw response is cached as-is
        // without parsing.
        params.put("level", "5");
        RequestClient.post("http://app.textile-shop.example/app/classfication/classfication_getclasses.do", params, new LoadResponseLoginouthandler(MainMenuActivity.this,
                new LoadDatahandler(MainMenuActivity.this, false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        DataCacheUtils.saveProductTypeString(content);
                        // Success continues the chain with message 2, which fetches district data;
                        // on failure the chain stops here and curr_cache_num is left unchanged.
                        mHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onFailure(String error, String content) {
                        super.onFailure(error, content);
                        Log.i("error", "error" + error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                }));
    }

    /**
     * 获取地区
     */
    private void getDistrictData() {
        final RequestParams params = new RequestParams();
        RequestClient.post("http://app.textile-shop.example/app/address/address_getBaseAddressData.do", params, new LoadResponseLoginouthandler(MainMenuActivity.this,
                new LoadDatahandler(MainMenuActivity.this, false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            // The parsed district list is saved on a separate thread while the raw
                            // text is cached on the main thread. curr_cache_num then records
                            // updateBuildNum, which is 0 if no version response has arrived yet.
                            // Parse errors are only printed and leave the cache number unchanged.
                            final DistrictResponse resp = new Gson().fromJson(content, DistrictResponse.class);
                            if (resp != null) {
                                new Thread(){
                                    public void run() {
                                        DataCacheUtils.saveAllDistrict(resp.getData());
                                    }
                                }.start();
                                DataCacheUtils.saveDistrictString(content);
                                cs.putLong("curr_cache_num", updateBuildNum, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error, String content) {
                        super.onFailure(error, content);
                        Log.i("error", "error" + error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                }));
    }

    /**
     * 显示网络连接提示框
     */
    private void showNetTipDialog(final int forcedUpdateFlg, final String downloadUrl, final long updateBuildNum) {

        // Asks for confirmation before downloading over a connection other than WiFi. With
        // forcedUpdateFlg 1 the dialog cannot be cancelled and declining finishes the activity;
        // with any other value declining only closes it.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.create();
        if (forcedUpdateFlg == 1) {
            dialogBuilder.setCancelable(false);
        }
        dialogBuilder.setTitle("网络连接提示");
        dialogBuilder.setMessage("您还没有连接WIFI,确定要下载吗?");
        dialogBuilder.setNegativeButton("本次放弃", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (forcedUpdateFlg == 1) {
                    finish();
                }
            }
        });
        dialogBuilder.setPositiveButton("确定更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The build number is saved before the download starts, so the same build is not
                // offered again even if this download later fails.
                cs.putLong("curr_build_num", updateBuildNum, true);
                doUpdate(downloadUrl);
            }
        });
        dialogBuilder.show();
    }

    /**
     * 获取版本
     */
    private void getVersionData() {
        RequestParams params = new RequestParams();
        params.put("platformType", "2");
        RequestClient.post("http://app.textile-shop.example/app/version/version_getAppVersion.do", params, new LoadResponseLoginouthandler(MainMenuActivity.this,
                new LoadDatahandler(MainMenuActivity.this, false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            VersionUpdateResponse resp = new Gson().fromJson(content, VersionUpdateResponse.class);
                            if (resp != null) {
                                // The relative download path from the response is decoded with
                                // UrlDeEnCode and appended to the server address; the result goes
                                // into the field and into app_download_url.
                                downloadUrl = "http://app.textile-shop.example" + UrlDeEnCode.decode(resp.getData().getDownloadUrl());
                                cs.putString("app_download_url", downloadUrl, true);
                                final int forcedUpdateFlg = resp.getData().getForcedUpdateFlg();
                                // Offer rule: a dialog appears only when the server build number
                                // is greater than curr_build_num, which defaults to 0. Example:
                                // stored 5 and server 7 shows the dialog, while a server value of
                                // 5 shows nothing.
                                long currBuildNum = cs.getLong("curr_build_num", 0);
                                updateBuildNum = resp.getData().getBuildNum();
                                if (updateBuildNum > currBuildNum) {
                                    // If the cached data is older than this build (curr_cache_num
                                    // lower, or -1 when absent), message 1 refreshes
                                    // classification and district data, and getDistrictData then
                                    // saves the new build as curr_cache_num. Example: cache 5 and
                                    // server 7 trigger a refresh, after which the cache number is
                                    // 7.
                                    long currCacheNum = cs.getLong("curr_cache_num", -1);
                                    if (currCacheNum < updateBuildNum) {
                                        mHandler.sendEmptyMessage(1);
                                    }
                                    final Dialog updateDialog = new Dialog(MainMenuActivity.this, R.style.MyDialog);
                                    // A forced update (flag 1) cannot be dismissed with back or an
                                    // outside touch, and closing it with the icon finishes the
                                    // activity.
                                    if (forcedUpdateFlg == 1) {
                                        updateDialog.setCancelable(false);
                                    }
                                    View updateView = getLayoutInflater().inflate(R.layout.dialog_update, null);
                                    TextView modifyInfo = (TextView) updateView.findViewById(R.id.modifyInfo);
                                    TextView updateNow = (TextView) updateView.findViewById(R.id.updateNow);
                                    ImageView cancel = (ImageView) updateView.findViewById(R.id.cancel);
                                    // The content view is sized to the full screen width and
                                    // height reported by appInstance.
                                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(appInstance.getScreenWidth(), appInstance.getScreenHeight());
                                    updateDialog.setContentView(updateView, params);
                                    modifyInfo.setText(resp.getData().getVersionInfo() + "\n\n" + resp.getData().getVersionDetInfo());
                                    cancel.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            updateDialog.dismiss();
                                            if (forcedUpdateFlg == 1) {
                                                finish();
                                            }
                                        }
                                    });
                                    updateNow.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // Without WiFi the confirmation dialog opens on top
                                            // while this dialog stays open; on WiFi the build
                                            // number is saved, the download starts and this dialog
                                            // closes.
                                            boolean netFlag = NetWorkTool.isWifiConnected(MainMenuActivity.this);
                                            if (!netFlag) {
                                                showNetTipDialog(forcedUpdateFlg, downloadUrl, updateBuildNum);
                                            } else {
                                                cs.putLong("curr_build_num", updateBuildNum, true);
                                                doUpdate(downloadUrl);
                                                updateDialog.dismiss();
                                            }
                                        }
                                    });
                                    updateDialog.show();
                                    // The fade-in resource has its duration overridden to 300 ms
                                    // before it runs on the dialog's content.
                                    Animation animation = AnimationUtils.loadAnimation(MainMenuActivity.this, R.anim.fade_in);
                                    animation.setDuration(300);
                                    updateView.startAnimation(animation);
                                    updateView.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or building the dialog, such as a
                            // response with no data, is printed and the rest is skipped.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String error, String content) {
                        super.onFailure(error, content);
                        Log.i("error", "error" + error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                }));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void doUpdate(String downloadUrl) {
        // Tapping the notification reopens MainMenuActivity, and FLAG_ONE_SHOT lets the
        // PendingIntent be sent only once.
        Intent intent = new Intent(this, MainMenuActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // nb is shared with UIHandler, which fills in the progress text and posts it, so it is
        // built here before the download thread can report anything.
        nb = new Notification.Builder(this);
        nb.setAutoCancel(false);
        nb.setContentTitle("正在下载最新版本");
        nb.setContentIntent(pendingIntent);
        nb.setSmallIcon(R.drawable.logo);
        nb.setWhen(System.currentTimeMillis());
        String state = Environment.getExternalStorageState();  //判断是否存在sd卡
        // The package is saved to an ebushe folder on external storage, which must be mounted;
        // otherwise only a toast is shown and nothing downloads.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File savDir = new File(Environment.getExternalStorageDirectory() + "/ebushe/");
            download(downloadUrl, savDir);
            // An immediate PROCESSING message with size 0 gives feedback before the worker
            // reports. If fileSize is still 0 at that moment, UIHandler shows a 0% notification;
            // if the worker has already set it, the normal progress path runs with 0 bytes.
            Message msg = new Message();
            msg.what = PROCESSING;
            Bundle data = msg.getData();
            data.putInt("size", 0);
            downloadHandler.sendMessage(msg);
        } else {
            Toast.makeText(getApplicationContext(), "没有找到SD卡,无法更新", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy; UIHandler checks it so that it ignores progress
     * after destruction.
     */
    private NotificationManager nfManager;
    private Notification.Builder nb;
    /**
     * Created on the main thread, so messages sent from the download thread and the timer thread
     * are handled there.
     */
    private Handler downloadHandler = new UIHandler();
    /**
     * Cause and message of the last download exception, written by DownloadTask before it sends
     * FAILURE.
     */
    private String mException;

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Only new chat messages are handled, each passed to the application's notifier; other
        // event types are ignored.
        switch (event.getEvent()) {
            case EventNewMessage: // 普通消息
            {
                EMMessage message = (EMMessage) event.getData();

                //提示新消息
                appInstance.baseEaseNotifier.onNewMsg(message);
                break;
            }
            default:
                break;
        }
    }


    /**
     * Turns download messages into notification updates, the installer launch or toasts, all on
     * the main thread.
     */
    private final class UIHandler extends Handler {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROCESSING: // 正在下载
                    if (nfManager == null) {
                        break;
                    }
                    Bundle data = msg.getData();
                    int downloadedSize = data.getInt("size");
                    // currDownSize keeps the largest size seen, and any increase resets count, the
                    // stall counter ticked by the timer, so only a lack of progress pushes it
                    // toward the failure threshold.
                    if (downloadedSize > currDownSize) {
                        currDownSize = downloadedSize;
                        count = 0;
                    }
                    // Below fileSize the notification with id 0, which the user cannot clear,
                    // shows the percentage and both sizes.
                    if (downloadedSize < fileSize) {
                        // Integer percentage: 3,145,728 of 12,582,912 bytes gives 25%.
                        // The product is computed as long, so large packages do not overflow.
                        nb.setContentText("进度：" + ((long) downloadedSize * 100 / fileSize) + "%" + "，已下载：" + formatSize(downloadedSize) + "，总大小：" + formatSize(fileSize));
                        Notification notification = nb.build();
                        notification.flags |= Notification.FLAG_NO_CLEAR;
                        nfManager.notify(0, notification);
                    } else {
                        // Reaching fileSize with a known size means the download finished: the
                        // notification is removed, the stall timer stopped and the saved file
                        // passed to openFile. With fileSize still 0, as for the first message from
                        // doUpdate, a 0% notification is posted instead.
                        nfManager.cancel(0);
                        if (fileSize != 0) {
                            if (downTimer != null) {
                                downTimer.cancel();
                            }
                            openFile(new File(Environment.getExternalStorageDirectory() + "/ebushe/" + filename));
                        } else {
                            nb.setContentText("进度：0" + "%" + "，已下载：" + formatSize(0) + "，总大小：" + formatSize(0));
                            Notification notification = nb.build();
                            notification.flags |= Notification.FLAG_NO_CLEAR;
                            nfManager.notify(0, notification);
                        }
                    }
                    break;

                case FAILURE: // 下载失败
                    // FAILURE comes from an exception in DownloadTask or from the stall timer; the
                    // timer sets no text of its own, so the fallback toast appears unless an
                    // earlier exception stored one.
                    if (!TextUtils.isEmpty(mException)) {
                        Toast.makeText(getApplicationContext(), mException, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "下载失败，异常信息为null", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    private void openFile(File file) {
        Log.e("OpenFile", file.getName());
        // The package goes to the installer only when hasSameSignature accepts it; otherwise a
        // toast ends the update.
        if (!hasSameSignature(file)) {
            Toast.makeText(getApplicationContext(), "安装包校验失败，无法更新", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // A file URI with the package-archive MIME type opens the system installer, launched in a
        // new task.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    private boolean hasSameSignature(File file) {
        // getPackageArchiveInfo returns null for a file that is not a readable package. The
        // archive must have signatures and this app's package name, and its signature array must
        // match the installed one under Arrays.equals, which compares length and each element in
        // order. If the installed package cannot be found, the result is also false.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * msg.what values for downloadHandler: PROCESSING carries the download's progress, FAILURE a
     * failed or stalled download.
     */
    private static final int PROCESSING = 1; // 正在下载
    private static final int FAILURE = -1; // 下载失败
    /**
     * Set by download so that the running loader can be reached and stopped.
     */
    private DownloadTask task;

    private void exit() {
        if (task != null) task.exit();
    }

    private void reset() {
        count = 0;
        if (task != null) task.exit();
        task = null;
        nfManager.cancel(0);
        doUpdate(downloadUrl);
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    private void download(String path, File savDir) {
        // Each call creates a new task and starts it on its own thread.
        task = new DownloadTask(path, savDir);
        new Thread(task).start();
    }

    /**
     * 文件大小转换
     */
    private String formatSize(int size) {
        // Bytes become megabytes shown with one decimal by the pattern ##0.0: 3,145,728 gives
        // 3.0Mb, 1,572,864 gives 1.5Mb and 0 gives 0.0Mb.
        double formatSize = (double) size / 1024 / 1024;
        DecimalFormat fnum = new DecimalFormat("##0.0");
        return fnum.format(formatSize) + "Mb";
    }

    /**
     * 用于下载的异步任务
     *
     */
    private final class DownloadTask implements Runnable {
        private String path;
        private File saveDir;
        /**
         * Created in run on the worker thread, so exit sees null until then and stops nothing.
         */
        private FileDownloader loader;

        public DownloadTask(String path, File saveDir) {
            this.path = path;
            this.saveDir = saveDir;
        }

        /**
         * 退出下载
         */
        public void exit() {
            if (loader != null) loader.exit();
        }

        /**
         * Runs on the download thread; each reported size is posted as a PROCESSING message, which
         * UIHandler treats as the bytes downloaded so far and compares with fileSize.
         */
        DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
            @Override
            public void onDownloadSize(int size) {
                Message msg = new Message();
                msg.what = PROCESSING;
                Bundle data = msg.getData();
                data.putInt("size", size);
                downloadHandler.sendMessage(msg);
                Log.d("download", "downloadedSize : " + size);
            }
        };

        public void run() {
            try {
                // 实例化一个文件下载器
                loader = new FileDownloader(getApplicationContext(), path, saveDir, 1);
                // filename and fileSize are set before the download begins so that progress
                // messages can compute percentages and the finished file can be found.
                filename = loader.getSaveName();
                fileSize = loader.getFileSize();
                // 开始下载
                loader.download(downloadProgressListener);
            } catch (Exception e) {
                // Any exception, from creating the loader or during the transfer, is recorded as
                // cause plus message and reported with FAILURE; a missing cause prints as null.
                mException = e.getCause() + "|" + e.getMessage();
                // 发送一条异常消息提示失败
                downloadHandler.sendMessage(downloadHandler.obtainMessage(FAILURE));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing nfManager makes UIHandler ignore later progress, and removing mHandler's
        // messages cancels any pending version check, back-press reset or start-up fetch.
        mMainBuyFragment = null;
        mMainSaleFragment = null;
        mSearchClothFragment = null;
        mFashionFragment = null;
        mUserFragment = null;
        fragmentManager = null;
        nfManager = null;
        mHandler.removeCallbacksAndMessages(null);
        JPushInterface.stopPush(appInstance);
        //退出环信登录
        EMChatManager.getInstance().logout();
        //关闭等待框
        WaitingView.stopProgressDialog();
        super.onDestroy();
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    /**
     * Stall counter: ticked by the timer task on its own thread and reset on the main thread
     * whenever progress grows.
     */
    private int count = 0;
    /**
     * Largest downloaded size reported so far, compared against each new report.
     */
    private int currDownSize = 0;

    /**
     * Cancelled by UIHandler once the download completes.
     */
    private Timer downTimer;

    private void startDownTask() {
        downTimer = new Timer();
        // 每500ms计数一次，下载进度长时间无变化时发送失败消息
        downTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Ticks every 500 ms after a 500 ms delay; after 30 ticks without a reset, about
                // 15 seconds, each further tick sends FAILURE.
                count++;
                if (count >= 30) {
                    downloadHandler.sendEmptyMessage(FAILURE);
                }
            }
        }, 500, 500);
    }

    @Override
    protected void doNetworkConnected() {
        // Dictionary and classification data are requested again, and a successful classification
        // response again continues into district data through message 2.
        super.doNetworkConnected();
        getDictData();
        getClassesData();
    }

}
