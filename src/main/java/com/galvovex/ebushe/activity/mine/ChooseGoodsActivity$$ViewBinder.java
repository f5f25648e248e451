/*
 * Binds the goods grid and the no-result panel of the goods chooser from their ids into the target
 * activity's fields, cast to each field's type. `unbind` nulls both fields, so the activity stops
 * referencing those views.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ChooseGoodsActivity$$ViewBinder<T extends ChooseGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.allGoodsGrid, "field 'mPullToRefreshGridView'");
    target.mPullToRefreshGridView = finder.castView(view, R.id.allGoodsGrid, "field 'mPullToRefreshGridView'");
    view = finder.findRequiredView(source, R.id.no_result, "field 'noResult'");
    target.noResult = finder.castView(view, R.id.no_result, "field 'noResult'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshGridView = null;
    target.noResult = null;
  }
}
