/*
 * Shows two tabbed pages, titled by the sample_taking and finished strings, plus an add button
 * that forwards to AddTakeSampleActivity. initData builds one TaskSampleManagerFragment for each
 * tab with arguments 1 and 2. It hands these and the titles to an IndicatorPagerAdapter on the
 * pager, then attaches the tab indicator to that pager. All three bound views are ready once
 * onCreate has bound them, before initData and initEvent run.
 */
package com.galvovex.ebushe.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.viewpagerindicator.TabPageIndicator;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.buy.IndicatorPagerAdapter;
import com.galvovex.ebushe.adapter.common.ViewPagerAdapter;
import com.galvovex.ebushe.fragment.mine.TaskSampleManagerFragment;

import java.util.ArrayList;
import java.util.List;

public class TakeSampleManagerActivity extends BaseActivity implements View.OnClickListener {
  @Bind(R.id.addBtn)
  TextView addBtn;
  @Bind(R.id.indicator)
  TabPageIndicator indicator;
  @Bind(R.id.takeSamplePager)
  ViewPager takeSamplePager;

  private ViewPagerAdapter adapter;
  private IndicatorPagerAdapter pagerAdapter;
  private List<Fragment> fragments = new ArrayList<Fragment>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_take_sample_manager);
    // Binding must follow setContentView and come before initData and initEvent, which use the
    // bound fields.
    ButterKnife.bind(this);
    initData();
    initEvent();
  }

  protected void initEvent() {
    addBtn.setOnClickListener(this);
  }

  protected void initData() {
    // The fragment list and the title array are aligned by index: the fragment built with 1 sits
    // under the first title and the one built with 2 under the second.
    fragments.add(TaskSampleManagerFragment.newInstance(1));
    fragments.add(TaskSampleManagerFragment.newInstance(2));
    String[] strs = {getString(R.string.sample_taking), getString(R.string.finished)};
    pagerAdapter = new IndicatorPagerAdapter(getSupportFragmentManager(), this, strs, fragments);
    takeSamplePager.setAdapter(pagerAdapter);
    indicator.setViewPager(takeSamplePager);
  }

  /**
   * Only the add button is registered with this listener; any other id falls through the switch
   * and does nothing.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.addBtn:
        forward(AddTakeSampleActivity.class);
        break;
    }
  }
}
