/*
 * Part of the pull-to-refresh replacement (see PullToRefreshBase), written for this build from the app's callers:
 * the ListView wrapper. As in the library, the list gets one header row (adapter position 0, so the screens'
 * item clicks subtract one) that shows "refreshing" inside the list while a refresh from the start runs.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	private TextView mListHeaderLoading;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		FrameLayout frame = new FrameLayout(context);
		mListHeaderLoading = createLoadingLayout(context);
		frame.addView(mListHeaderLoading, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		listView.addHeaderView(frame, null, false);
		return listView;
	}

	@Override
	protected void onReset() {
		super.onReset();
		mListHeaderLoading.setVisibility(View.GONE);
	}

	@Override
	protected void onRefreshing(boolean fromStart) {
		if (fromStart) {
			super.onReset();
			mListHeaderLoading.setText("正在刷新...");
			mListHeaderLoading.setVisibility(View.VISIBLE);
			getRefreshableView().setSelection(0);
		} else {
			super.onRefreshing(false);
		}
	}
}
