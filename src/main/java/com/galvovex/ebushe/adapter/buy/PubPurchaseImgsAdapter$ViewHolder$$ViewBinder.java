/*
 * Fills the image field and the delete-button field of a PubPurchaseImgsAdapter.ViewHolder from a
 * row view, and nulls both in unbind.
 */
package com.galvovex.ebushe.adapter.buy;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class PubPurchaseImgsAdapter$ViewHolder$$ViewBinder<T extends PubPurchaseImgsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup requires the id to exist in the row. The quoted field text names the field in the
   * error raised when it does not.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pubPurchase_img, "field 'ivPubPurchaseImg'");
    target.ivPubPurchaseImg = finder.castView(view, R.id.iv_pubPurchase_img, "field 'ivPubPurchaseImg'");
    view = finder.findRequiredView(source, R.id.iv_pubPurchase_del, "field 'ivPubPurchaseDel'");
    target.ivPubPurchaseDel = finder.castView(view, R.id.iv_pubPurchase_del, "field 'ivPubPurchaseDel'");
  }

  @Override public void unbind(T target) {
    target.ivPubPurchaseImg = null;
    target.ivPubPurchaseDel = null;
  }
}
