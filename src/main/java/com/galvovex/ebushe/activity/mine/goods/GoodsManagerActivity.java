/*
 * Shows goods in three tabbed pages, each a GoodsManagerFragment, with a search box whose text
 * goes to the page currently shown. initData builds the fragments and the adapter and ties the
 * TabPageIndicator to the ViewPager. initEvent wires page changes and the search button to those
 * fragments. Selecting a page or resuming the activity makes the visible fragment refresh its
 * data. modifyGoodsNum writes the three public counts into the tab titles.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.viewpagerindicator.TabPageIndicator;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.buy.IndicatorPagerAdapter;
import com.galvovex.ebushe.fragment.mine.GoodsManagerFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsManagerActivity extends BaseActivity {
    @Bind(R.id.indicator)
    TabPageIndicator indicator;
    @Bind(R.id.goodsPager)
    ViewPager goodsPager;
    @Bind(R.id.searchInput)
    public EditText searchInput;
    @Bind(R.id.searchBtn)
    TextView searchBtn;
    private boolean inStoreCheckFlag = false;
    /**
     * Holds the three pages in tab order, and the pager adapter receives this list, so index i
     * here is page i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private GoodsManagerFragment inStoreFragment,groundingFragment,underCarriageFragment;
    public String selIds = "";
    /**
     * Per-tab counts shown by modifyGoodsNum: goodsNum1 goes to tab 0, goodsNum2 to tab 1 and
     * goodsNum3 to tab 2.
     */
    public int goodsNum1 = 0,goodsNum2 = 0,goodsNum3 = 0;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_manager);
        // Fills the @Bind fields, which initEvent and initData both use.
        ButterKnife.bind(this);

        // initEvent only registers listeners, and they call fragments that initData creates right
        // after, so both run here before any page or click event can arrive.
        initEvent();
        initData();

    }

    protected void initEvent() {

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page index 0, 1 and 2 maps to inStoreFragment, groundingFragment and
                // underCarriageFragment; any other index is ignored.
                switch (position) {
                    case 0:
                        inStoreFragment.refreshData();
                        break;
                    case 1:
                        groundingFragment.refreshData();
                        break;
                    case 2:
                        underCarriageFragment.refreshData();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the fragment on the current page is searched, with the raw text of
                // searchInput, which may be empty.
                switch (goodsPager.getCurrentItem()){
                    case 0:
                        inStoreFragment.searchGoods(searchInput.getText().toString());
                        break;
                    case 1:
                        groundingFragment.searchGoods(searchInput.getText().toString());
                        break;
                    case 2:
                        underCarriageFragment.searchGoods(searchInput.getText().toString());
                        break;
                }
            }
        });
    }

    protected void initData() {
        FragmentManager fm = getSupportFragmentManager();
        // newInstance gets the tab number 1 to 3, and only the first tab gets true as its second
        // argument.
        inStoreFragment = GoodsManagerFragment.newInstance(1,true);
        fragments.add(inStoreFragment);
        groundingFragment = GoodsManagerFragment.newInstance(2,false);
        fragments.add(groundingFragment);
        underCarriageFragment = GoodsManagerFragment.newInstance(3,false);
        fragments.add(underCarriageFragment);
        // Tab titles come from the goods_state_array resource and are handed to the adapter
        // together with the fragments.
        String[] strs = getResources().getStringArray(R.array.goods_state_array);
        IndicatorPagerAdapter pagerAdapter = new IndicatorPagerAdapter(fm,this,strs,fragments);
        goodsPager.setAdapter(pagerAdapter);
        // A limit of 3 covers all three pages, so the ViewPager keeps every fragment alive instead
        // of destroying the off-screen ones.
        goodsPager.setOffscreenPageLimit(3);
        indicator.setViewPager(goodsPager);
    }

    @Override
    protected void onResume() {
        // refreshView counts from 1, so page index 0 becomes 1. For example, resuming on the
        // second tab refreshes groundingFragment.
        int pos = goodsPager.getCurrentItem() + 1;
        refreshView(pos);
        super.onResume();
    }

    /**
     * Positions outside 1 to 3 do nothing.
     */
    public void refreshView(int position){
        if (position == 1){
            inStoreFragment.refreshData();
        }else if (position == 2){
            groundingFragment.refreshData();
        }else if (position == 3){
            underCarriageFragment.refreshData();
        }
    }

    public void modifyGoodsNum(){
        // For example, goodsNum1 = 5 gives the in_store string followed by "（5）" in full-width
        // brackets.
        indicator.changeTabText(0,getString(R.string.in_store)+"（"+goodsNum1+"）");
        indicator.changeTabText(1,getString(R.string.grounding)+"（"+goodsNum2+"）");
        indicator.changeTabText(2,getString(R.string.under_carriaged)+"（"+goodsNum3+"）");
    }

}
