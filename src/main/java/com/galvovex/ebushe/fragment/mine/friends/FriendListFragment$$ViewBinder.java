/*
 * Binds FriendListFragment's noResult and friendList fields to the required views with those ids
 * found in source, cast to each field's type; unbind nulls both, which setAddMsgList checks to
 * tell whether the view exists.
 */
package com.galvovex.ebushe.fragment.mine.friends;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class FriendListFragment$$ViewBinder<T extends FriendListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noResult, "field 'noResult'");
    target.noResult = finder.castView(view, R.id.noResult, "field 'noResult'");
    view = finder.findRequiredView(source, R.id.friendList, "field 'friendList'");
    target.friendList = finder.castView(view, R.id.friendList, "field 'friendList'");
  }

  @Override public void unbind(T target) {
    target.noResult = null;
    target.friendList = null;
  }
}
