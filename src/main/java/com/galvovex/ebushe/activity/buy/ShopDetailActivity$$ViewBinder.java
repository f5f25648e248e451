/*
 * Wires the nine view fields of ShopDetailActivity to its layout, and clears them again. bind
 * looks up each view by its resource id in the given source and casts it to the field's declared
 * type. unbind nulls the same fields so the activity no longer holds those views.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

@SuppressWarnings("unchecked")
public class ShopDetailActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.buy.ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView. A layout lacking any of these ids fails binding
   * with the quoted field description in the error, rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopAvatar, "field 'shopAvatar'");
    target.shopAvatar = finder.castView(view, R.id.shopAvatar, "field 'shopAvatar'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.ll_shopHome, "field 'll_shopHome'");
    target.ll_shopHome = finder.castView(view, R.id.ll_shopHome, "field 'll_shopHome'");
    view = finder.findRequiredView(source, R.id.ll_allGoods, "field 'll_allGoods'");
    target.ll_allGoods = finder.castView(view, R.id.ll_allGoods, "field 'll_allGoods'");
    view = finder.findRequiredView(source, R.id.ll_special, "field 'll_special'");
    target.ll_special = finder.castView(view, R.id.ll_special, "field 'll_special'");
    view = finder.findRequiredView(source, R.id.shopPager, "field 'shopPager'");
    target.shopPager = finder.castView(view, R.id.shopPager, "field 'shopPager'");
    view = finder.findRequiredView(source, R.id.fav_icon, "field 'fav_icon'");
    target.fav_icon = finder.castView(view, R.id.fav_icon, "field 'fav_icon'");
    view = finder.findRequiredView(source, R.id.fav_text, "field 'fav_text'");
    target.fav_text = finder.castView(view, R.id.fav_text, "field 'fav_text'");
    view = finder.findRequiredView(source, R.id.ll_doFav, "field 'll_doFav'");
    target.ll_doFav = finder.castView(view, R.id.ll_doFav, "field 'll_doFav'");
  }

  /**
   * Clears exactly the fields set in bind, so a field added there has to be nulled here too.
   */
  @Override public void unbind(T target) {
    target.shopAvatar = null;
    target.shopName = null;
    target.ll_shopHome = null;
    target.ll_allGoods = null;
    target.ll_special = null;
    target.shopPager = null;
    target.fav_icon = null;
    target.fav_text = null;
    target.ll_doFav = null;
  }
}
