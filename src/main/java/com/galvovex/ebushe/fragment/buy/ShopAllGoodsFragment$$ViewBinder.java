/*
 * Binds four views from the all-goods fragment's layout to the fragment's package-visible fields,
 * and clears them again. bind looks up each id in the source through the ButterKnife finder and
 * casts it to the field's widget type. unbind sets the same four fields back to null. This is why
 * the fragment's network callbacks check these fields for null before they touch the views.
 */
package com.galvovex.ebushe.fragment.buy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class ShopAllGoodsFragment$$ViewBinder<T extends com.galvovex.ebushe.fragment.buy.ShopAllGoodsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the source makes binding fail rather
   * than leave the field null. The quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.allGoodsGrid, "field 'mPullToRefreshGridView'");
    target.mPullToRefreshGridView = finder.<PullToRefreshGridView>castView(view, R.id.allGoodsGrid, "field 'mPullToRefreshGridView'");
    view = finder.findRequiredView(source, R.id.ll_allGoods, "field 'll_allGoods'");
    target.ll_allGoods = finder.<LinearLayout>castView(view, R.id.ll_allGoods, "field 'll_allGoods'");
    view = finder.findRequiredView(source, R.id.puPurchase, "field 'puPurchase'");
    target.puPurchase = finder.<TextView>castView(view, R.id.puPurchase, "field 'puPurchase'");
    view = finder.findRequiredView(source, R.id.no_result, "field 'noResult'");
    target.noResult = finder.<LinearLayout>castView(view, R.id.no_result, "field 'noResult'");
  }

  /**
   * ShopAllGoodsFragment.onDestroyView reaches this through ButterKnife.unbind. After it runs, the
   * fields stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mPullToRefreshGridView = null;
    target.ll_allGoods = null;
    target.puPurchase = null;
    target.noResult = null;
  }
}
