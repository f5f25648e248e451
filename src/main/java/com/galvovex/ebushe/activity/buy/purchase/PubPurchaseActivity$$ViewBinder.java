/*
 * Binds the purchase-publishing screen's twelve views from its layout into the activity's fields,
 * and clears them again. bind looks up each view by resource id through the ButterKnife finder and
 * casts it to the field's type. The quoted text passed with each id names the field in the
 * exception raised when a required view is missing. unbind sets the same twelve fields to null, so
 * the two methods must list the same fields.
 */
package com.galvovex.ebushe.activity.buy.purchase;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

/**
 * T is bounded by PubPurchaseActivity so the binder can assign the activity's package-private
 * fields directly; this class must therefore stay in the same package as the activity.
 */
public class PubPurchaseActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.buy.purchase.PubPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found under source and cast before the next lookup runs, so a missing id or a
   * view of the wrong type stops binding partway through.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_pubPurchase_imags, "field 'gvPubPurchaseImags'");
    target.gvPubPurchaseImags = finder.castView(view, R.id.gv_pubPurchase_imags, "field 'gvPubPurchaseImags'");
    view = finder.findRequiredView(source, R.id.et_pubPurchase_num, "field 'etPubPurchaseNum'");
    target.etPubPurchaseNum = finder.castView(view, R.id.et_pubPurchase_num, "field 'etPubPurchaseNum'");
    view = finder.findRequiredView(source, R.id.llSpinner, "field 'llSpinner'");
    target.llSpinner = finder.castView(view, R.id.llSpinner, "field 'llSpinner'");
    view = finder.findRequiredView(source, R.id.tv_pubPurchase_area, "field 'tvPubPurchaseArea'");
    target.tvPubPurchaseArea = finder.castView(view, R.id.tv_pubPurchase_area, "field 'tvPubPurchaseArea'");
    view = finder.findRequiredView(source, R.id.et_pubPurchase_other, "field 'etPubPurchaseOther'");
    target.etPubPurchaseOther = finder.castView(view, R.id.et_pubPurchase_other, "field 'etPubPurchaseOther'");
    view = finder.findRequiredView(source, R.id.tv_pubPurchase_confirmPub, "field 'tvPubPurchaseConfirmPub'");
    target.tvPubPurchaseConfirmPub = finder.castView(view, R.id.tv_pubPurchase_confirmPub, "field 'tvPubPurchaseConfirmPub'");
    view = finder.findRequiredView(source, R.id.cb_pubPurchase_businessCircle, "field 'cbPubPurchaseBusinessCircle'");
    target.cbPubPurchaseBusinessCircle = finder.castView(view, R.id.cb_pubPurchase_businessCircle, "field 'cbPubPurchaseBusinessCircle'");
    view = finder.findRequiredView(source, R.id.cb_pubPurchase_friendCircle, "field 'cbPubPurchaseFriendCircle'");
    target.cbPubPurchaseFriendCircle = finder.castView(view, R.id.cb_pubPurchase_friendCircle, "field 'cbPubPurchaseFriendCircle'");
    view = finder.findRequiredView(source, R.id.cb_pubPurchase_operateCircle, "field 'cbPubPurchaseOperateCircle'");
    target.cbPubPurchaseOperateCircle = finder.castView(view, R.id.cb_pubPurchase_operateCircle, "field 'cbPubPurchaseOperateCircle'");
    view = finder.findRequiredView(source, R.id.et_pubPurchase_title, "field 'etPubPurchaseTitle'");
    target.etPubPurchaseTitle = finder.castView(view, R.id.et_pubPurchase_title, "field 'etPubPurchaseTitle'");
    view = finder.findRequiredView(source, R.id.tv_myPurchase_title, "field 'tvMyPurchaseTitle'");
    target.tvMyPurchaseTitle = finder.castView(view, R.id.tv_myPurchase_title, "field 'tvMyPurchaseTitle'");
    view = finder.findRequiredView(source, R.id.tv_pubPurchase_type, "field 'tvPubPurchaseType'");
    target.tvPubPurchaseType = finder.castView(view, R.id.tv_pubPurchase_type, "field 'tvPubPurchaseType'");
  }

  /**
   * Clearing the fields drops the activity's references to its views; the activity must not use
   * these fields after unbind.
   */
  @Override public void unbind(T target) {
    target.gvPubPurchaseImags = null;
    target.etPubPurchaseNum = null;
    target.llSpinner = null;
    target.tvPubPurchaseArea = null;
    target.etPubPurchaseOther = null;
    target.tvPubPurchaseConfirmPub = null;
    target.cbPubPurchaseBusinessCircle = null;
    target.cbPubPurchaseFriendCircle = null;
    target.cbPubPurchaseOperateCircle = null;
    target.etPubPurchaseTitle = null;
    target.tvMyPurchaseTitle = null;
    target.tvPubPurchaseType = null;
  }
}
