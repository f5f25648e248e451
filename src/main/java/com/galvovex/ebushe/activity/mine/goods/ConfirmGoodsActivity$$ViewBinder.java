/*
 * Looks up, by resource id, each of the seven views that ConfirmGoodsActivity binds, and stores
 * each one, cast, into the matching field of the target; unbind clears those same fields.
 * ButterKnife.bind(this) in the activity's onCreate drives bind, so the layout must already be set
 * and must contain every id, because each lookup uses findRequiredView.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ConfirmGoodsActivity$$ViewBinder<T extends ConfirmGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView and castView pair fetches one view and casts it to the field's declared
   * type. The quoted field description goes into the library's error message when an id is absent
   * or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.rl_titleBar, "field 'rlTitleBar'");
    target.rlTitleBar = finder.castView(view, R.id.rl_titleBar, "field 'rlTitleBar'");
    view = finder.findRequiredView(source, R.id.iv_confirmGoods_goodsImg, "field 'ivConfirmGoodsGoodsImg'");
    target.ivConfirmGoodsGoodsImg = finder.castView(view, R.id.iv_confirmGoods_goodsImg, "field 'ivConfirmGoodsGoodsImg'");
    view = finder.findRequiredView(source, R.id.tv_confirmGoods_goodsName, "field 'tvConfirmGoodsGoodsName'");
    target.tvConfirmGoodsGoodsName = finder.castView(view, R.id.tv_confirmGoods_goodsName, "field 'tvConfirmGoodsGoodsName'");
    view = finder.findRequiredView(source, R.id.et_confirmGoods_other, "field 'etConfirmGoodsOther'");
    target.etConfirmGoodsOther = finder.castView(view, R.id.et_confirmGoods_other, "field 'etConfirmGoodsOther'");
    view = finder.findRequiredView(source, R.id.btn_confirmgoods_rePick, "field 'btnConfirmgoodsRePick'");
    target.btnConfirmgoodsRePick = finder.castView(view, R.id.btn_confirmgoods_rePick, "field 'btnConfirmgoodsRePick'");
    view = finder.findRequiredView(source, R.id.btn_confirmgoods_submit, "field 'btnConfirmgoodsSubmit'");
    target.btnConfirmgoodsSubmit = finder.castView(view, R.id.btn_confirmgoods_submit, "field 'btnConfirmgoodsSubmit'");
  }

  /**
   * Setting every bound field to null drops the activity's references to its views, and the views
   * can then be released with the activity.
   */
  @Override public void unbind(T target) {
    target.goBack = null;
    target.rlTitleBar = null;
    target.ivConfirmGoodsGoodsImg = null;
    target.tvConfirmGoodsGoodsName = null;
    target.etConfirmGoodsOther = null;
    target.btnConfirmgoodsRePick = null;
    target.btnConfirmgoodsSubmit = null;
  }
}
