/*
 * Binds the six views of GoodsStandardActivity to its fields by id, and clears them again. bind
 * finds each required view in source, fails with the quoted field name if it is absent, and then
 * casts it to the field's type. unbind nulls the same six fields, so the activity must not touch
 * them afterwards.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class GoodsStandardActivity$$ViewBinder<T extends GoodsStandardActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.colorGrid, "field 'colorGrid'");
		target.colorGrid = finder.castView(view, R.id.colorGrid, "field 'colorGrid'");
		view = finder.findRequiredView(source, R.id.unitSpinner, "field 'unitSpinner'");
		target.unitSpinner = finder.castView(view, R.id.unitSpinner, "field 'unitSpinner'");
		view = finder.findRequiredView(source, R.id.priceInfoList, "field 'priceInfoList'");
		target.priceInfoList = finder.castView(view, R.id.priceInfoList, "field 'priceInfoList'");
		view = finder.findRequiredView(source, R.id.ll_addPrice, "field 'll_addPrice'");
		target.ll_addPrice = finder.castView(view, R.id.ll_addPrice, "field 'll_addPrice'");
		view = finder.findRequiredView(source, R.id.noColorTip, "field 'noColorTip'");
		target.noColorTip = finder.castView(view, R.id.noColorTip, "field 'noColorTip'");
		view = finder.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn'");
		target.confirmBtn = finder.castView(view, R.id.confirmBtn, "field 'confirmBtn'");
	}

	@Override public void unbind(T target) {
		target.colorGrid = null;
		target.unitSpinner = null;
		target.priceInfoList = null;
		target.ll_addPrice = null;
		target.noColorTip = null;
		target.confirmBtn = null;
	}
}
