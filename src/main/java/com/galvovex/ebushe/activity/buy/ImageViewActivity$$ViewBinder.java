/*
 * Finds the image pager, the cover view and the dot container by id in the given source and
 * assigns them to an ImageViewActivity. The pager and dot container are cast to their types. The
 * cover view is stored as a plain View, with no cast.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyriro.custom.HackyViewPager;
import com.galvovex.ebushe.R;

public class ImageViewActivity$$ViewBinder<T extends ImageViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imagePager, "field 'imagePager'");
    target.imagePager = finder.<HackyViewPager>castView(view, R.id.imagePager, "field 'imagePager'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = view;
    view = finder.findRequiredView(source, R.id.ll_dotHolder, "field 'll_dotHolder'");
    target.ll_dotHolder = finder.<LinearLayout>castView(view, R.id.ll_dotHolder, "field 'll_dotHolder'");
  }

  @Override public void unbind(T target) {
    target.imagePager = null;
    target.cover = null;
    target.ll_dotHolder = null;
  }
}
