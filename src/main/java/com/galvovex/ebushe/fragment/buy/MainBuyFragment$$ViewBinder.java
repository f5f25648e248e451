/*
 * Connects each view field of a MainBuyFragment to the view with the matching resource id inside a
 * given source, and later clears those fields. bind looks up each id through the Finder, which
 * fails with the quoted field text when a view is missing. It then casts the view to the field's
 * declared type and stores it. unbind sets the same 34 fields back to null. The two methods must
 * change together: a field added to bind but not to unbind keeps its view reachable after
 * unbinding.
 */
package com.galvovex.ebushe.fragment.buy;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.custom.AllGridView;
import com.galvovex.ebushe.R;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;

/**
 * The type bound allows MainBuyFragment or a subclass, and the binder writes the fragment's
 * package-private fields directly, so it has to stay in the same package.
 */
public class MainBuyFragment$$ViewBinder<T extends MainBuyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup reuses the one local view; if any id fails, the ones after it are not reached and
   * the earlier fields stay assigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument is only the label used in the error message, for example "field
    // 'rlTopImageInfo'" when that id is absent from the source.
    view = finder.findRequiredView(source, R.id.rlTopImageInfo, "field 'rlTopImageInfo'");
    // castView returns the view as the field's type (RelativeLayout here), so a layout that uses
    // another view class for this id fails at bind time instead of later.
    target.rlTopImageInfo = finder.castView(view, R.id.rlTopImageInfo, "field 'rlTopImageInfo'");
    view = finder.findRequiredView(source, R.id.rlTitleWhite, "field 'rlTitleWhite'");
    target.rlTitleWhite = finder.castView(view, R.id.rlTitleWhite, "field 'rlTitleWhite'");
    // Ids with underscores map to camelCase field names, such as home_scan_img to homeScanImg; the
    // label always quotes the field name.
    view = finder.findRequiredView(source, R.id.home_scan_img, "field 'homeScanImg'");
    target.homeScanImg = finder.castView(view, R.id.home_scan_img, "field 'homeScanImg'");
    view = finder.findRequiredView(source, R.id.homeSearch, "field 'homeSearch'");
    target.homeSearch = finder.castView(view, R.id.homeSearch, "field 'homeSearch'");
    view = finder.findRequiredView(source, R.id.cart, "field 'cart'");
    target.cart = finder.castView(view, R.id.cart, "field 'cart'");
    view = finder.findRequiredView(source, R.id.rlTitleTransparent, "field 'rlTitleTransparent'");
    target.rlTitleTransparent = finder.castView(view, R.id.rlTitleTransparent, "field 'rlTitleTransparent'");
    view = finder.findRequiredView(source, R.id.home_scan_img2, "field 'homeScanImg2'");
    target.homeScanImg2 = finder.castView(view, R.id.home_scan_img2, "field 'homeScanImg2'");
    view = finder.findRequiredView(source, R.id.homeSearch2, "field 'homeSearch2'");
    target.homeSearch2 = finder.castView(view, R.id.homeSearch2, "field 'homeSearch2'");
    view = finder.findRequiredView(source, R.id.cart2, "field 'cart2'");
    target.cart2 = finder.castView(view, R.id.cart2, "field 'cart2'");
    // The pager and the dot container are bound together because the fragment's banner code
    // updates both for every page change.
    view = finder.findRequiredView(source, R.id.img_viewpager, "field 'imgViewpager'");
    target.imgViewpager = finder.castView(view, R.id.img_viewpager, "field 'imgViewpager'");
    view = finder.findRequiredView(source, R.id.dian_viewGroup, "field 'dianViewGroup'");
    target.dianViewGroup = finder.castView(view, R.id.dian_viewGroup, "field 'dianViewGroup'");
    view = finder.findRequiredView(source, R.id.ll_almy, "field 'llAlmy'");
    target.llAlmy = finder.castView(view, R.id.ll_almy, "field 'llAlmy'");
    view = finder.findRequiredView(source, R.id.ll_productType, "field 'llProductType'");
    target.llProductType = finder.castView(view, R.id.ll_productType, "field 'llProductType'");
    view = finder.findRequiredView(source, R.id.ll_pubPurchase, "field 'llPubPurchase'");
    target.llPubPurchase = finder.castView(view, R.id.ll_pubPurchase, "field 'llPubPurchase'");
    view = finder.findRequiredView(source, R.id.ll_newFabric, "field 'llNewFabric'");
    target.llNewFabric = finder.castView(view, R.id.ll_newFabric, "field 'llNewFabric'");
    // The target field is an AllGridView, so castView is inferred to that type here.
    view = finder.findRequiredView(source, R.id.fabricGrid, "field 'fabricGrid'");
    target.fabricGrid = finder.castView(view, R.id.fabricGrid, "field 'fabricGrid'");
    view = finder.findRequiredView(source, R.id.rlAllFabric, "field 'rlAllFabric'");
    target.rlAllFabric = finder.castView(view, R.id.rlAllFabric, "field 'rlAllFabric'");
    view = finder.findRequiredView(source, R.id.refreshSV, "field 'refreshSV'");
    target.refreshSV = finder.castView(view, R.id.refreshSV, "field 'refreshSV'");
    view = finder.findRequiredView(source, R.id.newDesignImg, "field 'newDesignImg'");
    target.newDesignImg = finder.castView(view, R.id.newDesignImg, "field 'newDesignImg'");
    view = finder.findRequiredView(source, R.id.rlAllSample, "field 'rlAllSample'");
    target.rlAllSample = finder.castView(view, R.id.rlAllSample, "field 'rlAllSample'");
    view = finder.findRequiredView(source, R.id.llAccImage, "field 'llAccImage'");
    target.llAccImage = finder.castView(view, R.id.llAccImage, "field 'llAccImage'");
    view = finder.findRequiredView(source, R.id.rlAccessories, "field 'rlAccessories'");
    target.rlAccessories = finder.castView(view, R.id.rlAccessories, "field 'rlAccessories'");
    // Both cart badges are required because the fragment writes to both of them on every resume.
    view = finder.findRequiredView(source, R.id.cartNum, "field 'cartNum'");
    target.cartNum = finder.castView(view, R.id.cartNum, "field 'cartNum'");
    view = finder.findRequiredView(source, R.id.cartNum2, "field 'cartNum2'");
    target.cartNum2 = finder.castView(view, R.id.cartNum2, "field 'cartNum2'");
    view = finder.findRequiredView(source, R.id.nofabrics, "field 'nofabrics'");
    target.nofabrics = finder.castView(view, R.id.nofabrics, "field 'nofabrics'");
    view = finder.findRequiredView(source, R.id.llRecommends, "field 'llRecommends'");
    target.llRecommends = finder.castView(view, R.id.llRecommends, "field 'llRecommends'");
    view = finder.findRequiredView(source, R.id.llRightTwo, "field 'llRightTwo'");
    target.llRightTwo = finder.castView(view, R.id.llRightTwo, "field 'llRightTwo'");
    view = finder.findRequiredView(source, R.id.buyImg1, "field 'buyImg1'");
    target.buyImg1 = finder.castView(view, R.id.buyImg1, "field 'buyImg1'");
    view = finder.findRequiredView(source, R.id.buyImg2, "field 'buyImg2'");
    target.buyImg2 = finder.castView(view, R.id.buyImg2, "field 'buyImg2'");
    view = finder.findRequiredView(source, R.id.buyImg3, "field 'buyImg3'");
    target.buyImg3 = finder.castView(view, R.id.buyImg3, "field 'buyImg3'");
    view = finder.findRequiredView(source, R.id.llAccType1, "field 'llAccType1'");
    target.llAccType1 = finder.castView(view, R.id.llAccType1, "field 'llAccType1'");
    view = finder.findRequiredView(source, R.id.llAccType2, "field 'llAccType2'");
    target.llAccType2 = finder.castView(view, R.id.llAccType2, "field 'llAccType2'");
    view = finder.findRequiredView(source, R.id.llAccType3, "field 'llAccType3'");
    target.llAccType3 = finder.castView(view, R.id.llAccType3, "field 'llAccType3'");
    view = finder.findRequiredView(source, R.id.accBg, "field 'accBg'");
    target.accBg = finder.castView(view, R.id.accBg, "field 'accBg'");
  }

  /**
   * Clears exactly the fields bound above, in the same order; listeners that were set on those
   * views are not touched here.
   */
  @Override public void unbind(T target) {
    target.rlTopImageInfo = null;
    target.rlTitleWhite = null;
    target.homeScanImg = null;
    target.homeSearch = null;
    target.cart = null;
    target.rlTitleTransparent = null;
    target.homeScanImg2 = null;
    target.homeSearch2 = null;
    target.cart2 = null;
    target.imgViewpager = null;
    target.dianViewGroup = null;
    target.llAlmy = null;
    target.llProductType = null;
    target.llPubPurchase = null;
    target.llNewFabric = null;
    target.fabricGrid = null;
    target.rlAllFabric = null;
    target.refreshSV = null;
    target.newDesignImg = null;
    target.rlAllSample = null;
    target.llAccImage = null;
    target.rlAccessories = null;
    target.cartNum = null;
    target.cartNum2 = null;
    target.nofabrics = null;
    target.llRecommends = null;
    target.llRightTwo = null;
    target.buyImg1 = null;
    target.buyImg2 = null;
    target.buyImg3 = null;
    target.llAccType1 = null;
    target.llAccType2 = null;
    target.llAccType3 = null;
    target.accBg = null;
  }
}
