/*
 * Builds the sale home screen: a looping banner carousel with page dots, a scrolling headline
 * strip, fixed entry tiles, and an image whose nine regions each open the purchase list.
 * onCreateView binds the views, sizes the tiles from the screen width and wires the clicks. Every
 * onResume refreshes the cart badge and posts a request; a successful reply rebuilds the banner
 * pages, restarts the auto-advance timer and starts the headlines. The banner pages live in
 * list_ima, are served by MyAdapter and are kept in step with the dots by MyListener.
 * onDestroyView stops the timer and the scroller before unbinding the views.
 */
package com.galvovex.ebushe.fragment.sale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.AutoTextView;
import com.cyriro.custom.BaseFragment;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.ImageInfoDisplayActivity;
import com.galvovex.ebushe.activity.buy.SearchActivity;
import com.galvovex.ebushe.activity.buy.purchase.AllPurchaseActivity;
import com.galvovex.ebushe.activity.cart.CartActivity;
import com.galvovex.ebushe.activity.mine.IdentifyMainActivity;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.galvovex.ebushe.activity.mine.TakeSampleManagerActivity;
import com.galvovex.ebushe.activity.mine.WebPageActivity;
import com.galvovex.ebushe.activity.sale.PrefectureActivity;
import com.galvovex.ebushe.bean.sale.MainSaleResponse;
import com.galvovex.ebushe.utils.DateFormatUtil;
import com.galvovex.ebushe.utils.SystemConst;
import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's CutPasteId check is suppressed here; addPager looks up R.id.top_iv three times, each in
 * its own freshly inflated page view.
 */
@SuppressLint("CutPasteId")
public class MainSaleFragment extends BaseFragment {

    @Bind(R.id.home_scan_img)
    ImageView homeScanImg;
    @Bind(R.id.img_viewpager)
    ViewPager imgViewpager; // 图片循环播放
    @Bind(R.id.dian_viewGroup)
    LinearLayout dianViewGroup;
    @Bind(R.id.newsSwitcher)
    AutoTextView purchaseSwitcher;
    @Bind(R.id.homeSearch)
    ImageView homeSearch;
    @Bind(R.id.cart)
    ImageView cart;
    @Bind(R.id.takeSample)
    ImageView takeSample;
    @Bind(R.id.goToPrefecture)
    ImageView goToPrefecture;
    @Bind(R.id.designImage)
    ImageView designImage;  //设计贴图
    @Bind(R.id.rlFabric)
    RelativeLayout rlFabric;     //面料
    /**
     * Badge for SystemConst.count, refreshed in onResume and hidden when the count is zero or
     * less.
     */
    @Bind(R.id.cartNum)
    TextView cartNum;
    @Bind(R.id.banner_re)
    FrameLayout banner_re;
    @Bind(R.id.rl_mainSale_accessory)
    RelativeLayout rlMainSaleAccessory;
    @Bind(R.id.rl_mainSale_design)
    RelativeLayout rlMainSaleDesign;
    /**
     * 图片切换, 保存上次所在的页面
     */
    private int OldItem = 1;
    /**
     * 图片切换,选中的当前位置
     */
    private int CurItem = 1;
    @Bind(R.id.accImg1)
    ImageView accImg1;
    @Bind(R.id.accImg2)
    ImageView accImg2;
    @Bind(R.id.accImg3)
    ImageView accImg3;
    @Bind(R.id.accImg4)
    ImageView accImg4;
    @Bind(R.id.accImg5)
    ImageView accImg5;
    @Bind(R.id.accImg6)
    ImageView accImg6;
    @Bind(R.id.touchImage)
    ImageView touchImage;
    /**
     * R.dimen.m_space truncated to whole pixels. It is read in onCreateView before any sizing,
     * before the touch listener captures it and before the grid adapter uses it.
     */
    private int smallPadding;

    /**
     * Banner pages in ViewPager order: a copy of the last banner, every banner, then a copy of the
     * first. MyAdapter and the timer both read its size.
     */
    ArrayList<View> list_ima = new ArrayList<View>();    //存储广告图片
    /**
     * Cancelled and replaced on each successful load, and cancelled in onDestroyView, so at most
     * one timer runs.
     */
    private CountDownTimer bannerTimer;   //广告轮播
    // 接口返回图片列表
    private ArrayList<MainSaleResponse.ImageInfo> banner_list;    //广告图数据
    //购买历史
    private PurchaseGridAdapter purchaseAdapter;
    //广告图ViewPager适配器
    MyAdapter myAdapter = new MyAdapter();

