/*
 * Binds MyPurchaseActivity's pager and tab indicator fields by view id from the source, and unbind
 * sets both back to null.
 */
package com.galvovex.ebushe.activity.buy.purchase;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class MyPurchaseActivity$$ViewBinder<T extends MyPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.purchasePager, "field 'purchasePager'");
    target.purchasePager = finder.castView(view, R.id.purchasePager, "field 'purchasePager'");
    // The view is cast to the TabPageIndicator field type, so a layout view of another type makes
    // binding fail.
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.purchasePager = null;
    target.indicator = null;
  }
}
