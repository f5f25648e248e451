/*
 * Makes a ListView measure the height of all its rows, so it shows every item inside a scrolling
 * parent; only the height spec handed to the superclass is replaced.
 */
package com.cyriro.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * <p>
 * ClassName:AllListView
 * </p>
 *
 * <p>
 *      显示全部条目的ListView：按全部内容的高度测量，所以每一行都有子View（getChildAt可取到所有行）。
 * </p>
 */
public class AllListView extends ListView {

    public AllListView(Context context) {
        super(context);
    }

    public AllListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size makes ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // MeasureSpec; the parent's own height limit is discarded here.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
