/*
 * Hosts the shop decoration screen as two tabs, a home page and a special area, each a
 * ShopDecorateFragment created with its own request code. initData builds both fragments, pairs
 * them with their titles in one adapter and links the indicator to the pager. Goods chosen in
 * another screen come back through onActivityResult, which hands the result to the tab at position
 * 0 or 1. onDestroy empties the list and drops the references.
 */
package com.galvovex.ebushe.activity.mine;

import android.content.Intent;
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
import com.galvovex.ebushe.fragment.mine.ShopDecorateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺装修
 */
public class ShopDecorateActivity extends BaseActivity {
	@Bind(R.id.indicator)
	TabPageIndicator indicator;
	@Bind(R.id.viewPager)
	ViewPager viewPager;
	private IndicatorPagerAdapter adapter;
	private ShopDecorateFragment homeFragment;
	private ShopDecorateFragment specialFragment;
	private List<Fragment> fragmentList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_decorate);
		ButterKnife.bind(this);
		initData();
		initEvent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// CHOOSE_GOODS_HOME refreshes the home-page tab and CHOOSE_GOODS_SPECIAL the special tab,
		// matching their newInstance arguments. Cancelled results and other codes are ignored.
		if (ShopDecorateFragment.CHOOSE_GOODS_HOME == requestCode && RESULT_OK == resultCode) {
			pageFragment(0).refresh(result);
		} else if (ShopDecorateFragment.CHOOSE_GOODS_SPECIAL == requestCode && RESULT_OK == resultCode) {
			pageFragment(1).refresh(result);
		}
	}

	/**
	 * Gets the fragment that the adapter holds for a position instead of using the homeFragment
	 * and specialFragment fields. instantiateItem is wrapped in startUpdate and finishUpdate, as
	 * the PagerAdapter contract requires.
	 */
	private ShopDecorateFragment pageFragment(int position) {
		adapter.startUpdate(viewPager);
		ShopDecorateFragment fragment = (ShopDecorateFragment) adapter.instantiateItem(viewPager, position);
		adapter.finishUpdate(viewPager);
		return fragment;
	}

	protected void initData() {
		FragmentManager fm = getSupportFragmentManager();
		// The order of adding sets the positions: the home fragment is position 0 and the special
		// one is position 1. onActivityResult relies on this order, and the titles array below
		// must follow it.
		fragmentList.add(homeFragment = ShopDecorateFragment.newInstance(ShopDecorateFragment.CHOOSE_GOODS_HOME));
		fragmentList.add(specialFragment = ShopDecorateFragment.newInstance(ShopDecorateFragment.CHOOSE_GOODS_SPECIAL));
		String[] strings = { getString(R.string.home_page), getString(R.string.special_space) };
		adapter = new IndicatorPagerAdapter(fm, this, strings, fragmentList);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		viewPager.setOffscreenPageLimit(0);
	}

	protected void initEvent() {

	}

	@Override
	public void onDestroy() {
		homeFragment = null;
		specialFragment = null;
		// The list is emptied and the adapter notified before the list field and the pager are set
		// to null.
		fragmentList.clear();
		adapter.notifyDataSetChanged();
		fragmentList = null;
		viewPager = null;
		super.onDestroy();
	}
}
