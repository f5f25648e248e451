/*
 * Binds the two views of one fabric grid cell, the image and its surrounding layout, from the
 * cell's inflated view into its holder. unbind nulls both fields; binding fails with the field's
 * name if the cell layout lacks either id.
 */
package com.galvovex.ebushe.fragment.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class MainBuyFragment$FabricGridAdapter$ViewHolder$$ViewBinder<T extends MainBuyFragment.FabricGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageInfo, "field 'imageInfo'");
    target.imageInfo = finder.castView(view, R.id.imageInfo, "field 'imageInfo'");
    view = finder.findRequiredView(source, R.id.rl_sawImage, "field 'rlSawImage'");
    target.rlSawImage = finder.castView(view, R.id.rl_sawImage, "field 'rlSawImage'");
  }

  @Override public void unbind(T target) {
    target.imageInfo = null;
    target.rlSawImage = null;
  }
}
