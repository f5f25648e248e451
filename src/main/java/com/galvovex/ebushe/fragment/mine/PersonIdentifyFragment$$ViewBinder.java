/*
 * Wires the views of PersonIdentifyFragment's layout into its fields and clears them again: bind
 * looks up ten ids in the given source and assigns each cast view to its matching field, and
 * unbind sets the same ten fields back to null.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class PersonIdentifyFragment$$ViewBinder<T extends PersonIdentifyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view by id, where findRequiredView throws if the id is absent from
   * source, then casts it to the field's declared type, which throws on a mismatch, so binding
   * stops at the first missing or wrongly typed view instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.companyName, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.companyName, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.idCardNumber, "field 'idCardNumber'");
    target.idCardNumber = finder.castView(view, R.id.idCardNumber, "field 'idCardNumber'");
    view = finder.findRequiredView(source, R.id.uploadImage, "field 'uploadImage'");
    target.uploadImage = finder.castView(view, R.id.uploadImage, "field 'uploadImage'");
    view = finder.findRequiredView(source, R.id.imageInfo, "field 'imageInfo'");
    target.imageInfo = finder.castView(view, R.id.imageInfo, "field 'imageInfo'");
    view = finder.findRequiredView(source, R.id.deleteImage, "field 'deleteImage'");
    target.deleteImage = finder.castView(view, R.id.deleteImage, "field 'deleteImage'");
    // The field rl_imageShow is bound from the id rl_ImageShow; the two differ in case, and the
    // message string uses the field name.
    view = finder.findRequiredView(source, R.id.rl_ImageShow, "field 'rl_imageShow'");
    target.rl_imageShow = finder.castView(view, R.id.rl_ImageShow, "field 'rl_imageShow'");
    view = finder.findRequiredView(source, R.id.submitIdentify, "field 'submitIdentify'");
    target.submitIdentify = finder.castView(view, R.id.submitIdentify, "field 'submitIdentify'");
    view = finder.findRequiredView(source, R.id.companyArea, "field 'companyArea'");
    target.companyArea = finder.castView(view, R.id.companyArea, "field 'companyArea'");
    view = finder.findRequiredView(source, R.id.companyAddress, "field 'companyAddress'");
    target.companyAddress = finder.castView(view, R.id.companyAddress, "field 'companyAddress'");
  }

  /**
   * Nulls every field that bind assigned, so the fragment keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.companyName = null;
    target.userName = null;
    target.idCardNumber = null;
    target.uploadImage = null;
    target.imageInfo = null;
    target.deleteImage = null;
    target.rl_imageShow = null;
    target.submitIdentify = null;
    target.companyArea = null;
    target.companyAddress = null;
  }
}
