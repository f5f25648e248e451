/*
 * Looks up the four views of the password-change screen by resource id and stores each in the
 * matching field of the target activity, cast to that field's type. `bind` fills them in a fixed
 * order, and `unbind` sets the same four fields back to null.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails, naming the quoted field, when the id is absent from the source, so
    // the layout must carry all four ids.
    view = finder.findRequiredView(source, R.id.et_changePwd_oldPwd, "field 'etChangePwdOldPwd'");
    target.etChangePwdOldPwd = finder.castView(view, R.id.et_changePwd_oldPwd, "field 'etChangePwdOldPwd'");
    view = finder.findRequiredView(source, R.id.et_changePwd_newPwd, "field 'etChangePwdNewPwd'");
    target.etChangePwdNewPwd = finder.castView(view, R.id.et_changePwd_newPwd, "field 'etChangePwdNewPwd'");
    view = finder.findRequiredView(source, R.id.et_changePwd_newPwdConfir, "field 'etChangePwdNewPwdConfir'");
    target.etChangePwdNewPwdConfir = finder.castView(view, R.id.et_changePwd_newPwdConfir, "field 'etChangePwdNewPwdConfir'");
    view = finder.findRequiredView(source, R.id.btn_changPwd_submit, "field 'btnChangPwdSubmit'");
    target.btnChangPwdSubmit = finder.castView(view, R.id.btn_changPwd_submit, "field 'btnChangPwdSubmit'");
  }

  /**
   * After this runs the activity's view fields are null, so nothing may touch them until the next
   * bind.
   */
  @Override public void unbind(T target) {
    target.etChangePwdOldPwd = null;
    target.etChangePwdNewPwd = null;
    target.etChangePwdNewPwdConfir = null;
    target.btnChangPwdSubmit = null;
  }
}
