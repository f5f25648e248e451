/*
 * Copies view references from an inflated layout into the fragment's fields and clears them again.
 * bind looks up each of the four ids as a required view and casts it to the field's type. unbind
 * sets the same four fields back to null.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ShopDecorateFragment$$ViewBinder<T extends ShopDecorateFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup passes a field description, so a missing id or a wrong view type fails with a
   * message that names that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_shopGoodsHolder, "field 'll_shopGoodsHolder'");
    target.ll_shopGoodsHolder = finder.castView(view, R.id.ll_shopGoodsHolder, "field 'll_shopGoodsHolder'");
    view = finder.findRequiredView(source, R.id.previewBtn, "field 'previewBtn'");
    target.previewBtn = finder.castView(view, R.id.previewBtn, "field 'previewBtn'");
    view = finder.findRequiredView(source, R.id.ll_addInfo, "field 'll_addInfo'");
    target.ll_addInfo = finder.castView(view, R.id.ll_addInfo, "field 'll_addInfo'");
    view = finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.saveBtn, "field 'saveBtn'");
  }

  @Override public void unbind(T target) {
    target.ll_shopGoodsHolder = null;
    target.previewBtn = null;
    target.ll_addInfo = null;
    target.saveBtn = null;
  }
}
