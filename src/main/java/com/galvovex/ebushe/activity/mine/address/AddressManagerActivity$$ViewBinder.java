/*
 * Copies AddressManagerActivity's four bound views (back button, title bar, list and add button)
 * from the layout into its fields when bind runs, and nulls them again in unbind. findRequiredView
 * throws if an id is missing from the layout, naming the field in its message, and castView casts
 * each view to its field's type.
 */
package com.galvovex.ebushe.activity.mine.address;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class AddressManagerActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.mine.address.AddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.rl_titleBar, "field 'rlTitleBar'");
    target.rlTitleBar = finder.castView(view, R.id.rl_titleBar, "field 'rlTitleBar'");
    view = finder.findRequiredView(source, R.id.addressList, "field 'addressList'");
    target.addressList = finder.castView(view, R.id.addressList, "field 'addressList'");
    view = finder.findRequiredView(source, R.id.addAddress, "field 'addAddress'");
    target.addAddress = finder.castView(view, R.id.addAddress, "field 'addAddress'");
  }

  @Override
  public void unbind(T target) {
    target.goBack = null;
    target.rlTitleBar = null;
    target.addressList = null;
    target.addAddress = null;
  }
}
