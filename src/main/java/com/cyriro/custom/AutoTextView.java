/*
 * Cycles through an array of strings in a TextSwitcher, sliding each new line up from below while
 * the old one leaves upward. startScroll shows the first string at once and posts a Runnable that
 * advances the index modulo the array length every SCROLL_INTERVAL ms and reposts itself;
 * stopScroll removes that Runnable. makeView supplies the single-line TextViews that the switcher
 * alternates between.
 */
package com.cyriro.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * <p>
 * ClassName:AutoTextView
 * </p>
 *
 * <p>
 *      自动向上滚动的单行文字（资讯轮播）：startScroll传入各条文字后每隔几秒换下一条，循环显示。
 * </p>
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * 每条停留的时间，毫秒
     */
    private static final long SCROLL_INTERVAL = 3000;
    /**
     * Each slide lasts this long, which is shorter than SCROLL_INTERVAL, so every slide ends
     * before the next one starts.
     */
    private static final long ANIM_DURATION = 500;

    private String[] texts;
    private int position;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // The index wraps to 0 after the last string; with 3 strings it runs 0, 1, 2, 0. The
            // task is only posted after startScroll has checked that texts is non-empty.
            position = (position + 1) % texts.length;
            setText(texts[position]);
            // Reposting itself keeps the loop running until stopScroll removes it.
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory must run before any text is set, because it creates the two child views the
        // switcher swaps between.
        setFactory(this);
        // 新的一条从下面进来，旧的一条向上出去
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * 从第一条开始滚动；再次调用时换成新的文字重新开始。
     */
    public void startScroll(String[] texts) {
        // Stopping first means a second call never leaves two copies of the task posted.
        stopScroll();
        this.texts = texts;
        position = 0;
        // A null or empty array just stops scrolling, and whatever text was showing stays on
        // screen.
        if (texts == null || texts.length == 0) {
            return;
        }
        // setCurrentText shows the first string without animation; later strings go through
        // setText, which animates.
        setCurrentText(texts[0]);
        postDelayed(scrollTask, SCROLL_INTERVAL);
    }

    public void stopScroll() {
        // Because the task reposts itself, it keeps running until it is removed here.
        removeCallbacks(scrollTask);
    }

    /**
     * 当前显示的是第几条（从0开始）
     */
    public int getPostion() {
        return position;
    }
}
