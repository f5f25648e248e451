/*
 * Fills the four fields of a favourite-shop row holder from one row view: shop image, shop name,
 * selling scope and the cancel button. Each is looked up by id as a required view and cast to the
 * field's type. The holder's constructor triggers this through ButterKnife.bind once per inflated
 * row, and unbind sets all four back to null.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class FavShopFragment$FavShopAdapter$ViewHolder$$ViewBinder<T extends FavShopFragment.FavShopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopImage, "field 'shopImage'");
    target.shopImage = finder.castView(view, R.id.shopImage, "field 'shopImage'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.sellScope, "field 'sellScope'");
    target.sellScope = finder.castView(view, R.id.sellScope, "field 'sellScope'");
    view = finder.findRequiredView(source, R.id.cancelFav, "field 'cancelFav'");
    target.cancelFav = finder.castView(view, R.id.cancelFav, "field 'cancelFav'");
  }

  @Override public void unbind(T target) {
    target.shopImage = null;
    target.shopName = null;
    target.sellScope = null;
    target.cancelFav = null;
  }
}
