/*
 * Binds MyRespondPurchaseActivity's purchasePager field to the required view with that id, cast to
 * ViewPager, and nulls it again on unbind.
 */
package com.galvovex.ebushe.activity.mine;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class MyRespondPurchaseActivity$$ViewBinder<T extends MyRespondPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.purchasePager, "field 'purchasePager'");
    target.purchasePager = (ViewPager) finder.castView(view, R.id.purchasePager, "field 'purchasePager'");
  }

  @Override public void unbind(T target) {
    target.purchasePager = null;
  }
}
