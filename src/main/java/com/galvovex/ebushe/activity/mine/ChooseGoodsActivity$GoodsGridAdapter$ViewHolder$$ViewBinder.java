/*
 * Fills one grid cell's holder from its inflated item view: the image, the image frame, the name,
 * the price and the favourite count. Each lookup is required, so the cell layout must contain all
 * five ids. `unbind` nulls the same five fields.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ChooseGoodsActivity$GoodsGridAdapter$ViewHolder$$ViewBinder<T extends ChooseGoodsActivity.GoodsGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here `source` is the item view handed to `ButterKnife.bind` in the `ViewHolder` constructor,
   * not an activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goodsImage, "field 'goodsImage'");
    target.goodsImage = finder.castView(view, R.id.goodsImage, "field 'goodsImage'");
    view = finder.findRequiredView(source, R.id.rl_sawImage, "field 'rlSawImage'");
    target.rlSawImage = finder.castView(view, R.id.rl_sawImage, "field 'rlSawImage'");
    view = finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goodsName, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.goodsPrice, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.goodsPrice, "field 'goodsPrice'");
    view = finder.findRequiredView(source, R.id.favNum, "field 'favNum'");
    target.favNum = finder.castView(view, R.id.favNum, "field 'favNum'");
  }

  /**
   * Clearing these leaves the holder unusable until it is bound again.
   */
  @Override public void unbind(T target) {
    target.goodsImage = null;
    target.rlSawImage = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.favNum = null;
  }
}
