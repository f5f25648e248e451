/*
 * Makes a GridView measure its full content height, so it can sit inside a scrolling parent and
 * show every item without scrolling itself; only the height spec passed to the superclass changes,
 * and the width spec is kept.
 */
package com.cyriro.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * <p>
 * ClassName:AllGridView
 * </p>
 *
 * <p>
 *      显示全部条目的GridView：放在ScrollView里时按全部内容的高度测量，不再自己滚动。
 * </p>
 */
public class AllGridView extends GridView {

    public AllGridView(Context context) {
        super(context);
    }

    public AllGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size makes GridView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The parent's height spec is dropped entirely, so a fixed height in the layout has no
        // effect and the view always grows to fit all rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
