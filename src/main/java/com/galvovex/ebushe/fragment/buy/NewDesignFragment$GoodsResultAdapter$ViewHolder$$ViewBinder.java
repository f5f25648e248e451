/*
 * Generated ButterKnife binder for one goods grid item: bind looks up each required view by id and
 * assigns it to the matching holder field, and unbind sets all five fields back to null.
 */
package com.galvovex.ebushe.fragment.buy;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class NewDesignFragment$GoodsResultAdapter$ViewHolder$$ViewBinder<T extends NewDesignFragment.GoodsResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception when an id is absent from the item layout, and the
   * description string names the field in that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageInfo, "field 'imageInfo'");
    target.imageInfo = finder.castView(view, R.id.imageInfo, "field 'imageInfo'");
    view = finder.findRequiredView(source, R.id.rl_sawImage, "field 'rlSawImage'");
    target.rlSawImage = finder.castView(view, R.id.rl_sawImage, "field 'rlSawImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.goodsPrice, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.goodsPrice, "field 'goodsPrice'");
    view = finder.findRequiredView(source, R.id.favNum, "field 'favNum'");
    target.favNum = finder.castView(view, R.id.favNum, "field 'favNum'");
  }

  @Override public void unbind(T target) {
    target.imageInfo = null;
    target.rlSawImage = null;
    target.title = null;
    target.goodsPrice = null;
    target.favNum = null;
  }
}
