/*
 * Fills FriendListFragment.ViewHolder from one row view: avatar, name, content and unReadText,
 * each looked up by id as a required view and cast to the field's type. Rows of both
 * FriendListAdapter and AddMsgListAdapter go through it, since both inflate friend_list_item, and
 * unbind clears all four.
 */
package com.galvovex.ebushe.fragment.mine.friends;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class FriendListFragment$ViewHolder$$ViewBinder<T extends FriendListFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.unReadText, "field 'unReadText'");
    target.unReadText = finder.castView(view, R.id.unReadText, "field 'unReadText'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.content = null;
    target.unReadText = null;
  }
}
