/*
 * Binds six views of a ShopOrderFragment layout to the fragment's fields, and clears them again.
 * bind looks up each id in the source through the finder, which requires the view to exist, then
 * casts it to the field's declared type. unbind nulls the same six fields, so the fragment keeps
 * no views once its view is gone.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ShopOrderFragment$$ViewBinder<T extends ShopOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlState1, "field 'rlState1'");
    target.rlState1 = finder.castView(view, R.id.rlState1, "field 'rlState1'");
    view = finder.findRequiredView(source, R.id.rlState2, "field 'rlState2'");
    target.rlState2 = finder.castView(view, R.id.rlState2, "field 'rlState2'");
    view = finder.findRequiredView(source, R.id.rlState3, "field 'rlState3'");
    target.rlState3 = finder.castView(view, R.id.rlState3, "field 'rlState3'");
    view = finder.findRequiredView(source, R.id.rlState4, "field 'rlState4'");
    target.rlState4 = finder.castView(view, R.id.rlState4, "field 'rlState4'");
    view = finder.findRequiredView(source, R.id.rlState5, "field 'rlState5'");
    target.rlState5 = finder.castView(view, R.id.rlState5, "field 'rlState5'");
    // The field name differs from its id orderList; the quoted text names the field for the
    // finder's error message when the view is missing or of the wrong type.
    view = finder.findRequiredView(source, R.id.orderList, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.orderList, "field 'mPullRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.rlState1 = null;
    target.rlState2 = null;
    target.rlState3 = null;
    target.rlState4 = null;
    target.rlState5 = null;
    target.mPullRefreshListView = null;
  }
}
