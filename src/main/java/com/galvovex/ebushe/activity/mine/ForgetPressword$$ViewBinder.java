/*
 * Binds the seven views of the password-reset screen into the same-named fields of a target
 * activity, and clears them again. bind looks up each view by id in the given source and casts it
 * to the field's declared type. unbind sets the same fields back to null. A target must be bound
 * before its fields are read.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ForgetPressword$$ViewBinder<T extends ForgetPressword> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws with the quoted field description if the id is absent from
   * source. So a layout missing any of these ids stops binding at that view, and later fields stay
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etphone, "field 'etphone'");
    target.etphone = finder.castView(view, R.id.etphone, "field 'etphone'");
    view = finder.findRequiredView(source, R.id.etauthcoad, "field 'etauthcoad'");
    target.etauthcoad = finder.castView(view, R.id.etauthcoad, "field 'etauthcoad'");
    view = finder.findRequiredView(source, R.id.getauthcard, "field 'getauthcard'");
    target.getauthcard = finder.castView(view, R.id.getauthcard, "field 'getauthcard'");
    view = finder.findRequiredView(source, R.id.ll_regist_code, "field 'llRegistCode'");
    target.llRegistCode = finder.castView(view, R.id.ll_regist_code, "field 'llRegistCode'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.etPassword2, "field 'etPassword2'");
    target.etPassword2 = finder.castView(view, R.id.etPassword2, "field 'etPassword2'");
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.submitBtn, "field 'submitBtn'");
  }

  /**
   * Clears exactly the seven fields assigned in bind, so the target keeps no references to its old
   * views.
   */
  @Override public void unbind(T target) {
    target.etphone = null;
    target.etauthcoad = null;
    target.getauthcard = null;
    target.llRegistCode = null;
    target.etPassword = null;
    target.etPassword2 = null;
    target.submitBtn = null;
  }
}
