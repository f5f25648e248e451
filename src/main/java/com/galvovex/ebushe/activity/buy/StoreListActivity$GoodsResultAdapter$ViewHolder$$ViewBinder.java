/*
 * ButterKnife view binder for the goods-grid row holder. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's name and calls bind once per newly inflated row;
 * unbind reverses it.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class StoreListActivity$GoodsResultAdapter$ViewHolder$$ViewBinder<T extends StoreListActivity.GoodsResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted field description, when the id is absent from the
    // row, so the layout must hold all five ids. castView then casts the found view to the field's
    // declared type, e.g. ImageView for imageInfo.
    view = finder.findRequiredView(source, R.id.imageInfo, "field 'imageInfo'");
    target.imageInfo = finder.castView(view, R.id.imageInfo, "field 'imageInfo'");
    view = finder.findRequiredView(source, R.id.rl_sawImage, "field 'rlSawImage'");
    target.rlSawImage = finder.castView(view, R.id.rl_sawImage, "field 'rlSawImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.goodsPrice, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.goodsPrice, "field 'goodsPrice'");
    view = finder.findRequiredView(source, R.id.favNum, "field 'favNum'");
    target.favNum = finder.castView(view, R.id.favNum, "field 'favNum'");
  }

  @Override public void unbind(T target) {
    // Nulling every field drops the holder's references to the row's views once it is unbound.
    target.imageInfo = null;
    target.rlSawImage = null;
    target.title = null;
    target.goodsPrice = null;
    target.favNum = null;
  }
}
