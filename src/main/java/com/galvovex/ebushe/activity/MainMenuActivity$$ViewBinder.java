/*
 * Binds the six views that MainMenuActivity declares with @Bind. bind looks up each id in the
 * source, casts the view and stores it in the matching field, and findRequiredView fails if the id
 * is absent. unbind sets the same six fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate runs bind, so the fields are set before any tab code uses them.
 */
package com.galvovex.ebushe.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

@SuppressWarnings({"StaticInnerClass", "SimplifiableIfStatement"})
public class MainMenuActivity$$ViewBinder<T extends MainMenuActivity> implements ButterKnife.ViewBinder<T> {
  // The quoted field description passed with each id is only used to name the field in the error
  // raised when the view is missing or has the wrong type.
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainFrame, "field 'mainFrame'");
    target.mainFrame = finder.castView(view, R.id.mainFrame, "field 'mainFrame'");
    view = finder.findRequiredView(source, R.id.ll_tabBuy, "field 'llTabBuy'");
    target.llTabBuy = finder.castView(view, R.id.ll_tabBuy, "field 'llTabBuy'");
    view = finder.findRequiredView(source, R.id.ll_tabSell, "field 'llTabSell'");
    target.llTabSell = finder.castView(view, R.id.ll_tabSell, "field 'llTabSell'");
    view = finder.findRequiredView(source, R.id.ll_tabSearch, "field 'llTabSearch'");
    target.llTabSearch = finder.castView(view, R.id.ll_tabSearch, "field 'llTabSearch'");
    view = finder.findRequiredView(source, R.id.ll_tabCart, "field 'llTabCart'");
    target.llTabCart = finder.castView(view, R.id.ll_tabCart, "field 'llTabCart'");
    view = finder.findRequiredView(source, R.id.ll_tabMine, "field 'llTabMine'");
    target.llTabMine = finder.castView(view, R.id.ll_tabMine, "field 'llTabMine'");
  }

  @Override public void unbind(T target) {
    target.mainFrame = null;
    target.llTabBuy = null;
    target.llTabSell = null;
    target.llTabSearch = null;
    target.llTabCart = null;
    target.llTabMine = null;
  }
}
