/*
 * Connects each view field of the order confirmation screen to its view in the inflated layout,
 * and releases those fields again. bind looks up each id with the finder's required-view lookup,
 * then casts the view to the field's declared type. unbind sets the same fourteen fields back to
 * null. bind must run before the activity reads any of these fields, and after unbind they are all
 * null again.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;

import com.galvovex.ebushe.R;

public class IndentConfirmActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.buy.IndentConfirmActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches for the ids; for an activity that is the activity
   * itself. Each pair of lines first finds a view and then casts it, so a view whose class does
   * not match the field's type fails at castView rather than at lookup.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only the description the finder uses in its error text, so it names
    // the field rather than the id; keep it in step if a field is renamed.
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.rl_titleBar, "field 'rlTitleBar'");
    target.rlTitleBar = finder.castView(view, R.id.rl_titleBar, "field 'rlTitleBar'");
    view = finder.findRequiredView(source, R.id.ll_addAddress, "field 'llAddAddress'");
    target.llAddAddress = finder.castView(view, R.id.ll_addAddress, "field 'llAddAddress'");
    view = finder.findRequiredView(source, R.id.tvContactName, "field 'tvContactName'");
    target.tvContactName = finder.castView(view, R.id.tvContactName, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.addressText, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.addressText, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.rightArrow, "field 'rightArrow'");
    target.rightArrow = finder.castView(view, R.id.rightArrow, "field 'rightArrow'");
    view = finder.findRequiredView(source, R.id.ll_topInfo, "field 'llTopInfo'");
    target.llTopInfo = finder.castView(view, R.id.ll_topInfo, "field 'llTopInfo'");
    view = finder.findRequiredView(source, R.id.shopGoodsList, "field 'shopGoodsList'");
    target.shopGoodsList = finder.castView(view, R.id.shopGoodsList, "field 'shopGoodsList'");
    view = finder.findRequiredView(source, R.id.tvSumPrice, "field 'tvSumPrice'");
    target.tvSumPrice = finder.castView(view, R.id.tvSumPrice, "field 'tvSumPrice'");
    view = finder.findRequiredView(source, R.id.submitIndent, "field 'submitIndent'");
    target.submitIndent = finder.castView(view, R.id.submitIndent, "field 'submitIndent'");
    view = finder.findRequiredView(source, R.id.rLIndent, "field 'rLIndent'");
    target.rLIndent = finder.castView(view, R.id.rLIndent, "field 'rLIndent'");
    view = finder.findRequiredView(source, R.id.iv_indentConfirm_contract, "field 'ivIndentConfirmContract'");
    target.ivIndentConfirmContract = finder.castView(view, R.id.iv_indentConfirm_contract, "field 'ivIndentConfirmContract'");
    view = finder.findRequiredView(source, R.id.rl_indentConfirm_contract, "field 'rlIndentConfirmContract'");
    target.rlIndentConfirmContract = finder.castView(view, R.id.rl_indentConfirm_contract, "field 'rlIndentConfirmContract'");
    view = finder.findRequiredView(source, R.id.tl_indentConfirm_addressInfo, "field 'tlIndentConfirmAddressInfo'");
    target.tlIndentConfirmAddressInfo = finder.castView(view, R.id.tl_indentConfirm_addressInfo, "field 'tlIndentConfirmAddressInfo'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the target keeps no view references after
   * unbinding. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.goBack = null;
    target.rlTitleBar = null;
    target.llAddAddress = null;
    target.tvContactName = null;
    target.addressText = null;
    target.rightArrow = null;
    target.llTopInfo = null;
    target.shopGoodsList = null;
    target.tvSumPrice = null;
    target.submitIndent = null;
    target.rLIndent = null;
    target.ivIndentConfirmContract = null;
    target.rlIndentConfirmContract = null;
    target.tlIndentConfirmAddressInfo = null;
  }
}
