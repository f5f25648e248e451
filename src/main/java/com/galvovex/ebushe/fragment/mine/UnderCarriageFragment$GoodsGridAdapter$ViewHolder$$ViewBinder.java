/*
 * Fills the seven view fields of the grid adapter's ViewHolder from one inflated item layout, and
 * nulls them again in unbind. bind runs when the ViewHolder constructor binds itself to a newly
 * inflated row, so each row looks up its views only once and recycled rows reuse them.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class UnderCarriageFragment$GoodsGridAdapter$ViewHolder$$ViewBinder<T extends UnderCarriageFragment.GoodsGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup pairs findRequiredView, which fails with the field name in its message if the id
    // is absent from the layout, with castView, which fails the same way if the view is not the
    // declared type.
    view = (View) finder.findRequiredView(source, R.id.goodsImage, "field 'goodsImage'");
    target.goodsImage = (ImageView) finder.castView(view, R.id.goodsImage, "field 'goodsImage'");
    view = (View) finder.findRequiredView(source, R.id.viewNum, "field 'viewNum'");
    target.viewNum = (TextView) finder.castView(view, R.id.viewNum, "field 'viewNum'");
    view = (View) finder.findRequiredView(source, R.id.favNum, "field 'favNum'");
    target.favNum = (TextView) finder.castView(view, R.id.favNum, "field 'favNum'");
    view = (View) finder.findRequiredView(source, R.id.sawtooth, "field 'sawtooth'");
    target.sawtooth = (ImageView) finder.castView(view, R.id.sawtooth, "field 'sawtooth'");
    view = (View) finder.findRequiredView(source, R.id.rl_imageInfo, "field 'rl_imageInfo'");
    target.rl_imageInfo = (RelativeLayout) finder.castView(view, R.id.rl_imageInfo, "field 'rl_imageInfo'");
    view = (View) finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
    target.goodsName = (TextView) finder.castView(view, R.id.goodsName, "field 'goodsName'");
    view = (View) finder.findRequiredView(source, R.id.rl_reGroundBtn, "field 'rl_reGroundBtn'");
    target.rl_reGroundBtn = (RelativeLayout) finder.castView(view, R.id.rl_reGroundBtn, "field 'rl_reGroundBtn'");
  }

  /**
   * Clearing every field releases the row views this holder kept.
   */
  @Override public void unbind(T target) {
    target.goodsImage = null;
    target.viewNum = null;
    target.favNum = null;
    target.sawtooth = null;
    target.rl_imageInfo = null;
    target.goodsName = null;
    target.rl_reGroundBtn = null;
  }
}
