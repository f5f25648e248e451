/*
 * Provides a hand-drawn vertical wheel picker. WheelView reads item count and text from an
 * ArrayWheelAdapter, draws the current item centred between two lines with its neighbours above
 * and below, and moves the current item while the user drags. Every change of current item, from
 * setCurrentItem or a drag, goes through changeItem, which checks the range and notifies the
 * listeners. Items show and touches count only once an adapter is set. scrollingOffset holds the
 * unfinished part of a drag and is cleared on release or when the item or adapter is set directly.
 */
package com.galvovex.ebushe.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：WheelView、它的适配器ArrayWheelAdapter和选中项变化的监听OnWheelChangedListener
 */
public class WheelUtil {

	/**
	 * 滚轮选中项变化的监听
	 */
	public interface OnWheelChangedListener {
		/**
		 * Called only when the index actually changes, so oldValue and newValue always differ.
		 */
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	/**
	 * 以List为数据的滚轮适配器，每项显示其toString()
	 */
	public static class ArrayWheelAdapter<T> {
		private Context mContext;
		private List<T> items;

		public ArrayWheelAdapter(Context context, List<T> items) {
			this.mContext = context;
			this.items = items;
		}

		public int getItemsCount() {
			return items.size();
		}

		public CharSequence getItemText(int index) {
			// String.valueOf shows a null item as "null" rather than throwing.
			return String.valueOf(items.get(index));
		}
	}

	/**
	 * 滚轮视图：竖直排列的若干项，中间一项为选中项，上下拖动换项
	 * A layout names it with the nested-class form in a view tag:
	 * &lt;view class="com.galvovex.ebushe.utils.WheelUtil$WheelView" .../&gt;
	 */
	public static class WheelView extends View {
		private static final int DEF_VISIBLE_ITEMS = 5;
		private static final int TEXT_SIZE_SP = 16;

		private ArrayWheelAdapter<?> viewAdapter;
		private int currentItem = 0;
		private int visibleItems = DEF_VISIBLE_ITEMS;
		/**
		 * Kept in order of addition. A listener added twice is called twice per change.
		 */
		private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

		private Paint textPaint;
		private Paint linePaint;
		/**
		 * Row height in pixels, two and a half times the text size. For example, 16sp at scaled
		 * density 2 gives 32px text and an 80px row.
		 */
		private int itemHeight;
		/**
		 * 拖动中的偏移（像素），向下为正
		 */
		private int scrollingOffset = 0;
		/**
		 * Y of the previous touch event, so each move adds only the distance travelled since then.
		 */
		private float lastTouchY;

		public WheelView(Context context) {
			super(context);
			init(context);
		}

		public WheelView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		public WheelView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init(context);
		}

		private void init(Context context) {
			float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
					context.getResources().getDisplayMetrics());
			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(textSize);
			textPaint.setTextAlign(Paint.Align.CENTER);
			linePaint = new Paint();
			linePaint.setColor(Color.parseColor("#2CB044"));
			linePaint.setStrokeWidth(2);
			itemHeight = (int) (textSize * 2.5f);
		}

		public void addChangingListener(OnWheelChangedListener listener) {
			changingListeners.add(listener);
		}

		/**
		 * The current item is kept; callers set it again after changing the adapter.
		 */
		public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
			this.viewAdapter = viewAdapter;
			// Clearing the offset stops a partial drag over the old data from being drawn over the
			// new data.
			scrollingOffset = 0;
			invalidate();
		}

		public void setVisibleItems(int count) {
			visibleItems = count;
			// Layout is requested because the measured height depends on this count.
			requestLayout();
		}

		public int getCurrentItem() {
			return currentItem;
		}

		/**
		 * An index outside the adapter's items is ignored. A change notifies the listeners after
		 * the new item is set, so getCurrentItem in onChanged gives the new value.
		 */
		public void setCurrentItem(int index) {
			scrollingOffset = 0;
			changeItem(index);
			invalidate();
		}

		private void changeItem(int index) {
			if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
				return;
			}
			if (index != currentItem) {
				int old = currentItem;
				currentItem = index;
				// Iterates over a copy so that a listener that registers another listener in its
				// callback does not break the loop.
				for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
					listener.onChanged(this, old, currentItem);
				}
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
			// Asks for exactly the visible rows plus padding, for example 80px × 5 = 400px with no
			// padding. A fixed height from the parent still wins.
			int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			int centerY = getHeight() / 2;
			int centerX = getWidth() / 2;
			// 选中区域的上下两条线
			canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
			canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
			if (viewAdapter == null) {
				return;
			}
			int count = viewAdapter.getItemsCount();
			// One more than half the visible count, so an extra row above and below is drawn as it
			// slides in during a drag. With 5 visible, i runs from -3 to 3, which is seven rows.
			int half = visibleItems / 2 + 1;
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				// Near the first or last item, rows beyond the data are left blank instead of
				// wrapping around.
				if (index < 0 || index >= count) {
					continue;
				}
				float itemCenter = centerY + i * itemHeight + scrollingOffset;
				textPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
				// Subtracting the mean of ascent (negative) and descent centres the glyphs
				// vertically on itemCenter.
				canvas.drawText(viewAdapter.getItemText(index).toString(), centerX,
						itemCenter - (fm.ascent + fm.descent) / 2, textPaint);
			}
		}

		/**
		 * Dragging moves the items; each time an item passes the centre it becomes the current
		 * one and the listeners hear of it. On release the wheel settles on the current item.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (!isEnabled() || viewAdapter == null) {
				return false;
			}
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastTouchY = event.getY();
					if (getParent() != null) {
						// Keeps a scrolling parent from taking over the gesture, so vertical drags
						// stay with the wheel.
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					scrollingOffset += (int) (event.getY() - lastTouchY);
					lastTouchY = event.getY();
					int count = viewAdapter.getItemsCount();
					// Dragging down past half a row moves to the previous item and takes one row
					// off the offset. For example, with 80px rows an offset of 50 becomes -30. The
					// loops cover fast moves that cross several rows.
					while (scrollingOffset > itemHeight / 2 && currentItem > 0) {
						scrollingOffset -= itemHeight;
						changeItem(currentItem - 1);
					}
					while (scrollingOffset < -itemHeight / 2 && currentItem < count - 1) {
						scrollingOffset += itemHeight;
						changeItem(currentItem + 1);
					}
					// 到了第一项或最后一项就不再拖动
					if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
						scrollingOffset = 0;
					}
					invalidate();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// No fling or animation: the item was already chosen during the move, so
					// release only snaps the offset back to zero.
					scrollingOffset = 0;
					invalidate();
					break;
			}
			// Claiming every event of the gesture keeps the later move and up events coming to
			// this view.
			return true;
		}
	}
}
