/*
 * Binds the five views of one delivery list row into a row holder: the two text views are cast to
 * their field type, while the three line views are kept as plain views. Unbind clears all five
 * references. Each lookup is required, so a row layout lacking any of these ids stops binding
 * instead of leaving a field null.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class DeliverInfoActivity$DeliverInfoAdapter$ViewHolder$$ViewBinder<T extends DeliverInfoActivity.DeliverInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.infoText, "field 'infoText'");
    target.infoText = finder.castView(view, R.id.infoText, "field 'infoText'");
    view = finder.findRequiredView(source, R.id.timeText, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.timeText, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.cutLine, "field 'cutLine'");
    target.cutLine = view;
    view = finder.findRequiredView(source, R.id.greenLine, "field 'greenLine'");
    target.greenLine = view;
    view = finder.findRequiredView(source, R.id.grayLine, "field 'grayLine'");
    target.grayLine = view;
  }

  @Override public void unbind(T target) {
    target.infoText = null;
    target.timeText = null;
    target.cutLine = null;
    target.greenLine = null;
    target.grayLine = null;
  }
}
