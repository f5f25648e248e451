/*
 * Binds the page indicator and the ViewPager of the shop decoration layout into
 * ShopDecorateActivity, and the bind fails if either id is missing.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ShopDecorateActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.mine.ShopDecorateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  /**
   * After this call both fields read null, so the activity must not use them again.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.indicator = null;
  }
}
