/*
 * ButterKnife view binder for GroundingFragment: bind looks up the required goodsList view in the
 * source, casts it and assigns it to the fragment's field, and unbind sets that field back to
 * null.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class GroundingFragment$$ViewBinder<T extends GroundingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goodsList, "field 'goodsList'");
    target.goodsList = finder.castView(view, R.id.goodsList, "field 'goodsList'");
  }

  @Override public void unbind(T target) {
    target.goodsList = null;
  }
}
