/*
 * Binds the seven views of a shop search-result row to the fields of the shop adapter's
 * ViewHolder, and clears them again. The ViewHolder constructor triggers bind through
 * ButterKnife.bind. Each step finds a required view by id in the source, raises an error naming
 * the field if that id is missing, casts it to the field's declared type (a CircleImageView,
 * TextViews or a LinearLayout) and stores it on the target. unbind sets every one of those fields
 * back to null.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.custom.CircleImageView;
import com.galvovex.ebushe.R;

public class SearchResultActivity$ShopResultAdapter$ViewHolder$$ViewBinder<T extends SearchResultActivity.ShopResultAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		Object view = finder.findRequiredView(source, R.id.shopImage, "field 'shopImage'");
		target.shopImage = ((CircleImageView) finder.castView((View) view, R.id.shopImage, "field 'shopImage'"));
		view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
		target.shopName = ((TextView) finder.castView((View) view, R.id.shopName, "field 'shopName'"));
		view = finder.findRequiredView(source, R.id.sellNumber, "field 'sellNumber'");
		target.sellNumber = ((TextView) finder.castView((View) view, R.id.sellNumber, "field 'sellNumber'"));
		view = finder.findRequiredView(source, R.id.shopRate, "field 'shopRate'");
		target.shopRate = ((TextView) finder.castView((View) view, R.id.shopRate, "field 'shopRate'"));
		view = finder.findRequiredView(source, R.id.mainRange, "field 'mainRange'");
		target.mainRange = ((TextView) finder.castView((View) view, R.id.mainRange, "field 'mainRange'"));
		view = finder.findRequiredView(source, R.id.goInShop, "field 'goInShop'");
		target.goInShop = ((TextView) finder.castView((View) view, R.id.goInShop, "field 'goInShop'"));
		view = finder.findRequiredView(source, R.id.ll_goodsHolder, "field 'llGoodsHolder'");
		target.llGoodsHolder = ((LinearLayout) finder.castView((View) view, R.id.ll_goodsHolder, "field 'llGoodsHolder'"));
	}

	@Override
	public void unbind(T target) {
		target.shopImage = null;
		target.shopName = null;
		target.sellNumber = null;
		target.shopRate = null;
		target.mainRange = null;
		target.goInShop = null;
		target.llGoodsHolder = null;
	}
}
