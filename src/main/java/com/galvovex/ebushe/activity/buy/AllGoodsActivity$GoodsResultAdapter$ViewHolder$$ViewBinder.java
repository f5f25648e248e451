/*
 * Binds the five views of one goods grid cell (image, image container, title, price and favNum)
 * into a GoodsResultAdapter.ViewHolder. It runs from the ViewHolder constructor for each newly
 * inflated cell. Recycled cells reuse the holder kept in the view's tag, so binding happens once
 * per inflated view.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class AllGoodsActivity$GoodsResultAdapter$ViewHolder$$ViewBinder<T extends AllGoodsActivity.GoodsResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  /**
   * Nulls all five view references held by the holder.
   */
  @Override public void unbind(T target) {
    target.imageInfo = null;
    target.rlSawImage = null;
    target.title = null;
    target.goodsPrice = null;
    target.favNum = null;
  }
}
