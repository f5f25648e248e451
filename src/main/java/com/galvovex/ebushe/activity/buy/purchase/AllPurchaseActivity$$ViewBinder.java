/*
 * Copies the pager, tab indicator and title text views from the inflated layout into the
 * activity's fields, and clears those fields again on unbind.
 */
package com.galvovex.ebushe.activity.buy.purchase;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.custom.viewpagerindicator.TabPageIndicator;
import com.galvovex.ebushe.R;

public class AllPurchaseActivity$$ViewBinder<T extends AllPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding when the id is absent, so each field ends up set to a view of
    // the named id.
    view = finder.findRequiredView(source, R.id.purchasePager, "field 'purchasePager'");
    target.purchasePager = finder.castView(view, R.id.purchasePager, "field 'purchasePager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the activity's references to the views.
    target.purchasePager = null;
    target.indicator = null;
    target.titleText = null;
  }
}
