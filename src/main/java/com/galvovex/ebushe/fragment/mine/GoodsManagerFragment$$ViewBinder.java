/*
 * Binds GoodsManagerFragment's goodsList and noResult fields to the required views with those ids
 * found in source; unbind nulls both, which refreshData uses to tell that no view exists.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class GoodsManagerFragment$$ViewBinder<T extends GoodsManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goodsList, "field 'goodsList'");
    target.goodsList = finder.castView(view, R.id.goodsList, "field 'goodsList'");
    view = finder.findRequiredView(source, R.id.noResult, "field 'noResult'");
    target.noResult = finder.castView(view, R.id.noResult, "field 'noResult'");
  }

  @Override public void unbind(T target) {
    target.goodsList = null;
    target.noResult = null;
  }
}
