/*
 * Finds the image list and title text by id in the given source and assigns them, cast as a
 * ListView and a TextView, to an ImageInfoDisplayActivity. unbind sets both fields back to null.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ImageInfoDisplayActivity$$ViewBinder<T extends ImageInfoDisplayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageList, "field 'imageList'");
    target.imageList = finder.<ListView>castView(view, R.id.imageList, "field 'imageList'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.<TextView>castView(view, R.id.titleText, "field 'titleText'");
  }

  @Override public void unbind(T target) {
    target.imageList = null;
    target.titleText = null;
  }
}
