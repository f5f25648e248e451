/*
 * Connects SearchClothFragment's nineteen view fields to the views of its inflated layout. bind
 * looks each id up in the source and casts the view into its field. unbind clears the same
 * nineteen fields in the same order. Between the two calls the fragment can use the fields. After
 * unbind they are null until bind runs again.
 */
package com.galvovex.ebushe.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

/**
 * Binds every annotated field of SearchClothFragment from the inflated layout by id.
 */
public class SearchClothFragment$$ViewBinder<T extends SearchClothFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is absent, so every id bound here must exist in the
   * fragment's layout; castView fails if the view has a different type than its field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. Each pair of lines finds the view, then casts it
    // into the field. The quoted field name is what the error reports when either step fails.
    View view;
    // The id name, not the field name, must match the layout: takePic_bg is the id and takePicBg
    // is the field.
    view = finder.findRequiredView(source, R.id.takePic_bg, "field 'takePicBg'");
    target.takePicBg = finder.castView(view, R.id.takePic_bg, "field 'takePicBg'");
    view = finder.findRequiredView(source, R.id.searchSoon, "field 'searchSoon'");
    target.searchSoon = finder.castView(view, R.id.searchSoon, "field 'searchSoon'");
    view = finder.findRequiredView(source, R.id.searchSenior, "field 'searchSenior'");
    target.searchSenior = finder.castView(view, R.id.searchSenior, "field 'searchSenior'");
    // Each search panel, llSearch2 and llSearch1, has its own takePhoto/pickPhoto pair. These are
    // bound as separate fields, so panel 1 and panel 2 views are never shared.
    view = finder.findRequiredView(source, R.id.llSearch2, "field 'llSearch2'");
    target.llSearch2 = finder.castView(view, R.id.llSearch2, "field 'llSearch2'");
    view = finder.findRequiredView(source, R.id.takePhoto2, "field 'takePhoto2'");
    target.takePhoto2 = finder.castView(view, R.id.takePhoto2, "field 'takePhoto2'");
    view = finder.findRequiredView(source, R.id.pickPhoto2, "field 'pickPhoto2'");
    target.pickPhoto2 = finder.castView(view, R.id.pickPhoto2, "field 'pickPhoto2'");
    view = finder.findRequiredView(source, R.id.llPubPurchase, "field 'llPubPurchase'");
    target.llPubPurchase = finder.castView(view, R.id.llPubPurchase, "field 'llPubPurchase'");
    view = finder.findRequiredView(source, R.id.llSearch1, "field 'llSearch1'");
    target.llSearch1 = finder.castView(view, R.id.llSearch1, "field 'llSearch1'");
    view = finder.findRequiredView(source, R.id.takePhoto1, "field 'takePhoto1'");
    target.takePhoto1 = finder.castView(view, R.id.takePhoto1, "field 'takePhoto1'");
    view = finder.findRequiredView(source, R.id.pickPhoto1, "field 'pickPhoto1'");
    target.pickPhoto1 = finder.castView(view, R.id.pickPhoto1, "field 'pickPhoto1'");
    view = finder.findRequiredView(source, R.id.rlContent, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rlContent, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.loadingImageView, "field 'loadingImageView'");
    target.loadingImageView = finder.castView(view, R.id.loadingImageView, "field 'loadingImageView'");
    view = finder.findRequiredView(source, R.id.progressCover, "field 'progressCover'");
    target.progressCover = finder.castView(view, R.id.progressCover, "field 'progressCover'");
    // From here on, ids with an ll_ prefix map to camel-cased fields: for example, ll_takeView
    // feeds llTakeView and ll_searchAgain feeds llSearchAgain.
    view = finder.findRequiredView(source, R.id.ll_takeView, "field 'llTakeView'");
    target.llTakeView = finder.castView(view, R.id.ll_takeView, "field 'llTakeView'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.ll_searchInSearch, "field 'llSearchInSearch'");
    target.llSearchInSearch = finder.castView(view, R.id.ll_searchInSearch, "field 'llSearchInSearch'");
    view = finder.findRequiredView(source, R.id.ll_searchAgain, "field 'llSearchAgain'");
    target.llSearchAgain = finder.castView(view, R.id.ll_searchAgain, "field 'llSearchAgain'");
    view = finder.findRequiredView(source, R.id.noResult, "field 'noResult'");
    target.noResult = finder.castView(view, R.id.noResult, "field 'noResult'");
    // Bound last. A throw at any earlier lookup stops the method, so the fields assigned before
    // the throw are set and every field after it, this one included, stays unset.
    view = finder.findRequiredView(source, R.id.refreshGV, "field 'refreshGV'");
    target.refreshGV = finder.castView(view, R.id.refreshGV, "field 'refreshGV'");
  }

  /**
   * Sets every bound field back to null; the fragment calls this in onDestroyView.
   */
  @Override public void unbind(T target) {
    // Drops the fragment's references to the view tree. Any use of these fields after this point
    // throws NullPointerException until bind runs again.
    target.takePicBg = null;
    target.searchSoon = null;
    target.searchSenior = null;
    target.llSearch2 = null;
    target.takePhoto2 = null;
    target.pickPhoto2 = null;
    target.llPubPurchase = null;
    target.llSearch1 = null;
    target.takePhoto1 = null;
    target.pickPhoto1 = null;
    target.rlContent = null;
    target.loadingImageView = null;
    target.progressCover = null;
    target.llTakeView = null;
    target.llContent = null;
    target.llSearchInSearch = null;
    target.llSearchAgain = null;
    target.noResult = null;
    target.refreshGV = null;
  }
}
