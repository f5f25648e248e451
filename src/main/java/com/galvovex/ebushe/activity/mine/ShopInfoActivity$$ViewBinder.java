/*
 * Binds ShopInfoActivity's eight annotated view fields to views in its layout. bind looks up each
 * view by resource id through the Finder, which fails if a required view is missing, and casts it
 * to the field's declared type. unbind sets the same eight fields back to null. bind has to run
 * before the activity reads any of these fields.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ShopInfoActivity$$ViewBinder<T extends ShopInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted description names the field in the error message raised when this id is absent
    // from the source view tree.
    view = finder.findRequiredView(source, R.id.shopAvatar, "field 'shopAvatar'");
    target.shopAvatar = finder.castView(view, R.id.shopAvatar, "field 'shopAvatar'");
    view = finder.findRequiredView(source, R.id.shopNameText, "field 'shopNameText'");
    target.shopNameText = finder.castView(view, R.id.shopNameText, "field 'shopNameText'");
    view = finder.findRequiredView(source, R.id.contactText, "field 'contactText'");
    target.contactText = finder.castView(view, R.id.contactText, "field 'contactText'");
    view = finder.findRequiredView(source, R.id.mainRangeText, "field 'mainRangeText'");
    target.mainRangeText = finder.castView(view, R.id.mainRangeText, "field 'mainRangeText'");
    view = finder.findRequiredView(source, R.id.rl_modifyMainRange, "field 'rlModifyMainRange'");
    target.rlModifyMainRange = finder.castView(view, R.id.rl_modifyMainRange, "field 'rlModifyMainRange'");
    view = finder.findRequiredView(source, R.id.addressText, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.addressText, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.rl_modifyAddress, "field 'rlModifyAddress'");
    target.rlModifyAddress = finder.castView(view, R.id.rl_modifyAddress, "field 'rlModifyAddress'");
    view = finder.findRequiredView(source, R.id.shopInfoText, "field 'shopInfoText'");
    target.shopInfoText = finder.castView(view, R.id.shopInfoText, "field 'shopInfoText'");
  }

  /**
   * Clears each field that bind set, so the activity holds no views after unbinding; using a field
   * after this would hit null.
   */
  @Override public void unbind(T target) {
    target.shopAvatar = null;
    target.shopNameText = null;
    target.contactText = null;
    target.mainRangeText = null;
    target.rlModifyMainRange = null;
    target.addressText = null;
    target.rlModifyAddress = null;
    target.shopInfoText = null;
  }
}
