/*
 * Finds the message list and the "no message" text by id in the given source and assigns them,
 * cast as a ListView and a TextView, to a MessageActivity. unbind sets both fields to null.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msgList, "field 'msgList'");
    target.msgList = finder.<ListView>castView(view, R.id.msgList, "field 'msgList'");
    view = finder.findRequiredView(source, R.id.noMessage, "field 'noMessage'");
    target.noMessage = finder.<TextView>castView(view, R.id.noMessage, "field 'noMessage'");
  }

  @Override public void unbind(T target) {
    target.msgList = null;
    target.noMessage = null;
  }
}
