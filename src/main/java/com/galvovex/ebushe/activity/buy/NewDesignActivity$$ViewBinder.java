/*
 * Finds the tab indicator and the design pager by id in the given source and assigns them, cast to
 * their types, to a NewDesignActivity. unbind clears both fields.
 */
package com.galvovex.ebushe.activity.buy;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cyriro.custom.viewpagerindicator.TabPageIndicator;
import com.galvovex.ebushe.R;

public class NewDesignActivity$$ViewBinder<T extends NewDesignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.<TabPageIndicator>castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.designPager, "field 'designPager'");
    target.designPager = finder.<ViewPager>castView(view, R.id.designPager, "field 'designPager'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
    target.designPager = null;
  }
}
