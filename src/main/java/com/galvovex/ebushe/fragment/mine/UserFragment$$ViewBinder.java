/*
 * Looks up each view of UserFragment's layout by resource id, casts it to the type of the matching
 * UserFragment field and stores it there, while unbind sets the same fields back to null.
 * ButterKnife.bind in UserFragment.onCreateView drives bind and ButterKnife.unbind in
 * onDestroyView drives unbind, so the fields hold views only between those two calls. Each id is
 * read once, and nothing here registers listeners; UserFragment.initEvent does that afterwards.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.custom.CircleImageView;
import com.cyriro.custom.CustomGifView;
import com.galvovex.ebushe.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * This binder must stay in UserFragment's package, because it assigns the fragment's
 * package-private fields directly; the bound type is generic so any UserFragment subclass can be
 * bound with it.
 */
public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view passed to ButterKnife.bind, and each lookup searches under
   * it; the field-name string is used only to describe the field in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, instead of
    // leaving the field null, and castView then casts to the field's declared type, so a layout
    // whose view has another class also fails here.
    view = finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.userCode, "field 'userCode'");
    target.userCode = finder.castView(view, R.id.userCode, "field 'userCode'");
    view = finder.findRequiredView(source, R.id.rlInfoBg, "field 'rlInfoBg'");
    target.rlInfoBg = finder.castView(view, R.id.rlInfoBg, "field 'rlInfoBg'");
    view = finder.findRequiredView(source, R.id.llUserInfo, "field 'llUserInfo'");
    target.llUserInfo = finder.castView(view, R.id.llUserInfo, "field 'llUserInfo'");
    // The id and field names differ here (ll_orderManager into llOrderManger); the description
    // quotes the field, while UserFragment.onClick switches on the id.
    view = finder.findRequiredView(source, R.id.ll_orderManager, "field 'llOrderManger'");
    target.llOrderManger = finder.castView(view, R.id.ll_orderManager, "field 'llOrderManger'");
    view = finder.findRequiredView(source, R.id.unPayText, "field 'unPayText'");
    target.unPayText = finder.castView(view, R.id.unPayText, "field 'unPayText'");
    view = finder.findRequiredView(source, R.id.rlUnPay, "field 'rlUnPay'");
    target.rlUnPay = finder.castView(view, R.id.rlUnPay, "field 'rlUnPay'");
    view = finder.findRequiredView(source, R.id.unSendText, "field 'unSendText'");
    target.unSendText = finder.castView(view, R.id.unSendText, "field 'unSendText'");
    view = finder.findRequiredView(source, R.id.rlUnSend, "field 'rlUnSend'");
    target.rlUnSend = finder.castView(view, R.id.rlUnSend, "field 'rlUnSend'");
    view = finder.findRequiredView(source, R.id.unTakeText, "field 'unTakeText'");
    target.unTakeText = finder.castView(view, R.id.unTakeText, "field 'unTakeText'");
    view = finder.findRequiredView(source, R.id.rlUnTake, "field 'rlUnTake'");
    target.rlUnTake = finder.castView(view, R.id.rlUnTake, "field 'rlUnTake'");
    view = finder.findRequiredView(source, R.id.unAppraiseText, "field 'unAppraiseText'");
    target.unAppraiseText = finder.castView(view, R.id.unAppraiseText, "field 'unAppraiseText'");
    view = finder.findRequiredView(source, R.id.rlUnAppraise, "field 'rlUnAppraise'");
    target.rlUnAppraise = finder.castView(view, R.id.rlUnAppraise, "field 'rlUnAppraise'");
    view = finder.findRequiredView(source, R.id.llFriends, "field 'llFriends'");
    target.llFriends = finder.castView(view, R.id.llFriends, "field 'llFriends'");
    // Another id-to-field mismatch: lMyPurchase is stored in llMyPurchase, and onClick matches the
    // id lMyPurchase.
    view = finder.findRequiredView(source, R.id.lMyPurchase, "field 'llMyPurchase'");
    target.llMyPurchase = finder.castView(view, R.id.lMyPurchase, "field 'llMyPurchase'");
    view = finder.findRequiredView(source, R.id.receiveAddress, "field 'receiveAddress'");
    target.receiveAddress = finder.castView(view, R.id.receiveAddress, "field 'receiveAddress'");
    view = finder.findRequiredView(source, R.id.llQRCodeEdit, "field 'llQRCodeEdit'");
    target.llQRCodeEdit = finder.castView(view, R.id.llQRCodeEdit, "field 'llQRCodeEdit'");
    // The id llAddressEdit goes into the field rlAddressEdit, which UserFragment declares as a
    // LinearLayout despite its prefix.
    view = finder.findRequiredView(source, R.id.llAddressEdit, "field 'rlAddressEdit'");
    target.rlAddressEdit = finder.castView(view, R.id.llAddressEdit, "field 'rlAddressEdit'");
    view = finder.findRequiredView(source, R.id.refreshSV, "field 'refreshSV'");
    target.refreshSV = finder.castView(view, R.id.refreshSV, "field 'refreshSV'");
    // The id llMyFav is stored in llFav, and onClick matches the id llMyFav.
    view = finder.findRequiredView(source, R.id.llMyFav, "field 'llFav'");
    target.llFav = finder.castView(view, R.id.llMyFav, "field 'llFav'");
    view = finder.findRequiredView(source, R.id.goSetting, "field 'goSetting'");
    target.goSetting = finder.castView(view, R.id.goSetting, "field 'goSetting'");
    view = finder.findRequiredView(source, R.id.goMsg, "field 'goMsg'");
    target.goMsg = finder.castView(view, R.id.goMsg, "field 'goMsg'");
    view = finder.findRequiredView(source, R.id.goShop, "field 'goShop'");
    target.goShop = finder.castView(view, R.id.goShop, "field 'goShop'");
    // gifView and integrate are bound like the rest; integrate is resized in onCreateView, and
    // neither view gets a click listener.
    view = finder.findRequiredView(source, R.id.gifView, "field 'gifView'");
    target.gifView = finder.castView(view, R.id.gifView, "field 'gifView'");
    view = finder.findRequiredView(source, R.id.integrate, "field 'integrate'");
    target.integrate = finder.castView(view, R.id.integrate, "field 'integrate'");
  }

  /**
   * Clears the same 26 fields that bind sets, so a field added to bind must also be cleared here;
   * code that runs after unbind, such as a late network reply, finds these fields null.
   */
  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.userName = null;
    target.userCode = null;
    target.rlInfoBg = null;
    target.llUserInfo = null;
    target.llOrderManger = null;
    target.unPayText = null;
    target.rlUnPay = null;
    target.unSendText = null;
    target.rlUnSend = null;
    target.unTakeText = null;
    target.rlUnTake = null;
    target.unAppraiseText = null;
    target.rlUnAppraise = null;
    target.llFriends = null;
    target.llMyPurchase = null;
    target.receiveAddress = null;
    target.llQRCodeEdit = null;
    target.rlAddressEdit = null;
    target.refreshSV = null;
    target.llFav = null;
    target.goSetting = null;
    target.goMsg = null;
    target.goShop = null;
    target.gifView = null;
    target.integrate = null;
  }
}
