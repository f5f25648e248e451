/*
 * Shows a company form and a person form in a two-page ViewPager, with two tab labels above it
 * that mirror the current page. onCreate finds the views, initData builds the pages and adapter,
 * and initEvent attaches the tab click handler and page listener. Both a tab tap and a swipe
 * restyle the tabs. The selected tab gets the solid style and background, and the other tab the
 * white ones.
 */
package com.galvovex.ebushe.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyriro.custom.BaseActivity;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.common.ViewPagerAdapter;
import com.galvovex.ebushe.fragment.mine.CompanyIdentifyFragment;
import com.galvovex.ebushe.fragment.mine.PersonIdentifyFragment;

import java.util.ArrayList;
import java.util.List;

public class IdentifyMainActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager identifyPager;
    private TextView shopTab, userTab;
    /**
     * Page order ties pages to tabs: index 0 is the company form shown for shopTab, and index 1
     * the person form shown for userTab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_main);
        identifyPager = (ViewPager) findViewById(R.id.identifyPager);
        shopTab = (TextView) findViewById(R.id.shopTab);
        userTab = (TextView) findViewById(R.id.userTab);
        // The views must be found before these two calls, because both dereference them.
        initData();
        initEvent();
    }

    protected void initEvent() {
        shopTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
        // Keeps the tab styling in step with swipes. setCurrentItem from onClick also triggers
        // onPageSelected when the page actually changes.
        identifyPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With two pages, any position other than 0 is page 1, so userTab gets the solid
                // look.
                if (position == 0){
                    shopTab.setTextAppearance(getApplicationContext(),R.style.left_green_half_corner_solid);
                    userTab.setTextAppearance(getApplicationContext(),R.style.right_green_half_corner_white);
                    shopTab.setBackgroundResource(R.drawable.left_half_corner_red_solid);
                    userTab.setBackgroundResource(R.drawable.right_half_corner_red_white);
                }
                else{
                    shopTab.setTextAppearance(getApplicationContext(),R.style.left_green_half_corner_white);
                    userTab.setTextAppearance(getApplicationContext(),R.style.right_green_half_corner_solid);
                    shopTab.setBackgroundResource(R.drawable.left_half_corner_red_white);
                    userTab.setBackgroundResource(R.drawable.right_half_corner_red_solid);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void initData() {
        fragments.add(new CompanyIdentifyFragment());
        fragments.add(new PersonIdentifyFragment());
        pagerAdapter = new ViewPagerAdapter(this,getSupportFragmentManager(),fragments);
        identifyPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shopTab:
                shopTab.setTextAppearance(getApplicationContext(),R.style.left_green_half_corner_solid);
                userTab.setTextAppearance(getApplicationContext(),R.style.right_green_half_corner_white);
                shopTab.setBackgroundResource(R.drawable.left_half_corner_red_solid);
                userTab.setBackgroundResource(R.drawable.right_half_corner_red_white);
                // If page 0 is already showing, onPageSelected does not fire, so the restyle above
                // is what applies the styling.
                identifyPager.setCurrentItem(0);
                break;
            case R.id.userTab:
                shopTab.setTextAppearance(getApplicationContext(),R.style.left_green_half_corner_white);
                userTab.setTextAppearance(getApplicationContext(),R.style.right_green_half_corner_solid);
                shopTab.setBackgroundResource(R.drawable.left_half_corner_red_white);
                userTab.setBackgroundResource(R.drawable.right_half_corner_red_solid);
                identifyPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {

        // Empties the list handed to the adapter and drops the activity's reference to it before
        // the base teardown runs.
        fragments.clear();
        fragments = null;
        super.onDestroy();
    }
}
