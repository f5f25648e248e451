/*
 * Wires the payment screen's views into a PayWaysActivity instance for ButterKnife: bind looks up
 * each view by id in the source and casts it into the matching field of the target, and unbind
 * nulls those same fields so the activity no longer holds the views.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class PayWaysActivity$$ViewBinder<T extends PayWaysActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout lacking any of these ids makes binding
   * fail instead of leaving a field null; the quoted string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.left_btn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.indent_text, "field 'indentText'");
    target.indentText = finder.castView(view, R.id.indent_text, "field 'indentText'");
    view = finder.findRequiredView(source, R.id.btnConfirmPay, "field 'btnConfirmPay'");
    target.btnConfirmPay = finder.castView(view, R.id.btnConfirmPay, "field 'btnConfirmPay'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_total_mount, "field 'tvTotalMount'");
    target.tvTotalMount = finder.castView(view, R.id.tv_total_mount, "field 'tvTotalMount'");
    view = finder.findRequiredView(source, R.id.lv_payway_list, "field 'lvPaywayList'");
    target.lvPaywayList = finder.castView(view, R.id.lv_payway_list, "field 'lvPaywayList'");
  }

  /**
   * Clears exactly the seven fields that bind assigned, so any later use of them sees null.
   */
  @Override public void unbind(T target) {
    target.leftBtn = null;
    target.titleText = null;
    target.indentText = null;
    target.btnConfirmPay = null;
    target.tvOrderNo = null;
    target.tvTotalMount = null;
    target.lvPaywayList = null;
  }
}
