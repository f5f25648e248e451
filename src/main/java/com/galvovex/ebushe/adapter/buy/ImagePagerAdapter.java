package com.galvovex.ebushe.adapter.buy;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 图片轮播的ViewPager适配器，每页一个View
 */
public class ImagePagerAdapter extends PagerAdapter {
	private List<View> mListViews;

	public ImagePagerAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	public void setmListViews(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		container.addView(view);
		return view;
	}

	/**
	 * The page's own view is removed, so a page whose view has left the list is still taken
	 * down.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * A view that is no longer in the list is reported gone, so notifyDataSetChanged after the
	 * caller replaces the views rebuilds the pages.
	 */
	@Override
	public int getItemPosition(Object object) {
		int index = mListViews.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}
}
