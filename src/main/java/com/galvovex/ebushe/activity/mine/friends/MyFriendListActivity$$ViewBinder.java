/*
 * Binds the friend list screen's more button, tab indicator and pager by resource id into fields
 * of the target activity, and clears them on unbind. ButterKnife's findRequiredView throws when an
 * id is missing, using the quoted field name in the message.
 */
package com.galvovex.ebushe.activity.mine.friends;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class MyFriendListActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.mine.friends.MyFriendListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.moreBtn, "field 'moreBtn'");
    target.moreBtn = finder.castView(view, R.id.moreBtn, "field 'moreBtn'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.friendPager, "field 'friendPager'");
    target.friendPager = finder.castView(view, R.id.friendPager, "field 'friendPager'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity no longer holds views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.moreBtn = null;
    target.indicator = null;
    target.friendPager = null;
  }
}
