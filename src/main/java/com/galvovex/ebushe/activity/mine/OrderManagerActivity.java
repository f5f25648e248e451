/*
 * Order screen whose pager holds a single fragment, chosen by the intent's set_tab extra: 0 gives
 * the shop order list and any other value the user order list. initData passes the chosen fragment
 * its starting tab and the order counts from the extras. It also fills two maps from string arrays
 * for looking up state names. refreshOrderList forwards a reload to one of the two fragments.
 */
package com.galvovex.ebushe.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.common.ViewPagerAdapter;
import com.galvovex.ebushe.fragment.mine.ShopOrderFragment;
import com.galvovex.ebushe.fragment.mine.UserOrderFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单管理器Activity
 *
 * <br>可以在该Activity里面操作买家或者卖家订单
 */
public class OrderManagerActivity extends BaseActivity {

    @Bind(R.id.orderPager)
    ViewPager orderPager;

    private List<Fragment> fragments = new ArrayList<Fragment>();

    private UserOrderFragment userOrderFragment; // 用户的订单管理
    private ShopOrderFragment shopOrderFragment; // 店铺的订单管理
    private ViewPagerAdapter pagerAdapter;

    //订单状态是买家卖家都能够使用的一个一个map集合
    public Map<Integer, String> buyerOrderStateMap = new HashMap<>();
    public Map<Integer, String> salerOrderStateMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_order_manager);
        ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Missing extras or keys give -1 for both tab positions, and a missing orderNums array
        // becomes five zeros.
        int shop_tab_pos = extras != null ? extras.getInt("shop_tab_pos", -1) : -1;
        int user_tab_pos = extras != null ? extras.getInt("user_tab_pos", -1) : -1;
        int[] orderNums = extras != null ? extras.getIntArray("orderNums") : null;
        if (orderNums == null) {
            orderNums = new int[5];
        }

        // Without extras no fragment is created and the adapter gets an empty list, so the pager
        // shows nothing.
        if (getIntent().getExtras() != null) {
            int set_tab = getIntent().getExtras().getInt("set_tab", 0);
            if (set_tab == 0) {
                shopOrderFragment = ShopOrderFragment.newInstance(shop_tab_pos, orderNums);
                fragments.add(shopOrderFragment);
            } else {
                userOrderFragment = UserOrderFragment.newInstance(user_tab_pos, orderNums);
                fragments.add(userOrderFragment);
            }
        }

        pagerAdapter = new ViewPagerAdapter(this, getSupportFragmentManager(), fragments);
        orderPager.setAdapter(pagerAdapter);

        // 从string.xml里面获取订单状态信息
        String[] buyerStateStrs = getResources().getStringArray(R.array.order_state_array_buyer);
        for (int i = 0; i < buyerStateStrs.length; i++) {
            // Keys start at 1, not 0: the first array entry goes under 1, the second under 2, and
            // so on.
            buyerOrderStateMap.put(i + 1, buyerStateStrs[i]);
        }

        String[] salerStateStrs = getResources().getStringArray(R.array.order_state_array_saler);
        for (int i = 0; i < salerStateStrs.length; i++) {
            salerOrderStateMap.put(i + 1, salerStateStrs[i]);
        }
    }

    /**
     * 刷新订单列表状态
     *
     * @param type 1:店铺订单，其他:用户订单
     */
    public void refreshOrderList(int type) {
        // Only the fragment chosen by set_tab in initData exists, so type must match it: 1 for the
        // shop list when set_tab was 0, any other value for the user list otherwise.
        if (type == 1) {
            shopOrderFragment.getOrderData();

        } else {
            userOrderFragment.getOrderData();
        }

    }

}
