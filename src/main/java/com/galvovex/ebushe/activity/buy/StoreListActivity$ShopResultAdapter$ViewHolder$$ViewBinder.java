/*
 * ButterKnife view binder for the shop-result row holder. bind looks up each of the seven
 * annotated ids in the inflated row, casts each view to its field's declared type and assigns it;
 * unbind nulls the same fields. ButterKnife.bind in the holder's constructor finds this class by
 * the holder's name and runs bind once per newly inflated row, so the widgets are set before
 * getView fills them.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.custom.CircleImageView;
import com.galvovex.ebushe.R;

public class StoreListActivity$ShopResultAdapter$ViewHolder$$ViewBinder<T extends StoreListActivity.ShopResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required. A row layout missing one of these ids makes binding throw with the
    // quoted field description, and no field after it is set.
    view = finder.findRequiredView(source, R.id.shopImage, "field 'shopImage'");
    target.shopImage = finder.castView(view, R.id.shopImage, "field 'shopImage'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.sellNumber, "field 'sellNumber'");
    target.sellNumber = finder.castView(view, R.id.sellNumber, "field 'sellNumber'");
    view = finder.findRequiredView(source, R.id.shopRate, "field 'shopRate'");
    target.shopRate = finder.castView(view, R.id.shopRate, "field 'shopRate'");
    view = finder.findRequiredView(source, R.id.mainRange, "field 'mainRange'");
    target.mainRange = finder.castView(view, R.id.mainRange, "field 'mainRange'");
    view = finder.findRequiredView(source, R.id.goInShop, "field 'goInShop'");
    target.goInShop = finder.castView(view, R.id.goInShop, "field 'goInShop'");
    // llGoodsHolder is cast to LinearLayout, because getView removes and adds the goods thumbnails
    // in it.
    view = finder.findRequiredView(source, R.id.ll_goodsHolder, "field 'llGoodsHolder'");
    target.llGoodsHolder = finder.castView(view, R.id.ll_goodsHolder, "field 'llGoodsHolder'");
  }

  @Override public void unbind(T target) {
    target.shopImage = null;
    target.shopName = null;
    target.sellNumber = null;
    target.shopRate = null;
    target.mainRange = null;
    target.goInShop = null;
    target.llGoodsHolder = null;
  }
}
