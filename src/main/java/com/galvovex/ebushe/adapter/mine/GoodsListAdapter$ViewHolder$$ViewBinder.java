/*
 * Looks up each of the nine row views of GoodsListAdapter.ViewHolder by resource id and stores it,
 * cast to the field's type, in the holder's matching field, while unbind sets those same fields
 * back to null. ButterKnife.bind in the holder's constructor runs this binding, so every field is
 * filled before getView touches it.
 */
package com.galvovex.ebushe.adapter.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class GoodsListAdapter$ViewHolder$$ViewBinder<T extends GoodsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when source has no view with this id, so a
    // layout lacking any of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.goodsImage, "field 'goodsImage'");
    // castView converts the found view to the field's declared type, and a view of an incompatible
    // type in the layout fails here with the same description.
    target.goodsImage = finder.castView(view, R.id.goodsImage, "field 'goodsImage'");
    view = finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goodsName, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.goodsColor, "field 'goodsColor'");
    target.goodsColor = finder.castView(view, R.id.goodsColor, "field 'goodsColor'");
    view = finder.findRequiredView(source, R.id.goodsPrice, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.goodsPrice, "field 'goodsPrice'");
    view = finder.findRequiredView(source, R.id.goodsUnit, "field 'goodsUnit'");
    target.goodsUnit = finder.castView(view, R.id.goodsUnit, "field 'goodsUnit'");
    view = finder.findRequiredView(source, R.id.rl_imageInfo, "field 'rl_imageInfo'");
    target.rl_imageInfo = finder.castView(view, R.id.rl_imageInfo, "field 'rl_imageInfo'");
    view = finder.findRequiredView(source, R.id.pushGoods, "field 'pushGoods'");
    target.pushGoods = finder.castView(view, R.id.pushGoods, "field 'pushGoods'");
    view = finder.findRequiredView(source, R.id.pubGoods, "field 'pubGoods'");
    target.pubGoods = finder.castView(view, R.id.pubGoods, "field 'pubGoods'");
    view = finder.findRequiredView(source, R.id.dealState, "field 'dealState'");
    target.dealState = finder.castView(view, R.id.dealState, "field 'dealState'");
  }

  /**
   * Clears exactly the nine fields assigned in bind, so the holder keeps no reference to views of
   * a discarded layout.
   */
  @Override public void unbind(T target) {
    target.goodsImage = null;
    target.goodsName = null;
    target.goodsColor = null;
    target.goodsPrice = null;
    target.goodsUnit = null;
    target.rl_imageInfo = null;
    target.pushGoods = null;
    target.pubGoods = null;
    target.dealState = null;
  }
}
