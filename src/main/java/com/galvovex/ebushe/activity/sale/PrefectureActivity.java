/*
 * Shows three pages of PrefectureFragment in a ViewPager with a tab strip above it. onCreate
 * inflates the layout and binds the two view fields. initData then builds the tab titles and
 * fragments and hands them to an IndicatorPagerAdapter, which the pager and the indicator share.
 */
package com.galvovex.ebushe.activity.sale;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.viewpagerindicator.TabPageIndicator;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.buy.IndicatorPagerAdapter;
import com.galvovex.ebushe.fragment.sale.PrefectureFragment;

import java.util.ArrayList;
import java.util.List;

public class PrefectureActivity extends BaseActivity {
	private IndicatorPagerAdapter pagerAdapter;
	@Bind(R.id.indicator)
	TabPageIndicator indicator;
	@Bind(R.id.viewPager)
	ViewPager viewPager;
	
	private List<Fragment> fragments = new ArrayList<>();

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_prefecture);
		// Must run after setContentView and before initData, because initData uses indicator and
		// viewPager.
		ButterKnife.bind(this);
		
		initData();
	}
	
	private void initData() {
		FragmentManager fm = getSupportFragmentManager();
		String[] strs = {getString(R.string.fabric),getString(R.string.access),getString(R.string.design)}; 
		// Fragments pair with strs by index: the first title gets newInstance(1), the second gets
		// 3 and the third gets 2.
		fragments.add(PrefectureFragment.newInstance(1));
		fragments.add(PrefectureFragment.newInstance(3));
		fragments.add(PrefectureFragment.newInstance(2));
		
		pagerAdapter = new IndicatorPagerAdapter(fm, this, strs, fragments);
		viewPager.setAdapter(pagerAdapter);
		// With three pages, a limit of 3 keeps every fragment alive while swiping, so none is torn
		// down and rebuilt.
		viewPager.setOffscreenPageLimit(3);
		
		indicator.setViewPager(viewPager);
	}
}
