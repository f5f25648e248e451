/*
 * Binds PaySuccessActivity's leftBtn and backBtn fields by view id from the source, casting each
 * view to its field type. unbind clears both fields so the target stops holding the views.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.left_btn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
  }

  @Override public void unbind(T target) {
    target.leftBtn = null;
    target.backBtn = null;
  }
}
