/*
 * Connects each annotated view field of the user info screen to its view in the inflated layout,
 * and later drops those references. bind looks up each id on the given source through the finder,
 * which requires the view to be present, then casts it to the field's declared type before
 * assigning it. unbind sets the same nineteen fields back to null so the screen no longer holds
 * its views. bind must run before any of these fields is read.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.custom.CircleImageView;
import com.galvovex.ebushe.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the target field, not the id. A missing id or a view
   * of the wrong type then fails with a message that points at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value is held only until it is cast into its
    // field.
    View view;
    // The avatar is bound as the custom circular image type. castView takes the cast type from the
    // field it is assigned to, so changing the field's type changes the check.
    view = finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.nickNameText, "field 'nickNameText'");
    target.nickNameText = finder.castView(view, R.id.nickNameText, "field 'nickNameText'");
    view = finder.findRequiredView(source, R.id.contactText, "field 'contactText'");
    target.contactText = finder.castView(view, R.id.contactText, "field 'contactText'");
    // Ids with underscores map to camel-case field names. The label string only describes errors
    // and must match the field name, not the resource id.
    view = finder.findRequiredView(source, R.id.rl_modifyAddress, "field 'rlModifyAddress'");
    target.rlModifyAddress = finder.castView(view, R.id.rl_modifyAddress, "field 'rlModifyAddress'");
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.rl_titleBar, "field 'rlTitleBar'");
    target.rlTitleBar = finder.castView(view, R.id.rl_titleBar, "field 'rlTitleBar'");
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.ll_shopName, "field 'llShopName'");
    target.llShopName = finder.castView(view, R.id.ll_shopName, "field 'llShopName'");
    view = finder.findRequiredView(source, R.id.nickNameEdit, "field 'nickNameEdit'");
    target.nickNameEdit = finder.castView(view, R.id.nickNameEdit, "field 'nickNameEdit'");
    view = finder.findRequiredView(source, R.id.rl_modifyShopName, "field 'rlModifyShopName'");
    target.rlModifyShopName = finder.castView(view, R.id.rl_modifyShopName, "field 'rlModifyShopName'");
    view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
    target.contact = finder.castView(view, R.id.contact, "field 'contact'");
    view = finder.findRequiredView(source, R.id.ll_contact, "field 'llContact'");
    target.llContact = finder.castView(view, R.id.ll_contact, "field 'llContact'");
    view = finder.findRequiredView(source, R.id.contactEdit, "field 'contactEdit'");
    target.contactEdit = finder.castView(view, R.id.contactEdit, "field 'contactEdit'");
    view = finder.findRequiredView(source, R.id.rl_modifyShopTel, "field 'rlModifyShopTel'");
    target.rlModifyShopTel = finder.castView(view, R.id.rl_modifyShopTel, "field 'rlModifyShopTel'");
    view = finder.findRequiredView(source, R.id.addressEdit, "field 'addressEdit'");
    target.addressEdit = finder.castView(view, R.id.addressEdit, "field 'addressEdit'");
    view = finder.findRequiredView(source, R.id.ll_addressEdit, "field 'llAddressEdit'");
    target.llAddressEdit = finder.castView(view, R.id.ll_addressEdit, "field 'llAddressEdit'");
    view = finder.findRequiredView(source, R.id.addressText, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.addressText, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.addressEditImg, "field 'addressEditImg'");
    target.addressEditImg = finder.castView(view, R.id.addressEditImg, "field 'addressEditImg'");
    // The change-password row is the last lookup. Every earlier field is already assigned if this
    // one fails, so a failure here leaves the target partly bound.
    view = finder.findRequiredView(source, R.id.rl_userInfo_changePwd, "field 'rlUserInfoChangePwd'");
    target.rlUserInfoChangePwd = finder.castView(view, R.id.rl_userInfo_changePwd, "field 'rlUserInfoChangePwd'");
  }

  /**
   * Clears exactly the fields bind set, in the same order. A field added to bind needs a matching
   * line here, or the target keeps a reference to that view after unbind.
   */
  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.nickNameText = null;
    target.contactText = null;
    target.rlModifyAddress = null;
    target.goBack = null;
    target.rlTitleBar = null;
    target.nickName = null;
    target.llShopName = null;
    target.nickNameEdit = null;
    target.rlModifyShopName = null;
    target.contact = null;
    target.llContact = null;
    target.contactEdit = null;
    target.rlModifyShopTel = null;
    target.addressEdit = null;
    target.llAddressEdit = null;
    target.addressText = null;
    target.addressEditImg = null;
    target.rlUserInfoChangePwd = null;
  }
}
