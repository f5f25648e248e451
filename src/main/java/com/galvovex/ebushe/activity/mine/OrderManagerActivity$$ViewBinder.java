/*
 * Binds OrderManagerActivity's orderPager to the required view with that id, cast to ViewPager,
 * and clears the field on unbind.
 */
package com.galvovex.ebushe.activity.mine;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class OrderManagerActivity$$ViewBinder<T extends OrderManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderPager, "field 'orderPager'");
    target.orderPager = (ViewPager) finder.castView(view, R.id.orderPager, "field 'orderPager'");
  }

  @Override public void unbind(T target) {
    target.orderPager = null;
  }
}
