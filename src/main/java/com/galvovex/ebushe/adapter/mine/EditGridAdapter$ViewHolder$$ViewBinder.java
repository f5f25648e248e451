/*
 * Wires the five widgets of an editable goods grid cell into an EditGridAdapter.ViewHolder. bind
 * looks up each one by resource id in the cell view and casts it to its field's type, and unbind
 * sets those fields back to null.
 */
package com.galvovex.ebushe.adapter.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class EditGridAdapter$ViewHolder$$ViewBinder<T extends EditGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing, findRequiredView throws with the quoted field name, so the cell layout
    // must contain all five ids.
    view = finder.findRequiredView(source, R.id.goodsImage, "field 'goodsImage'");
    target.goodsImage = finder.castView(view, R.id.goodsImage, "field 'goodsImage'");
    view = finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goodsName, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.rl_sawImage, "field 'rl_sawImage'");
    target.rl_sawImage = finder.castView(view, R.id.rl_sawImage, "field 'rl_sawImage'");
    view = finder.findRequiredView(source, R.id.addGoodsBtn, "field 'addGoodsBtn'");
    target.addGoodsBtn = finder.castView(view, R.id.addGoodsBtn, "field 'addGoodsBtn'");
    view = finder.findRequiredView(source, R.id.deleteGoods, "field 'deleteGoods'");
    target.deleteGoods = finder.castView(view, R.id.deleteGoods, "field 'deleteGoods'");
  }

  @Override public void unbind(T target) {
    target.goodsImage = null;
    target.goodsName = null;
    target.rl_sawImage = null;
    target.addGoodsBtn = null;
    target.deleteGoods = null;
  }
}
