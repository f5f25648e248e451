/*
 * Connects the seven widgets of a goods list cell to a GoodsGridListAdapter.ViewHolder. bind looks
 * up each view by resource id in the cell view, casts it to the field's type and stores it. unbind
 * sets the same seven fields to null, so the holder keeps no views after it.
 */
package com.galvovex.ebushe.adapter.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class GoodsGridListAdapter$ViewHolder$$ViewBinder<T extends GoodsGridListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name when the id is absent, so each of these
    // ids must exist in the inflated cell layout.
    view = finder.findRequiredView(source, R.id.imageInfo, "field 'imageInfo'");
    target.imageInfo = finder.castView(view, R.id.imageInfo, "field 'imageInfo'");
    view = finder.findRequiredView(source, R.id.sawtooth, "field 'sawtooth'");
    target.sawtooth = finder.castView(view, R.id.sawtooth, "field 'sawtooth'");
    view = finder.findRequiredView(source, R.id.rl_sawImage, "field 'rlSawImage'");
    target.rlSawImage = finder.castView(view, R.id.rl_sawImage, "field 'rlSawImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.goodsPrice, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.goodsPrice, "field 'goodsPrice'");
    view = finder.findRequiredView(source, R.id.favNum, "field 'favNum'");
    target.favNum = finder.castView(view, R.id.favNum, "field 'favNum'");
    view = finder.findRequiredView(source, R.id.ll_resContent, "field 'llResContent'");
    target.llResContent = finder.castView(view, R.id.ll_resContent, "field 'llResContent'");
  }

  @Override public void unbind(T target) {
    target.imageInfo = null;
    target.sawtooth = null;
    target.rlSawImage = null;
    target.title = null;
    target.goodsPrice = null;
    target.favNum = null;
    target.llResContent = null;
  }
}
