/*
 * Finds the contract screen's web view, title text and back icon by id in the given source and
 * stores each one, cast to its widget type, into the matching field of a ContractActivity. In
 * ButterKnife, findRequiredView fails with an error naming the field if an id is missing from the
 * layout.
 */
package com.galvovex.ebushe.activity.buy;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.ebushe.R;

public class ContractActivity$$ViewBinder<T extends ContractActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_contract, "field 'wvContract'");
    target.wvContract = finder.<WebView>castView(view, R.id.wv_contract, "field 'wvContract'");
    view = finder.findRequiredView(source, R.id.tv_contract_title, "field 'tvContractTitle'");
    target.tvContractTitle = finder.<TextView>castView(view, R.id.tv_contract_title, "field 'tvContractTitle'");
    view = finder.findRequiredView(source, R.id.iv_contract_goback, "field 'ivContractGoback'");
    target.ivContractGoback = finder.<ImageView>castView(view, R.id.iv_contract_goback, "field 'ivContractGoback'");
  }

  /**
   * Clears the three fields that bind set, so the activity no longer holds those views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.wvContract = null;
    target.tvContractTitle = null;
    target.ivContractGoback = null;
  }
}
