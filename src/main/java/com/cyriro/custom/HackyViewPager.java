/*
 * Catches the pointer-index exceptions that ViewPager's touch interception can throw, so a touch
 * event that triggers one is simply not intercepted.
 */
package com.cyriro.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p>
 * ClassName:HackyViewPager
 * </p>
 *
 * <p>
 *      放可缩放图片（PhotoView）的ViewPager：多指缩放时ViewPager会因触点下标出错而抛异常，这里吞掉该异常。
 * </p>
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false passes the event on to the child page instead of letting the pager
            // take it; only interception is guarded, and onTouchEvent is not.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointerIndex out of range
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }
}
