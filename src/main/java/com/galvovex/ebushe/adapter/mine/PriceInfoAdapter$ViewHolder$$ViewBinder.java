/*
 * Binds the seven views of one price row to the matching fields of PriceInfoAdapter.ViewHolder,
 * and clears them again. bind looks up each id in the source and casts the found view to the
 * field's declared type, while unbind drops those same references.
 */
package com.galvovex.ebushe.adapter.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class PriceInfoAdapter$ViewHolder$$ViewBinder<T extends PriceInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids fails here
   * instead of leaving a null field. The quoted string names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unitStr1, "field 'unitStr1'");
    // castView converts the found View to the field's type: TextView for the labels and start,
    // EditText for end and price, and ImageView for the delete button.
    target.unitStr1 = finder.castView(view, R.id.unitStr1, "field 'unitStr1'");
    view = finder.findRequiredView(source, R.id.unitStr2, "field 'unitStr2'");
    target.unitStr2 = finder.castView(view, R.id.unitStr2, "field 'unitStr2'");
    view = finder.findRequiredView(source, R.id.priceUnitStr, "field 'priceUnitStr'");
    target.priceUnitStr = finder.castView(view, R.id.priceUnitStr, "field 'priceUnitStr'");
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = finder.castView(view, R.id.start, "field 'start'");
    view = finder.findRequiredView(source, R.id.end, "field 'end'");
    target.end = finder.castView(view, R.id.end, "field 'end'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.deletePriceBtn, "field 'deletePriceBtn'");
    target.deletePriceBtn = finder.castView(view, R.id.deletePriceBtn, "field 'deletePriceBtn'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the holder no longer points at the
   * row's views.
   */
  @Override public void unbind(T target) {
    target.unitStr1 = null;
    target.unitStr2 = null;
    target.priceUnitStr = null;
    target.start = null;
    target.end = null;
    target.price = null;
    target.deletePriceBtn = null;
  }
}
