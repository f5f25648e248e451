/*
 * Purchase list screen that creates one MyPurchaseFragment per title in a string array. It hands
 * the titles and fragments to IndicatorPagerAdapter, keeps every page alive, then links the tab
 * indicator to the pager.
 */
package com.galvovex.ebushe.activity.buy.purchase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.viewpagerindicator.TabPageIndicator;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.buy.IndicatorPagerAdapter;
import com.galvovex.ebushe.fragment.buy.MyPurchaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的采购：MyPurchaseFragment按index分页签，0为全部，1..3按transType筛选
 */
public class MyPurchaseActivity extends BaseActivity {
    @Bind(R.id.purchasePager)
    ViewPager purchasePager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;
    /**
     * Position i in this list is the tab titled titles[i], and the adapter reads this same list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private IndicatorPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purchase);
        // Binding comes before initData, which uses both bound views.
        ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        // The titles are in index order, so titles[i] names MyPurchaseFragment.newInstance(i).
        String[] titles = getResources().getStringArray(R.array.my_purchase_tab_array);
        for (int i = 0; i < titles.length; i++) {
            fragments.add(MyPurchaseFragment.newInstance(i));
        }
        // The adapter pairs titles[i] with fragments.get(i) by position, so the array and the list
        // must stay the same length.
        pagerAdapter = new IndicatorPagerAdapter(getSupportFragmentManager(), this, titles, fragments);
        purchasePager.setAdapter(pagerAdapter);
        // Every page stays alive: MyPurchaseFragment keeps its view and does not bind it again
        // when the pager rebuilds the page.
        purchasePager.setOffscreenPageLimit(titles.length);
        // Linked last, after the adapter is set, so the pager already has its pages when the
        // indicator attaches.
        indicator.setViewPager(purchasePager);
    }
}
