/*
 * Binds CartActivity's twelve view fields to views in the inflated layout and clears them again.
 * bind does one lookup per field: findRequiredView fetches the view by resource id from the
 * source, castView casts it to the field's declared type, and the quoted text names the field in
 * ButterKnife's error if the view is missing or of the wrong type. unbind sets the same twelve
 * fields back to null so the activity no longer references its views.
 */
package com.galvovex.ebushe.activity.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class CartActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.cart.CartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The fields are assigned directly, so they must not be private in CartActivity. Every view here
   * is required, so a layout that lacks any one of these ids makes the whole bind fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cast_login, "field 'castLogin'");
    target.castLogin = finder.castView(view, R.id.cast_login, "field 'castLogin'");
    view = finder.findRequiredView(source, R.id.ll_cast_null, "field 'llCastNull'");
    target.llCastNull = finder.castView(view, R.id.ll_cast_null, "field 'llCastNull'");
    view = finder.findRequiredView(source, R.id.btnGoToMarket, "field 'btnGoToMarket'");
    target.btnGoToMarket = finder.castView(view, R.id.btnGoToMarket, "field 'btnGoToMarket'");
    view = finder.findRequiredView(source, R.id.ll_cart_null, "field 'llCartNull'");
    target.llCartNull = finder.castView(view, R.id.ll_cart_null, "field 'llCartNull'");
    view = finder.findRequiredView(source, R.id.shopListview, "field 'shopListview'");
    target.shopListview = finder.castView(view, R.id.shopListview, "field 'shopListview'");
    view = finder.findRequiredView(source, R.id.cart_checkbox, "field 'cartCheckbox'");
    target.cartCheckbox = finder.castView(view, R.id.cart_checkbox, "field 'cartCheckbox'");
    view = finder.findRequiredView(source, R.id.sum_money, "field 'sumMoney'");
    target.sumMoney = finder.castView(view, R.id.sum_money, "field 'sumMoney'");
    view = finder.findRequiredView(source, R.id.jiesuan, "field 'jiesuan'");
    target.jiesuan = finder.castView(view, R.id.jiesuan, "field 'jiesuan'");
    view = finder.findRequiredView(source, R.id.rlBttomPanel, "field 'rlBttomPanel'");
    target.rlBttomPanel = finder.castView(view, R.id.rlBttomPanel, "field 'rlBttomPanel'");
    view = finder.findRequiredView(source, R.id.ll_cast_login, "field 'llCastLogin'");
    target.llCastLogin = finder.castView(view, R.id.ll_cast_login, "field 'llCastLogin'");
    view = finder.findRequiredView(source, R.id.tvDelGoods, "field 'tvDelGoods'");
    target.tvDelGoods = finder.castView(view, R.id.tvDelGoods, "field 'tvDelGoods'");
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
  }

  /**
   * Nulls exactly the fields that bind assigned, twelve in all, so the two lists must change
   * together.
   */
  @Override public void unbind(T target) {
    target.castLogin = null;
    target.llCastNull = null;
    target.btnGoToMarket = null;
    target.llCartNull = null;
    target.shopListview = null;
    target.cartCheckbox = null;
    target.sumMoney = null;
    target.jiesuan = null;
    target.rlBttomPanel = null;
    target.llCastLogin = null;
    target.tvDelGoods = null;
    target.goBack = null;
  }
}
