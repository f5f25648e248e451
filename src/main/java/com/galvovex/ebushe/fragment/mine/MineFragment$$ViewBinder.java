/*
 * ButterKnife binder for MineFragment: bind finds the pager, the two tab labels and the settings
 * icon in the inflated view, casts each one to its field type and assigns it, failing if any id is
 * absent. unbind resets all four fields to null, and MineFragment triggers it from onDestroyView.
 */
package com.galvovex.ebushe.fragment.mine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.centerPager, "field 'centerPager'");
    target.centerPager = finder.castView(view, R.id.centerPager, "field 'centerPager'");
    view = finder.findRequiredView(source, R.id.shopTab, "field 'shopTab'");
    target.shopTab = finder.castView(view, R.id.shopTab, "field 'shopTab'");
    view = finder.findRequiredView(source, R.id.userTab, "field 'userTab'");
    target.userTab = finder.castView(view, R.id.userTab, "field 'userTab'");
    view = finder.findRequiredView(source, R.id.goSetting, "field 'goSetting'");
    target.goSetting = finder.castView(view, R.id.goSetting, "field 'goSetting'");
  }

  @Override public void unbind(T target) {
    target.centerPager = null;
    target.shopTab = null;
    target.userTab = null;
    target.goSetting = null;
  }
}
