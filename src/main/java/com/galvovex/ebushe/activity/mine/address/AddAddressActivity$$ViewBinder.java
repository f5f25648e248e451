/*
 * Copies the ten views that AddAddressActivity marks with @Bind out of the inflated layout into
 * the activity's fields, and clears them again. ButterKnife.bind(this) in the activity's onCreate
 * runs bind after setContentView, so each id must already exist in the layout, and unbind sets the
 * same fields back to null.
 */
package com.galvovex.ebushe.activity.mine.address;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class AddAddressActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.mine.address.AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up one id in source and casts it to the field's declared type.
   * findRequiredView throws when the id is absent, and the error message reports the quoted field
   * name, so a renamed layout id fails here at bind time rather than as a later null access.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.tvAddressEditTitle, "field 'tvAddressEditTitle'");
    target.tvAddressEditTitle = finder.castView(view, R.id.tvAddressEditTitle, "field 'tvAddressEditTitle'");
    view = finder.findRequiredView(source, R.id.rl_titleBar, "field 'rlTitleBar'");
    target.rlTitleBar = finder.castView(view, R.id.rl_titleBar, "field 'rlTitleBar'");
    view = finder.findRequiredView(source, R.id.nameInput, "field 'nameInput'");
    target.nameInput = finder.castView(view, R.id.nameInput, "field 'nameInput'");
    view = finder.findRequiredView(source, R.id.telInput, "field 'telInput'");
    target.telInput = finder.castView(view, R.id.telInput, "field 'telInput'");
    view = finder.findRequiredView(source, R.id.otherTelInput, "field 'otherTelInput'");
    target.otherTelInput = finder.castView(view, R.id.otherTelInput, "field 'otherTelInput'");
    view = finder.findRequiredView(source, R.id.PCDText, "field 'PCDText'");
    target.PCDText = finder.castView(view, R.id.PCDText, "field 'PCDText'");
    view = finder.findRequiredView(source, R.id.PCDBtn, "field 'PCDBtn'");
    target.PCDBtn = finder.castView(view, R.id.PCDBtn, "field 'PCDBtn'");
    view = finder.findRequiredView(source, R.id.addressInput, "field 'addressInput'");
    target.addressInput = finder.castView(view, R.id.addressInput, "field 'addressInput'");
    view = finder.findRequiredView(source, R.id.confirmAdd, "field 'confirmAdd'");
    target.confirmAdd = finder.castView(view, R.id.confirmAdd, "field 'confirmAdd'");
  }

  /**
   * Releases every view reference bound above, so the activity no longer holds the widgets after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.goBack = null;
    target.tvAddressEditTitle = null;
    target.rlTitleBar = null;
    target.nameInput = null;
    target.telInput = null;
    target.otherTelInput = null;
    target.PCDText = null;
    target.PCDBtn = null;
    target.addressInput = null;
    target.confirmAdd = null;
  }
}
