/*
 * Fills a MessageListAdapter.ViewHolder's avatar, name, content and date fields from the views
 * under source with the matching ids, and clears them in unbind. findRequiredView throws if an id
 * is missing from the row layout. castView converts each view to the field's declared type, so a
 * layout that uses a different widget class fails here.
 */
package com.galvovex.ebushe.adapter.buy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.custom.CircleImageView;
import com.galvovex.ebushe.R;

public class MessageListAdapter$ViewHolder$$ViewBinder<T extends MessageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = (View) finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.content = null;
    target.date = null;
  }
}
