/*
 * Replacement for the pull-to-refresh library (com.handmark.pulltorefresh.library, Chris Banes), written for this
 * build from the app's callers: the app used a modified copy (setRefreshingReset, the observable scroll view) that
 * is not published. A vertical LinearLayout: a header (TextView), the refreshable view in a FrameLayout, a footer.
 * A pull down at the top (or up at the end, by Mode) past a threshold shows "refreshing" in the header (footer) and
 * calls the listener; onRefreshComplete hides it. The layout may name the mode with a plain attribute
 * ptrMode="pullFromStart|pullFromEnd|both" (no namespace); the default is pullFromStart, as in the library.
 * Children declared in the layout go into the refreshable view, as in the library.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** the pull (in px, after friction) that starts a refresh, per dp of density */
	private static final float THRESHOLD_DP = 60f;
	private static final float FRICTION = 2.0f;

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showHeader() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooter() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	private enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final FrameLayout mRefreshableViewWrapper;
	private final TextView mHeaderLayout;
	private final TextView mFooterLayout;

	private Mode mMode;
	private Mode mCurrentMode;
	private State mState = State.RESET;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private final int mTouchSlop;
	private final float mThreshold;
	private float mInitialMotionY;
	private float mLastMotionY;
	private boolean mIsBeingDragged;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = THRESHOLD_DP * context.getResources().getDisplayMetrics().density;

		mMode = Mode.PULL_FROM_START;
		String mode = attrs != null ? attrs.getAttributeValue(null, "ptrMode") : null;
		if ("both".equals(mode)) {
			mMode = Mode.BOTH;
		} else if ("pullFromEnd".equals(mode)) {
			mMode = Mode.PULL_FROM_END;
		}
		mCurrentMode = startMode();

		mHeaderLayout = createLoadingLayout(context);
		mFooterLayout = createLoadingLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);
		// the inner view is built from the same attributes: it must not take the wrapper's id, and the
		// wrapper's visibility is the wrapper's alone
		mRefreshableView.setId(View.NO_ID);
		mRefreshableView.setVisibility(View.VISIBLE);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0,
				1.0f));
		super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** the refreshable view, built from the layout's attributes */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** whether the refreshable view shows its start, so a pull down may begin */
	protected abstract boolean isReadyForPullStart();

	/** whether the refreshable view shows its end, so a pull up may begin */
	protected abstract boolean isReadyForPullEnd();

	static TextView createLoadingLayout(Context context) {
		TextView text = new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		text.setPadding(0, padding, 0, padding);
		text.setGravity(Gravity.CENTER);
		text.setVisibility(View.GONE);
		return text;
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	protected FrameLayout getRefreshableViewWrapper() {
		return mRefreshableViewWrapper;
	}

	/** Children declared in the layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public void setMode(Mode mode) {
		mMode = mode;
		if (!isRefreshing()) {
			mCurrentMode = startMode();
		}
	}

	public boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	/** Shows the refreshing header and calls the listener, as if the user had pulled. */
	public void setRefreshing() {
		if (!isRefreshing()) {
			mCurrentMode = startMode();
			setState(State.REFRESHING);
			callRefreshListener();
		}
	}

	/** Shows the refreshing header for a load the screen starts itself: the listener is not called. */
	public void setRefreshingReset() {
		if (!isRefreshing()) {
			mCurrentMode = startMode();
			setState(State.REFRESHING);
		}
	}

	public void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	private Mode startMode() {
		return mMode == Mode.BOTH ? Mode.PULL_FROM_START : mMode;
	}

	private void setState(State state) {
		mState = state;
		boolean fromStart = mCurrentMode == Mode.PULL_FROM_START;
		switch (state) {
		case RESET:
			mIsBeingDragged = false;
			onReset();
			break;
		case PULL_TO_REFRESH:
			showLoadingLayout(fromStart, fromStart ? "下拉刷新" : "上拉加载更多");
			break;
		case RELEASE_TO_REFRESH:
			showLoadingLayout(fromStart, fromStart ? "松开刷新" : "松开加载更多");
			break;
		case REFRESHING:
			onRefreshing(fromStart);
			break;
		}
	}

	/** Hides the header and footer. */
	protected void onReset() {
		mHeaderLayout.setVisibility(View.GONE);
		mFooterLayout.setVisibility(View.GONE);
	}

	/** Shows the refreshing text in the header (from the start) or the footer. */
	protected void onRefreshing(boolean fromStart) {
		showLoadingLayout(fromStart, fromStart ? "正在刷新..." : "正在加载...");
	}

	private void showLoadingLayout(boolean fromStart, String text) {
		TextView shown = fromStart ? mHeaderLayout : mFooterLayout;
		TextView hidden = fromStart ? mFooterLayout : mHeaderLayout;
		hidden.setVisibility(View.GONE);
		shown.setText(text);
		shown.setVisibility(View.VISIBLE);
	}

	private void callRefreshListener() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mCurrentMode == Mode.PULL_FROM_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else if (mCurrentMode == Mode.PULL_FROM_END) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private boolean isReadyForPull() {
		return (mMode.showHeader() && isReadyForPullStart()) || (mMode.showFooter() && isReadyForPullEnd());
	}

	/** Starts a drag when the move passes the touch slop in a direction the mode and the view allow. */
	private boolean checkStartDrag(MotionEvent event) {
		if (isRefreshing()) {
			return false;
		}
		float diff = event.getY() - mInitialMotionY;
		if (Math.abs(diff) > mTouchSlop) {
			if (mMode.showHeader() && diff >= 1f && isReadyForPullStart()) {
				mIsBeingDragged = true;
				mCurrentMode = Mode.PULL_FROM_START;
			} else if (mMode.showFooter() && diff <= -1f && isReadyForPullEnd()) {
				mIsBeingDragged = true;
				mCurrentMode = Mode.PULL_FROM_END;
			}
		}
		return mIsBeingDragged;
	}

	/** Follows the pull: past the threshold, a release will refresh. */
	private void pullEvent(float y) {
		mLastMotionY = y;
		float distance;
		if (mCurrentMode == Mode.PULL_FROM_START) {
			distance = Math.max(mLastMotionY - mInitialMotionY, 0) / FRICTION;
		} else {
			distance = Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION;
		}
		if (distance >= mThreshold) {
			if (mState != State.RELEASE_TO_REFRESH) {
				setState(State.RELEASE_TO_REFRESH);
			}
		} else if (mState != State.PULL_TO_REFRESH) {
			setState(State.PULL_TO_REFRESH);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialMotionY = mLastMotionY = event.getY();
			mIsBeingDragged = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mIsBeingDragged) {
				return true;
			}
			if (checkStartDrag(event)) {
				pullEvent(event.getY());
			}
			return mIsBeingDragged;
		default:
			// up or cancel before a drag began: the child keeps the gesture
			return mIsBeingDragged;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// no child took the touch: the pull is ours if the view is at an edge
			if (isReadyForPull()) {
				mInitialMotionY = mLastMotionY = event.getY();
				mIsBeingDragged = false;
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mIsBeingDragged || checkStartDrag(event)) {
				pullEvent(event.getY());
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mIsBeingDragged) {
				return false;
			}
			mIsBeingDragged = false;
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				pullEvent(event.getY());
			}
			if (mState == State.RELEASE_TO_REFRESH && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
				setState(State.REFRESHING);
				callRefreshListener();
			} else if (!isRefreshing()) {
				setState(State.RESET);
			}
			return true;
		}
		return false;
	}
}
