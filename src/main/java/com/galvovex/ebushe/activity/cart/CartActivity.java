/*
 * Shows the logged-in user's shopping cart grouped by shop and lets the user select items, delete
 * them, select or clear all, and go to checkout. onResume picks the logged-in or logged-out panels
 * and calls getbuybags, whose success handler refills the shared shops list and then recomputes
 * the goods count, empty-cart panels, selected count and total price. Select-all, delete and
 * checkout each post to the server. Delete reloads the list on success, select-all hands the new
 * state to CartListAdapter, and checkout forwards the server's raw reply to IndentConfirmActivity.
 * Public static state (isHasUnderCarriage, SystemConst.count) is read and written here.
 */
package com.galvovex.ebushe.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.MainMenuActivity;
import com.galvovex.ebushe.activity.buy.IndentConfirmActivity;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.galvovex.ebushe.adapter.cart.CartListAdapter;
import com.galvovex.ebushe.bean.cart.CartListResponse;
import com.galvovex.ebushe.bean.cart.IndentConfirmResponse;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.utils.CommonUtil;
import com.galvovex.ebushe.utils.SystemConst;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class CartActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.cast_login)
    TextView castLogin;
    @Bind(R.id.ll_cast_null)
    LinearLayout llCastNull;
    @Bind(R.id.btnGoToMarket)
    TextView btnGoToMarket;
    @Bind(R.id.ll_cart_null)
    LinearLayout llCartNull;
    @Bind(R.id.shopListview)
    ListView shopListview;
    @Bind(R.id.cart_checkbox)
    TextView cartCheckbox;
    @Bind(R.id.sum_money)
    TextView sumMoney;
    @Bind(R.id.jiesuan)
    Button jiesuan;
    @Bind(R.id.rlBttomPanel)
    RelativeLayout rlBttomPanel;
    @Bind(R.id.ll_cast_login)
    RelativeLayout llCastLogin;
    @Bind(R.id.tvDelGoods)
    TextView tvDelGoods;
    @Bind(R.id.goBack)
    ImageView goBack;

    /**
     * Holds the shops with their goods. initData hands this same list to the adapter, so the
     * loader clears and refills it in place instead of assigning a new list.
     */
    private List<CartListResponse.ShopJsonBean> shops = new ArrayList<CartListResponse.ShopJsonBean>();
    private CartListAdapter adapter;

    /**
     * True when the last setSumPrice pass found every item selected; doCheckAll reads it to decide
     * whether to ask the server to select all or clear all.
     */
    private boolean isCheckAll = false;

    private static final String TAG = "CartActivity";
    /**
     * Checkout is refused with a toast while this is true. Select-all, delete and list loading
     * reset it to false before posting; nothing in this class sets it to true.
     */
    public  static  boolean  isHasUnderCarriage=false;

    /**
     * Adds up goods across all shops into SystemConst.count: shops holding 2 and 3 goods give 5,
     * and an empty list gives 0.
     */
    private void setSumGoods(List<CartListResponse.ShopJsonBean> shops) {
        int goodsCount = 0;
        for (int i = 0; i < shops.size(); i++) {
            goodsCount += shops.get(i).getGoodsList().size();
        }
        SystemConst.count = goodsCount;
    }

    /**
     * 统计选中的商品数目并显示在结算按钮上
     */
    public int setSumSelectGoods(List<CartListResponse.ShopJsonBean> shops) {
        // Counts goods whose selectStatus is 1 and writes that count on the checkout button. Any
        // call made only for the number therefore also refreshes the label. dealRealCount and the
        // delete click rely on the return value.
        int goodsSelectCount = 0;
        for (int i = 0; i < shops.size(); i++) {
            for (int j = 0; j < shops.get(i).getGoodsList().size(); j++) {
                if (shops.get(i).getGoodsList().get(j).getSelectStatus() == 1) {
                    goodsSelectCount += 1;
                }
            }
        }

        jiesuan.setText("结算(" + goodsSelectCount + ")");
        return goodsSelectCount;

    }

    /**
     * 总价格计算
     */
    public void setSumPrice(List<CartListResponse.ShopJsonBean> shops) {
        // Sums price times quantity of the selected goods and, in the same pass, notes whether any
        // item is unselected so the select-all box can be set.
        double sum_price = 0;
        boolean isFull = true;
        for (int i = 0; i < shops.size(); i++) {
            for (int j = 0; j < shops.get(i).getGoodsList().size(); j++) {
                if (shops.get(i).getGoodsList().get(j).getSelectStatus() == 1) {
                    CartListResponse.GoodListJsonBean good = shops.get(i).getGoodsList().get(j);
                    String goodPrice=good.getGoodsPrice();
                    // Goods with an empty price or a goodsType of "1" add nothing to the total.
                    if (TextUtils.isEmpty(goodPrice)||good.getGoodsType().equals("1")) {
                        sum_price += 0;
                    } else {
                        // Example: price "12.5" with number 2 adds 25.0. A non-numeric price
                        // throws NumberFormatException to the caller, which getbuybags' catch
                        // block turns into the empty-cart state.
                        sum_price += Float.parseFloat(good.getGoodsPrice()) * good.getNumber();
                    }

                } else {
                    Log.d("chenUnCheck", "is--->" + shops.get(i).getGoodsList().get(j).getGoodsName());
                    isFull = false;
                }
            }
        }
        // An empty list leaves isFull true, so with no goods the box shows checked and isCheckAll
        // becomes true.
        if (isFull) {
            Log.d("chenUnCheck", "in--->" + true);
            cartCheckbox.setBackgroundResource(R.drawable.green_check_true);
            isCheckAll = true;
        } else {
            Log.d("chenUnCheck", "in--->" + false);
            cartCheckbox.setBackgroundResource(R.drawable.green_check_false);
            isCheckAll = false;
        }
        sumMoney.setText("￥" + CommonUtil.getFormatPrice(sum_price));

    }


    /**
     * Returns true only when shops is non-empty and at least one item is selected. As a side
     * effect it refreshes the checkout button label.
     */
    private boolean dealRealCount() {
        if (shops != null && shops.size() != 0) {
            int realCount = 0;
            realCount = setSumSelectGoods(shops);
            if (realCount == 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                this.finish();
                overridePendingTransition(0, R.anim.push_bottom_out);
                break;
            case R.id.tvDelGoods:
                // Delete runs only with at least one selected item. This also keeps deleteGoods
                // from removing a trailing comma from an empty builder.
                if (setSumSelectGoods(shops) > 0) {
                    deleteGoods(shops);
                } else {
                    this.showToast("请选择要删除的商品！");
                }
                break;
            case R.id.cast_login:
                forward(LoginActivity.class);
                overridePendingTransition(R.anim.push_bottom_in, 0);
                break;
            case R.id.btnGoToMarket:
                // Sets both SystemConst.index and the set_tab extra to 0 before opening
                // MainMenuActivity.
                SystemConst.index = 0;
                Intent intent = new Intent(CartActivity.this, MainMenuActivity.class);
                intent.putExtra("set_tab", 0);
                startActivity(intent);
                overridePendingTransition(0, R.anim.push_bottom_out);
                break;
            case R.id.cart_checkbox:
                doCheckAll();
                break;
            case R.id.jiesuan:
                // Checkout checks run in this order: the isHasUnderCarriage block, then login,
                // then at least one selected item, and only then the server balance check.
                if(isHasUnderCarriage)
                {
                    Toast.makeText(this,R.string.there_is_goods_under_carriage,Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!appInstance.isLogin) {
                    forward(LoginActivity.class);
                    overridePendingTransition(R.anim.push_bottom_in, 0);
                } else {

                    if (dealRealCount()) {
                        this.balanceCheck();
                    } else {
                        Toast.makeText(this, "亲，您的购物车内没有要购买的商品哦~！", Toast.LENGTH_SHORT).show();
                    }


                }
                break;

        }
    }

    /**
     * 全选
     */
    private void doCheckAll() {
        isHasUnderCarriage=false;
        RequestParams params = new RequestParams();
        params.put("userId", appInstance.userInfo.getUserId());
        // Asks for the opposite of the current state: "0" when everything is selected, "1"
        // otherwise.
        params.put("checkAll", isCheckAll ? "0" : "1");
        RequestClient.post("http://mob.shop.example/app/cart/cart_checkAll.do", params, new LoadResponseLoginouthandler(this, new LoadDatahandler(this, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    BaseResponse resp = mGson.fromJson(data, BaseResponse.class);
                    if (resp != null) {
                        showToast(resp.getMessage());
                        if (resp.getStatus() == 1) {
                            // Flips the local flag only after the server reports status 1. For
                            // example, false becomes true and the adapter marks every item
                            // selected. On any other status the server's message is shown and
                            // nothing changes.
                            isCheckAll = !isCheckAll ? true : false;

                            adapter.checkAll(isCheckAll);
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
                Log.i("error", "error" + error);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * 删除商品
     */
    private void deleteGoods(List<CartListResponse.ShopJsonBean> shops) {
        isHasUnderCarriage=false;
        // Collects the cart ids of the selected goods, each followed by a comma.
        StringBuilder build = new StringBuilder();
        for (int i = 0; i < shops.size(); i++) {
            for (int j = 0; j < shops.get(i).getGoodsList().size(); j++) {
                if (shops.get(i).getGoodsList().get(j).getSelectStatus() == 1) {
                    build.append(shops.get(i).getGoodsList().get(j).getCartId());

                    build.append(",");

                }
            }
        }
        // Drops the trailing comma, so ids 7 and 9 become "7,9". The caller guarantees at least
        // one id.
        build.deleteCharAt(build.length() - 1);
        String ids = build.toString();
        Log.d("chenDelGoods", "ids-->" + ids);
        RequestParams param = new RequestParams();
        param.put("userId", appInstance.userInfo.getUserId());
        param.put("cartId", ids);
        RequestClient.post("http://mob.shop.example/app/cart/cart_deleteCart.do", param, new LoadResponseLoginouthandler(CartActivity.this, new LoadDatahandler(CartActivity.this) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Log.d("chenDelGoods", "data-->" + data);
                try {
                    BaseResponse resp = new Gson().fromJson(data, BaseResponse.class);

                    if (resp != null) {

                        if (resp.getStatus() == 1) {
                            // On success the list is reloaded without the progress dialog, which
                            // also recomputes the totals and the empty-cart panels.
                            getbuybags(false);
                        } else {
                            Toast.makeText(CartActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CartActivity.this, "接受数据失败!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
                Log.i("error", "error" + error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));

    }

    @Override
    public void onResume() {
        // Login state decides which panel and whether the delete link are visible before the list
        // loads.
        if (appInstance.isLogin) {
            llCastLogin.setVisibility(View.VISIBLE);
            llCastNull.setVisibility(View.GONE);
            tvDelGoods.setVisibility(View.VISIBLE);

        } else {
            llCastLogin.setVisibility(View.GONE);
            llCastNull.setVisibility(View.VISIBLE);
            tvDelGoods.setVisibility(View.INVISIBLE);
        }
        // Reloads on every resume with the progress dialog. When logged out, getbuybags sends
        // nothing and the list stays as it was.
        getbuybags(true);
        super.onResume();

    }

    protected void initEvent() {
        goBack.setOnClickListener(this);
        jiesuan.setOnClickListener(this);
        castLogin.setOnClickListener(this);
        cartCheckbox.setOnClickListener(this);
        btnGoToMarket.setOnClickListener(this);
        tvDelGoods.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds views, and binding must come before
        // initData and initEvent use the bound fields.
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);
        initData();
        initEvent();

    }

    protected void initData() {
        // Creates the list the adapter is built on; later loads change its contents rather than
        // replacing it.
        shops = new ArrayList<>();
        adapter = new CartListAdapter(this, shops);
        shopListview.setAdapter(adapter);

    }

    //购物车列表
    private void getbuybags(final boolean isShowDialog) {
        isHasUnderCarriage=false;
        if (appInstance.isLogin) {

            RequestParams param = new RequestParams();
            param.put("userId", appInstance.userInfo.getUserId());
            Log.d("chenUid", "uid-->" + appInstance.userInfo.getUserId());
            RequestClient.post("http://mob.shop.example/app/cart/cart_cartList.do", param, new LoadResponseLoginouthandler(this, new LoadDatahandler(this, isShowDialog) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    Log.e(TAG, data);
                    try {
                        Type type = new TypeToken<CartListResponse>() {
                        }.getType();
                        CartListResponse resp = mGson.fromJson(data, type);
                        if (resp != null) {
                            if (resp.getStatus() == 1) {
                                // Refills in place so the adapter built on this list shows the new
                                // data on notifyDataSetChanged.
                                shops.clear();
                                for (CartListResponse.ShopJsonBean shop : resp.getSucc_resp()) {
                                    shops.add(shop);
                                }
                                adapter.notifyDataSetChanged();
                                // Sets the count to the number of shops for dealNull; setSumGoods
                                // then overwrites it with the number of goods. dealNull therefore
                                // decides the empty state by shop count.
                                SystemConst.count = shops.size();
                                dealNull();
                                setSumGoods(shops);
                                setSumPrice(shops);
                                setSumSelectGoods(shops);


                            } else {
                                Toast.makeText(CartActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(CartActivity.this, "接受数据失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse or processing error resets the screen to an empty cart with
                        // zero totals and a zero count.
                        shops.clear();
                        adapter.notifyDataSetChanged();
                        SystemConst.count = 0;
                        dealNull();
                        setSumPrice(shops);
                        setSumSelectGoods(shops);
                        Toast.makeText(CartActivity.this, "接受数据失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String error, String message) {
                    super.onFailure(error, message);
                    Log.i("error", "error" + error);
                    // On network failure the panels follow whatever SystemConst.count holds from
                    // earlier.
                    dealNull();


                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            }));

        }
    }


    public void dealNull() {
        // A count of zero hides the delete link and the bottom panel and shows the empty-cart
        // view; any other value does the reverse.
        if (SystemConst.count == 0) {
            tvDelGoods.setVisibility(View.INVISIBLE);
            llCartNull.setVisibility(View.VISIBLE);
            rlBttomPanel.setVisibility(View.GONE);
        } else {
            tvDelGoods.setVisibility(View.VISIBLE);
            llCartNull.setVisibility(View.GONE);
            rlBttomPanel.setVisibility(View.VISIBLE);
        }
    }

    //结算
    private void balanceCheck() {
        RequestParams param = new RequestParams();
        param.put("userId", appInstance.userInfo.getUserId());
        // Only the user id is sent; the server checks the cart without being given the selected
        // ids.
        RequestClient.post("http://mob.shop.example/app/order/order_balanceCheck.do", param, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

                try {
                    IndentConfirmResponse resp = mGson.fromJson(data, IndentConfirmResponse.class);

                    if (resp != null) {

                        if (resp.getStatus() == 1) {
                            Bundle b = new Bundle();
                            b.putString("from", "cart");
                            // Passes the whole raw JSON reply, tagged as coming from the cart, for
                            // IndentConfirmActivity to parse.
                            b.putString("data", data);
                            forward(IndentConfirmActivity.class, b);
                        } else {
                            Toast.makeText(CartActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CartActivity.this, "结算失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
                Log.i("error", "error" + error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));

    }

    @Override
    public void onBackPressed() {
        // Back finishes with the same slide-down animation as the goBack button.
        this.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }
}
