/*
 * Shows one or more full-screen images in a swipeable pager, with a row of dots marking the
 * current page. initData builds one fragment per image from the intent extras and creates the
 * first set of dots. It then attaches the adapter and jumps to the starting page. After that, the
 * page-change listener rebuilds the dots on every page switch. Both steps read the same fragments
 * list, so the dot count always matches the page count.
 */
package com.galvovex.ebushe.activity.buy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.HackyViewPager;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.common.ViewPagerAdapter;
import com.galvovex.ebushe.fragment.buy.ImageViewFragment;

import java.util.ArrayList;
import java.util.List;

public class ImageViewActivity extends BaseActivity {


    @Bind(R.id.imagePager)
    HackyViewPager imagePager;

    @Bind(R.id.ll_dotHolder)
    LinearLayout ll_dotHolder;

    @Bind(R.id.cover)
    View cover;

    /**
     * Shared by initData, which fills it once, and the page listener, which reads its size to know
     * how many dots to draw.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ViewPagerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view_pager);
        ButterKnife.bind(this);

        initData();
        initEvent();
    }


    protected void initEvent() {
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Throws away all the dots and redraws one per fragment each time. The selected
                // position gets the focused drawable and every other position gets the normal one.
                ll_dotHolder.removeAllViews();
                for (int i = 0; i < fragments.size(); i++) {
                    ImageView dot = new ImageView(ImageViewActivity.this);
                    if(position == i){
                        dot.setImageResource(R.drawable.dot_focused);
                    }else{
                        dot.setImageResource(R.drawable.dot_normal);
                    }
                    dot.setPadding(10, 0, 10, 0);
                    ll_dotHolder.addView(dot);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void initData() {
        // Sources are checked in order. A local file path wins, then a single image URL, then an
        // array of relative URLs. Only the first non-empty source is used. If none is given, the
        // list stays empty and the pager has no pages.
        String filePath = getIntent().getStringExtra("filePath");
        String imgUrl = getIntent().getStringExtra("imgUrl");
        int defaultPos = getIntent().getIntExtra("defaultPos", 0);
        String[] imgUrlArray = getIntent().getStringArrayExtra("imgUrlArray");
        int pos = getIntent().getIntExtra("pos", 0);
        if (!TextUtils.isEmpty(filePath)) {
            fragments.add(ImageViewFragment.newInstance(filePath, null, false));
        } else if (!TextUtils.isEmpty(imgUrl)) {
            fragments.add(ImageViewFragment.newInstance(null, imgUrl, false));
        } else if (imgUrlArray != null && imgUrlArray.length > 0) {
            for (int i = 0; i < imgUrlArray.length; i++) {
                // defaultPos only picks which fragment receives true as its third argument. The
                // starting page comes from the separate pos extra. For example, an array of 3 with
                // defaultPos 1 flags only the middle image.
                if(i == defaultPos){
                    fragments.add(ImageViewFragment.newInstance(null, "http://media.vendor.example" + imgUrlArray[i], true));
                }else{
                    fragments.add(ImageViewFragment.newInstance(null, "http://media.vendor.example" + imgUrlArray[i], false));
                }
            }
        }

        // Dots are drawn only when there is more than one page. For 3 pages and pos 2, the dots
        // are normal, normal, focused.
        if (fragments.size() > 1) {
            for (int i = 0; i < fragments.size(); i++) {
                ImageView dot = new ImageView(ImageViewActivity.this);
                if(pos == i){
                    dot.setImageResource(R.drawable.dot_focused);
                }else{
                    dot.setImageResource(R.drawable.dot_normal);
                }
                dot.setPadding(10, 0, 10, 0);
                ll_dotHolder.addView(dot);
            }
        }


        adapter = new ViewPagerAdapter(ImageViewActivity.this, getSupportFragmentManager(), fragments);
        imagePager.setAdapter(adapter);
        // Setting the offscreen limit to the page count keeps every fragment alive instead of
        // recreating it while swiping.
        imagePager.setOffscreenPageLimit(fragments.size());
        imagePager.setCurrentItem(pos);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen and replaces the default exit animation with a fade-out.
        this.finish();
        this.overridePendingTransition(0, R.anim.fade_out);
    }
}
