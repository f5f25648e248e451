package com.galvovex.ebushe.adapter.buy;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的Fragment适配器，配合TabPageIndicator使用
 */
public class IndicatorPagerAdapter extends FragmentPagerAdapter {
	private Context mContext;
	private String[] titles;
	private List<Fragment> fragments;

	/**
	 * titles[i] is the tab title of fragments.get(i). The list is held by reference, so clearing
	 * it and calling notifyDataSetChanged empties the pager.
	 */
	public IndicatorPagerAdapter(FragmentManager fm, Context context, String[] titles, List<Fragment> fragments) {
		super(fm);
		this.mContext = context;
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		int index = fragments.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
