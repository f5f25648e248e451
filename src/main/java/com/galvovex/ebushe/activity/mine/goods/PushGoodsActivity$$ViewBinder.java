/*
 * Connects PushGoodsActivity's three option checkboxes and its confirm button to views in its
 * layout. Each view is looked up by id and cast to its field's type, and unbind clears all four
 * fields.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class PushGoodsActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.mine.goods.PushGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.businessType, "field 'businessType'");
    target.businessType = finder.castView(view, R.id.businessType, "field 'businessType'");
    view = finder.findRequiredView(source, R.id.friendsType, "field 'friendsType'");
    target.friendsType = finder.castView(view, R.id.friendsType, "field 'friendsType'");
    view = finder.findRequiredView(source, R.id.matchRange, "field 'matchRange'");
    target.matchRange = finder.castView(view, R.id.matchRange, "field 'matchRange'");
    // confirmBtn's field is a TextView, so any TextView subclass with this id satisfies the cast;
    // its clicks are handled in PushGoodsActivity.onClick.
    view = finder.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirmBtn, "field 'confirmBtn'");
  }

  @Override public void unbind(T target) {
    target.businessType = null;
    target.friendsType = null;
    target.matchRange = null;
    target.confirmBtn = null;
  }
}
