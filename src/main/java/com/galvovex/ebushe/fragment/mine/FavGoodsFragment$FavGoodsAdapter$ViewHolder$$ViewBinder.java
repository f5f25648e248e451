/*
 * Wires the six widgets of one favourite-goods row into a ViewHolder. bind looks up each view by
 * id in the source, casts it to the field's type and stores it, and unbind nulls the same six
 * fields.
 */
package com.galvovex.ebushe.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class FavGoodsFragment$FavGoodsAdapter$ViewHolder$$ViewBinder<T extends FavGoodsFragment.FavGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a row layout missing any of these ids makes bind fail at
        // that step, and the quoted field name appears in the failure message.
        view = (View) finder.findRequiredView(source, R.id.goodsImage, "field 'goodsImage'");
        target.goodsImage = (ImageView) finder.castView(view, R.id.goodsImage, "field 'goodsImage'");
        view = (View) finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
        target.goodsName = (TextView) finder.castView(view, R.id.goodsName, "field 'goodsName'");
        view = (View) finder.findRequiredView(source, R.id.goodsPrice, "field 'goodsPrice'");
        target.goodsPrice = (TextView) finder.castView(view, R.id.goodsPrice, "field 'goodsPrice'");
        view = (View) finder.findRequiredView(source, R.id.goodsSource, "field 'goodsSource'");
        target.goodsSource = (TextView) finder.castView(view, R.id.goodsSource, "field 'goodsSource'");
        view = (View) finder.findRequiredView(source, R.id.supplyAddress, "field 'supplyAddress'");
        target.supplyAddress = (TextView) finder.castView(view, R.id.supplyAddress, "field 'supplyAddress'");
        view = (View) finder.findRequiredView(source, R.id.cancelFav, "field 'cancelFav'");
        target.cancelFav = (TextView) finder.castView(view, R.id.cancelFav, "field 'cancelFav'");
    }

    /**
     * Releases the widget references so the holder no longer keeps the row's views alive once it
     * is unbound.
     */
    @Override
    public void unbind(T target) {
        target.goodsImage = null;
        target.goodsName = null;
        target.goodsPrice = null;
        target.goodsSource = null;
        target.supplyAddress = null;
        target.cancelFav = null;
    }
}
