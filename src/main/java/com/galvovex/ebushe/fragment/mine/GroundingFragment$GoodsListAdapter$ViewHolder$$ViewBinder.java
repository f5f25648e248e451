/*
 * Binds the ten views of one goods list row to the matching ViewHolder fields and clears them
 * again. bind runs once for each inflated row, from the ViewHolder constructor, and looks up each
 * id in that row view. findRequiredView fails when an id is absent, so the row layout must contain
 * all ten views. unbind nulls the same fields so the holder drops its references to the row's
 * views.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class GroundingFragment$GoodsListAdapter$ViewHolder$$ViewBinder<T extends GroundingFragment.GoodsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by castView, which converts the found View to the field's declared
   * type, so a view whose class does not match its field fails during binding rather than later
   * when the adapter uses it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goodsImage, "field 'goodsImage'");
    target.goodsImage = finder.castView(view, R.id.goodsImage, "field 'goodsImage'");
    view = finder.findRequiredView(source, R.id.viewNum, "field 'viewNum'");
    target.viewNum = finder.castView(view, R.id.viewNum, "field 'viewNum'");
    view = finder.findRequiredView(source, R.id.favNum, "field 'favNum'");
    target.favNum = finder.castView(view, R.id.favNum, "field 'favNum'");
    view = finder.findRequiredView(source, R.id.sawtooth, "field 'sawtooth'");
    target.sawtooth = finder.castView(view, R.id.sawtooth, "field 'sawtooth'");
    view = finder.findRequiredView(source, R.id.rl_imageInfo, "field 'rl_imageInfo'");
    target.rl_imageInfo = finder.castView(view, R.id.rl_imageInfo, "field 'rl_imageInfo'");
    view = finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goodsName, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.spotGoods, "field 'spotGoods'");
    target.spotGoods = finder.castView(view, R.id.spotGoods, "field 'spotGoods'");
    view = finder.findRequiredView(source, R.id.ll_priceInfo, "field 'll_priceInfo'");
    target.ll_priceInfo = finder.castView(view, R.id.ll_priceInfo, "field 'll_priceInfo'");
    view = finder.findRequiredView(source, R.id.downBtn, "field 'downBtn'");
    target.downBtn = finder.castView(view, R.id.downBtn, "field 'downBtn'");
    view = finder.findRequiredView(source, R.id.editBtn, "field 'editBtn'");
    target.editBtn = finder.castView(view, R.id.editBtn, "field 'editBtn'");
  }

  /**
   * Clears the fields in the same order bind set them; nothing else is released here.
   */
  @Override public void unbind(T target) {
    target.goodsImage = null;
    target.viewNum = null;
    target.favNum = null;
    target.sawtooth = null;
    target.rl_imageInfo = null;
    target.goodsName = null;
    target.spotGoods = null;
    target.ll_priceInfo = null;
    target.downBtn = null;
    target.editBtn = null;
  }
}
