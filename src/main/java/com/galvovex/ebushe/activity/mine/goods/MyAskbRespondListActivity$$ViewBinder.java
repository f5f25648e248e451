/*
 * Connects MyAskbRespondListActivity's three view fields to views in its content layout and
 * releases them again. bind looks up each id in source and casts the view to the field's type, and
 * unbind sets the same fields back to null.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyAskbRespondListActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.mine.goods.MyAskbRespondListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from source, so each of
    // these ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.rl_titleBar, "field 'rlTitleBar'");
    target.rlTitleBar = finder.castView(view, R.id.rl_titleBar, "field 'rlTitleBar'");
    view = finder.findRequiredView(source, R.id.ptrlv_myaskrespond_list, "field 'ptrlvMyaskrespondList'");
    target.ptrlvMyaskrespondList = finder.castView(view, R.id.ptrlv_myaskrespond_list, "field 'ptrlvMyaskrespondList'");
  }

  @Override public void unbind(T target) {
    target.goBack = null;
    target.rlTitleBar = null;
    target.ptrlvMyaskrespondList = null;
  }
}
