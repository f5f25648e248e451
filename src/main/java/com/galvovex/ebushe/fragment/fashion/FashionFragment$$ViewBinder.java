/*
 * Binds and clears the twelve ImageView fields of FashionFragment: popularTrend, designer and
 * fashionInfo, four of each numbered 0 to 3. FashionFragment.onCreateView runs bind through
 * ButterKnife.bind, and its onDestroyView runs unbind through ButterKnife.unbind. Each field is
 * set independently, so adding a view means adding one find-and-cast pair here and one null reset
 * in unbind.
 */
package com.galvovex.ebushe.fragment.fashion;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class FashionFragment$$ViewBinder<T extends FashionFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is found with findRequiredView, which fails with the quoted field name if the id is
   * missing from fragment_fashion. It is then cast to ImageView for the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.popularTrend0, "field 'popularTrend0'");
    target.popularTrend0 = finder.castView(view, R.id.popularTrend0, "field 'popularTrend0'");
    view = finder.findRequiredView(source, R.id.popularTrend1, "field 'popularTrend1'");
    target.popularTrend1 = finder.castView(view, R.id.popularTrend1, "field 'popularTrend1'");
    view = finder.findRequiredView(source, R.id.popularTrend2, "field 'popularTrend2'");
    target.popularTrend2 = finder.castView(view, R.id.popularTrend2, "field 'popularTrend2'");
    view = finder.findRequiredView(source, R.id.popularTrend3, "field 'popularTrend3'");
    target.popularTrend3 = finder.castView(view, R.id.popularTrend3, "field 'popularTrend3'");
    view = finder.findRequiredView(source, R.id.designer0, "field 'designer0'");
    target.designer0 = finder.castView(view, R.id.designer0, "field 'designer0'");
    view = finder.findRequiredView(source, R.id.designer1, "field 'designer1'");
    target.designer1 = finder.castView(view, R.id.designer1, "field 'designer1'");
    view = finder.findRequiredView(source, R.id.designer2, "field 'designer2'");
    target.designer2 = finder.castView(view, R.id.designer2, "field 'designer2'");
    view = finder.findRequiredView(source, R.id.designer3, "field 'designer3'");
    target.designer3 = finder.castView(view, R.id.designer3, "field 'designer3'");
    view = finder.findRequiredView(source, R.id.fashionInfo0, "field 'fashionInfo0'");
    target.fashionInfo0 = finder.castView(view, R.id.fashionInfo0, "field 'fashionInfo0'");
    view = finder.findRequiredView(source, R.id.fashionInfo1, "field 'fashionInfo1'");
    target.fashionInfo1 = finder.castView(view, R.id.fashionInfo1, "field 'fashionInfo1'");
    view = finder.findRequiredView(source, R.id.fashionInfo2, "field 'fashionInfo2'");
    target.fashionInfo2 = finder.castView(view, R.id.fashionInfo2, "field 'fashionInfo2'");
    view = finder.findRequiredView(source, R.id.fashionInfo3, "field 'fashionInfo3'");
    target.fashionInfo3 = finder.castView(view, R.id.fashionInfo3, "field 'fashionInfo3'");
  }

  /**
   * FashionFragment.onDestroyView nulls these same fields before calling ButterKnife.unbind, so
   * they are already null when this runs.
   */
  @Override public void unbind(T target) {
    target.popularTrend0 = null;
    target.popularTrend1 = null;
    target.popularTrend2 = null;
    target.popularTrend3 = null;
    target.designer0 = null;
    target.designer1 = null;
    target.designer2 = null;
    target.designer3 = null;
    target.fashionInfo0 = null;
    target.fashionInfo1 = null;
    target.fashionInfo2 = null;
    target.fashionInfo3 = null;
  }
}
