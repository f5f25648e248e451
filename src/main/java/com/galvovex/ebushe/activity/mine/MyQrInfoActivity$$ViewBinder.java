/*
 * Binds MyQrInfoActivity's avatar, name, code and QR image fields by view id, each cast to its
 * declared type. A missing id or a wrong type makes binding fail with the quoted field
 * description.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class MyQrInfoActivity$$ViewBinder<T extends MyQrInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.userCode, "field 'userCode'");
    target.userCode = finder.castView(view, R.id.userCode, "field 'userCode'");
    view = finder.findRequiredView(source, R.id.qrImage, "field 'qrImage'");
    target.qrImage = finder.castView(view, R.id.qrImage, "field 'qrImage'");
  }

  /**
   * Clears the same four fields that bind set, so the activity no longer references the views.
   */
  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.userName = null;
    target.userCode = null;
    target.qrImage = null;
  }
}
