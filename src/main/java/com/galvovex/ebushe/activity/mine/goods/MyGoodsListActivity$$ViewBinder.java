/*
 * Connects MyGoodsListActivity's title-bar fields and its pull-to-refresh grid to views in the
 * content layout, casting each view to its field's type. unbind sets the same three fields back to
 * null.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class MyGoodsListActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.mine.goods.MyGoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.rl_titleBar, "field 'rlTitleBar'");
    target.rlTitleBar = finder.castView(view, R.id.rl_titleBar, "field 'rlTitleBar'");
    // The field is a PullToRefreshGridView, so the view with this id must be of that type, or the
    // cast fails with this description.
    view = finder.findRequiredView(source, R.id.ptrgv_myGoodsList_list, "field 'ptrgvMyGoodsListList'");
    target.ptrgvMyGoodsListList = finder.castView(view, R.id.ptrgv_myGoodsList_list, "field 'ptrgvMyGoodsListList'");
  }

  @Override public void unbind(T target) {
    target.goBack = null;
    target.rlTitleBar = null;
    target.ptrgvMyGoodsListList = null;
  }
}
