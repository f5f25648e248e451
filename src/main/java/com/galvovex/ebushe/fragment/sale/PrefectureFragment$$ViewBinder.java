/*
 * Connects PrefectureFragment to its layout. bind looks up the list view and the no-result text
 * view by id in source and stores them in the fragment's fields, and unbind sets both fields back
 * to null.
 */
package com.galvovex.ebushe.fragment.sale;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class PrefectureFragment$$ViewBinder<T extends PrefectureFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prefectureList, "field 'prefectureList'");
    target.prefectureList = finder.castView(view, R.id.prefectureList, "field 'prefectureList'");
    view = finder.findRequiredView(source, R.id.no_result, "field 'no_result'");
    target.no_result = finder.castView(view, R.id.no_result, "field 'no_result'");
  }

  @Override public void unbind(T target) {
    target.prefectureList = null;
    target.no_result = null;
  }
}
