/*
 * Links the image, image frame, name, price and favourite-count views of a RecommendGridAdapter
 * row to the holder fields, and unbind sets every one of them back to null.
 */
package com.galvovex.ebushe.adapter.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class RecommendGridAdapter$ViewHolder$$ViewBinder<T extends RecommendGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order, so a missing id fails at that field, and the quoted text names the
   * field in the resulting error. castView converts each view to the field's type, such as the
   * RelativeLayout frame.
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

  @Override public void unbind(T target) {
    target.goodsImage = null;
    target.rlSawImage = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.favNum = null;
  }
}
