/*
 * Connects the ten view fields of a MyPurchaseAdapter.ViewHolder to the views with matching ids in
 * a purchase row, and nulls them again in unbind. Each lookup pairs findRequiredView, which throws
 * when the id is absent under source, with castView, which converts the view to the field's type.
 * The string argument only names the field in that error message. Fields are filled in one pass in
 * this order, so a missing id stops binding at that point and leaves the later fields unassigned.
 */
package com.galvovex.ebushe.adapter.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class MyPurchaseAdapter$ViewHolder$$ViewBinder<T extends MyPurchaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view that the holder's constructor passes to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_myPurchase_img, "field 'ivMyPurchaseImg'");
    target.ivMyPurchaseImg = finder.castView(view, R.id.iv_myPurchase_img, "field 'ivMyPurchaseImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_myPurchase_title, "field 'tvMyPurchaseTitle'");
    target.tvMyPurchaseTitle = finder.castView(view, R.id.tv_myPurchase_title, "field 'tvMyPurchaseTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_myPurchase_count, "field 'tvMyPurchaseCount'");
    target.tvMyPurchaseCount = finder.castView(view, R.id.tv_myPurchase_count, "field 'tvMyPurchaseCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_myPurchase_other, "field 'tvMyPurchaseOther'");
    target.tvMyPurchaseOther = finder.castView(view, R.id.tv_myPurchase_other, "field 'tvMyPurchaseOther'");
    view = (View) finder.findRequiredView(source, R.id.tv_myPurchase_orderNum, "field 'tvMyPurchaseOrderNum'");
    target.tvMyPurchaseOrderNum = finder.castView(view, R.id.tv_myPurchase_orderNum, "field 'tvMyPurchaseOrderNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_myPurchase_finded, "field 'tvMyPurchaseFinded'");
    target.tvMyPurchaseFinded = finder.castView(view, R.id.tv_myPurchase_finded, "field 'tvMyPurchaseFinded'");
    view = (View) finder.findRequiredView(source, R.id.tv_myPurchase_edit, "field 'tvMyPurchaseEdit'");
    target.tvMyPurchaseEdit = finder.castView(view, R.id.tv_myPurchase_edit, "field 'tvMyPurchaseEdit'");
    view = (View) finder.findRequiredView(source, R.id.tv_myPurchase_del, "field 'tvMyPurchaseDel'");
    target.tvMyPurchaseDel = finder.castView(view, R.id.tv_myPurchase_del, "field 'tvMyPurchaseDel'");
    view = (View) finder.findRequiredView(source, R.id.tv_myPurchase_createTime, "field 'tvMyPurchaseCreateTime'");
    target.tvMyPurchaseCreateTime = finder.castView(view, R.id.tv_myPurchase_createTime, "field 'tvMyPurchaseCreateTime'");
    // The edit row is bound as a LinearLayout, so the layout element with this id must be one, or
    // castView fails.
    view = (View) finder.findRequiredView(source, R.id.ll_myPurchase_edit, "field 'llMyPurchaseEdit'");
    target.llMyPurchaseEdit = finder.castView(view, R.id.ll_myPurchase_edit, "field 'llMyPurchaseEdit'");
  }

  /**
   * Clearing every field drops the holder's references to the row's views; calling bind again
   * refills them.
   */
  @Override public void unbind(T target) {
    target.ivMyPurchaseImg = null;
    target.tvMyPurchaseTitle = null;
    target.tvMyPurchaseCount = null;
    target.tvMyPurchaseOther = null;
    target.tvMyPurchaseOrderNum = null;
    target.tvMyPurchaseFinded = null;
    target.tvMyPurchaseEdit = null;
    target.tvMyPurchaseDel = null;
    target.tvMyPurchaseCreateTime = null;
    target.llMyPurchaseEdit = null;
  }
}
