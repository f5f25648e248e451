/*
 * Shows three design categories as swipeable pages, with a tab indicator above them. initData
 * creates one fragment per category and passes it its index. It then attaches the pager adapter
 * and connects the indicator to the pager. The click listener and initEvent exist but do nothing.
 */
package com.galvovex.ebushe.activity.buy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.viewpagerindicator.TabPageIndicator;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.buy.IndicatorPagerAdapter;
import com.galvovex.ebushe.fragment.buy.NewDesignFragment;

import java.util.ArrayList;
import java.util.List;

public class NewDesignActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.indicator)
    TabPageIndicator indicator;
    @Bind(R.id.designPager)
    ViewPager designPager;

    private List<Fragment> fragments = new ArrayList<>();
    private IndicatorPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_design);
        ButterKnife.bind(this);
        initEvent();
        initData();
    }

    protected void initEvent() {

    }

    protected void initData() {
        String[] titles = new String[]{"花型", "设计", "版样"};
        // Creates fragments 0, 1 and 2, in the same order as titles, so each tab label lines up
        // with the page that has the same index.
        for (int i = 0; i < 3; i++) {
            NewDesignFragment fragment = NewDesignFragment.newInstance(i);
            fragments.add(fragment);
        }
        pagerAdapter = new IndicatorPagerAdapter(getSupportFragmentManager(), this, titles, fragments);
        designPager.setAdapter(pagerAdapter);
        // The indicator is connected only after the pager has its adapter, so it can read the page
        // titles from the adapter.
        indicator.setViewPager(designPager);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
