/*
 * Binds the views of one order-list row into an OrderListAdapter.ViewHolder, and releases them
 * again. bind looks up each view by resource id in the source and stores it in the matching holder
 * field, cast to that field's type. unbind nulls the same fields. Both methods cover the same
 * fourteen fields, so a field added to one must be added to the other.
 */
package com.galvovex.ebushe.adapter.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.custom.CircleImageView;
import com.galvovex.ebushe.R;

/**
 * T is bounded by the holder type so that bind and unbind can write the holder's package-visible
 * fields directly, for the holder or any subclass of it.
 */
public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is missing from the source, so every id listed here must
     * exist in the row layout; the string names the field in that failure. castView then converts
     * the found view to the declared type of the target field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shopImage, "field 'shopImage'");
        target.shopImage = finder.castView(view, R.id.shopImage, "field 'shopImage'");
        view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
        target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
        view = finder.findRequiredView(source, R.id.isSample, "field 'isSample'");
        target.isSample = finder.castView(view, R.id.isSample, "field 'isSample'");
        view = finder.findRequiredView(source, R.id.orderState, "field 'orderState'");
        target.orderState = finder.castView(view, R.id.orderState, "field 'orderState'");
        view = finder.findRequiredView(source, R.id.ll_goodsHolder, "field 'll_goodsHolder'");
        target.ll_goodsHolder = finder.castView(view, R.id.ll_goodsHolder, "field 'll_goodsHolder'");
        view = finder.findRequiredView(source, R.id.totalGoodsInfo, "field 'totalGoodsInfo'");
        target.totalGoodsInfo = finder.castView(view, R.id.totalGoodsInfo, "field 'totalGoodsInfo'");
        view = finder.findRequiredView(source, R.id.totalPrice, "field 'totalPrice'");
        target.totalPrice = finder.castView(view, R.id.totalPrice, "field 'totalPrice'");
        view = finder.findRequiredView(source, R.id.orderIdTip, "field 'orderIdTip'");
        target.orderIdTip = finder.castView(view, R.id.orderIdTip, "field 'orderIdTip'");
        view = finder.findRequiredView(source, R.id.orderIdText, "field 'orderIdText'");
        target.orderIdText = finder.castView(view, R.id.orderIdText, "field 'orderIdText'");
        view = finder.findRequiredView(source, R.id.grayLine, "field 'grayLine'");
        // grayLine is declared as a plain View, so the found view is stored as is, without a
        // castView step.
        target.grayLine = view;
        view = finder.findRequiredView(source, R.id.dealTip, "field 'dealTip'");
        target.dealTip = finder.castView(view, R.id.dealTip, "field 'dealTip'");
        view = finder.findRequiredView(source, R.id.dealBtn, "field 'dealBtn'");
        target.dealBtn = finder.castView(view, R.id.dealBtn, "field 'dealBtn'");
        view = finder.findRequiredView(source, R.id.ll_bottomBtn, "field 'll_bottomBtn'");
        target.ll_bottomBtn = finder.castView(view, R.id.ll_bottomBtn, "field 'll_bottomBtn'");
        view = finder.findRequiredView(source, R.id.rlShopOrUser, "field 'rlShopOrUser'");
        target.rlShopOrUser = finder.castView(view, R.id.rlShopOrUser, "field 'rlShopOrUser'");
    }

    /**
     * Clears every field that bind set, so the holder no longer keeps the views of the row it was
     * bound to.
     */
    @Override public void unbind(T target) {
        target.shopImage = null;
        target.shopName = null;
        target.isSample = null;
        target.orderState = null;
        target.ll_goodsHolder = null;
        target.totalGoodsInfo = null;
        target.totalPrice = null;
        target.orderIdTip = null;
        target.orderIdText = null;
        target.grayLine = null;
        target.dealTip = null;
        target.dealBtn = null;
        target.ll_bottomBtn = null;
        target.rlShopOrUser = null;
    }
}
