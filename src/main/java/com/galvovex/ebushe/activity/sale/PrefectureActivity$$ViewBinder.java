/*
 * Connects PrefectureActivity's tab indicator and pager fields to the views with matching ids in
 * its layout. bind looks up each id under source and throws if one is absent, then casts the view
 * to the field's type; unbind sets both fields back to null.
 */
package com.galvovex.ebushe.activity.sale;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cyriro.custom.viewpagerindicator.TabPageIndicator;
import com.galvovex.ebushe.R;

public class PrefectureActivity$$ViewBinder<T extends PrefectureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
    target.viewPager = null;
  }
}
