/*
 * Binds MyFavActivity's pager and its two tab labels to the layout views with the same ids. Each
 * lookup is required and cast to the field's type, and unbind sets those three fields back to
 * null.
 */
package com.galvovex.ebushe.activity.mine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class MyFavActivity$$ViewBinder<T extends MyFavActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.favPager, "field 'favPager'");
    target.favPager = (ViewPager) finder.castView(view, R.id.favPager, "field 'favPager'");
    view = finder.findRequiredView(source, R.id.goodsTab, "field 'goodsTab'");
    target.goodsTab = (TextView) finder.castView(view, R.id.goodsTab, "field 'goodsTab'");
    view = finder.findRequiredView(source, R.id.shopTab, "field 'shopTab'");
    target.shopTab = (TextView) finder.castView(view, R.id.shopTab, "field 'shopTab'");
  }

  @Override public void unbind(T target) {
    target.favPager = null;
    target.goodsTab = null;
    target.shopTab = null;
  }
}
