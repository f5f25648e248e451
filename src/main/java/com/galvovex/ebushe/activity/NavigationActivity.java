/*
 * Guide screen that builds one center-cropped ImageView per drawable in pageImages and pages them
 * through ImagePagerAdapter. A page listener shows the start button only while the last page is
 * selected. Tapping the button opens MainMenuActivity and finishes this screen.
 */
package com.galvovex.ebushe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyriro.custom.BaseActivity;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.buy.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页（第一次启动时由LoadingActivity打开），最后一页进入主菜单
 */
public class NavigationActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Page order is array order, and the start button follows the last entry.
	 */
	private int[] pageImages = { R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3 };
	private ViewPager navPager;
	private TextView startBtn;
	/**
	 * The same list goes to the adapter and is read by the page listener, so its size fixes the
	 * last page index.
	 */
	private List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);

		navPager = (ViewPager) this.findViewById(R.id.navPager);
		startBtn = (TextView) this.findViewById(R.id.startBtn);
		for (int i = 0; i < pageImages.length; i++) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each page's bitmap comes from readBitMap with that page's drawable id.
			page.setImageBitmap(readBitMap(this, pageImages[i]));
			pages.add(page);
		}
		navPager.setAdapter(new ImagePagerAdapter(pages));
		navPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// With three pages, position 2 shows the button and positions 0 and 1 hide it, so
			// swiping back from the end hides it again.
			@Override
			public void onPageSelected(int position) {
				// 最后一页显示进入按钮
				startBtn.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		startBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startBtn:
			startActivity(new Intent(NavigationActivity.this, MainMenuActivity.class));
			// Finishing takes the guide off the back stack, so Back from the menu does not return
			// to it.
			finish();
			break;
		}
	}
}
