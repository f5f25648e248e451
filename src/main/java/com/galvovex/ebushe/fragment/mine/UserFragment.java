/*
 * Shows the signed-in user's profile header and per-status order badges, and sends taps to the
 * matching screens. onCreateView binds the views, sizes the header and the integrate image from
 * the screen width, and has initEvent attach this fragment as the click listener and a
 * pull-to-refresh listener. Each onResume either resets the views to a logged-out look or calls
 * getUserDetail, which posts the user and shop ids and fills the name, avatar, address, user code
 * and badges from the reply, keeping the counts in orderNums. onClick later hands orderNums to
 * OrderManagerActivity, and both pull-to-refresh and onResume rerun the same request.
 */
package com.galvovex.ebushe.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseFragment;
import com.cyriro.custom.CircleImageView;
import com.cyriro.custom.CustomGifView;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.DisplayImageOptions;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.MessageActivity;
import com.galvovex.ebushe.activity.buy.purchase.MyPurchaseActivity;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.galvovex.ebushe.activity.mine.MyFavActivity;
import com.galvovex.ebushe.activity.mine.MyQrInfoActivity;
import com.galvovex.ebushe.activity.mine.OrderManagerActivity;
import com.galvovex.ebushe.activity.mine.SettingActivity;
import com.galvovex.ebushe.activity.mine.ShopActivity;
import com.galvovex.ebushe.activity.mine.UserInfoActivity;
import com.galvovex.ebushe.activity.mine.address.AddressManagerActivity;
import com.galvovex.ebushe.activity.mine.friends.MyFriendListActivity;
import com.galvovex.ebushe.bean.mine.OrderManagerResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

/**
 * appInstance, forward, showToast, mGson and mImageLoader used below are not declared here and
 * come from BaseFragment.
 */
public class UserFragment extends BaseFragment {


