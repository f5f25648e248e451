/*
 * Copies each view from a layout source into the matching field of an AddTakeSampleActivity, and
 * clears those fields again on unbind. bind looks up each id as a required view, casts it to the
 * field's declared type and assigns it, and unbind nulls the same eleven fields. The two layout
 * rows are cross-assigned: id ll_chooseAddress goes into field ll_selectStorePlace and id
 * ll_selectStorePlace into field ll_chooseAddress, the same pairing as the @Bind annotations on
 * the activity.
 */
package com.galvovex.ebushe.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class AddTakeSampleActivity$$ViewBinder<T extends com.galvovex.ebushe.activity.mine.AddTakeSampleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not in the source, so every id below must exist in the
   * layout; the quoted string only names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.numberMinus, "field 'numberMinus'");
    target.numberMinus = finder.castView(view, R.id.numberMinus, "field 'numberMinus'");
    view = finder.findRequiredView(source, R.id.numberPlus, "field 'numberPlus'");
    target.numberPlus = finder.castView(view, R.id.numberPlus, "field 'numberPlus'");
    view = finder.findRequiredView(source, R.id.linkName, "field 'linkName'");
    target.linkName = finder.castView(view, R.id.linkName, "field 'linkName'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.baseAddress, "field 'baseAddress'");
    target.baseAddress = finder.castView(view, R.id.baseAddress, "field 'baseAddress'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.storePlace, "field 'storePlace'");
    target.storePlace = finder.castView(view, R.id.storePlace, "field 'storePlace'");
    view = finder.findRequiredView(source, R.id.otherDesc, "field 'otherDesc'");
    target.otherDesc = finder.castView(view, R.id.otherDesc, "field 'otherDesc'");
    view = finder.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirmBtn, "field 'confirmBtn'");
    // Id and field names are swapped here on purpose to match the activity's annotations, so a
    // click on id ll_chooseAddress arrives through the field ll_selectStorePlace.
    view = finder.findRequiredView(source, R.id.ll_chooseAddress, "field 'll_selectStorePlace'");
    target.ll_selectStorePlace = finder.castView(view, R.id.ll_chooseAddress, "field 'll_selectStorePlace'");
    view = finder.findRequiredView(source, R.id.ll_selectStorePlace, "field 'll_chooseAddress'");
    target.ll_chooseAddress = finder.castView(view, R.id.ll_selectStorePlace, "field 'll_chooseAddress'");
  }

  /**
   * After this the target's view fields are null, so the activity must not touch them again.
   */
  @Override public void unbind(T target) {
    target.numberMinus = null;
    target.numberPlus = null;
    target.linkName = null;
    target.mobile = null;
    target.baseAddress = null;
    target.address = null;
    target.storePlace = null;
    target.otherDesc = null;
    target.confirmBtn = null;
    target.ll_selectStorePlace = null;
    target.ll_chooseAddress = null;
  }
}
