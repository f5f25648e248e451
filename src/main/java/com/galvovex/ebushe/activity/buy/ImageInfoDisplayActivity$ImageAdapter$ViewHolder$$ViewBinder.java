/*
 * Finds the single image view in one row of the image list and stores it in the ViewHolder. unbind
 * sets that field back to null.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ImageInfoDisplayActivity$ImageAdapter$ViewHolder$$ViewBinder<T extends ImageInfoDisplayActivity.ImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageItem, "field 'imageItem'");
    target.imageItem = finder.<ImageView>castView(view, R.id.imageItem, "field 'imageItem'");
  }

  @Override public void unbind(T target) {
    target.imageItem = null;
  }
}
