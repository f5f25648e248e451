/*
 * Wires LoginActivity's view fields to the widgets of its layout for ButterKnife, then clears them
 * again. bind looks up each id in source through the finder, which fails on a missing view because
 * each lookup is required. It then casts the view to the field's widget type. unbind nulls the
 * same nine fields, so the activity stops holding its views.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed with each lookup names the target field. It shows up in the finder's error
    // when the id is absent or the cast fails, which ties a layout mismatch to a field.
    view = finder.findRequiredView(source, R.id.llMain, "field 'llMain'");
    target.llMain = (LinearLayout) finder.castView(view, R.id.llMain, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.regist_name, "field 'registName'");
    target.registName = (EditText) finder.castView(view, R.id.regist_name, "field 'registName'");
    view = finder.findRequiredView(source, R.id.regist_password, "field 'registPassword'");
    target.registPassword = (EditText) finder.castView(view, R.id.regist_password, "field 'registPassword'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = (TextView) finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.login_user_chose, "field 'loginUserChose'");
    target.loginUserChose = (CheckBox) finder.castView(view, R.id.login_user_chose, "field 'loginUserChose'");
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist'");
    target.tvRegist = (TextView) finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
    view = finder.findRequiredView(source, R.id.tv_forgetpassword, "field 'tvForgetpassword'");
    target.tvForgetpassword = (TextView) finder.castView(view, R.id.tv_forgetpassword, "field 'tvForgetpassword'");
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = (ImageView) finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.rlRemenberPWD, "field 'rlRemenberPWD'");
    target.rlRemenberPWD = (RelativeLayout) finder.castView(view, R.id.rlRemenberPWD, "field 'rlRemenberPWD'");
  }

  /**
   * Must mirror bind: every field set there is reset here, so a field added to one method has to
   * be added to the other.
   */
  @Override public void unbind(T target) {
    target.llMain = null;
    target.registName = null;
    target.registPassword = null;
    target.tvLogin = null;
    target.loginUserChose = null;
    target.tvRegist = null;
    target.tvForgetpassword = null;
    target.goBack = null;
    target.rlRemenberPWD = null;
  }
}
