/*
 * Wires GoodsDetailActivity to its layout: bind resolves each view id against the source through
 * the ButterKnife Finder and writes the view into the activity field of the same role, and unbind
 * sets those fields back to null. The activity calls ButterKnife.bind in onCreate before it
 * touches any view, so these fields hold views from then on until unbind runs. Every lookup is
 * required, so a layout missing any of these ids makes the whole bind fail instead of leaving one
 * field null.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

/**
 * Typed on T extending GoodsDetailActivity so the binder can assign the activity's package-private
 * view fields directly; it holds no fields of its own, so nothing carries over between calls.
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Resolves the views one after another in a fixed order, reusing the single local view for each
   * lookup. findRequiredView throws when the id is absent from source, and castView converts the
   * View to the declared field type, throwing if the layout's widget is of another class; a throw
   * stops binding at that field, so the fields after it stay unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Scratch holder for each lookup result; it is overwritten by every findRequiredView and only
    // read by the castView or assignment right after it.
    View view;
    // The quoted description names the Java field and serves as the field name in the exception
    // text, so it can differ from the resource id, as it does for tv_goodDetail_favNum further
    // down.
    view = finder.findRequiredView(source, R.id.goodImgPager, "field 'goodImgPager'");
    // castView gets the same id and description again so that a type mismatch reports which field
    // and id were involved.
    target.goodImgPager = finder.castView(view, R.id.goodImgPager, "field 'goodImgPager'");
    view = finder.findRequiredView(source, R.id.rl_imageInfo, "field 'rl_imageInfo'");
    target.rl_imageInfo = finder.castView(view, R.id.rl_imageInfo, "field 'rl_imageInfo'");
    view = finder.findRequiredView(source, R.id.goodSN, "field 'goodSN'");
    target.goodSN = finder.castView(view, R.id.goodSN, "field 'goodSN'");
    view = finder.findRequiredView(source, R.id.ll_dotHolder, "field 'll_dotHolder'");
    target.ll_dotHolder = finder.castView(view, R.id.ll_dotHolder, "field 'll_dotHolder'");
    view = finder.findRequiredView(source, R.id.goodTitle, "field 'goodTitle'");
    target.goodTitle = finder.castView(view, R.id.goodTitle, "field 'goodTitle'");
    view = finder.findRequiredView(source, R.id.btnCollection, "field 'btnCollection'");
    target.btnCollection = finder.castView(view, R.id.btnCollection, "field 'btnCollection'");
    view = finder.findRequiredView(source, R.id.tvPriceTag1, "field 'tvPriceTag1'");
    target.tvPriceTag1 = finder.castView(view, R.id.tvPriceTag1, "field 'tvPriceTag1'");
    view = finder.findRequiredView(source, R.id.tvGoodMinPrice, "field 'tvGoodMinPrice'");
    target.tvGoodMinPrice = finder.castView(view, R.id.tvGoodMinPrice, "field 'tvGoodMinPrice'");
    view = finder.findRequiredView(source, R.id.tvPriceHenXian, "field 'tvPriceHenXian'");
    target.tvPriceHenXian = finder.castView(view, R.id.tvPriceHenXian, "field 'tvPriceHenXian'");
    view = finder.findRequiredView(source, R.id.tvPriceTag2, "field 'tvPriceTag2'");
    target.tvPriceTag2 = finder.castView(view, R.id.tvPriceTag2, "field 'tvPriceTag2'");
    view = finder.findRequiredView(source, R.id.tvGoodMaxPrice, "field 'tvGoodMaxPrice'");
    target.tvGoodMaxPrice = finder.castView(view, R.id.tvGoodMaxPrice, "field 'tvGoodMaxPrice'");
    view = finder.findRequiredView(source, R.id.tvPriceUnit, "field 'tvPriceUnit'");
    target.tvPriceUnit = finder.castView(view, R.id.tvPriceUnit, "field 'tvPriceUnit'");
    view = finder.findRequiredView(source, R.id.tvPriceDetail, "field 'tvPriceDetail'");
    target.tvPriceDetail = finder.castView(view, R.id.tvPriceDetail, "field 'tvPriceDetail'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.viewNum, "field 'viewNum'");
    target.viewNum = finder.castView(view, R.id.viewNum, "field 'viewNum'");
    // The id here is tv_goodDetail_favNum while the field is tvGoodDetailFavNum; renaming either
    // side needs the id argument of both calls and the target field changed together.
    view = finder.findRequiredView(source, R.id.tv_goodDetail_favNum, "field 'tvGoodDetailFavNum'");
    target.tvGoodDetailFavNum = finder.castView(view, R.id.tv_goodDetail_favNum, "field 'tvGoodDetailFavNum'");
    view = finder.findRequiredView(source, R.id.sellNum, "field 'sellNum'");
    target.sellNum = finder.castView(view, R.id.sellNum, "field 'sellNum'");
    view = finder.findRequiredView(source, R.id.haveAppraiseNum, "field 'haveAppraiseNum'");
    target.haveAppraiseNum = finder.castView(view, R.id.haveAppraiseNum, "field 'haveAppraiseNum'");
    view = finder.findRequiredView(source, R.id.tlChanShu, "field 'tlChanShu'");
    target.tlChanShu = finder.castView(view, R.id.tlChanShu, "field 'tlChanShu'");
    view = finder.findRequiredView(source, R.id.shopImg, "field 'shopImg'");
    target.shopImg = finder.castView(view, R.id.shopImg, "field 'shopImg'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.shopGoodNum, "field 'shopGoodNum'");
    target.shopGoodNum = finder.castView(view, R.id.shopGoodNum, "field 'shopGoodNum'");
    view = finder.findRequiredView(source, R.id.shopWellNum, "field 'shopWellNum'");
    target.shopWellNum = finder.castView(view, R.id.shopWellNum, "field 'shopWellNum'");
    view = finder.findRequiredView(source, R.id.shopBadNum, "field 'shopBadNum'");
    target.shopBadNum = finder.castView(view, R.id.shopBadNum, "field 'shopBadNum'");
    view = finder.findRequiredView(source, R.id.productNum, "field 'productNum'");
    target.productNum = finder.castView(view, R.id.productNum, "field 'productNum'");
    view = finder.findRequiredView(source, R.id.ll_allProduct, "field 'llAllProduct'");
    target.llAllProduct = finder.castView(view, R.id.ll_allProduct, "field 'llAllProduct'");
    view = finder.findRequiredView(source, R.id.tv_goodsDetail_FavPeople, "field 'tvGoodsDetailFavPeople'");
    target.tvGoodsDetailFavPeople = finder.castView(view, R.id.tv_goodsDetail_FavPeople, "field 'tvGoodsDetailFavPeople'");
    view = finder.findRequiredView(source, R.id.goToShop, "field 'goToShop'");
    target.goToShop = finder.castView(view, R.id.goToShop, "field 'goToShop'");
    view = finder.findRequiredView(source, R.id.svGoodDetail, "field 'svGoodDetail'");
    target.svGoodDetail = finder.castView(view, R.id.svGoodDetail, "field 'svGoodDetail'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.ivGoToCart, "field 'ivGoToCart'");
    target.ivGoToCart = finder.castView(view, R.id.ivGoToCart, "field 'ivGoToCart'");
    view = finder.findRequiredView(source, R.id.ivGoToChat, "field 'ivGoToChat'");
    target.ivGoToChat = finder.castView(view, R.id.ivGoToChat, "field 'ivGoToChat'");
    view = finder.findRequiredView(source, R.id.talk, "field 'talk'");
    target.talk = finder.castView(view, R.id.talk, "field 'talk'");
    view = finder.findRequiredView(source, R.id.viewSample, "field 'viewSample'");
    target.viewSample = finder.castView(view, R.id.viewSample, "field 'viewSample'");
    view = finder.findRequiredView(source, R.id.addToCart, "field 'addToCart'");
    target.addToCart = finder.castView(view, R.id.addToCart, "field 'addToCart'");
    view = finder.findRequiredView(source, R.id.buyAtOnce, "field 'buyAtOnce'");
    target.buyAtOnce = finder.castView(view, R.id.buyAtOnce, "field 'buyAtOnce'");
    view = finder.findRequiredView(source, R.id.ll_dealBar, "field 'llDealBar'");
    target.llDealBar = finder.castView(view, R.id.ll_dealBar, "field 'llDealBar'");
    // cover is declared as a plain View, so the found view is stored as it is with no castView
    // step, and any widget class in the layout satisfies it.
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = view;
    view = finder.findRequiredView(source, R.id.tvLengthUnitTitel, "field 'tvLengthUnitTitel'");
    target.tvLengthUnitTitel = finder.castView(view, R.id.tvLengthUnitTitel, "field 'tvLengthUnitTitel'");
    view = finder.findRequiredView(source, R.id.tvPriceUnitTitle, "field 'tvPriceUnitTitle'");
    target.tvPriceUnitTitle = finder.castView(view, R.id.tvPriceUnitTitle, "field 'tvPriceUnitTitle'");
    // tlPriceSection receives one row per price tier once the activity parses the price list; the
    // layout's widget must be a TableLayout, since castView converts to that field type.
    view = finder.findRequiredView(source, R.id.tlPriceSection, "field 'tlPriceSection'");
    target.tlPriceSection = finder.castView(view, R.id.tlPriceSection, "field 'tlPriceSection'");
    view = finder.findRequiredView(source, R.id.btnClosePriceSectionPanel, "field 'btnClosePriceSectionPanel'");
    target.btnClosePriceSectionPanel = finder.castView(view, R.id.btnClosePriceSectionPanel, "field 'btnClosePriceSectionPanel'");
    view = finder.findRequiredView(source, R.id.llPriceSection, "field 'llPriceSection'");
    target.llPriceSection = finder.castView(view, R.id.llPriceSection, "field 'llPriceSection'");
    view = finder.findRequiredView(source, R.id.img_yang, "field 'imgYang'");
    target.imgYang = finder.castView(view, R.id.img_yang, "field 'imgYang'");
    view = finder.findRequiredView(source, R.id.tvYangGoodNum, "field 'tvYangGoodNum'");
    target.tvYangGoodNum = finder.castView(view, R.id.tvYangGoodNum, "field 'tvYangGoodNum'");
    view = finder.findRequiredView(source, R.id.tv_goodsdetail_selecttip, "field 'tvGoodsdetailSelecttip'");
    target.tvGoodsdetailSelecttip = finder.castView(view, R.id.tv_goodsdetail_selecttip, "field 'tvGoodsdetailSelecttip'");
    view = finder.findRequiredView(source, R.id.ivYandClose, "field 'ivYandClose'");
    target.ivYandClose = finder.castView(view, R.id.ivYandClose, "field 'ivYandClose'");
    view = finder.findRequiredView(source, R.id.llKanYangPanel, "field 'llKanYangPanel'");
    target.llKanYangPanel = finder.castView(view, R.id.llKanYangPanel, "field 'llKanYangPanel'");
    view = finder.findRequiredView(source, R.id.llGouMaiPanel, "field 'llGouMaiPanel'");
    target.llGouMaiPanel = finder.castView(view, R.id.llGouMaiPanel, "field 'llGouMaiPanel'");
    view = finder.findRequiredView(source, R.id.numberMinus, "field 'numberMinus'");
    target.numberMinus = finder.castView(view, R.id.numberMinus, "field 'numberMinus'");
    view = finder.findRequiredView(source, R.id.countOfBuy, "field 'countOfBuy'");
    target.countOfBuy = finder.castView(view, R.id.countOfBuy, "field 'countOfBuy'");
    view = finder.findRequiredView(source, R.id.numberPlus, "field 'numberPlus'");
    target.numberPlus = finder.castView(view, R.id.numberPlus, "field 'numberPlus'");
    view = finder.findRequiredView(source, R.id.llCoutPanel, "field 'llCoutPanel'");
    target.llCoutPanel = finder.castView(view, R.id.llCoutPanel, "field 'llCoutPanel'");
    view = finder.findRequiredView(source, R.id.btnAddToCart, "field 'btnAddToCart'");
    target.btnAddToCart = finder.castView(view, R.id.btnAddToCart, "field 'btnAddToCart'");
    view = finder.findRequiredView(source, R.id.btnBuy, "field 'btnBuy'");
    target.btnBuy = finder.castView(view, R.id.btnBuy, "field 'btnBuy'");
    view = finder.findRequiredView(source, R.id.ll_kanyang, "field 'llKanyang'");
    target.llKanyang = finder.castView(view, R.id.ll_kanyang, "field 'llKanyang'");
    view = finder.findRequiredView(source, R.id.tv_goodsdetail_totalprice, "field 'tvGoodsdetailTotalprice'");
    target.tvGoodsdetailTotalprice = finder.castView(view, R.id.tv_goodsdetail_totalprice, "field 'tvGoodsdetailTotalprice'");
    view = finder.findRequiredView(source, R.id.tv_good_detail_no_params, "field 'tvGoodDetailNoParams'");
    target.tvGoodDetailNoParams = finder.castView(view, R.id.tv_good_detail_no_params, "field 'tvGoodDetailNoParams'");
    // cartNum is resolved last, though the activity declares it beside ivGoToCart; the order here
    // only decides which field is reported when a lookup fails.
    view = finder.findRequiredView(source, R.id.cartNum, "field 'cartNum'");
    target.cartNum = finder.castView(view, R.id.cartNum, "field 'cartNum'");
  }

  /**
   * Mirrors bind by dropping the activity's reference to every bound view, so the view tree is no
   * longer reachable through these fields. Any later use of the fields, such as the click handlers
   * or the request callbacks in the activity, would meet null.
   */
  @Override
  public void unbind(T target) {
    // Cleared in the same order bind assigns them; a field added to bind needs a matching null
    // assignment here, or it keeps its view after unbind.
    target.goodImgPager = null;
    target.rl_imageInfo = null;
    target.goodSN = null;
    target.ll_dotHolder = null;
    target.goodTitle = null;
    target.btnCollection = null;
    target.tvPriceTag1 = null;
    target.tvGoodMinPrice = null;
    target.tvPriceHenXian = null;
    target.tvPriceTag2 = null;
    target.tvGoodMaxPrice = null;
    target.tvPriceUnit = null;
    target.tvPriceDetail = null;
    target.address = null;
    target.viewNum = null;
    target.tvGoodDetailFavNum = null;
    target.sellNum = null;
    target.haveAppraiseNum = null;
    target.tlChanShu = null;
    target.shopImg = null;
    target.shopName = null;
    target.shopGoodNum = null;
    target.shopWellNum = null;
    target.shopBadNum = null;
    target.productNum = null;
    target.llAllProduct = null;
    target.tvGoodsDetailFavPeople = null;
    target.goToShop = null;
    target.svGoodDetail = null;
    target.ivBack = null;
    target.ivGoToCart = null;
    target.ivGoToChat = null;
    target.talk = null;
    target.viewSample = null;
    target.addToCart = null;
    target.buyAtOnce = null;
    target.llDealBar = null;
    target.cover = null;
    target.tvLengthUnitTitel = null;
    target.tvPriceUnitTitle = null;
    target.tlPriceSection = null;
    target.btnClosePriceSectionPanel = null;
    target.llPriceSection = null;
    target.imgYang = null;
    target.tvYangGoodNum = null;
    target.tvGoodsdetailSelecttip = null;
    target.ivYandClose = null;
    target.llKanYangPanel = null;
    target.llGouMaiPanel = null;
    target.numberMinus = null;
    target.countOfBuy = null;
    target.numberPlus = null;
    target.llCoutPanel = null;
    target.btnAddToCart = null;
    target.btnBuy = null;
    target.llKanyang = null;
    target.tvGoodsdetailTotalprice = null;
    target.tvGoodDetailNoParams = null;
    target.cartNum = null;
  }
}
