/*
 * Favourites screen with two pages, goods at index 0 and shops at index 1, switched either by
 * swiping the pager or by tapping the goodsTab and shopTab labels. initData builds both fragments
 * in that order and hands them to ViewPagerAdapter; initEvent registers the tab clicks and a page
 * listener. The click handler and the page listener apply the same pair of styles and backgrounds:
 * the selected tab gets the solid look and the other the white one. This keeps the labels matched
 * to the page whichever way it changes.
 */
package com.galvovex.ebushe.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.common.ViewPagerAdapter;
import com.galvovex.ebushe.fragment.mine.FavGoodsFragment;
import com.galvovex.ebushe.fragment.mine.FavShopFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏Activity
 *
 */
public class MyFavActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.favPager)
    ViewPager favPager;
    @Bind(R.id.goodsTab)
    TextView goodsTab;
    @Bind(R.id.shopTab)
    TextView shopTab;

    private ViewPagerAdapter adapter;
    /**
     * The order of insertion fixes the page indexes: position 0 is FavGoodsFragment and position 1
     * is FavShopFragment, matching the setCurrentItem calls and the check in onPageSelected.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shopTab:
                // Styles are set here as well as in onPageSelected because calling setCurrentItem
                // on the page already shown does not fire that listener.
                goodsTab.setTextAppearance(this, R.style.left_green_half_corner_white);
                shopTab.setTextAppearance(this, R.style.right_green_half_corner_solid);
                goodsTab.setBackgroundResource(R.drawable.left_half_corner_red_white);
                shopTab.setBackgroundResource(R.drawable.right_half_corner_red_solid);
                favPager.setCurrentItem(1);
                break;
            case R.id.goodsTab:
                goodsTab.setTextAppearance(this, R.style.left_green_half_corner_solid);
                shopTab.setTextAppearance(this, R.style.right_green_half_corner_white);
                goodsTab.setBackgroundResource(R.drawable.left_half_corner_red_solid);
                shopTab.setBackgroundResource(R.drawable.right_half_corner_red_white);
                favPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_my_fav);
        // Binding must come first, since initData and initEvent dereference favPager and the tab
        // views.
        ButterKnife.bind(this);

        initData();
        initEvent();
    }

    /**
     * adapter适配 数据的初始化
     */
    protected void initData() {
        FragmentManager fm = getSupportFragmentManager();

        fragmentList.add(new FavGoodsFragment());
        fragmentList.add(new FavShopFragment());

        adapter = new ViewPagerAdapter(this, fm, fragmentList);
        favPager.setAdapter(adapter);

    }

    protected void initEvent() {
        goodsTab.setOnClickListener(this);
        shopTab.setOnClickListener(this);

        // setOnPageChangeListener replaces any earlier listener; only onPageSelected does any
        // work.
        favPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 gets the shop-tab styling; with two pages, that means
                // only position 1.
                if (position == 0) {
                    goodsTab.setTextAppearance(MyFavActivity.this, R.style.left_green_half_corner_solid);
                    shopTab.setTextAppearance(MyFavActivity.this, R.style.right_green_half_corner_white);
                    goodsTab.setBackgroundResource(R.drawable.left_half_corner_red_solid);
                    shopTab.setBackgroundResource(R.drawable.right_half_corner_red_white);
                } else {
                    goodsTab.setTextAppearance(MyFavActivity.this, R.style.left_green_half_corner_white);
                    shopTab.setTextAppearance(MyFavActivity.this, R.style.right_green_half_corner_solid);
                    goodsTab.setBackgroundResource(R.drawable.left_half_corner_red_white);
                    shopTab.setBackgroundResource(R.drawable.right_half_corner_red_solid);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
