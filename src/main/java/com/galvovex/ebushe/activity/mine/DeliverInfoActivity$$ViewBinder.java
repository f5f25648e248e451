/*
 * Attaches the activity's list view to its deliverList field on bind and drops that reference
 * again on unbind.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class DeliverInfoActivity$$ViewBinder<T extends DeliverInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id, rather than leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.deliverList, "field 'deliverList'");
    target.deliverList = finder.castView(view, R.id.deliverList, "field 'deliverList'");
  }

  @Override public void unbind(T target) {
    target.deliverList = null;
  }
}
