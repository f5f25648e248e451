/*
 * Fills the seven view fields of one list-row holder from a row view. bind looks up each id in
 * source, casts the view to the field's type and assigns it, and unbind clears the same seven
 * fields. The holder's constructor triggers bind once for each inflated row, and the adapter
 * reuses that holder for every later position drawn into the row.
 */
package com.galvovex.ebushe.fragment.sale;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class PrefectureFragment$PrefectureListAdapter$ViewHolder$$ViewBinder<T extends PrefectureFragment.PrefectureListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the row.
    // The row layout must therefore contain every id listed here, and castView then casts the view
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.goodsImage, "field 'goodsImage'");
    target.goodsImage = finder.castView(view, R.id.goodsImage, "field 'goodsImage'");
    view = finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goodsName, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.rlHolder1, "field 'rlHolder1'");
    target.rlHolder1 = finder.castView(view, R.id.rlHolder1, "field 'rlHolder1'");
    view = finder.findRequiredView(source, R.id.llHolder2, "field 'llHolder2'");
    target.llHolder2 = finder.castView(view, R.id.llHolder2, "field 'llHolder2'");
    view = finder.findRequiredView(source, R.id.coverView, "field 'coverView'");
    target.coverView = finder.castView(view, R.id.coverView, "field 'coverView'");
    view = finder.findRequiredView(source, R.id.tv_prefecture_pushType, "field 'tvPrefecturePushType'");
    target.tvPrefecturePushType = finder.castView(view, R.id.tv_prefecture_pushType, "field 'tvPrefecturePushType'");
  }

  /**
   * Setting the fields to null drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.goodsImage = null;
    target.goodsName = null;
    target.desc = null;
    target.rlHolder1 = null;
    target.llHolder2 = null;
    target.coverView = null;
    target.tvPrefecturePushType = null;
  }
}
