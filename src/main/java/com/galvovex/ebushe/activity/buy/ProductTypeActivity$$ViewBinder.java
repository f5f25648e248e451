/*
 * Connects the eight view fields of ProductTypeActivity to views found by id in the given source,
 * and releases them again. bind looks up each required view by resource id and casts it to the
 * field's declared type, with the field name in the description passed to the finder; unbind sets
 * the same eight fields back to null.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ProductTypeActivity$$ViewBinder<T extends ProductTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids fails during bind
   * instead of leaving a null field; castView then checks that the view matches the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_goSearch, "field 'rlGoSearch'");
    target.rlGoSearch = (RelativeLayout) finder.castView(view, R.id.rl_goSearch, "field 'rlGoSearch'");
    view = finder.findRequiredView(source, R.id.fabricBtn, "field 'fabricBtn'");
    target.fabricBtn = (TextView) finder.castView(view, R.id.fabricBtn, "field 'fabricBtn'");
    view = finder.findRequiredView(source, R.id.sampleBtn, "field 'sampleBtn'");
    target.sampleBtn = (TextView) finder.castView(view, R.id.sampleBtn, "field 'sampleBtn'");
    view = finder.findRequiredView(source, R.id.accessBtn, "field 'accessBtn'");
    target.accessBtn = (TextView) finder.castView(view, R.id.accessBtn, "field 'accessBtn'");
    view = finder.findRequiredView(source, R.id.secTypeList, "field 'secTypeList'");
    target.secTypeList = (ListView) finder.castView(view, R.id.secTypeList, "field 'secTypeList'");
    view = finder.findRequiredView(source, R.id.thirdTypeHolder, "field 'thirdTypeHolder'");
    target.thirdTypeHolder = (LinearLayout) finder.castView(view, R.id.thirdTypeHolder, "field 'thirdTypeHolder'");
    view = finder.findRequiredView(source, R.id.confirmView, "field 'confirmView'");
    target.confirmView = (TextView) finder.castView(view, R.id.confirmView, "field 'confirmView'");
    view = finder.findRequiredView(source, R.id.rl_productType_search, "field 'rlProductTypeSearch'");
    target.rlProductTypeSearch = (RelativeLayout) finder.castView(view, R.id.rl_productType_search, "field 'rlProductTypeSearch'");
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.rlGoSearch = null;
    target.fabricBtn = null;
    target.sampleBtn = null;
    target.accessBtn = null;
    target.secTypeList = null;
    target.thirdTypeHolder = null;
    target.confirmView = null;
    target.rlProductTypeSearch = null;
  }
}
