/*
 * Lays children out left to right at their own measured sizes, wrapping to a new row when the next
 * child would pass the available width, with one fixed gap between children and between rows.
 * onMeasure and onLayout apply the same wrapping rule, so the rows that are measured match the
 * rows that are placed, and both skip GONE children. Separately, a child is marked selected when
 * the tag of its R.id.name view is a key of the map given to setNameMap; children are checked when
 * the map is set and again each time one is added.
 */
package com.cyriro.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.ebushe.R;

import java.util.Map;

/**
 * <p>
 * ClassName:AutoFitGridView
 * </p>
 *
 * <p>
 *      自动换行的网格：子View按各自宽度从左到右排列，一行放不下就换行。
 *      setNameMap传入已选的id→名称：子View中R.id.name那个View的tag（分类id）在map里时，该子View为选中状态（setSelected）。
 * </p>
 */
public class AutoFitGridView extends ViewGroup {
    /**
     * 子View之间的横向、纵向间距，dp
     */
    private static final int SPACING_DP = 8;

    /**
     * The gap in pixels, converted once from SPACING_DP using the display density; for example,
     * 8dp at density 2 gives 16px.
     */
    private final int spacing;
    /**
     * Keys are compared with the tag's toString(); while this is null, no child is selected.
     */
    private Map<String, String> nameMap;

    public AutoFitGridView(Context context) {
        this(context, null);
    }

    public AutoFitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACING_DP,
                getResources().getDisplayMetrics());
    }

    /**
     * The map is kept, not copied: children added later are marked from it too.
     */
    public void setNameMap(Map<String, String> nameMap) {
        this.nameMap = nameMap;
        // Existing children are re-marked, so a new map also clears the selection on children
        // whose id is no longer a key.
        for (int i = 0; i < getChildCount(); i++) {
            markSelected(getChildAt(i));
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // Marking happens before super.addView, so the child is first drawn in its right state;
        // the other addView overloads route through this one, so inflated children and children
        // added in code are both covered.
        markSelected(child);
        super.addView(child, index, params);
    }

    private void markSelected(View child) {
        // A child with no R.id.name view, or whose name view has no tag, ends up unselected.
        View name = child.findViewById(R.id.name);
        Object id = name == null ? null : name.getTag();
        // setSelected on a ViewGroup passes the state on to its children (the name text too).
        child.setSelected(nameMap != null && id != null && nameMap.containsKey(id.toString()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width gives no limit, so every child stays on a single row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The lineWidth > 0 test keeps the first child of a row on that row even when it is
            // wider than maxWidth, so every row holds at least one child. For example, with
            // maxWidth 300, spacing 16 and three children 120 wide: 120, then 120+16+120 = 256,
            // then 256+16+120 = 392 > 300, so the third child wraps.
            if (lineWidth > 0 && lineWidth + spacing + cw > maxWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                // Rows stack by the height of the tallest child in the finished row plus one gap.
                usedHeight += lineHeight + spacing;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last row is never closed inside the loop, so it is added here; with no visible
        // children both sums stay 0 and only the padding is measured.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = usedHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize takes the exact size under EXACTLY, the smaller of content size and limit
        // under AT_MOST, and the content size under UNSPECIFIED.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right edge in the view's own coordinates; r - l is the width the parent
        // actually assigned, which may differ from the measured width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // This is the same wrap test as in onMeasure, except that x already includes the gap
            // after the previous child: x + cw > maxRight equals lineWidth + spacing + cw >
            // maxWidth when the assigned width matches the measured one.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            // A gap is added after every child, but it only counts when another child follows on
            // the same row.
            x += cw + spacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
