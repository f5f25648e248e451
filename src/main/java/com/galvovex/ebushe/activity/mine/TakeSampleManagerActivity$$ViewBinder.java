/*
 * Binds TakeSampleManagerActivity's add button, tab indicator and pager by resource id, and fails
 * when any of them is absent from the layout. unbind nulls the same three fields.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class TakeSampleManagerActivity$$ViewBinder<T extends TakeSampleManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addBtn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.addBtn, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.takeSamplePager, "field 'takeSamplePager'");
    target.takeSamplePager = finder.castView(view, R.id.takeSamplePager, "field 'takeSamplePager'");
  }

  /**
   * After this the activity holds none of the three views.
   */
  @Override public void unbind(T target) {
    target.addBtn = null;
    target.indicator = null;
    target.takeSamplePager = null;
  }
}
