/*
 * Binds the clip layout and finish button of a ClipImageActivity to their view ids through
 * ButterKnife's required-view lookup, which fails when either id is absent from the layout, and
 * clears both fields on unbind.
 */
package com.galvovex.ebushe.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.cyriro.custom.ClipImageLayout;
import com.galvovex.ebushe.R;

public class ClipImageActivity$$ViewBinder<T extends ClipImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_clipImageLayout, "field 'mClipImageLayout'");
    target.mClipImageLayout = finder.castView(view, R.id.id_clipImageLayout, "field 'mClipImageLayout'");
    view = finder.findRequiredView(source, R.id.finishBtn, "field 'finishBtn'");
    target.finishBtn = finder.castView(view, R.id.finishBtn, "field 'finishBtn'");
  }

  /**
   * Nulls both fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mClipImageLayout = null;
    target.finishBtn = null;
  }
}