    /**
     * Shared with purchaseAdapter by reference, so clearing this list also empties the adapter's
     * data.
     */
    private List<MainSaleResponse.Purchase> purchases = new ArrayList<MainSaleResponse.Purchase>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the layout params of its XML root are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_main_sale, null);
        // Binding must come before all the sizing below, which writes to the bound fields.
        ButterKnife.bind(this, view);

        //scale, height, width
        smallPadding = (int) getResources().getDimension(R.dimen.m_space);

        //绑定高度, 25/54
        int bannerHeightInt = appInstance.getScreenWidth();
        // The banner height is 25/54 of the screen width; a 1080 px screen gives 1080 * 25 / 54 =
        // 500 px. The multiplication comes first, so only the final division truncates.
        int bannerHeight = bannerHeightInt * 25 / 54;
        banner_re.setLayoutParams(new RelativeLayout.LayoutParams(bannerHeightInt, bannerHeight));

        //绑定imageview高度 50/99
        int Width = 0;
        Width = (bannerHeightInt - smallPadding * 3) / 2;
        Width = Width * 50 / 99;
        // Two side-by-side tiles share the width left after three gaps. With 1080 px and a 20 px
        // gap, each tile is (1080 - 60) / 2 = 510 px wide and 510 * 50 / 99 = 257 px high.
        takeSample.setLayoutParams(new LinearLayout.LayoutParams((bannerHeightInt - smallPadding * 3) / 2, Width));
        goToPrefecture.setLayoutParams(new LinearLayout.LayoutParams((bannerHeightInt - smallPadding * 3) / 2, Width));

        Width = appInstance.getScreenWidth() - smallPadding * 2;
        Width = Width * 15 / 34;
        // Full width minus two gaps, at a ratio of 15/34; a width of 1040 px gives a height of 458
        // px after truncation.
        designImage.setLayoutParams(new LinearLayout.LayoutParams(appInstance.getScreenWidth() - smallPadding * 2, Width));

        Width = appInstance.getScreenWidth() - smallPadding * 2;
        Width = Width * 898 / 1021;
        // Same width at a ratio of 898/1021, so 1040 px gives 914 px. The touch listener
        // recomputes these exact numbers to split the image into a grid, so both places must
        // change together.
        touchImage.setLayoutParams(new LinearLayout.LayoutParams(appInstance.getScreenWidth() - smallPadding * 2, Width));

        // initData and initEvent run only after the views are bound and sized; the touch listener
        // captures smallPadding when it is created.
        initData();
        initEvent();
        return view;
    }

    protected void initData() {
        // The design tile's bitmap is set once per view creation, not on each resume.
        designImage.setImageBitmap(readBitMap(getActivity(), R.drawable.new_design_sale));
        banner_list = new ArrayList<MainSaleResponse.ImageInfo>();    //广告图数据
        purchaseAdapter = new PurchaseGridAdapter(getActivity(), purchases);
    }

    /**
     * Every listener set below is the fragment's own onClick, which dispatches by view id.
     */
    protected void initEvent() {
        accImg1.setOnClickListener(this);
        accImg2.setOnClickListener(this);
        accImg3.setOnClickListener(this);
        accImg4.setOnClickListener(this);
        accImg5.setOnClickListener(this);
        accImg6.setOnClickListener(this);

        homeScanImg.setOnClickListener(this);
        designImage.setOnClickListener(this);
        takeSample.setOnClickListener(this);
        goToPrefecture.setOnClickListener(this);
        homeSearch.setOnClickListener(this);
        cart.setOnClickListener(this);
        rlFabric.setOnClickListener(this);
        rlMainSaleAccessory.setOnClickListener(this);
        rlMainSaleDesign.setOnClickListener(this);

        //点击图片事件
        touchImage.setOnTouchListener(new View.OnTouchListener() {
            // x and y hold the ACTION_DOWN point, and DoJump holds whether the gesture still
            // counts as a tap. These fields persist across the events of one gesture.
            float x = 0, y = 0;
            // Width and Height are fixed when the listener is created and repeat touchImage's size
            // from onCreateView.
            int Width = appInstance.getScreenWidth() - smallPadding * 2;
            int Height = Width * 898 / 1021;
            boolean DoJump = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //记录手指按下时的坐标
                        x = event.getX();
                        y = event.getY();
                        DoJump = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //移动时记录当前位置
                        float x2 = event.getX();
                        float y2 = event.getY();
                        // A drift of more than 100 px along either axis from the down point, at
                        // any move event, cancels the jump for the rest of the gesture. DoJump is
                        // reset only on the next ACTION_DOWN.
                        if (x2 - x > 100 || x2 - x < -100) {
                            DoJump = false;
                        }
                        if (y2 - y > 100 || y2 - y < -100) {
                            DoJump = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //按下后未明显移动，按所在九宫格跳转
                        if (!DoJump) {
                            // Returning false after a drag leaves the up event unconsumed and
                            // opens nothing.
                            return false;
                        }
                        // Width / 3 is integer division done before widening to float, so a width
                        // of 1040 gives 346.0, and a height of 914 gives 304.0 for the rows.
                        float sectionX = Width / 3;
                        float sectionY = Height / 3;
                        int column = 0, row = 0;
                        // Column gives 1..3 and row gives 0, 3 or 6, so cell = column + row
                        // numbers the cells 1..9 left to right, top to bottom. A coordinate at 0,
                        // or at or past 3 * section, adds 0 for that axis.
                        if (x > 0 && x <= sectionX) {
                            column = 1;
                        } else if (x > sectionX && x <= 2 * sectionX) {
                            column = 2;
                        } else if (x > 2 * sectionX && x < 3 * sectionX) {
                            column = 3;
                        }

                        if (y > 0 && y <= sectionY) {
                            row = 0;
                        } else if (y > sectionY && y <= 2 * sectionY) {
                            row = 3;
                        } else if (y > 2 * sectionY && y < 3 * sectionY) {
                            row = 6;
                        }
                        // The cell comes from the down point, not from where the finger lifts. A
                        // down at (500, 700) on a 1040 by 914 image falls in column 2 and row 6,
                        // giving cell 8 and so dir 6.
                        int cell = column + row;
                        int dir = 0;
                        // Left-middle and left-bottom share 3, bottom-middle and bottom-right
                        // share 6, and no cell sends 4. A cell outside 1..9 keeps dir at 0.
                        switch (cell) {
                            case 1:    //左上
                                dir = 0;
                                break;
                            case 2:    //中上
                                dir = 1;
                                break;
                            case 3:    //右上
                                dir = 2;
                                break;
                            case 4:    //左中
                            case 7:    //左下
                                dir = 3;
                                break;
                            case 5:    //中中
                                dir = 7;
                                break;
                            case 6:    //右中
                                dir = 5;
                                break;
                            case 8:    //中下
                            case 9:    //右下
                                dir = 6;
                                break;
                        }
                        // Only askbGoodsPos2 is sent here, unlike the accessory image clicks,
                        // which also set askbGoodsPos to 2.
                        Bundle bundle = new Bundle();
                        bundle.putInt("askbGoodsPos2", dir);
                        MainSaleFragment.this.forward(AllPurchaseActivity.class, bundle);
                        break;
                }
                // Every action other than an ACTION_UP that ends a drag is consumed, so the view
                // keeps receiving the rest of the gesture.
                return true;
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The badge shows the shared count only when it is positive; zero or a negative count
        // hides it so it takes no layout space.
        if (SystemConst.count > 0) {
            cartNum.setText(String.valueOf(SystemConst.count));
            cartNum.setVisibility(View.VISIBLE);
        } else {
            cartNum.setVisibility(View.GONE);
        }
        // The home data is refetched on every resume, so each successful reply rebuilds the banner
        // and restarts its timer.
        getMainSaleData();
        super.onResume();
    }


    @Override
    public void onClick(View view) {
        // askbGoodsPos is 0 for rlFabric, 1 for the design row and image, and 2 for the accessory
        // row and images. accImg1 to accImg6 also send askbGoodsPos2 from 0 to 5.
        switch (view.getId()) {
            case R.id.home_scan_img:
                forward(CaptureActivity.class);
                break;
            case R.id.homeSearch:
                forward(SearchActivity.class);
                break;
            case R.id.cart:
                forward(CartActivity.class);
                // Called directly after forward, so the slide-up animation applies to the
                // transition that forward begins.
                getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
                break;
            case R.id.takeSample:
                // This needs both the login flag and a user object. A user without a shop id goes
                // to IdentifyMainActivity instead of the sample manager; anyone else goes to
                // login.
                if (appInstance.isLogin && appInstance.userInfo != null) {
                    if (TextUtils.isEmpty(appInstance.userInfo.getShopId())) {
                        forward(IdentifyMainActivity.class);
                    } else {
                        forward(TakeSampleManagerActivity.class);
                    }
                } else {
                    forward(LoginActivity.class);
                    getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
                }

                break;
            case R.id.goToPrefecture:
                // Unlike takeSample, only the login flag is checked here, not userInfo.
                if (!appInstance.isLogin) {
                    forward(LoginActivity.class);
                    getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
                } else {
                    forward(PrefectureActivity.class);
                }

                break;
            case R.id.rlFabric:
                // bundle is declared in this case and reused by the later cases, which share the
                // scope of the switch.
                Bundle bundle = new Bundle();
                bundle.putInt("askbGoodsPos", 0);
                forward(AllPurchaseActivity.class, bundle);
                break;

            case R.id.rl_mainSale_accessory:
                bundle = new Bundle();
                bundle.putInt("askbGoodsPos", 2);
                forward(AllPurchaseActivity.class, bundle);
                break;

            case R.id.accImg1:
                bundle = new Bundle();
                // pos2 is declared here and reassigned in the following cases; each accImgN sends
                // askbGoodsPos 2 with an askbGoodsPos2 of N - 1.
                int pos2 = 0;
                bundle.putInt("askbGoodsPos", 2);
                bundle.putInt("askbGoodsPos2", pos2);
                forward(AllPurchaseActivity.class, bundle);
                break;
            case R.id.accImg2:
                bundle = new Bundle();
                pos2 = 1;
                bundle.putInt("askbGoodsPos", 2);
                bundle.putInt("askbGoodsPos2", pos2);
                forward(AllPurchaseActivity.class, bundle);
                break;
            case R.id.accImg3:
                bundle = new Bundle();
                pos2 = 2;
                bundle.putInt("askbGoodsPos", 2);
                bundle.putInt("askbGoodsPos2", pos2);
                forward(AllPurchaseActivity.class, bundle);
                break;
            case R.id.accImg4:
                bundle = new Bundle();
                pos2 = 3;
                bundle.putInt("askbGoodsPos", 2);
                bundle.putInt("askbGoodsPos2", pos2);
                forward(AllPurchaseActivity.class, bundle);
                break;

            case R.id.accImg5:
                bundle = new Bundle();
                pos2 = 4;
                bundle.putInt("askbGoodsPos", 2);
                bundle.putInt("askbGoodsPos2", pos2);
                forward(AllPurchaseActivity.class, bundle);
                break;
            case R.id.accImg6:
                bundle = new Bundle();
                pos2 = 5;
                bundle.putInt("askbGoodsPos", 2);
                bundle.putInt("askbGoodsPos2", pos2);
                forward(AllPurchaseActivity.class, bundle);
                break;

            // The design row and the design image share one destination.
            case R.id.rl_mainSale_design:
            case R.id.designImage:
                bundle = new Bundle();
                bundle.putInt("askbGoodsPos", 1);
                forward(AllPurchaseActivity.class, bundle);
                break;

        }
    }

    /**
     * 界面数据加载
     */
    private void getMainSaleData() {
        RequestParams param = new RequestParams();
        // The request sends no parameters. The onStart, onFailure and onFinish overrides below
        // only defer to the parent handler.
        RequestClient.post("http://mob.fabricmall.example/app/home/home_sell.do", param, new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity(), false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    // Parse errors, and any exception while binding such as a null banner list,
                    // are caught below and only printed.
                    MainSaleResponse resp = mGson.fromJson(data, MainSaleResponse.class);
                    if (resp != null) {
                        // Only status 1 counts as success. Any other status shows the server's
                        // message as a toast, and a null parse result does nothing.
                        if (resp.getStatus() == 1) {
                            MainSaleResponse.MainSaleJsonBean bean = resp.getSucc_resp();
                            //广告栏
                            banner_list.clear();
                            banner_list.addAll(bean.getBanner_urls());
                            if (banner_list.size() > 0) {
                                // The adapter and the page listener are set only when banners
                                // exist; with none, the pager keeps the pages it already had.
                                imgViewpager.setAdapter(myAdapter);    //setAdapter viewpager填充
                                imgViewpager.setOnPageChangeListener(new MyListener());
                                addPager(banner_list);        //添加图片和标志点
                                // Page 0 is the copy of the last banner, following addPager's
                                // order.
                                imgViewpager.setCurrentItem(0);
                            }
                            // getChildAt returns null when no dots were added, hence the null
                            // check.
                            View firstDot = dianViewGroup.getChildAt(0);
                            if (firstDot != null) {
                                firstDot.setBackgroundResource(R.drawable.dot_focused);   //设置第0位为选中状态
                            }
                            // Cancelling before startBanner keeps a single timer; otherwise each
                            // successful reply would add another timer advancing the pager.
                            if (bannerTimer != null) {
                                bannerTimer.cancel();
                            }

                            startBanner();

                            //面料滚动栏
                            String[] news = new String[]{
                                    "面料克重不足的8大原因",
                                    "2015年全国丝绸商品出口情况",
                                    "丝绸产业急需供给侧改革",
                                    "前三季度全国面料出口量升价跌",
                                    "2015年11月进口棉布4千3万米"
                            };
                            // The headlines are fixed strings, set again on each successful load
                            // whatever the reply contains.
                            purchaseSwitcher.startScroll(news);
                            purchaseSwitcher.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    int pos = purchaseSwitcher.getPostion();
                                    // pos + 1.0F is a float, so the page name carries a decimal
                                    // point: position 0 gives 1.0 and position 4 gives 5.0.
                                    bundle.putString("pageUrl", "/mobile/news/" + (pos + 1.0F) + ".html");
                                    forward(WebPageActivity.class, bundle);
                                }
                            });
                        } else {
                            showToast(resp.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    private void startBanner() {
        // Runs for 9,000,000 ms (150 minutes), ticking every 4 seconds; onFinish does nothing, so
        // advancing stops when that time runs out.
        bannerTimer = new CountDownTimer(9000000, 4000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (list_ima != null) {
                    int count = list_ima.size();
                    // With fewer than two pages there is nothing to rotate, and imgViewpager is
                    // null after unbind.
                    if (count > 1 && imgViewpager != null) {
                        int position = imgViewpager.getCurrentItem();
                        // Steps through all the pages, copies included, and wraps to 0; with 3
                        // banners the count is 5, so page 4 goes to page 0. Landing on a copy page
                        // lets MyListener jump to its real twin without animation.
                        position = (position + 1) % count;
                        imgViewpager.setCurrentItem(position, true);
                    }
                }
            }

            @Override
            public void onFinish() {
            }

        }.start();
    }

    //设置广告图片
    private void addPager(ArrayList<MainSaleResponse.ImageInfo> banners) {
        // Old pages are dropped even when banners is empty; the dots and the adapter are then left
        // alone because list_ima stays empty.
        list_ima.clear();

        if (banners.size() != 0) {
            //最后一张
            View firstview = getActivity().getLayoutInflater().inflate(R.layout.div_img, null);
            ImageView firstimageView = (ImageView) firstview.findViewById(R.id.top_iv);
            firstimageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageLoader.displayImage("http://bms.fabricmall.example" + banners.get(banners.size() - 1).getImageUrl(), firstimageView);
            list_ima.add(firstview);

            for (int i = 0; i < banners.size(); i++) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.div_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.top_iv);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageLoader.displayImage("http://bms.fabricmall.example" + banners.get(i).getImageUrl(), imageView);
                // Only the real pages get a click handler, and every banner opens
                // ImageInfoDisplayActivity with resId 0, whichever page it is.
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("resId", 0);
                        forward(ImageInfoDisplayActivity.class, bundle);
                    }
                });
                list_ima.add(view);
            }
            //第一张
            View lastview = getActivity().getLayoutInflater().inflate(R.layout.div_img, null);
            ImageView lastimageView = (ImageView) lastview.findViewById(R.id.top_iv);
            lastimageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageLoader.displayImage("http://bms.fabricmall.example" + banners.get(0).getImageUrl(), lastimageView);
            list_ima.add(lastview);
        }
        if (list_ima.size() > 0) {
            // One dot is added per real banner, not per page, so page p from 1 to n maps to dot p
            // - 1.
            addDot(banners.size());
            // notifyDataSetChanged makes the pager re-read getCount after list_ima changes.
            myAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 添加标志点
     *
     * @param count 图片个数
     */
    private void addDot(int count) {
        // Clearing first keeps the number of dots equal to the newest banner count after repeated
        // loads.
        dianViewGroup.removeAllViews();    //default, remove all of views
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setBackgroundResource(R.drawable.dot_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            params.leftMargin = 10;
            params.rightMargin = 10;
            imageView.setLayoutParams(params);
            dianViewGroup.addView(imageView);
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is stopped here because its ticks touch imgViewpager, which unbind nulls
        // below.
        list_ima.clear();
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
        purchaseSwitcher.stopScroll();
        purchaseSwitcher = null;
        purchases.clear();
        // purchases is the adapter's own list, so clearing it and notifying empties any attached
        // view before both references are dropped.
        purchaseAdapter.notifyDataSetChanged();
        purchases = null;
        purchaseAdapter = null;
        // ButterKnife.unbind comes after super and after the cleanup above, which still uses the
        // bound fields.
        super.onDestroyView();

        // 自带的删除 butterknife控制
        ButterKnife.unbind(this);
    }

    /**
     * Keeps the dots in step with the selected page, and turns the selection of either copy page
     * into a jump to its real twin.
     */
    class MyListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {    //position：选择的是哪个view
            CurItem = position;
            //改变图片下标点
            if (CurItem != OldItem && CurItem > 0 && CurItem <= dianViewGroup.getChildCount()) {
                dianViewGroup.getChildAt(CurItem - 1).setBackgroundResource(R.drawable.dot_focused);
                dianViewGroup.getChildAt(OldItem - 1).setBackgroundResource(R.drawable.dot_normal);
                OldItem = CurItem;
            }
            //使第一张和最后一张为真实图片
            if (position < 1) {        //总共有(banner_list.size()+2)个页面
                int size = banner_list.size();
                // With 3 banners, landing on page 0 jumps to page 3, the real last banner, and
                // landing on page 4 jumps to page 1. Each jump selects a real page again, and that
                // selection updates the dots.
                imgViewpager.setCurrentItem((size), false);//false:不显示跳转过程的动画
            } else if (position > banner_list.size()) {
                imgViewpager.setCurrentItem(1, false);    //false:不显示跳转过程的动画
            }
        }

    }

    /**
     * Serves list_ima's ready-made views directly, so getCount always equals the list's size and
     * no page is built from data here.
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list_ima.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Within getCount the modulo leaves the position unchanged, so page i is
            // list_ima.get(i). Adding at index 0 does not affect which page the pager shows.
            View view = list_ima.get(position % list_ima.size());
            ((ViewPager) container).addView(view, 0);
            return view;
        }

    }

    /**
     * 购买历史GridView-adapter
     *
     */
    class PurchaseGridAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * Refers to the fragment's purchases list itself, not a copy, so getCount follows that
         * list.
         */
        private List<MainSaleResponse.Purchase> purchases;

        public PurchaseGridAdapter(Context context, List<MainSaleResponse.Purchase> pur) {
            mContext = context;
            purchases = pur;
        }

        @Override
        public int getCount() {
            return purchases.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so ButterKnife binds each row
            // view only once.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sale_purchase_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //宽高比 4:3
            int imageWidth = (appInstance.getScreenWidth() - smallPadding * 4) / 3;
            int imageHeight = imageWidth * 3 / 4;
            LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            holder.imageInfo.setLayoutParams(rl_params);
            holder.rlSawImage.setLayoutParams(ll_params);

            mImageLoader.displayImage(
                    "http://bms.fabricmall.example" + purchases.get(position).getImageUrl(),
                    holder.imageInfo
            );

            holder.titleText.setText(purchases.get(position).getTitle());

            String dateStr = DateFormatUtil.parseStringDateToBefore(purchases.get(position).getTime());
            holder.createTime.setText(dateStr);

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.rl_sawImage)
            RelativeLayout rlSawImage;
            @Bind(R.id.imageInfo)
            ImageView imageInfo;
            @Bind(R.id.titleText)
            TextView titleText;
            @Bind(R.id.createTime)
            TextView createTime;

            /**
             * Binds this holder's four fields from the row view; the holder is then stored in the
             * row's tag for reuse.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

}
