/*
 * Part of the pull-to-refresh replacement (see PullToRefreshBase), written for this build from the app's callers:
 * the listener an ObservableScrollView tells of each change of its scroll position.
 */
package com.handmark.pulltorefresh.library.custom;

public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
