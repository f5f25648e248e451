/*
 * Binds the views of the shop centre layout into the matching fields of a ShopActivity, and clears
 * them again. bind looks up each id in the given source, casts the view to the field's declared
 * type and stores it. unbind sets all 23 of those fields back to null. The activity must run bind
 * after setting its content view and before touching any of these fields, because until then they
 * are null.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ShopActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.mine.ShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any one id fails the whole
   * bind with an error quoting the field text given here. castView fails the same way when the
   * view's class does not fit the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopImage, "field 'shopImage'");
    target.shopImage = finder.castView(view, R.id.shopImage, "field 'shopImage'");
    view = finder.findRequiredView(source, R.id.goMine, "field 'goMine'");
    target.goMine = finder.castView(view, R.id.goMine, "field 'goMine'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.shopRange, "field 'shopRange'");
    target.shopRange = finder.castView(view, R.id.shopRange, "field 'shopRange'");
    view = finder.findRequiredView(source, R.id.unPayText, "field 'unPayText'");
    target.unPayText = finder.castView(view, R.id.unPayText, "field 'unPayText'");
    // The id and the field name differ here: the view with id rlUnPay goes into the field llUnPay.
    // The other three rl ids below follow the same pattern.
    view = finder.findRequiredView(source, R.id.rlUnPay, "field 'llUnPay'");
    target.llUnPay = finder.castView(view, R.id.rlUnPay, "field 'llUnPay'");
    view = finder.findRequiredView(source, R.id.unSendText, "field 'unSendText'");
    target.unSendText = finder.castView(view, R.id.unSendText, "field 'unSendText'");
    view = finder.findRequiredView(source, R.id.rlUnSend, "field 'llUnSend'");
    target.llUnSend = finder.castView(view, R.id.rlUnSend, "field 'llUnSend'");
    view = finder.findRequiredView(source, R.id.unTakeText, "field 'unTakeText'");
    target.unTakeText = finder.castView(view, R.id.unTakeText, "field 'unTakeText'");
    view = finder.findRequiredView(source, R.id.rlUnTake, "field 'llUnTake'");
    target.llUnTake = finder.castView(view, R.id.rlUnTake, "field 'llUnTake'");
    view = finder.findRequiredView(source, R.id.unAppraiseText, "field 'unAppraiseText'");
    target.unAppraiseText = finder.castView(view, R.id.unAppraiseText, "field 'unAppraiseText'");
    view = finder.findRequiredView(source, R.id.rlUnAppraise, "field 'llUnAppraise'");
    target.llUnAppraise = finder.castView(view, R.id.rlUnAppraise, "field 'llUnAppraise'");
    // Id ll_orderManager feeds the field llOrderManger. The quoted text names the field, not the
    // id, so any bind error shows the field spelling.
    view = finder.findRequiredView(source, R.id.ll_orderManager, "field 'llOrderManger'");
    target.llOrderManger = finder.castView(view, R.id.ll_orderManager, "field 'llOrderManger'");
    view = finder.findRequiredView(source, R.id.llGoodsManager, "field 'llGoodsManager'");
    target.llGoodsManager = finder.castView(view, R.id.llGoodsManager, "field 'llGoodsManager'");
    view = finder.findRequiredView(source, R.id.llShopDecorate, "field 'llShopDecorate'");
    target.llShopDecorate = finder.castView(view, R.id.llShopDecorate, "field 'llShopDecorate'");
    view = finder.findRequiredView(source, R.id.llSampleManager, "field 'llSampleManager'");
    target.llSampleManager = finder.castView(view, R.id.llSampleManager, "field 'llSampleManager'");
    // refreshSV is cast to the pull-to-refresh scroll view type declared on the activity, so a
    // plain scroll view under this id would fail the cast.
    view = finder.findRequiredView(source, R.id.refreshSV, "field 'refreshSV'");
    target.refreshSV = finder.castView(view, R.id.refreshSV, "field 'refreshSV'");
    view = finder.findRequiredView(source, R.id.llContractManager, "field 'llContractManager'");
    target.llContractManager = finder.castView(view, R.id.llContractManager, "field 'llContractManager'");
    view = finder.findRequiredView(source, R.id.rlInfoBg, "field 'rlInfoBg'");
    target.rlInfoBg = finder.castView(view, R.id.rlInfoBg, "field 'rlInfoBg'");
    view = finder.findRequiredView(source, R.id.goSetting, "field 'goSetting'");
    target.goSetting = finder.castView(view, R.id.goSetting, "field 'goSetting'");
    view = finder.findRequiredView(source, R.id.goMsg, "field 'goMsg'");
    target.goMsg = finder.castView(view, R.id.goMsg, "field 'goMsg'");
    view = finder.findRequiredView(source, R.id.ll_userInfo, "field 'll_userInfo'");
    target.ll_userInfo = finder.castView(view, R.id.ll_userInfo, "field 'll_userInfo'");
    view = finder.findRequiredView(source, R.id.ll_shop_myPurchase, "field 'llShopMyPurchase'");
    target.llShopMyPurchase = finder.castView(view, R.id.ll_shop_myPurchase, "field 'llShopMyPurchase'");
  }

  /**
   * Drops every view reference set in bind; any use of these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.shopImage = null;
    target.goMine = null;
    target.shopName = null;
    target.shopRange = null;
    target.unPayText = null;
    target.llUnPay = null;
    target.unSendText = null;
    target.llUnSend = null;
    target.unTakeText = null;
    target.llUnTake = null;
    target.unAppraiseText = null;
    target.llUnAppraise = null;
    target.llOrderManger = null;
    target.llGoodsManager = null;
    target.llShopDecorate = null;
    target.llSampleManager = null;
    target.refreshSV = null;
    target.llContractManager = null;
    target.rlInfoBg = null;
    target.goSetting = null;
    target.goMsg = null;
    target.ll_userInfo = null;
    target.llShopMyPurchase = null;
  }
}
