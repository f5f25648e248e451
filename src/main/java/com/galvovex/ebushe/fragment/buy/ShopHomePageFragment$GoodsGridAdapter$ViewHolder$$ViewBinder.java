/*
 * Fills the five view fields of one home-page grid-cell holder from an inflated
 * goods_in_detail_grid_item view, and clears them again. The holder's constructor calls
 * ButterKnife.bind on itself, so the ids resolve inside the cell view, not in the fragment. A cell
 * is bound once when inflated in getView and reused afterwards through its view tag, keeping these
 * fields.
 */
package com.galvovex.ebushe.fragment.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ShopHomePageFragment$GoodsGridAdapter$ViewHolder$$ViewBinder<T extends com.galvovex.ebushe.fragment.buy.ShopHomePageFragment.GoodsGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order. An id absent from the cell layout stops binding with an error that
   * names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goodsImage, "field 'goodsImage'");
    target.goodsImage = finder.<ImageView>castView(view, R.id.goodsImage, "field 'goodsImage'");
    view = finder.findRequiredView(source, R.id.rl_sawImage, "field 'rlSawImage'");
    target.rlSawImage = finder.<RelativeLayout>castView(view, R.id.rl_sawImage, "field 'rlSawImage'");
    view = finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
    target.goodsName = finder.<TextView>castView(view, R.id.goodsName, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.goodsPrice, "field 'goodsPrice'");
    target.goodsPrice = finder.<TextView>castView(view, R.id.goodsPrice, "field 'goodsPrice'");
    view = finder.findRequiredView(source, R.id.favNum, "field 'favNum'");
    target.favNum = finder.<TextView>castView(view, R.id.favNum, "field 'favNum'");
  }

  /**
   * Sets the five fields to null, so a holder used after this fails on its first view access.
   */
  @Override public void unbind(T target) {
    target.goodsImage = null;
    target.rlSawImage = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.favNum = null;
  }
}
