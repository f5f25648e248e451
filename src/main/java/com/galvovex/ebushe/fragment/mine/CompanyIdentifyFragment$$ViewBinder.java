/*
 * Connects each view field of CompanyIdentifyFragment to the view with the matching id in the
 * layout it is given, and clears those fields again on unbind. bind looks up and casts each view,
 * one field at a time. unbind sets the same 19 fields back to null. The fragment's onDestroyView
 * reaches unbind through ButterKnife.unbind after nulling several of these fields itself.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class CompanyIdentifyFragment$$ViewBinder<T extends com.galvovex.ebushe.fragment.mine.CompanyIdentifyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls: findRequiredView finds the view by id in source, then castView
   * casts it to the field's declared type. The quoted text names the field in the error
   * ButterKnife raises when the id is missing or the view has the wrong type. The local view is
   * reused for every pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.companyName, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.companyName, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.companyNumber, "field 'companyNumber'");
    target.companyNumber = finder.castView(view, R.id.companyNumber, "field 'companyNumber'");
    view = finder.findRequiredView(source, R.id.infoTitle, "field 'infoTitle'");
    target.infoTitle = finder.castView(view, R.id.infoTitle, "field 'infoTitle'");
    view = finder.findRequiredView(source, R.id.infoTip, "field 'infoTip'");
    target.infoTip = finder.castView(view, R.id.infoTip, "field 'infoTip'");
    view = finder.findRequiredView(source, R.id.uploadImage, "field 'uploadImage'");
    target.uploadImage = finder.castView(view, R.id.uploadImage, "field 'uploadImage'");
    view = finder.findRequiredView(source, R.id.deleteImage, "field 'deleteImage'");
    target.deleteImage = finder.castView(view, R.id.deleteImage, "field 'deleteImage'");
    view = finder.findRequiredView(source, R.id.imageInfo, "field 'imageInfo'");
    target.imageInfo = finder.castView(view, R.id.imageInfo, "field 'imageInfo'");
    view = finder.findRequiredView(source, R.id.dealBtn, "field 'dealBtn'");
    target.dealBtn = finder.castView(view, R.id.dealBtn, "field 'dealBtn'");
    view = finder.findRequiredView(source, R.id.rl_ImageShow, "field 'rl_ImageShow'");
    target.rl_ImageShow = finder.castView(view, R.id.rl_ImageShow, "field 'rl_ImageShow'");
    view = finder.findRequiredView(source, R.id.licenseImage, "field 'licenseImage'");
    target.licenseImage = finder.castView(view, R.id.licenseImage, "field 'licenseImage'");
    view = finder.findRequiredView(source, R.id.licenseText, "field 'licenseText'");
    target.licenseText = finder.castView(view, R.id.licenseText, "field 'licenseText'");
    view = finder.findRequiredView(source, R.id.idCardImage, "field 'idCardImage'");
    target.idCardImage = finder.castView(view, R.id.idCardImage, "field 'idCardImage'");
    view = finder.findRequiredView(source, R.id.idCardText, "field 'idCardText'");
    target.idCardText = finder.castView(view, R.id.idCardText, "field 'idCardText'");
    view = finder.findRequiredView(source, R.id.envImage, "field 'envImage'");
    target.envImage = finder.castView(view, R.id.envImage, "field 'envImage'");
    view = finder.findRequiredView(source, R.id.envText, "field 'envText'");
    target.envText = finder.castView(view, R.id.envText, "field 'envText'");
    view = finder.findRequiredView(source, R.id.ll_uploadImages, "field 'll_uploadImages'");
    target.ll_uploadImages = finder.castView(view, R.id.ll_uploadImages, "field 'll_uploadImages'");
    view = finder.findRequiredView(source, R.id.rl_uploadDealBar, "field 'rl_uploadDealBar'");
    target.rl_uploadDealBar = finder.castView(view, R.id.rl_uploadDealBar, "field 'rl_uploadDealBar'");
    view = finder.findRequiredView(source, R.id.companyAddress, "field 'companyAddress'");
    target.companyAddress = finder.castView(view, R.id.companyAddress, "field 'companyAddress'");
    view = finder.findRequiredView(source, R.id.companyArea, "field 'companyArea'");
    target.companyArea = finder.castView(view, R.id.companyArea, "field 'companyArea'");
  }

  /**
   * Clears the same 19 fields that bind sets, so the fragment holds no view references once its
   * view is gone. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.companyName = null;
    target.companyNumber = null;
    target.infoTitle = null;
    target.infoTip = null;
    target.uploadImage = null;
    target.deleteImage = null;
    target.imageInfo = null;
    target.dealBtn = null;
    target.rl_ImageShow = null;
    target.licenseImage = null;
    target.licenseText = null;
    target.idCardImage = null;
    target.idCardText = null;
    target.envImage = null;
    target.envText = null;
    target.ll_uploadImages = null;
    target.rl_uploadDealBar = null;
    target.companyAddress = null;
    target.companyArea = null;
  }
}