    /**
     * The bound fields are package-private so UserFragment$$ViewBinder can assign them, and they
     * are null before onCreateView and after onDestroyView.
     */
    @Bind(R.id.userAvatar)
    CircleImageView userAvatar;
    @Bind(R.id.userName)
    TextView userName;
    @Bind(R.id.userCode)
    TextView userCode;
    @Bind(R.id.rlInfoBg)
    RelativeLayout rlInfoBg;
    @Bind(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @Bind(R.id.ll_orderManager)
    LinearLayout llOrderManger;
    @Bind(R.id.unPayText)
    TextView unPayText;
    @Bind(R.id.rlUnPay)
    RelativeLayout rlUnPay;
    @Bind(R.id.unSendText)
    TextView unSendText;
    @Bind(R.id.rlUnSend)
    RelativeLayout rlUnSend;
    @Bind(R.id.unTakeText)
    TextView unTakeText;
    @Bind(R.id.rlUnTake)
    RelativeLayout rlUnTake;
    @Bind(R.id.unAppraiseText)
    TextView unAppraiseText;
    @Bind(R.id.rlUnAppraise)
    RelativeLayout rlUnAppraise;
    @Bind(R.id.llFriends)
    LinearLayout llFriends;
    @Bind(R.id.lMyPurchase)
    LinearLayout llMyPurchase;
    @Bind(R.id.receiveAddress)
    TextView receiveAddress;
    @Bind(R.id.llQRCodeEdit)
    LinearLayout llQRCodeEdit;
    @Bind(R.id.llAddressEdit)
    LinearLayout rlAddressEdit;
    @Bind(R.id.refreshSV)
    PullToRefreshScrollView refreshSV;
    @Bind(R.id.llMyFav)
    LinearLayout llFav;
    @Bind(R.id.goSetting)
    ImageView goSetting;
    /**
     * Five counts filled in getUserDetail: index 0 holds the sum of the other four, indexes 1 to 4
     * the values from getNonPaymentOrderNum, getWaitDeliverOrderNum, getWaitConfirmOrderNum and
     * getNonAppraiseOrderNum; it stays null until a status-1 reply arrives, and each such reply
     * replaces the array.
     */
    private int[] orderNums;
    @Bind(R.id.goMsg)
    ImageView goMsg;
    @Bind(R.id.goShop)
    TextView goShop;
    @Bind(R.id.gifView)
    CustomGifView gifView;
    @Bind(R.id.integrate)
    ImageView integrate;

    /**
     * Picks the action by view id, so the layout id rather than the field name selects the case;
     * clicks on ids not listed fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        // Checked before every case: with no userInfo any tap opens LoginActivity with the
        // push_bottom_in animation and the switch is skipped, so every destination below requires
        // a logged-in user.
        if (appInstance.userInfo==null){
            forward(LoginActivity.class);
            getActivity().overridePendingTransition(R.anim.push_bottom_in,0);
            return;
        }
        switch (v.getId()){
            case R.id.goSetting:
                forward(SettingActivity.class);
                break;
            case R.id.goMsg:
                forward(MessageActivity.class);
                break;
            case R.id.ll_orderManager:
                Bundle orderBundle = new Bundle();
                // Every order entry sends the same three keys, orderNums, set_tab and
                // user_tab_pos, and only user_tab_pos changes; before the first successful reply
                // orderNums is still null and is sent that way.
                orderBundle.putIntArray("orderNums", orderNums);//发送已计算出的订单数量
                orderBundle.putInt("set_tab", 1);
                // The general order entry sends -1, while each badge entry below sends its own
                // position value.
                orderBundle.putInt("user_tab_pos",
                        -1);
                forward(OrderManagerActivity.class, orderBundle);
                break;
            case R.id.rlUnPay:
                Bundle unPayBundle = new Bundle();
                unPayBundle.putIntArray("orderNums", orderNums);
                unPayBundle.putInt("set_tab", 1);//直接进入订单管理
                unPayBundle.putInt("user_tab_pos",
                        1);
                forward(OrderManagerActivity.class, unPayBundle);
                break;
            case R.id.rlUnSend:
                //待发货
                Bundle unSendBundle = new Bundle();
                unSendBundle.putIntArray("orderNums", orderNums);
                unSendBundle.putInt("set_tab", 1);//直接进入订单管理
                unSendBundle.putInt("user_tab_pos", 2);
                forward(OrderManagerActivity.class, unSendBundle);
                break;
            case R.id.rlUnTake:
                //待收货
                Bundle unTakeBundle = new Bundle();
                unTakeBundle.putIntArray("orderNums", orderNums);//传递订单数量
                unTakeBundle.putInt("set_tab", 1);//直接进入订单管理
                // The receiving and appraisal entries send two-digit values, forwarded as they
                // stand like the single-digit ones above.
                unTakeBundle.putInt("user_tab_pos", 34);
                forward(OrderManagerActivity.class, unTakeBundle);
                break;
            case R.id.rlUnAppraise:
                //待评价
                Bundle unAppraiseBundle = new Bundle();
                unAppraiseBundle.putIntArray("orderNums", orderNums);
                unAppraiseBundle.putInt("set_tab", 1);//直接进入订单管理
                unAppraiseBundle.putInt("user_tab_pos",
                        56);
                forward(OrderManagerActivity.class, unAppraiseBundle);
                break;
            case R.id.goShop:
                forward(ShopActivity.class);
                break;
            case R.id.llUserInfo:
                forward(UserInfoActivity.class);
                break;
            case R.id.llMyFav:
                forward(MyFavActivity.class);
                break;
            case R.id.llFriends:
                forward(MyFriendListActivity.class);
                break;
            case R.id.lMyPurchase:
                forward(MyPurchaseActivity.class);
                break;
            case R.id.llAddressEdit:
                forward(AddressManagerActivity.class);
                break;
            case R.id.llQRCodeEdit:
                forward(MyQrInfoActivity.class);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind has to run before the sizing and initEvent below, since rlInfoBg,
        // integrate and every listener target are null until it fills them.
        View rootView = inflater.inflate(R.layout.fragment_user,null);
        ButterKnife.bind(this,rootView);
        // The header fills the screen width and is half as tall; on a 1080 px wide screen it
        // becomes 1080 x 540.
        rlInfoBg.setLayoutParams(new LinearLayout.LayoutParams(
                appInstance.getScreenWidth(), appInstance.getScreenWidth() / 2));


        // integrate is one sixth of the screen wide with a 61:84 height ratio in integer math; for
        // 1080 px, width is 180 and height is 180*61/84 = 10980/84 = 130.
        int width = appInstance.getScreenWidth()/6;
        integrate.setLayoutParams(new RelativeLayout.LayoutParams(width,width*61/84));
        initEvent();
        return rootView;
    }

    @Override
    public void onResume() {
        // Runs on every resume: when logged out the avatar falls back to image_center, the four
        // badges become INVISIBLE so they keep their space, the name is removed with GONE and
        // userCode shows the not-logged-in tip.
        if(!appInstance.isLogin){
            userAvatar.setImageResource(R.drawable.image_center);
            unPayText.setVisibility(View.INVISIBLE);
            unSendText.setVisibility(View.INVISIBLE);
            unTakeText.setVisibility(View.INVISIBLE);
            unAppraiseText.setVisibility(View.INVISIBLE);
            userName.setVisibility(View.GONE);
            userCode.setText(R.string.unlogin_tip);
        }else {
            // If isLogin is true but userInfo is null, nothing is requested and the views keep
            // their previous state; getUserDetail needs userInfo because it reads the ids from it.
            if(appInstance.userInfo!=null){
                getUserDetail();
            }
        }
        super.onResume();
    }
    /**
     * 个人信息
     */
    private void getUserDetail(){
        // The caller must make sure appInstance.userInfo is non-null, as onResume and the refresh
        // listener both do; the request carries userId, shopId and a fixed type of "1".
        RequestParams param = new RequestParams();
        param.put("userId",appInstance.userInfo.getUserId());
        param.put("shopId",appInstance.userInfo.getShopId());
        param.put("type","1");
        // The reply is handled later on the callbacks below, so the view may already be destroyed
        // and its fields cleared by the time they run.
        RequestClient.post("http://mob.tradeapp.example/app/order/order_getOrderManageDetailInfo.do", param,
                new LoadResponseLoginouthandler(getActivity(),
                        new LoadDatahandler(getActivity(), false) {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                try {
                                    OrderManagerResponse model = null;
                                    // The raw reply text is parsed into OrderManagerResponse with
                                    // the shared Gson instance.
                                    model = mGson.fromJson(data,
                                            OrderManagerResponse.class);
                                    if (model != null) {
                                        // Status 1 is the only status treated as success; any
                                        // other value shows the server's message in a toast and
                                        // leaves the views unchanged.
                                        if (model.getStatus() == 1) {
                                            userName.setVisibility(View.VISIBLE);
                                            userName.setText(model.getData().getUserNick());
                                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                                    .showImageOnFail(R.drawable.image_center).build();
                                            // The avatar URL is the server host followed by the
                                            // logo path from the reply, and a failed load shows
                                            // the same image_center placeholder used when logged
                                            // out.
                                            mImageLoader.displayImage("http://bms.tradeapp.example"+model.getData().getLogo(),userAvatar,options);
                                            int allNum=0;
                                            // A new zeroed array is made on each success, so any
                                            // count that fails to parse stays 0 in its slot.
                                            orderNums = new int[5];
                                            int unPayNum = 0;
                                            // Each count is parsed on its own: a non-numeric value
                                            // prints the stack trace, leaves its slot 0, adds
                                            // nothing to the total and leaves that badge's text
                                            // and visibility as they were, while the other counts
                                            // still go through.
                                            try {
                                                unPayNum = Integer.parseInt(model
                                                        .getData()
                                                        .getNonPaymentOrderNum());
                                                orderNums[1]=unPayNum;// 待付款数量
                                                allNum = allNum+unPayNum;

                                                // A badge shows only for a positive count; zero or a
                                                // negative number hides it with GONE, though its
                                                // text is still set.
                                                if (unPayNum > 0) {
                                                    unPayText
                                                            .setVisibility(View.VISIBLE);
                                                } else {
                                                    unPayText
                                                            .setVisibility(View.GONE);
                                                }
                                                unPayText.setText(String
                                                        .valueOf(unPayNum));
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                            int unSendNum = 0;
                                            try {
                                                unSendNum = Integer.parseInt(model
                                                        .getData()
                                                        .getWaitDeliverOrderNum());
                                                orderNums[2]=unSendNum;
                                                allNum = allNum+unSendNum;

                                                if (unSendNum > 0) {
                                                    unSendText
                                                            .setVisibility(View.VISIBLE);
                                                } else {
                                                    unSendText
                                                            .setVisibility(View.GONE);
                                                }
                                                unSendText.setText(String
                                                        .valueOf(unSendNum));
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                            int unTakeNum = 0;
                                            try {
                                                unTakeNum = Integer.parseInt(model
                                                        .getData()
                                                        .getWaitConfirmOrderNum());
                                                orderNums[3]=unTakeNum;
                                                allNum = allNum+unTakeNum;

                                                if (unTakeNum > 0) {
                                                    unTakeText
                                                            .setVisibility(View.VISIBLE);
                                                } else {
                                                    unTakeText
                                                            .setVisibility(View.GONE);
                                                }
                                                unTakeText.setText(String
                                                        .valueOf(unTakeNum));
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                            int unAppraiseNum = 0;
                                            try {
                                                unAppraiseNum = Integer.parseInt(model
                                                        .getData()
                                                        .getNonAppraiseOrderNum());
                                                orderNums[4]=unAppraiseNum;
                                                allNum = allNum+unAppraiseNum;
                                                if (unAppraiseNum > 0) {
                                                    unAppraiseText
                                                            .setVisibility(View.VISIBLE);
                                                } else {
                                                    unAppraiseText
                                                            .setVisibility(View.GONE);
                                                }
                                                unAppraiseText.setText(String
                                                        .valueOf(unAppraiseNum));
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                            // The total is written last, after all four counts;
                                            // for replies of "2", "0", "3" and "1" the array
                                            // becomes [6, 2, 0, 3, 1], and only the unSendText
                                            // badge is hidden.
                                            orderNums[0]=allNum;//全部
                                            receiveAddress.setText(model.getData().getReceiveAddress());
                                            // The user code comes from the locally stored
                                            // userInfo, not from this reply; a null or empty code
                                            // shows no_user_code, otherwise it is formatted into
                                            // my_user_code.
                                            if (TextUtils.isEmpty(appInstance.userInfo.getMyCode())){
                                                userCode.setText(R.string.no_user_code);
                                            }else {
                                                userCode.setText(getString(R.string.my_user_code,appInstance.userInfo.getMyCode()));
                                            }
                                            } else {
                                            showToast(model.getMessage());
                                        }
                                    }else {
                                        // A null model, which Gson returns for an empty reply,
                                        // shows the generic receive-error toast.
                                        showToast(R.string.error_message_receive_error);
                                    }
                                }catch (Exception e){
                                    // Any exception while parsing or updating views, such as
                                    // malformed JSON or a view field already cleared by unbind, is
                                    // only printed, and the screen keeps what it showed before.
                                    e.printStackTrace();

                                }
                            }

                            @Override
                            public void onFailure(String error, String content) {
                                super.onFailure(error, content);
                                // A failed request is only logged under the tag "error", with no
                                // toast, and the spinner is still stopped in onFinish.
                                Log.i("error","error"+error);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // onFinish runs after both success and failure and ends the
                                // pull-to-refresh spinner; the null check matters because unbind
                                // in onDestroyView sets refreshSV to null when the reply comes
                                // back after the view is gone.
                                if (refreshSV!=null)
                                    refreshSV.onRefreshComplete();
                            }
                        }));
    }

    /**
     * Registers this fragment for 14 views, each of whose ids has a case in onClick; userAvatar,
     * gifView and integrate get no listener, so tapping them does nothing.
     */
    protected void initEvent(){
        goShop.setOnClickListener(this);
        goMsg.setOnClickListener(this);
        goSetting.setOnClickListener(this);
        llUserInfo.setOnClickListener(this);
        llMyPurchase.setOnClickListener(this);
        llOrderManger.setOnClickListener(this);
        rlAddressEdit.setOnClickListener(this);
        llFriends.setOnClickListener(this);
        rlUnPay.setOnClickListener(this);
        rlUnSend.setOnClickListener(this);
        rlUnTake.setOnClickListener(this);
        rlUnAppraise.setOnClickListener(this);
        llFav.setOnClickListener(this);
        llQRCodeEdit.setOnClickListener(this);
        refreshSV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With no userInfo the spinner is stopped at once because no request is made;
                // otherwise getUserDetail runs and its onFinish stops the spinner.
                if (appInstance.userInfo == null) {
                    if (refreshSV != null)
                        refreshSV.onRefreshComplete();
                } else {
                    getUserDetail();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // userAvatar is cleared by hand before super.onDestroyView, and ButterKnife.unbind then
        // clears every bound field, userAvatar included, so callbacks that run later see only null
        // views.
        userAvatar = null;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
