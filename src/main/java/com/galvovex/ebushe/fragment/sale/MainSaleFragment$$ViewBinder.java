/*
 * Copies the views of the sale screen's inflated layout into the matching fields of a
 * MainSaleFragment, and clears them again later. bind looks up each id in the source through the
 * ButterKnife finder and casts it to the field's widget type. unbind sets the same fields back to
 * null. The fragment calls bind through ButterKnife.bind in onCreateView and unbind through
 * ButterKnife.unbind at the end of onDestroyView, so the fields hold views between those two
 * calls.
 */
package com.galvovex.ebushe.fragment.sale;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.custom.AutoTextView;
import com.galvovex.ebushe.R;

/**
 * The type bound T lets one binder serve MainSaleFragment and any subclass of it, writing straight
 * to its package-visible fields.
 */
public class MainSaleFragment$$ViewBinder<T extends MainSaleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup. Each pair of lines finds a required view
   * and then casts it, and the quoted text names the field in the message of any failure. A layout
   * that lacks one of these ids, or holds another widget type under one, stops binding at that
   * line with an exception.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_scan_img, "field 'homeScanImg'");
    target.homeScanImg = (ImageView) finder.castView(view, R.id.home_scan_img, "field 'homeScanImg'");
    view = finder.findRequiredView(source, R.id.img_viewpager, "field 'imgViewpager'");
    target.imgViewpager = (ViewPager) finder.castView(view, R.id.img_viewpager, "field 'imgViewpager'");
    view = finder.findRequiredView(source, R.id.dian_viewGroup, "field 'dianViewGroup'");
    target.dianViewGroup = (LinearLayout) finder.castView(view, R.id.dian_viewGroup, "field 'dianViewGroup'");
    // The layout id and the field name differ here: the view under newsSwitcher is stored in
    // purchaseSwitcher, and it must be an AutoTextView.
    view = finder.findRequiredView(source, R.id.newsSwitcher, "field 'purchaseSwitcher'");
    target.purchaseSwitcher = (AutoTextView) finder.castView(view, R.id.newsSwitcher, "field 'purchaseSwitcher'");
    view = finder.findRequiredView(source, R.id.homeSearch, "field 'homeSearch'");
    target.homeSearch = (ImageView) finder.castView(view, R.id.homeSearch, "field 'homeSearch'");
    view = finder.findRequiredView(source, R.id.cart, "field 'cart'");
    target.cart = (ImageView) finder.castView(view, R.id.cart, "field 'cart'");
    view = finder.findRequiredView(source, R.id.takeSample, "field 'takeSample'");
    target.takeSample = (ImageView) finder.castView(view, R.id.takeSample, "field 'takeSample'");
    view = finder.findRequiredView(source, R.id.goToPrefecture, "field 'goToPrefecture'");
    target.goToPrefecture = (ImageView) finder.castView(view, R.id.goToPrefecture, "field 'goToPrefecture'");
    view = finder.findRequiredView(source, R.id.designImage, "field 'designImage'");
    target.designImage = (ImageView) finder.castView(view, R.id.designImage, "field 'designImage'");
    view = finder.findRequiredView(source, R.id.rlFabric, "field 'rlFabric'");
    target.rlFabric = (RelativeLayout) finder.castView(view, R.id.rlFabric, "field 'rlFabric'");
    view = finder.findRequiredView(source, R.id.cartNum, "field 'cartNum'");
    target.cartNum = (TextView) finder.castView(view, R.id.cartNum, "field 'cartNum'");
    // banner_re is taken as a FrameLayout, and the fragment later replaces its layout params to
    // set the banner height from the screen width.
    view = finder.findRequiredView(source, R.id.banner_re, "field 'banner_re'");
    target.banner_re = (FrameLayout) finder.castView(view, R.id.banner_re, "field 'banner_re'");
    view = finder.findRequiredView(source, R.id.rl_mainSale_accessory, "field 'rlMainSaleAccessory'");
    target.rlMainSaleAccessory = (RelativeLayout) finder.castView(view, R.id.rl_mainSale_accessory, "field 'rlMainSaleAccessory'");
    view = finder.findRequiredView(source, R.id.rl_mainSale_design, "field 'rlMainSaleDesign'");
    target.rlMainSaleDesign = (RelativeLayout) finder.castView(view, R.id.rl_mainSale_design, "field 'rlMainSaleDesign'");
    view = finder.findRequiredView(source, R.id.accImg1, "field 'accImg1'");
    target.accImg1 = (ImageView) finder.castView(view, R.id.accImg1, "field 'accImg1'");
    view = finder.findRequiredView(source, R.id.accImg2, "field 'accImg2'");
    target.accImg2 = (ImageView) finder.castView(view, R.id.accImg2, "field 'accImg2'");
    view = finder.findRequiredView(source, R.id.accImg3, "field 'accImg3'");
    target.accImg3 = (ImageView) finder.castView(view, R.id.accImg3, "field 'accImg3'");
    view = finder.findRequiredView(source, R.id.accImg4, "field 'accImg4'");
    target.accImg4 = (ImageView) finder.castView(view, R.id.accImg4, "field 'accImg4'");
    view = finder.findRequiredView(source, R.id.accImg5, "field 'accImg5'");
    target.accImg5 = (ImageView) finder.castView(view, R.id.accImg5, "field 'accImg5'");
    view = finder.findRequiredView(source, R.id.accImg6, "field 'accImg6'");
    target.accImg6 = (ImageView) finder.castView(view, R.id.accImg6, "field 'accImg6'");
    view = finder.findRequiredView(source, R.id.touchImage, "field 'touchImage'");
    target.touchImage = (ImageView) finder.castView(view, R.id.touchImage, "field 'touchImage'");
  }

  /**
   * Nulls the same 21 fields that bind set, dropping the fragment's references to the view tree,
   * so any later read of them from the fragment sees null.
   */
  @Override public void unbind(T target) {
    target.homeScanImg = null;
    target.imgViewpager = null;
    target.dianViewGroup = null;
    target.purchaseSwitcher = null;
    target.homeSearch = null;
    target.cart = null;
    target.takeSample = null;
    target.goToPrefecture = null;
    target.designImage = null;
    target.rlFabric = null;
    target.cartNum = null;
    target.banner_re = null;
    target.rlMainSaleAccessory = null;
    target.rlMainSaleDesign = null;
    target.accImg1 = null;
    target.accImg2 = null;
    target.accImg3 = null;
    target.accImg4 = null;
    target.accImg5 = null;
    target.accImg6 = null;
    target.touchImage = null;
  }
}
