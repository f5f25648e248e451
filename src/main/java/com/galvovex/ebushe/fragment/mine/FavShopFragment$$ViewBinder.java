/*
 * Binds FavShopFragment's refreshListView to the required view with id favList found in source,
 * cast to the field's type; unbind nulls the field again.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class FavShopFragment$$ViewBinder<T extends FavShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.favList, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.favList, "field 'refreshListView'");
  }

  @Override public void unbind(T target) {
    target.refreshListView = null;
  }
}
