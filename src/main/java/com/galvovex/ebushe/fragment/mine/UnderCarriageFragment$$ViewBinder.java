/*
 * Binds UnderCarriageFragment's goodsGrid field to the view with id goodsGrid when bind runs on an
 * inflated layout. unbind nulls that field, so the fragment stops holding the grid once it has
 * been released.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class UnderCarriageFragment$$ViewBinder<T extends com.galvovex.ebushe.fragment.mine.UnderCarriageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.goodsGrid, "field 'goodsGrid'");
    target.goodsGrid = (GridView) finder.castView(view, R.id.goodsGrid, "field 'goodsGrid'");
  }

  @Override public void unbind(T target) {
    target.goodsGrid = null;
  }
}
