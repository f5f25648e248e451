/*
 * Binds the four views of a payment row to the matching PaymentAdapter.ViewHolder fields, and
 * clears them again. The holder's constructor reaches bind through ButterKnife.bind, and unbind
 * drops every reference.
 */
package com.galvovex.ebushe.adapter.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class PaymentAdapter$ViewHolder$$ViewBinder<T extends PaymentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view and cast to the field's declared type. The quoted
   * field text is what the error names if an id is absent from the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_payment_icon, "field 'ivPaymentIcon'");
    target.ivPaymentIcon = finder.castView(view, R.id.iv_payment_icon, "field 'ivPaymentIcon'");
    view = finder.findRequiredView(source, R.id.tv_payment_name, "field 'tvPaymentName'");
    target.tvPaymentName = finder.castView(view, R.id.tv_payment_name, "field 'tvPaymentName'");
    view = finder.findRequiredView(source, R.id.tv_payment_detail, "field 'tvPaymentDetail'");
    target.tvPaymentDetail = finder.castView(view, R.id.tv_payment_detail, "field 'tvPaymentDetail'");
    view = finder.findRequiredView(source, R.id.iv_payment_check, "field 'ivPaymentCheck'");
    target.ivPaymentCheck = finder.castView(view, R.id.iv_payment_check, "field 'ivPaymentCheck'");
  }

  @Override public void unbind(T target) {
    target.ivPaymentIcon = null;
    target.tvPaymentName = null;
    target.tvPaymentDetail = null;
    target.ivPaymentCheck = null;
  }
}
