/*
 * Builds one TextView tab per adapter page into a LinearLayout inside this scroller, and keeps tab
 * and page in step both ways. A tab tap sets the pager's item, and the pager's page-selected event
 * marks the tab and scrolls it toward the middle. The indicator takes the pager's listener slot,
 * so any other listener has to be given to setOnPageChangeListener here, which receives every
 * event forwarded. setViewPager has to come before notifyDataSetChanged, setCurrentItem or a tab
 * tap, because all of them use the pager.
 */
package com.cyriro.custom.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.ebushe.R;

/**
 * A row of tabs, one per page of the bound ViewPager, titled by the adapter's getPageTitle (with
 * the icon of an IconPagerAdapter). Tapping a tab shows its page; the selected tab follows the
 * pager. Tabs share the width when they fit, and scroll when they don't.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Holds only tabs, added in page order, so a child's index equals its page position.
     */
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * At most one scroll is pending; it is cancelled when replaced and on detach.
     */
    private Runnable tabSelector;

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tapped view's index is its page.
            viewPager.setCurrentItem(tabLayout.indexOfChild(view));
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the tab row to the scroller's width when the tabs are narrower;
        // each tab's weight of 1 then splits the extra space equally.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The pager must have its adapter. The indicator becomes the pager's listener and passes the
     * events on to the one given by setOnPageChangeListener.
     */
    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager != null && viewPager != view) {
            // Detaches the old pager so it no longer drives these tabs.
            viewPager.setOnPageChangeListener(null);
        }
        viewPager = view;
        // This replaces any listener set on the pager directly.
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // A null title becomes an empty tab, and an adapter without icons gives 0, which addTab
        // treats as no icon.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(title == null ? "" : title, iconAdapter == null ? 0 : iconAdapter.getIconResId(i));
        }
        // New tabs start unselected, so the pager's current page is marked again.
        selectTab(viewPager.getCurrentItem());
        requestLayout();
    }

    private void addTab(CharSequence text, int iconResId) {
        TextView tab = new TextView(getContext());
        // 12 dp converted to pixels for this screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        tab.setPadding(padding, padding, padding, padding);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setTextColor(getResources().getColorStateList(R.color.tab_page_indicator_text));
        tab.setBackgroundResource(R.drawable.tab_page_indicator_bg);
        tab.setText(text);
        if (iconResId != 0) {
            tab.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        tab.setFocusable(true);
        tab.setOnClickListener(tabClickListener);
        // WRAP_CONTENT width with weight 1 lets each tab keep its text width while sharing any
        // spare width.
        tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Retitles one tab, e.g. with a count; a later notifyDataSetChanged goes back to the adapter's
     * titles.
     */
    public void changeTabText(int index, String text) {
        ((TextView) tabLayout.getChildAt(index)).setText(text);
    }

    @Override
    public void setCurrentItem(int item) {
        // The tab is marked at once; if the item changes, the pager also calls onPageSelected,
        // which marks it again.
        selectTab(item);
        viewPager.setCurrentItem(item);
    }

    private void selectTab(int item) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            // One tab is selected when item is in range; an out-of-range item leaves none
            // selected.
            tab.setSelected(i == item);
            if (i == item) {
                animateToTab(tab);
            }
        }
    }

    /**
     * Scrolls the row so that the tab is in the middle, once it has been laid out.
     */
    private void animateToTab(final View tab) {
        // Cancels an earlier pending scroll so only the latest selection moves the row.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = new Runnable() {
            @Override
            public void run() {
                // A 100 px tab at left 500 in a 300 px scroller scrolls to 500 - 100 = 400;
                // HorizontalScrollView clamps targets past either end.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                tabSelector = null;
            }
        };
        // Posted so the tab has a position after a pending layout, for example right after
        // notifyDataSetChanged.
        post(tabSelector);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending scroll so it does not run after detach.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tab is marked before forwarding, so the forwarded listener sees the indicator up to
        // date.
        selectTab(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
