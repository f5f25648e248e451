/*
 * Fills and clears the four view fields of one purchase-history row holder. bind finds each id in
 * the row view and casts it to ImageView, RelativeLayout or TextView, and unbind nulls them. The
 * holder's constructor runs bind through ButterKnife.bind, once per inflated row.
 */
package com.galvovex.ebushe.fragment.sale;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class MainSaleFragment$PurchaseGridAdapter$ViewHolder$$ViewBinder<T extends MainSaleFragment.PurchaseGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A row layout missing any of these ids, or holding another widget type under one, fails here
   * with an exception naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageInfo, "field 'imageInfo'");
    target.imageInfo = (ImageView) finder.castView(view, R.id.imageInfo, "field 'imageInfo'");
    view = finder.findRequiredView(source, R.id.rl_sawImage, "field 'rlSawImage'");
    target.rlSawImage = (RelativeLayout) finder.castView(view, R.id.rl_sawImage, "field 'rlSawImage'");
    view = finder.findRequiredView(source, R.id.createTime, "field 'createTime'");
    target.createTime = (TextView) finder.castView(view, R.id.createTime, "field 'createTime'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.titleText, "field 'titleText'");
  }

  @Override public void unbind(T target) {
    target.imageInfo = null;
    target.rlSawImage = null;
    target.createTime = null;
    target.titleText = null;
  }
}
