/*
 * Binds the four views that RecommendActivity uses to its annotated fields. bind looks up each
 * view by resource id as a required view, casts it to the field's type, and passes a field label
 * for error messages. unbind sets the same four fields back to null. bind has to run after the
 * layout is in place, because every lookup goes through the given source.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.ll_allGoods, "field 'll_allGoods'");
		target.ll_allGoods = (LinearLayout) finder.castView(view, R.id.ll_allGoods, "field 'll_allGoods'");
		// The grid's view id is allGoodsGrid, but it is stored in mPullToRefreshGridView, so the
		// label names the field and not the id.
		view = (View) finder.findRequiredView(source, R.id.allGoodsGrid, "field 'mPullToRefreshGridView'");
		target.mPullToRefreshGridView = (PullToRefreshGridView) finder.castView(view, R.id.allGoodsGrid, "field 'mPullToRefreshGridView'");
		view = (View) finder.findRequiredView(source, R.id.titleInfo, "field 'titleInfo'");
		target.titleInfo = (TextView) finder.castView(view, R.id.titleInfo, "field 'titleInfo'");
		view = (View) finder.findRequiredView(source, R.id.no_result, "field 'noResult'");
		target.noResult = (LinearLayout) finder.castView(view, R.id.no_result, "field 'noResult'");
	}

	@Override
	public void unbind(T target) {
		target.ll_allGoods = null;
		target.mPullToRefreshGridView = null;
		target.titleInfo = null;
		target.noResult = null;
	}
}
