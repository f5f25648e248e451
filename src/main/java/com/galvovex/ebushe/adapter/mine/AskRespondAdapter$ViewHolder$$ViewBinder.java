/*
 * Attaches the six widgets of an ask-and-respond list row to the fields of an
 * AskRespondAdapter.ViewHolder, and detaches them again. bind runs when the holder's constructor
 * calls ButterKnife.bind. It looks up each view by its resource id in the inflated row and casts
 * it to the field's type. unbind clears those same fields, so a holder's fields hold views only
 * between bind and unbind.
 */
package com.galvovex.ebushe.adapter.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class AskRespondAdapter$ViewHolder$$ViewBinder<T extends AskRespondAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description if the row layout lacks this id,
    // so a renamed or removed id fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_askRespond_shopImg, "field 'ivAskRespondShopImg'");
    target.ivAskRespondShopImg = finder.castView(view, R.id.iv_askRespond_shopImg, "field 'ivAskRespondShopImg'");
    view = finder.findRequiredView(source, R.id.tv_askRespond_shopName, "field 'tvAskRespondShopName'");
    target.tvAskRespondShopName = finder.castView(view, R.id.tv_askRespond_shopName, "field 'tvAskRespondShopName'");
    view = finder.findRequiredView(source, R.id.iv_askRespond_goodImg, "field 'ivAskRespondGoodImg'");
    target.ivAskRespondGoodImg = finder.castView(view, R.id.iv_askRespond_goodImg, "field 'ivAskRespondGoodImg'");
    view = finder.findRequiredView(source, R.id.tv_askRespond_goodsName, "field 'tvAskRespondGoodsName'");
    target.tvAskRespondGoodsName = finder.castView(view, R.id.tv_askRespond_goodsName, "field 'tvAskRespondGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_askRespond_content, "field 'tvAskRespondContent'");
    target.tvAskRespondContent = finder.castView(view, R.id.tv_askRespond_content, "field 'tvAskRespondContent'");
    view = finder.findRequiredView(source, R.id.tv_askRespond_time, "field 'tvAskRespondTime'");
    target.tvAskRespondTime = finder.castView(view, R.id.tv_askRespond_time, "field 'tvAskRespondTime'");
  }

  @Override public void unbind(T target) {
    target.ivAskRespondShopImg = null;
    target.tvAskRespondShopName = null;
    target.ivAskRespondGoodImg = null;
    target.tvAskRespondGoodsName = null;
    target.tvAskRespondContent = null;
    target.tvAskRespondTime = null;
  }
}
