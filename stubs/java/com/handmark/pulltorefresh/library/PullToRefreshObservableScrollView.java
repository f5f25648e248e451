/*
 * Part of the pull-to-refresh replacement (see PullToRefreshBase), written for this build from the app's callers:
 * the wrapper of the project's ObservableScrollView (a ScrollView that reports its scrolling to a listener); the
 * content declared inside it in the layout goes into the ObservableScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.custom.ObservableScrollView;

public class PullToRefreshObservableScrollView extends PullToRefreshBase<ObservableScrollView> {

	public PullToRefreshObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ObservableScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ObservableScrollView scrollView = getRefreshableView();
		View content = scrollView.getChildAt(0);
		return content == null || scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
	}
}
