/*
 * Binds the five state tabs and the pull-to-refresh order list of a UserOrderFragment from an
 * inflated view into its package-private fields, and later clears them. The fragment's
 * ButterKnife.bind and ButterKnife.unbind calls lead here.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class UserOrderFragment$$ViewBinder<T extends UserOrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id through the Finder, which fails if a required view is missing,
   * and is then cast to the field's type. The description strings name the field for error
   * messages.
   */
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
    view = finder.findRequiredView(source, R.id.orderList, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.orderList, "field 'mPullRefreshListView'");
  }

  /**
   * Nulls the same six fields so the fragment stops holding its views once onDestroyView runs.
   */
  @Override public void unbind(T target) {
    target.rlState1 = null;
    target.rlState2 = null;
    target.rlState3 = null;
    target.rlState4 = null;
    target.rlState5 = null;
    target.mPullRefreshListView = null;
  }
}
