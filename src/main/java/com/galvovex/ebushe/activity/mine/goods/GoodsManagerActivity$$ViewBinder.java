/*
 * Binds the four views of GoodsManagerActivity to its fields by id, and clears them again. bind
 * looks up each required view in source, fails with the quoted field name when one is missing, and
 * casts it to the field's type; unbind sets the same four fields back to null.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class GoodsManagerActivity$$ViewBinder<T extends GoodsManagerActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
		target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
		view = finder.findRequiredView(source, R.id.goodsPager, "field 'goodsPager'");
		target.goodsPager = finder.castView(view, R.id.goodsPager, "field 'goodsPager'");
		view = finder.findRequiredView(source, R.id.searchInput, "field 'searchInput'");
		target.searchInput = finder.castView(view, R.id.searchInput, "field 'searchInput'");
		view = finder.findRequiredView(source, R.id.searchBtn, "field 'searchBtn'");
		target.searchBtn = finder.castView(view, R.id.searchBtn, "field 'searchBtn'");
	}

	/**
	 * After this, the activity's view fields are null, so its listeners and refresh methods must
	 * not run.
	 */
	@Override public void unbind(T target) {
		target.indicator = null;
		target.goodsPager = null;
		target.searchInput = null;
		target.searchBtn = null;
	}
}
