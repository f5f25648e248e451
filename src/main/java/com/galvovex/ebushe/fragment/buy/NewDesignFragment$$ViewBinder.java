/*
 * Generated ButterKnife binder that assigns the fragment's refreshGV and noResultText from the
 * inflated layout and clears both on unbind.
 */
package com.galvovex.ebushe.fragment.buy;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class NewDesignFragment$$ViewBinder<T extends NewDesignFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshGV, "field 'refreshGV'");
    target.refreshGV = finder.castView(view, R.id.refreshGV, "field 'refreshGV'");
    view = finder.findRequiredView(source, R.id.noResultText, "field 'noResultText'");
    target.noResultText = finder.castView(view, R.id.noResultText, "field 'noResultText'");
  }

  /**
   * Nulling the fields lets the fragment's response callbacks tell that the views are gone.
   */
  @Override public void unbind(T target) {
    target.refreshGV = null;
    target.noResultText = null;
  }
}
