/*
 * Shows the seller's shop centre: a header with shop name, picture and business scope, four
 * order-count badges, and rows that lead to management screens. onCreate binds the views and wires
 * the listeners. Both onResume and pull-to-refresh lead to getShopDetail, which posts the user and
 * shop ids and fills the header, the badges and the orderNums array from the reply. onClick sends
 * users who are not logged in to login and users without a shop id to identification. Otherwise it
 * opens the screen for the tapped view, passing orderNums and a tab position to the order manager.
 */
package com.galvovex.ebushe.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.CircleImageView;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.MessageActivity;
import com.galvovex.ebushe.activity.mine.goods.GoodsManagerActivity;
import com.galvovex.ebushe.bean.mine.OrderManagerResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

/**
 * 商家中心
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.goMine)
    TextView goMine;
    @Bind(R.id.shopRange)
    TextView shopRange;
    @Bind(R.id.shopName)
    TextView shopName;  //商店名称
    @Bind(R.id.shopImage)
    CircleImageView shopImage;  //商店头像
    @Bind(R.id.rlUnPay)
    RelativeLayout llUnPay; //待付款
    @Bind(R.id.unPayText)
    TextView unPayText;
    @Bind(R.id.rlUnSend)
    RelativeLayout llUnSend;    //待发货
    @Bind(R.id.unSendText)
    TextView unSendText;
    @Bind(R.id.rlUnTake)
    RelativeLayout llUnTake;    //待收货
    @Bind(R.id.unTakeText)
    TextView unTakeText;
    @Bind(R.id.rlUnAppraise)
    RelativeLayout llUnAppraise;  //待评价
    @Bind(R.id.unAppraiseText)
    TextView unAppraiseText;
    @Bind(R.id.ll_orderManager)
    LinearLayout llOrderManger; //订单管理
    @Bind(R.id.llGoodsManager)
    LinearLayout llGoodsManager; //商品管理
    @Bind(R.id.llShopDecorate)
    LinearLayout llShopDecorate; //店铺装修
    @Bind(R.id.llSampleManager)
    LinearLayout llSampleManager; //样品管理
    @Bind(R.id.refreshSV)
    PullToRefreshScrollView refreshSV;
    @Bind(R.id.llContractManager)
    LinearLayout llContractManager;//合同管理
    @Bind(R.id.rlInfoBg)
    RelativeLayout rlInfoBg;
    @Bind(R.id.goSetting)
    ImageView goSetting;    //设置
    @Bind(R.id.goMsg)
    ImageView goMsg;    //消息
    @Bind(R.id.ll_userInfo)
    LinearLayout ll_userInfo;
    @Bind(R.id.ll_shop_myPurchase)
    LinearLayout llShopMyPurchase;//我的采购

    /**
     * Order counts from the last successful reply. Index 0 holds the sum, and indexes 1 to 4 hold
     * the counts shown on unPayText, unSendText, unTakeText and unAppraiseText in that order. The
     * array stays null until a reply with status 1 arrives.
     */
    private int[] orderNums;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        // Sizes the header to the full screen width and a third of that as its height; for
        // example, a 1080 px wide screen gives a 1080 by 360 header. The LinearLayout params only
        // fit if the header's parent is a LinearLayout.
        rlInfoBg.setLayoutParams(new LinearLayout.LayoutParams(appInstance.getScreenWidth(), appInstance.getScreenWidth() / 3));
        // initEvent uses the fields bound above, so it must stay after ButterKnife.bind.
        initEvent();
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so login or shop changes made elsewhere show up
        // here. With no login, or a login without a shop id, a prompt replaces the scope text and
        // the name and all four badges are hidden. Only a user with a shop id triggers a fetch.
        if (!appInstance.isLogin) {
            shopRange.setText(R.string.unlogin_tip);
            shopName.setVisibility(View.GONE);
            unPayText.setVisibility(View.INVISIBLE);
            unSendText.setVisibility(View.INVISIBLE);
            unTakeText.setVisibility(View.INVISIBLE);
            unAppraiseText.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(appInstance.userInfo.getShopId())) {
                shopRange.setText(R.string.unidentify_tip);
                shopName.setVisibility(View.GONE);
                unPayText.setVisibility(View.INVISIBLE);
                unSendText.setVisibility(View.INVISIBLE);
                unTakeText.setVisibility(View.INVISIBLE);
                unAppraiseText.setVisibility(View.INVISIBLE);
            } else {
                shopName.setVisibility(View.VISIBLE);
                // The name view is made visible before the reply arrives, so it shows whatever
                // text it held until getShopDetail succeeds.
                getShopDetail();
            }
        }
        super.onResume();
    }

    /**
     * Requests the shop's order summary for the logged-in user. When the shop id is empty it sends
     * nothing and only ends any running refresh, so the pull-to-refresh spinner does not stay up.
     */
    private void getShopDetail() {
        RequestParams param = new RequestParams();
        if (!TextUtils.isEmpty(appInstance.userInfo.getShopId())) {
            param.put("userId", appInstance.userInfo.getUserId());
            param.put("shopId", appInstance.userInfo.getShopId());
            param.put("type", "2");
            // The reply reaches the inner LoadDatahandler through the outer
            // LoadResponseLoginouthandler. Its callbacks below update this activity's views and
            // fields.
            RequestClient.post("http://mob.market.example/app/order/order_getOrderManageDetailInfo.do", param, new LoadResponseLoginouthandler(ShopActivity.this, new LoadDatahandler(ShopActivity.this, false) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    try {
                        // Any exception while parsing or filling views is caught at the end and
                        // only printed, so a malformed reply leaves the screen as it was. A reply
                        // whose status is not 1 shows its message as a toast, and a null parse
                        // result shows a generic receive error.
                        OrderManagerResponse resp = mGson.fromJson(data, OrderManagerResponse.class);
                        if (null != resp) {
                            if (resp.getStatus() == 1) {
                                // The shop name is also written back into the shared user info, so
                                // other screens that read it see the new value.
                                shopName.setText(resp.getData().getShopName());
                                appInstance.userInfo.setShopName(resp.getData().getShopName());
                                // The reply carries a relative image path, which is appended to
                                // the image host to form the full URL.
                                mImageLoader.displayImage("http://bms.market.example" + resp.getData().getShopImage(), shopImage);
                                int unPayNum = 0, unSendNum = 0, unTakeNum = 0, unAppraise = 0;
                                int allNum = 0;
                                // A fresh array replaces the old one on each successful reply, so
                                // a slot whose count fails to parse reads 0 instead of keeping the
                                // previous value.
                                orderNums = new int[5];
                                try {
                                    // Each count is parsed in its own try, so one bad value does
                                    // not stop the others. A failed count leaves its badge with
                                    // its previous visibility and text and adds nothing to the
                                    // total. For example, counts 3, 0, abc and 2 give orderNums 5,
                                    // 3, 0, 0, 2: the first badge reads 3, the second is hidden,
                                    // the third is untouched and the fourth reads 2.
                                    unPayNum = Integer.parseInt(resp.getData().getNonPaymentOrderNum());
                                    orderNums[1] = unPayNum;
                                    allNum += unPayNum;
                                    // A badge is shown only for a positive count. Zero or a
                                    // negative number hides it with GONE, unlike the INVISIBLE
                                    // used in onResume.
                                    if (unPayNum > 0) {
                                        unPayText.setVisibility(View.VISIBLE);

                                    } else {
                                        unPayText.setVisibility(View.GONE);
                                    }
                                    unPayText.setText(String.valueOf(unPayNum));
                                } catch (NumberFormatException nue) {
                                    nue.printStackTrace();
                                }
                                try {
                                    unSendNum = Integer.parseInt(resp.getData().getWaitDeliverOrderNum());
                                    orderNums[2] = unSendNum;
                                    allNum += unSendNum;
                                    if (unSendNum > 0) {
                                        unSendText.setVisibility(View.VISIBLE);
                                    } else {
                                        unSendText.setVisibility(View.GONE);
                                    }
                                    unSendText.setText(String.valueOf(unSendNum));
                                } catch (NumberFormatException nue) {
                                    nue.printStackTrace();
                                }
                                try {
                                    unTakeNum = Integer.parseInt(resp.getData().getWaitConfirmOrderNum());
                                    orderNums[3] = unTakeNum;
                                    allNum += unTakeNum;
                                    if (unTakeNum > 0) {
                                        unTakeText.setVisibility(View.VISIBLE);
                                    } else {
                                        unTakeText.setVisibility(View.GONE);
                                    }
                                    unTakeText.setText(String.valueOf(unTakeNum));
                                } catch (NumberFormatException nue) {
                                    nue.printStackTrace();
                                }
                                try {
                                    unAppraise = Integer.parseInt(resp.getData().getNonAppraiseOrderNum());
                                    orderNums[4] = unAppraise;
                                    allNum += unAppraise;
                                    if (unAppraise > 0) {
                                        unAppraiseText.setVisibility(View.VISIBLE);
                                    } else {
                                        unAppraiseText.setVisibility(View.GONE);
                                    }
                                    unAppraiseText.setText(String.valueOf(unAppraise));
                                } catch (NumberFormatException nue) {
                                    nue.printStackTrace();
                                }
                                // The total is stored last, after each of the four counts has been
                                // added or skipped.
                                orderNums[0] = allNum;
                                // A separate fallback string is used only when the scope is null;
                                // an empty scope still takes the first branch.
                                if (resp.getData().getBusinessScope() != null)
                                    shopRange.setText(getString(R.string.main_range) + ": " + resp.getData().getBusinessScope());
                                else
                                    shopRange.setText(getString(R.string.main_range_null));
                            } else {
                                showToast(resp.getMessage());
                            }
                        } else {
                            showToast(R.string.error_message_receive_error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error, String message) {
                    super.onFailure(error, message);
                    // Failures are only logged here, and the views keep their previous content.
                    Log.i("error", "error" + error);
                }

                @Override
                public void onFinish() {
                    // Ends the pull-to-refresh spinner after every request, whether it succeeded
                    // or failed.
                    super.onFinish();
                    if (refreshSV != null)
                        refreshSV.onRefreshComplete();
                }
            }));
        } else {
            if (refreshSV != null)
                refreshSV.onRefreshComplete();
        }

    }

    @Override
    public void onClick(View v) {
        // Every tap passes these guards first, whatever view was tapped. No login or no user info
        // opens login with a slide-up animation. A user without a shop id is sent to
        // identification.
        if (!appInstance.isLogin || appInstance.userInfo == null) {
            forward(LoginActivity.class);
            ShopActivity.this.overridePendingTransition(R.anim.push_bottom_in, 0);
        } else if (TextUtils.isEmpty(appInstance.userInfo.getShopId())) {
            forward(IdentifyMainActivity.class);
        } else {
            switch (v.getId()) {
                case R.id.goSetting:
                    forward(SettingActivity.class);
                    break;
                case R.id.goMsg:
                    forward(MessageActivity.class);
                    break;
                case R.id.shopImage:  //店铺信息编辑
                case R.id.ll_userInfo:
                    forward(ShopInfoActivity.class);
                    break;
                // Each order entry passes the current orderNums array, which is null if no
                // successful reply has arrived yet, together with a shop_tab_pos value. The value
                // is -1 for the order manager row, and 1, 2, 34 and 56 for the four badge rows
                // below.
                case R.id.ll_orderManager: { //订单管理
                    Bundle data = new Bundle();
                    data.putIntArray("orderNums", orderNums);
                    data.putInt("shop_tab_pos", -1);
                    forward(OrderManagerActivity.class, data);
                    break;
                }
                case R.id.rlUnPay: { //待付款
                    Bundle data = new Bundle();
                    data.putIntArray("orderNums", orderNums);
                    data.putInt("shop_tab_pos", 1);
                    forward(OrderManagerActivity.class, data);
                    break;
                }
                case R.id.rlUnSend: { //待发货
                    Bundle data = new Bundle();
                    data.putIntArray("orderNums", orderNums);
                    data.putInt("shop_tab_pos", 2);
                    forward(OrderManagerActivity.class, data);
                    break;
                }
                case R.id.rlUnTake: { //待收货
                    Bundle data = new Bundle();
                    data.putIntArray("orderNums", orderNums);
                    data.putInt("shop_tab_pos", 34);
                    forward(OrderManagerActivity.class, data);
                    break;
                }
                case R.id.rlUnAppraise: { //待评价
                    Bundle data = new Bundle();
                    data.putIntArray("orderNums", orderNums);
                    data.putInt("shop_tab_pos", 56);
                    forward(OrderManagerActivity.class, data);
                    break;
                }
                case R.id.llGoodsManager: //商品管理
                    forward(GoodsManagerActivity.class);
                    break;
                case R.id.ll_shop_myPurchase: //MY采购
                    forward(MyRespondPurchaseActivity.class);
                    break;
                case R.id.llSampleManager: //样品管理
                    forward(TakeSampleManagerActivity.class);
                    break;
                case R.id.llShopDecorate: //店铺装修
                    forward(ShopDecorateActivity.class);
                    break;
            }
        }
    }

    protected void initEvent() {
        // goMine closes this screen through its own listener, so it skips the login and shop
        // checks in onClick.
        goMine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitAct();
            }
        });
        // All the other clickable views share onClick, which tells them apart by view id.
        goSetting.setOnClickListener(this);
        goMsg.setOnClickListener(this);
        shopImage.setOnClickListener(this);
        ll_userInfo.setOnClickListener(this);
        llGoodsManager.setOnClickListener(this);
        llOrderManger.setOnClickListener(this);
        llUnPay.setOnClickListener(this);
        llUnSend.setOnClickListener(this);
        llUnTake.setOnClickListener(this);
        llUnAppraise.setOnClickListener(this);
        llShopMyPurchase.setOnClickListener(this);
        llSampleManager.setOnClickListener(this);
        llShopDecorate.setOnClickListener(this);
        shopImage.setOnClickListener(this);
        llContractManager.setOnClickListener(this);
        // Pull-to-refresh checks only for missing user info. When user info is present it calls
        // getShopDetail, which ends the refresh itself whether or not a request is sent.
        refreshSV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (appInstance.userInfo == null) {
                    forward(LoginActivity.class);
                    ShopActivity.this.overridePendingTransition(R.anim.push_bottom_in, 0);
                    if (refreshSV != null)
                        refreshSV.onRefreshComplete();
                } else
                    getShopDetail();

            }
        });
    }


}
