/*
 * Binds the list, the add button and the empty-result layout of a TaskSampleManagerFragment to its
 * fields through the finder, which requires each view to exist and casts it to the field's type,
 * and nulls those three fields again in unbind.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class TaskSampleManagerFragment$$ViewBinder<T extends TaskSampleManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refreshListView, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.addTakeSample, "field 'addTakeSample'");
    target.addTakeSample = finder.castView(view, R.id.addTakeSample, "field 'addTakeSample'");
    view = finder.findRequiredView(source, R.id.no_result, "field 'noResult'");
    target.noResult = finder.castView(view, R.id.no_result, "field 'noResult'");
  }

  @Override public void unbind(T target) {
    target.refreshListView = null;
    target.addTakeSample = null;
    target.noResult = null;
  }
}
