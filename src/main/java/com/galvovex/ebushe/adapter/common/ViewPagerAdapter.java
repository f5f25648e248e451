package com.galvovex.ebushe.adapter.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment的ViewPager适配器，页面顺序即列表顺序
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
	private Context mContext;
	private List<Fragment> fragments;

	/**
	 * The list is held by reference, so pages the caller adds show after notifyDataSetChanged.
	 */
	public ViewPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.mContext = context;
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
}
