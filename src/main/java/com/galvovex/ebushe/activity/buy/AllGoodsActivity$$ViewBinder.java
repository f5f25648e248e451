/*
 * Binds AllGoodsActivity's empty-result text, title, pull-to-refresh grid and back-to-top image to
 * their view ids through ButterKnife's required lookup, casting each view to its field's type, and
 * clears the four fields on unbind. A layout that lacks any of these ids makes bind fail at
 * findRequiredView.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class AllGoodsActivity$$ViewBinder<T extends AllGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noResultText, "field 'noResultText'");
    target.noResultText = finder.castView(view, R.id.noResultText, "field 'noResultText'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.refreshGV, "field 'refreshGV'");
    target.refreshGV = finder.castView(view, R.id.refreshGV, "field 'refreshGV'");
    view = finder.findRequiredView(source, R.id.goToTop, "field 'goToTop'");
    target.goToTop = finder.castView(view, R.id.goToTop, "field 'goToTop'");
  }

  /**
   * Clearing the fields releases the views; AllGoodsActivity's own onDestroy also nulls refreshGV
   * separately.
   */
  @Override public void unbind(T target) {
    target.noResultText = null;
    target.titleText = null;
    target.refreshGV = null;
    target.goToTop = null;
  }
}
