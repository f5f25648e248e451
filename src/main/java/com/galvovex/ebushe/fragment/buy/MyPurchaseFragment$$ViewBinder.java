/*
 * A Butter Knife binder for MyPurchaseFragment. bind looks up the required list view by id in the
 * source and assigns it to lvMyPurchaseList, and unbind sets that field back to null.
 */
package com.galvovex.ebushe.fragment.buy;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyPurchaseFragment$$ViewBinder<T extends MyPurchaseFragment>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.lv_myPurchase_list, "field 'lvMyPurchaseList'");
    target.lvMyPurchaseList = finder.castView(view, R.id.lv_myPurchase_list, "field 'lvMyPurchaseList'");
  }

  @Override public void unbind(T target) {
    target.lvMyPurchaseList = null;
  }
}
