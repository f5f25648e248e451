/*
 * Looks up each of RegionActivity's five widgets by resource id in the given source and stores it,
 * cast to the field's declared type, on the target activity; unbind nulls the same five fields so
 * the activity stops holding the views.
 */
package com.galvovex.ebushe.activity.mine.address;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class RegionActivity$$ViewBinder<T extends RegionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the label ButterKnife uses in the error it raises when a required
    // view with this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.retitile, "field 'retitile'");
    target.retitile = finder.castView(view, R.id.retitile, "field 'retitile'");
    view = finder.findRequiredView(source, R.id.imageView_re_back, "field 'imageViewReBack'");
    target.imageViewReBack = finder.castView(view, R.id.imageView_re_back, "field 'imageViewReBack'");
    view = finder.findRequiredView(source, R.id.lititile, "field 'lititile'");
    target.lititile = finder.castView(view, R.id.lititile, "field 'lititile'");
    view = finder.findRequiredView(source, R.id.tvAddressSelected, "field 'tvAddressSelected'");
    target.tvAddressSelected = finder.castView(view, R.id.tvAddressSelected, "field 'tvAddressSelected'");
    view = finder.findRequiredView(source, R.id.lvRegion, "field 'lvRegion'");
    target.lvRegion = finder.castView(view, R.id.lvRegion, "field 'lvRegion'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.retitile = null;
    target.imageViewReBack = null;
    target.lititile = null;
    target.tvAddressSelected = null;
    target.lvRegion = null;
  }
}
