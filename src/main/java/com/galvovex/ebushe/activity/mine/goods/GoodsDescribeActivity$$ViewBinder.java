/*
 * Finds the four views that GoodsDescribeActivity binds, by resource id, casting each to its
 * field's type, and nulls them again in unbind. All four lookups are required, so the layout set
 * in onCreate must contain every id.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class GoodsDescribeActivity$$ViewBinder<T extends GoodsDescribeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlInput, "field 'rlInput'");
    target.rlInput = finder.castView(view, R.id.rlInput, "field 'rlInput'");
    view = finder.findRequiredView(source, R.id.describeInput, "field 'describeInput'");
    target.describeInput = finder.castView(view, R.id.describeInput, "field 'describeInput'");
    view = finder.findRequiredView(source, R.id.llClearAll, "field 'llClearAll'");
    target.llClearAll = finder.castView(view, R.id.llClearAll, "field 'llClearAll'");
    view = finder.findRequiredView(source, R.id.finishBtn, "field 'finishBtn'");
    target.finishBtn = finder.castView(view, R.id.finishBtn, "field 'finishBtn'");
  }

  /**
   * Clears all four view references so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rlInput = null;
    target.describeInput = null;
    target.llClearAll = null;
    target.finishBtn = null;
  }
}
