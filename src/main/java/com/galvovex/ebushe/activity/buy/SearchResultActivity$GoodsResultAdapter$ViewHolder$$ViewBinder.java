/*
 * Binds the five views of a goods search-result cell to the matching fields of the goods adapter's
 * ViewHolder, and clears them again. The ViewHolder constructor triggers bind through
 * ButterKnife.bind. For each id, bind looks up the view in the source, fails with the quoted field
 * name if the id is absent, casts the view to the field's type and stores it. unbind sets all five
 * fields back to null.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class SearchResultActivity$GoodsResultAdapter$ViewHolder$$ViewBinder<T extends SearchResultActivity.GoodsResultAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		Object view = finder.findRequiredView(source, R.id.imageInfo, "field 'imageInfo'");
		target.imageInfo = ((ImageView) finder.castView((View) view, R.id.imageInfo, "field 'imageInfo'"));
		view = finder.findRequiredView(source, R.id.rl_sawImage, "field 'rlSawImage'");
		target.rlSawImage = ((RelativeLayout) finder.castView((View) view, R.id.rl_sawImage, "field 'rlSawImage'"));
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = ((TextView) finder.castView((View) view, R.id.title, "field 'title'"));
		view = finder.findRequiredView(source, R.id.goodsPrice, "field 'goodsPrice'");
		target.goodsPrice = ((TextView) finder.castView((View) view, R.id.goodsPrice, "field 'goodsPrice'"));
		view = finder.findRequiredView(source, R.id.favNum, "field 'favNum'");
		target.favNum = ((TextView) finder.castView((View) view, R.id.favNum, "field 'favNum'"));
	}

	@Override
	public void unbind(T target) {
		target.imageInfo = null;
		target.rlSawImage = null;
		target.title = null;
		target.goodsPrice = null;
		target.favNum = null;
	}
}
