/*
 * Connects one result-grid cell's holder to its cell view. bind finds and casts five ids, and
 * unbind nulls the same five fields.
 */
package com.galvovex.ebushe.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

/**
 * Binds the five views of one result grid cell when its holder is created.
 */
public class SearchClothFragment$ResultGridAdapter$ViewHolder$$ViewBinder<T extends SearchClothFragment.ResultGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws on a missing id or a view of the wrong type, naming the field. A throw
   * leaves the later fields of this holder unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.paddView, "field 'paddView'");
    target.paddView = finder.castView(view, R.id.paddView, "field 'paddView'");
    view = finder.findRequiredView(source, R.id.imageInfo, "field 'imageInfo'");
    target.imageInfo = finder.castView(view, R.id.imageInfo, "field 'imageInfo'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.goodsPrice, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.goodsPrice, "field 'goodsPrice'");
    // The only underscored id here: rl_sawImage feeds the field rlSawImage.
    view = finder.findRequiredView(source, R.id.rl_sawImage, "field 'rlSawImage'");
    target.rlSawImage = finder.castView(view, R.id.rl_sawImage, "field 'rlSawImage'");
  }

  /**
   * Nulls the holder's views.
   */
  @Override public void unbind(T target) {
    // After this the holder's views cannot be used until bind runs again for a new cell view.
    target.paddView = null;
    target.imageInfo = null;
    target.name = null;
    target.goodsPrice = null;
    target.rlSawImage = null;
  }
}
