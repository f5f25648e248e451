/*
 * Wires each bound view field of the goods edit screen to its layout view, and releases them
 * again. bind looks up every view by its resource id through the Finder, casts it to the field's
 * declared type and stores it on the target. unbind clears the same sixteen fields. bind has to
 * run after the layout is set, because every lookup is required, and the activity's own methods
 * read these fields only after that.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

/**
 * The type bound T lets one binder serve GoodsEditActivity and its subclasses, writing the
 * package-private fields directly.
 */
public class GoodsEditActivity$$ViewBinder<T extends GoodsEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object that is searched for views, here the activity passed to ButterKnife.bind.
   * findRequiredView fails with an error naming the quoted field if the id is absent, so a layout
   * missing any of these ids breaks binding instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines reuses the single view local: look the view up, then cast it to the field
    // type. The description string is what a failure message shows if the view has a different
    // class.
    view = finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goodsName, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.rlStandard, "field 'rlStandard'");
    target.rlStandard = finder.castView(view, R.id.rlStandard, "field 'rlStandard'");
    view = finder.findRequiredView(source, R.id.deliver_cost, "field 'deliverCost'");
    target.deliverCost = finder.castView(view, R.id.deliver_cost, "field 'deliverCost'");
    view = finder.findRequiredView(source, R.id.rlProType, "field 'rlProType'");
    target.rlProType = finder.castView(view, R.id.rlProType, "field 'rlProType'");
    view = finder.findRequiredView(source, R.id.proTypeText, "field 'proTypeText'");
    target.proTypeText = finder.castView(view, R.id.proTypeText, "field 'proTypeText'");
    view = finder.findRequiredView(source, R.id.goodSN, "field 'goodSN'");
    target.goodSN = finder.castView(view, R.id.goodSN, "field 'goodSN'");
    view = finder.findRequiredView(source, R.id.goodsDescribe, "field 'goodsDescribe'");
    target.goodsDescribe = finder.castView(view, R.id.goodsDescribe, "field 'goodsDescribe'");
    view = finder.findRequiredView(source, R.id.rlGoodsDescribe, "field 'rlGoodsDescribe'");
    target.rlGoodsDescribe = finder.castView(view, R.id.rlGoodsDescribe, "field 'rlGoodsDescribe'");
    view = finder.findRequiredView(source, R.id.standardState, "field 'standardState'");
    target.standardState = finder.castView(view, R.id.standardState, "field 'standardState'");
    view = finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.saveBtn, "field 'saveBtn'");
    view = finder.findRequiredView(source, R.id.rlGoodsSource, "field 'rlGoodsSource'");
    target.rlGoodsSource = finder.castView(view, R.id.rlGoodsSource, "field 'rlGoodsSource'");
    view = finder.findRequiredView(source, R.id.sourceText, "field 'sourceText'");
    target.sourceText = finder.castView(view, R.id.sourceText, "field 'sourceText'");
    view = finder.findRequiredView(source, R.id.sourceCheck, "field 'sourceCheck'");
    target.sourceCheck = finder.castView(view, R.id.sourceCheck, "field 'sourceCheck'");
    view = finder.findRequiredView(source, R.id.rl_imageInfo, "field 'rl_imageInfo'");
    target.rl_imageInfo = finder.castView(view, R.id.rl_imageInfo, "field 'rl_imageInfo'");
    // This view has to resolve to a ViewPager, because the activity attaches its adapter and page
    // listener to this field.
    view = finder.findRequiredView(source, R.id.goodImgPager, "field 'goodImgPager'");
    target.goodImgPager = finder.castView(view, R.id.goodImgPager, "field 'goodImgPager'");
    view = finder.findRequiredView(source, R.id.ll_dotHolder, "field 'll_dotHolder'");
    target.ll_dotHolder = finder.castView(view, R.id.ll_dotHolder, "field 'll_dotHolder'");
  }

  /**
   * Nulling every field drops the references into the view hierarchy. The list matches bind one
   * for one, so a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.goodsName = null;
    target.rlStandard = null;
    target.deliverCost = null;
    target.rlProType = null;
    target.proTypeText = null;
    target.goodSN = null;
    target.goodsDescribe = null;
    target.rlGoodsDescribe = null;
    target.standardState = null;
    target.saveBtn = null;
    target.rlGoodsSource = null;
    target.sourceText = null;
    target.sourceCheck = null;
    target.rl_imageInfo = null;
    target.goodImgPager = null;
    target.ll_dotHolder = null;
  }
}
