/*
 * Shows paged search results as either a goods grid or a shop list, chosen by the "search_type"
 * extra. onCreate finds the views, then initEvent wires listeners, and initData creates both
 * adapters before the first request. getGoodsResultData and getShopResultData post the keyword and
 * page number, record the keyword in a '#'-joined history string in shared preferences, and fill
 * the visible adapter. Page 1 replaces the list and later pages append to it. Both pull-to-refresh
 * widgets share mPage and totalPage, and mHandler ends their refresh animation when there are no
 * more pages to fetch.
 */
package com.galvovex.ebushe.activity.buy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.CircleImageView;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.purchase.PubPurchaseActivity;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.buy.goods.GoodsResultResponse;
import com.galvovex.ebushe.bean.buy.shop.ShopResultResponse;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    private GridView goodsResGrid;
    private GoodsResultAdapter goodsResAdapter;
    private ListView shopResList;
    private ShopResultAdapter shopResAdapter;
    private TextView searchText;
    private TextView puPurchase;
    private RelativeLayout rl_goSearch;
    /**
     * Pull-to-refresh wrappers around the grid and the list; the plain views above come from their
     * getRefreshableView.
     */
    private PullToRefreshGridView mPullRefreshGridView;
    private PullToRefreshListView mPullRefreshListView;
    private ImageView goToTop;
    private LinearLayout no_result;

    /**
     * The adapter holds this same list object, not a copy; whenever the field is replaced it is
     * handed back through setResList so item clicks and rows index the same list.
     */
    private List<GoodsInfoBean> goods = new ArrayList<>();
    private List<ShopResultResponse.ShopInfoBean> shop = new ArrayList<>();
    /**
     * One-based page of the next or current request. Pull-up increments it before fetching, a
     * failed request steps it back, and pull-down resets it to 1.
     */
    private int mPage = 1;
    /**
     * Stays -1 until a response reports the page count, so pull-up fetches nothing before the
     * first successful load.
     */
    private int totalPage = -1;
    private int search_type;
    private String search_key;

    /**
     * Taken from the m_space dimension and used as the side padding, the column gap and, halved,
     * as the row gap; getView relies on this to size the cells.
     */
    private int paddingWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.goodsResGrid);
        goodsResGrid = mPullRefreshGridView.getRefreshableView();
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.shopResList);
        shopResList = mPullRefreshListView.getRefreshableView();
        paddingWidth = (int) this.getResources().getDimension(R.dimen.m_space);
        // With padding on both sides plus one horizontal gap, two columns leave three paddingWidth
        // gaps across the screen, which matches the cell width in GoodsResultAdapter.getView.
        goodsResGrid.setPadding(paddingWidth, 0, paddingWidth, 0);
        goodsResGrid.setHorizontalSpacing(paddingWidth);
        goodsResGrid.setVerticalSpacing(paddingWidth / 2);
        searchText = (TextView) findViewById(R.id.searchText);
        puPurchase = (TextView) findViewById(R.id.puPurchase);
        rl_goSearch = (RelativeLayout) findViewById(R.id.rl_goSearch);
        no_result = (LinearLayout) findViewById(R.id.no_result);
        goToTop = (ImageView) findViewById(R.id.goToTop);

        initEvent();
        initData();
    }

    /**
     * Must run after onCreate has found the views, since every listener here is attached to them.
     */
    protected void initEvent() {
        goToTop.setOnClickListener(this);
        mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                mPage = 1;
                getGoodsResultData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                // The increment happens before the check. With totalPage 3 and mPage 3, mPage
                // becomes 4, 4 > 3, so no request is sent and only the toast and refresh
                // completion run.
                mPage++;
                if (mPage > totalPage || totalPage == -1) {
                    showToast(R.string.no_more_goods_data);
                    // No request is made here, so nothing would end the pull animation; message 0
                    // makes mHandler complete it.
                    mHandler.sendEmptyMessage(0);
                } else {
                    getGoodsResultData();
                }
            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                mPage = 1;
                getShopResultData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                mPage++;
                // Same page-limit check as the goods grid, using the shared totalPage.
                if (mPage > totalPage || totalPage == -1) {
                    showToast(R.string.no_more_shop_data);
                    mHandler.sendEmptyMessage(0);
                } else {
                    getShopResultData();
                }
            }
        });

        rl_goSearch.setOnClickListener(this);
        puPurchase.setOnClickListener(this);
        searchText.setOnClickListener(this);
        // position indexes the activity's goods field, which is kept identical to the adapter's
        // list by setResList.
        goodsResGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", goods.get(position).getGoodsId());
                forward(GoodsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Requires the launching intent to carry extras: getExtras returns null otherwise and these
     * reads would throw.
     */
    protected void initData() {
        goodsResAdapter = new GoodsResultAdapter(this, goods);
        goodsResGrid.setAdapter(goodsResAdapter);
        shopResAdapter = new ShopResultAdapter(this, shop);
        shopResList.setAdapter(shopResAdapter);
        search_key = getIntent().getExtras().getString("search_key");
        search_type = getIntent().getExtras().getInt("search_type");

        // A search_type of 1 shows the goods grid; any other value, including a missing one read
        // as 0, shows the shop list.
        if (search_type == 1) {
            goodsResGrid.setVisibility(View.VISIBLE);
            mPullRefreshGridView.setVisibility(View.VISIBLE);
            shopResList.setVisibility(View.GONE);
            mPullRefreshListView.setVisibility(View.GONE);
            getGoodsResultData();
        } else {
            shopResList.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.VISIBLE);
            goodsResGrid.setVisibility(View.GONE);
            mPullRefreshGridView.setVisibility(View.GONE);
            // Only the shop list shows the refresh indicator during the first load; its onFinish
            // ends it.
            mPullRefreshListView.setRefreshing();
            getShopResultData();
        }
    }

    /**
     * Sends a non-empty "searchJson" extra unchanged and leaves the history alone; otherwise
     * records search_key in the history and sends it as "name".
     */
    private void getGoodsResultData() {
        RequestParams param = new RequestParams();
        String searchJson = getIntent().getExtras().getString("searchJson");
        if (TextUtils.isEmpty(searchJson)) {
            // The history is one string of keys joined by '#'. An empty history becomes the key
            // itself, and a key is appended only if indexOf finds it nowhere in the string, so
            // with history "shoe" the key "sho" is not added, while "hat" gives "shoe#hat".
            String search_history = getSharedPreferences("search_history", MODE_PRIVATE).getString("history", "");
            if (TextUtils.isEmpty(search_history)) {
                search_history = search_key;
            } else {
                search_key = search_key == null ? "" : search_key;
                if (search_history.indexOf(search_key) == -1) {
                    search_history = search_history + "#" + search_key;
                }
            }
            // commit writes the updated history synchronously before the request is posted.
            getSharedPreferences("search_history", MODE_PRIVATE).edit().putString("history", search_history).commit();
            param.put("name", search_key);
        } else {
            param.put("searchJson", searchJson);
        }
        param.put("page", String.valueOf(mPage));
        RequestClient.post("http://mob.buyer-app.example/app/home/home_searchGoods.do", param, new LoadResponseLoginouthandler(SearchResultActivity.this,
                new LoadDatahandler(SearchResultActivity.this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // onDestroy nulls the adapter, so a response that arrives after the screen
                        // is gone is ignored here.
                        if (goodsResAdapter == null)
                            return;
                        try {
                            GoodsResultResponse resp = mGson.fromJson(response, GoodsResultResponse.class);
                            if (resp != null) {
                                // Each response refreshes the page count that the pull-up check
                                // compares against.
                                totalPage = resp.getSucc_resp().getTotalPage();
                                if (mPage == 1) {
                                    // A null server list becomes a new empty list, so the size
                                    // check below and later appends always have a list to work on.
                                    goods = resp.getSucc_resp().getList() != null ? resp.getSucc_resp().getList() : new ArrayList<GoodsInfoBean>();
                                    // An empty first page shows the no-result panel and clears the
                                    // previous rows.
                                    goodsResAdapter.setResList(goods);
                                    goodsResAdapter.notifyDataSetChanged();
                                    if (goods.size() == 0) {
                                        no_result.setVisibility(View.VISIBLE);
                                    } else {
                                        no_result.setVisibility(View.GONE);
                                    }
                                } else {
                                    // A later page with no rows leaves the list as it is and only
                                    // tells the user that no more goods exist.
                                    if (resp.getSucc_resp().getList() != null && resp.getSucc_resp().getList().size() != 0) {
                                        goods.addAll(resp.getSucc_resp().getList());
                                        goodsResAdapter.setResList(goods);
                                        goodsResAdapter.notifyDataSetChanged();
                                    } else {
                                        showToast(R.string.no_more_goods_data);
                                    }
                                }
                            } else {
                                showToast(R.string.error_message_receive_error);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error_msg, String error) {
                        super.onFailure(error_msg, error);
                        Log.i("error", "error" + error_msg);
                        // Undoes the pull-up increment so the next pull asks for the same page
                        // again; page 1 is never lowered.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ends the grid's pull animation once the request has finished.
                        super.onFinish();
                        if (mPullRefreshGridView != null) {
                            mPullRefreshGridView.onRefreshComplete();
                        }
                    }
                }));

    }

    /**
     * Unlike the goods search, always records search_key in the history and sends it as "name",
     * with the fixed "type" value "0".
     */
    private void getShopResultData() {
        RequestParams param = new RequestParams();
        SharedPreferences sp = getSharedPreferences("search_history", MODE_PRIVATE);
        String search_history = sp.getString("history", "");
        if (TextUtils.isEmpty(search_history)) {
            search_history = search_key;
        } else {
            search_key = search_key == null ? "" : search_key;
            if (search_history.indexOf(search_key) == -1) {
                search_history = search_history + "#" + search_key;
            }
        }
        sp.edit().putString("history", search_history).commit();
        param.put("name", search_key);
        param.put("type", "0");
        param.put("page", String.valueOf(mPage));
        RequestClient.post("http://mob.buyer-app.example/app/home/home_searchShop.do", param, new LoadResponseLoginouthandler(SearchResultActivity.this,
                new LoadDatahandler(SearchResultActivity.this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if (shopResAdapter == null)
                            return;
                        try {
                            ShopResultResponse resp = mGson.fromJson(response, ShopResultResponse.class);
                            if (resp != null) {
                                // Only status 1 is treated as success; any other status shows the
                                // server's message and leaves the list and page count unchanged.
                                if (resp.getStatus() == 1) {
                                    totalPage = resp.getSucc_resp().getTotalPage();
                                    if (mPage == 1) {
                                        // Same replace-on-page-1 rule as the goods grid, with a
                                        // null list turned into an empty one and handed back to
                                        // the adapter.
                                        shop = resp.getSucc_resp().getList() != null ? resp.getSucc_resp().getList() : new ArrayList<ShopResultResponse.ShopInfoBean>();
                                        shopResAdapter.setResList(shop);
                                        shopResAdapter.notifyDataSetChanged();
                                        if (shop.size() == 0) {
                                            no_result.setVisibility(View.VISIBLE);
                                        } else {
                                            no_result.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (resp.getSucc_resp().getList() != null && resp.getSucc_resp().getList().size() != 0) {
                                            shop.addAll(resp.getSucc_resp().getList());
                                            shopResAdapter.setResList(shop);
                                            shopResAdapter.notifyDataSetChanged();
                                        } else {
                                            showToast("没有更多店铺信息了!");
                                        }
                                    }
                                } else {
                                    showToast(resp.getMessage());
                                }

                            } else {
                                showToast(R.string.error_message_receive_error);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String error_msg, String error) {
                        super.onFailure(error_msg, error);
                        Log.i("error", "error" + error_msg);
                        // Reverts the pull-up increment so a retry requests the same shop page.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mPullRefreshListView != null) {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                }));

    }


    /**
     * The search bar and the search text both reopen the search screen and finish this one, so the
     * old results are not left behind it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_goSearch:
            case R.id.searchText:
                forward(SearchActivity.class);
                finish();
                break;
            case R.id.puPurchase:
                forward(PubPurchaseActivity.class);
                break;
            case R.id.goToTop:
                // Both views are scrolled because only one is visible, depending on search_type.
                goodsResGrid.smoothScrollToPosition(0);
                shopResList.smoothScrollToPosition(0);
                break;
            default:
                break;
        }

    }


    /**
     * Overrides dispatchMessage, so every message it receives, whatever its what value, completes
     * the refresh on both widgets.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefreshComplete();
            }
            if (mPullRefreshGridView != null) {
                mPullRefreshGridView.onRefreshComplete();
            }
        }
    };

    /**
     * Clears both lists and notifies the adapters before dropping them. The nulled adapters make
     * late responses return early at the null checks in onSuccess.
     */
    @Override
    public void onDestroy() {
        goods.clear();
        goodsResAdapter.notifyDataSetChanged();
        goods = null;
        goodsResAdapter = null;
        goodsResGrid = null;
        shop.clear();
        shopResAdapter.notifyDataSetChanged();
        shop = null;
        shopResAdapter = null;
        shopResList = null;
        super.onDestroy();
    }

    /**
     * Renders goods cells from the list it currently references; a caller that swaps the list with
     * setResList must then call notifyDataSetChanged.
     */
    class GoodsResultAdapter extends BaseAdapter {
        private List<GoodsInfoBean> resList;
        private Context mContext;
        private ImageLoader mImageLoader = ImageLoader.getInstance();

        public GoodsResultAdapter(Context context, List<GoodsInfoBean> resList) {
            mContext = context;
            this.resList = resList;
        }

        public List<GoodsInfoBean> getResList() {
            return resList;
        }

        public void setResList(List<GoodsInfoBean> resList) {
            this.resList = resList;
        }

        @Override
        public int getCount() {
            return resList.size();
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
        public View getView(int pos, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            final GoodsInfoBean bean = resList.get(pos);
            ViewHolder holder;
            // A new cell is inflated only when there is no recycled view, and its holder is stored
            // as the tag for reuse.
            if (view == null) {
                view = inflater.inflate(R.layout.goods_result_grid_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Two columns share the width left after three paddingWidth gaps, at a 4:3 ratio. For
            // example, a screen width of 1080 and a padding of 30 give (1080 - 90) / 2 = 495 wide
            // and 495 * 3 / 4 = 371 high (integer division).
            int imgWidth = (appInstance.getScreenWidth() - paddingWidth * 3) / 2;
            int imgHeight = imgWidth * 3 / 4;
            LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
            holder.imageInfo.setLayoutParams(rl_params);
            holder.rlSawImage.setLayoutParams(ll_params);

            // The image path from the bean is appended to a fixed host prefix.
            mImageLoader.displayImage("http://bms.buyer-app.example" + bean.getImgPath(), holder.imageInfo);
            holder.title.setText(bean.getGoodsName());
            // An empty price shows the negotiable label. Otherwise the text is parsed as a float
            // and printed with Float's formatting, so "12" shows as "￥12.0".
            holder.goodsPrice.setText(TextUtils.isEmpty(bean.getGoodsPrice1()) ? getString(R.string.price_negotiable) : "￥" + Float.parseFloat(bean.getGoodsPrice1()));
            holder.favNum.setText(bean.getCollectionNum());
            return view;
        }

        /**
         * Its fields are filled by the generated ViewBinder when the constructor calls
         * ButterKnife.bind.
         */
        class ViewHolder {
            @Bind(R.id.imageInfo)
            ImageView imageInfo;
            @Bind(R.id.rl_sawImage)
            RelativeLayout rlSawImage;
            @Bind(R.id.title)
            TextView title;
            @Bind(R.id.goodsPrice)
            TextView goodsPrice;
            @Bind(R.id.favNum)
            TextView favNum;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Renders shop rows, each with a logo, stats and a horizontal strip of that shop's goods
     * thumbnails.
     */
    class ShopResultAdapter extends BaseAdapter {
        private List<ShopResultResponse.ShopInfoBean> resList;
        private Context mContext;
        private ImageLoader mImageLoader = ImageLoader.getInstance();

        public ShopResultAdapter(Context context, List<ShopResultResponse.ShopInfoBean> resList) {
            mContext = context;
            this.resList = resList;
        }

        public List<ShopResultResponse.ShopInfoBean> getResList() {
            return resList;
        }

        public void setResList(List<ShopResultResponse.ShopInfoBean> resList) {
            this.resList = resList;
        }

        @Override
        public int getCount() {
            return resList.size();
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
        public View getView(int pos, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            final ShopResultResponse.ShopInfoBean bean = resList.get(pos);
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.shop_result_list_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The listener is replaced on every bind so that a recycled row opens the shop it now
            // shows, not the one it showed before.
            holder.goInShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", bean.getShopId());
                    forward(ShopDetailActivity.class, bundle);
                }
            });
            // Square logo one sixth of the screen width, e.g. 180 by 180 on a 1080-wide screen.
            int shopImgWidth = appInstance.getScreenWidth() / 6;
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(shopImgWidth, shopImgWidth);
            holder.shopImage.setLayoutParams(rl_params);
            mImageLoader.displayImage("http://bms.buyer-app.example" + bean.getLogo(), holder.shopImage);
            holder.shopName.setText(bean.getShopName());
            holder.mainRange.setText(bean.getSellScope());
            // An empty or missing sell count is shown as "0".
            if (TextUtils.isEmpty(bean.getSellCount())) {
                holder.sellNumber.setText("0");
            } else {
                holder.sellNumber.setText(bean.getSellCount());
            }
            // A missing or non-numeric rate falls back to 0.
            // It is shown multiplied by ten, e.g. "9.5" becomes "95.0%".
            float rate = bean.feedbackRateValue();
            holder.shopRate.setText(rate * 10 + "%");
            // A recycled row may still hold the previous shop's thumbnails, so the strip is
            // emptied before it is refilled.
            holder.llGoodsHolder.removeAllViews();
            // Each thumbnail is a third of the screen width at 4:3, e.g. 360 by 270 on a 1080-wide
            // screen.
            int goodsImgWidth = appInstance.getScreenWidth() / 3;
            int goodsImgHeight = goodsImgWidth * 3 / 4;
            if (bean.getGoodsList() != null && bean.getGoodsList().size() != 0) {
                for (int i = 0; i < bean.getGoodsList().size(); i++) {
                    // Inflates one thumbnail view per goods entry and sizes the container, the
                    // image and its frame identically.
                    RelativeLayout goodsView = (RelativeLayout) getLayoutInflater().inflate(R.layout.goods_image_view, null);
                    ImageView mgoodsImage = (ImageView) goodsView.findViewById(R.id.goodsImage);
                    RelativeLayout rl_sawImage = (RelativeLayout) goodsView.findViewById(R.id.rl_sawImage);
                    goodsView.setLayoutParams(new RelativeLayout.LayoutParams(goodsImgWidth, goodsImgHeight));
                    mgoodsImage.setLayoutParams(new RelativeLayout.LayoutParams(goodsImgWidth, goodsImgHeight));
                    rl_sawImage.setLayoutParams(new RelativeLayout.LayoutParams(goodsImgWidth, goodsImgHeight));
                    mImageLoader.displayImage("http://bms.buyer-app.example" + bean.getGoodsList().get(i).getImgPath(), mgoodsImage);
                    TextView priceInfo = (TextView) goodsView.findViewById(R.id.priceInfo);
                    // An empty price or one that cannot be parsed as a float both fall back to the
                    // negotiable label.
                    if (TextUtils.isEmpty(bean.getGoodsList().get(i).getGoodsPrice())) {
                        priceInfo.setText(R.string.price_negotiable);
                    } else {
                        try {
                            priceInfo.setText("￥" + Float.parseFloat(bean.getGoodsList().get(i).getGoodsPrice()));
                        } catch (NumberFormatException e) {
                            priceInfo.setText(R.string.price_negotiable);
                            e.printStackTrace();
                        }
                    }

                    // Captured per iteration so that each thumbnail's click opens its own goods
                    // detail.
                    final String goodsId = bean.getGoodsList().get(i).getGoodsId();
                    goodsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId", goodsId);
                            forward(GoodsDetailActivity.class, bundle);
                        }
                    });
                    holder.llGoodsHolder.addView(goodsView);
                }
            } else {
                // With a null or empty goods list, the strip holds a single centered message
                // instead of thumbnails.
                TextView tv = new TextView(SearchResultActivity.this);
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(15);
                int space1 = (int) getResources().getDimension(R.dimen.l_space);
                tv.setPadding(space1, space1, space1, space1);
                tv.setText("该店铺暂无商品!");
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.llGoodsHolder.addView(tv);
            }

            return view;
        }

        /**
         * Its fields are filled by the generated ViewBinder when the constructor calls
         * ButterKnife.bind.
         */
        class ViewHolder {
            @Bind(R.id.shopImage)
            CircleImageView shopImage;
            @Bind(R.id.shopName)
            TextView shopName;
            @Bind(R.id.sellNumber)
            TextView sellNumber;
            @Bind(R.id.shopRate)
            TextView shopRate;
            @Bind(R.id.mainRange)
            TextView mainRange;
            @Bind(R.id.goInShop)
            TextView goInShop;

            @Bind(R.id.ll_goodsHolder)
            LinearLayout llGoodsHolder;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
