/*
 * Shows one shop's goods in a two-column pull-to-refresh grid, fetched page by page from a server
 * list endpoint. onCreateView binds the views and sets up the grid; initData attaches the adapter
 * and loads page 1. Pull-down reloads page 1 and pull-up requests the next page. getAllGoodsData
 * posts shopId and currPage; its callback replaces the shared goods list on page 1 or appends to
 * it on later pages, then redraws the grid. A failed request steps currPage back, and onFinish
 * ends the refresh animation.
 */
package com.galvovex.ebushe.fragment.buy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseFragment;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.GoodsDetailActivity;
import com.galvovex.ebushe.activity.buy.purchase.PubPurchaseActivity;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.buy.shop.ShopAllGoodsResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * shopId is set only through newInstance and kept in a field and in the arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class ShopAllGoodsFragment extends BaseFragment {

    /**
     * This field is filled by ButterKnife and is null after onDestroyView, so the callbacks
     * null-check it.
     */
    @Bind(R.id.allGoodsGrid)
    PullToRefreshGridView mPullToRefreshGridView;
    /**
     * The inner GridView wrapped by mPullToRefreshGridView. Spacing, column count, the adapter and
     * item clicks are all set on it, not on the wrapper.
     */
    private GridView allGoodsGrid;
    private String shopId;
    /**
     * The adapter is given this same list instance, so clearing or adding here changes what the
     * grid shows. The field is never reassigned.
     */
    private List<GoodsInfoBean> goods = new ArrayList<GoodsInfoBean>();
    private GoodsGridAdapter adapter;
    /**
     * Pixel size of R.dimen.m_space, read in onCreateView before the adapter is attached. The
     * adapter uses it to work out the cell image width.
     */
    private int paddingWidth;
    @Bind(R.id.ll_allGoods)
    LinearLayout ll_allGoods;
    /**
     * The 1-based page to request. Pull-up raises it before sending, and failure paths lower it
     * again, never below 1.
     */
    private int currPage = 1;
    /**
     * The page count from the last successful response. It starts at 1, so a pull-up before any
     * response gives 2 > 1 and sends no request.
     */
    private int totalPage = 1;
    @Bind(R.id.puPurchase)
    TextView puPurchase;
    @Bind(R.id.no_result)
    LinearLayout noResult;

    /**
     * Stores shopId both in the field and in the arguments. The arguments copy is the one that
     * survives when the system recreates the fragment, and onCreateView reads it back.
     */
    public static ShopAllGoodsFragment newInstance(String shopId) {
        ShopAllGoodsFragment fragment = new ShopAllGoodsFragment();
        fragment.shopId = shopId;
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without arguments, shopId keeps its field value, which is null for a fragment built with
        // the bare constructor.
        if (getArguments() != null) {
            shopId = getArguments().getString("shopId");
        }
        // Inflates through BaseFragment's getInflater with a null root; the inflater and container
        // passed in are not used.
        View view = getInflater().inflate(R.layout.fragment_shop_all_goods, null);
        // The bind must come before any use of the bound fields below.
        ButterKnife.bind(this, view);
        allGoodsGrid = mPullToRefreshGridView.getRefreshableView();
        // Example: with m_space at 20px, horizontal spacing is 20, vertical spacing is 10, and the
        // sides get 20px padding with none at top or bottom.
        paddingWidth = (int) getResources().getDimension(R.dimen.m_space);
        allGoodsGrid.setHorizontalSpacing(paddingWidth);
        allGoodsGrid.setVerticalSpacing(paddingWidth / 2);
        allGoodsGrid.setPadding(paddingWidth, 0, paddingWidth, 0);
        // Two columns matches the adapter's width formula, which subtracts three gaps from the
        // screen width: left padding, the spacing between columns, and right padding.
        allGoodsGrid.setNumColumns(2);
        allGoodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // The position can index goods directly because the adapter shows this same list
                // in the same order.
                bundle.putString("goodsId", goods.get(position).getGoodsId());
                forward(GoodsDetailActivity.class, bundle);
            }
        });
        // Needs allGoodsGrid to be set already. It sends the first request before the refresh
        // listener is attached, so the first response is handled only by the request callback.
        initData();
        puPurchase.setOnClickListener(this);

        // 下拉刷新
        mPullToRefreshGridView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        // Resetting to 1 makes the success path switch the empty-state views and
                        // clear goods before adding the new page.
                        currPage = 1;
                        getAllGoodsData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        // The page is raised before the check, so a refused or failed request can
                        // step it back.
                        currPage++;
                        // Example: with totalPage 3, a pull-up from page 3 gives 4, and 4 > 3, so
                        // a toast shows and nothing is sent. currPage is not lowered on this
                        // branch, so it stays above totalPage until a pull-down resets it to 1.
                        if (currPage > totalPage) {
                            showToast(R.string.no_more_goods_data);
                            // Completion is posted to the main-thread queue so it runs after this
                            // listener returns. The null check covers the view being unbound
                            // before the post runs.
                            new Handler().post(new Runnable() {

                                @Override
                                public void run() {
                                    if (mPullToRefreshGridView != null) {
                                        mPullToRefreshGridView
                                                .onRefreshComplete();
                                    }
                                }
                            });
                        } else {
                            getAllGoodsData();
                        }
                    }
                });
        return view;
    }

    protected void initData() {
        adapter = new GoodsGridAdapter(getActivity(), goods);
        allGoodsGrid.setAdapter(adapter);
        getAllGoodsData();
    }

    private void getAllGoodsData() {
        // Each request carries shopId and the page as a string, so currPage must already hold the
        // page wanted.
        RequestParams param = new RequestParams();
        param.put("shopId", shopId);
        param.put("page", String.valueOf(currPage));
        RequestClient.post("http://mob.shop.example/app/shopHomeCol/shopHomeCol_goodsList.do", param,
                new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(
                        getActivity(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Only status 1 with non-null data updates the list. Every other outcome
                        // shows a toast and lowers currPage if it is above 1.
                        super.onSuccess(data);
                        try {
                            ShopAllGoodsResponse resp = mGson.fromJson(data, ShopAllGoodsResponse.class);
                            if (resp != null) {
                                if (resp.getStatus() == 1) {
                                    if (resp.getData() == null) {
                                        // Keeping currPage at least 1 means a failed page 1 is
                                        // simply retried as page 1.
                                        if (currPage > 1) currPage--;
                                        showToast(R.string.error_message_receive_error);
                                        return;
                                    }

                                    //获取总页数
                                    totalPage = resp.getData().getTotalPage();

                                    List<GoodsInfoBean> list = resp.getData().getList();

                                    // On page 1 the visibility of the list and the empty-state
                                    // view is switched, and old items are dropped; later pages
                                    // only append. A response that arrives after unbind skips the
                                    // visibility change but still clears goods.
                                    if (currPage == 1) {//清空原有数据
                                        if (noResult == null || ll_allGoods == null) {
                                            // view already unbound
                                        } else if (list == null || list.size() == 0) {
                                            noResult.setVisibility(View.VISIBLE);
                                            ll_allGoods.setVisibility(View.GONE);
                                        } else {
                                            ll_allGoods.setVisibility(View.VISIBLE);
                                            noResult.setVisibility(View.GONE);
                                        }

                                        goods.clear();
                                    }
                                    // A null list on a later page adds nothing but still counts as
                                    // success, so currPage stays raised.
                                    if (list != null) {
                                        goods.addAll(list);
                                    }
                                    // setGoods passes the list the adapter already holds, so it is
                                    // the notify call that makes the grid redraw.
                                    adapter.setGoods(goods);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (currPage > 1) currPage--;
                                    showToast(resp.getMessage());
                                }
                            } else {
                                if (currPage > 1) currPage--;
                                showToast(R.string.error_message_receive_error);
                            }
                        } catch (Exception e) {
                            if (currPage > 1) currPage--;
                            showToast(R.string.error_message_receive_error);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error, String message) {
                        super.onFailure(error, message);
                        // A network failure rolls the page back but only logs; it shows no toast.
                        if (currPage > 1) currPage--;
                        Log.i("error", "error" + error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Ends the pull animation after both success and failure; the null check
                        // covers an unbound view.
                        if (mPullToRefreshGridView != null) {
                            mPullToRefreshGridView.onRefreshComplete();
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        forward(PubPurchaseActivity.class);
    }

    /**
     * Maps GoodsInfoBean items to grid cells. It holds the fragment's list by reference and reads
     * paddingWidth and appInstance from the enclosing fragment.
     */
    class GoodsGridAdapter extends BaseAdapter {
        private ImageLoader mImageLoader = ImageLoader.getInstance();
        private Context mContext;
        private List<GoodsInfoBean> goods;

        public GoodsGridAdapter(Context mContext, List<GoodsInfoBean> goods) {
            super();
            this.mContext = mContext;
            this.goods = goods;
        }

        public List<GoodsInfoBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsInfoBean> goods) {
            this.goods = goods;
        }

        @Override
        public int getCount() {
            return goods.size();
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
        public View getView(int position, View view, ViewGroup arg2) {
            // 优化ListView
            ViewHolder holder = null;
            // A recycled cell carries its ViewHolder in the tag, so only new cells are inflated
            // and bound.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.goods_in_detail_grid_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            GoodsInfoBean bean = goods.get(position);

            // Example: a 1080px screen with paddingWidth 20 gives (1080 - 60) / 2 = 510 wide and 3
            // * 510 / 4 = 382 tall with integer division, a 4:3 image.
            int imgWidth = (appInstance.getScreenWidth() - paddingWidth * 3) / 2;//商品展示图片宽度
            int imgHeight = 3 * imgWidth / 4;//商品展示图片高度
            holder.goodsImage.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
            // Gives the frame around the image the same size as the image itself.
            holder.rlSawImage.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgHeight));

            // Builds the URL from a fixed host plus the bean's image path. ImageLoader fills the
            // possibly recycled view asynchronously.
            mImageLoader.displayImage("http://bms.shop.example" + bean.getDefaultImgPath(), holder.goodsImage);

            holder.goodsName.setText(bean.getGoodsName());

            // Empty or non-numeric prices show the negotiable text. A valid price is parsed to
            // float and printed, so "12.50" shows as ￥12.5.
            if (TextUtils.isEmpty(bean.getGoodsPrice1())) {
                holder.goodsPrice.setText(R.string.price_negotiable);
            } else {
                try {
                    holder.goodsPrice.setText("￥" + Float.parseFloat(bean.getGoodsPrice1()));
                } catch (NumberFormatException e) {
                    holder.goodsPrice.setText(R.string.price_negotiable);
                    e.printStackTrace();
                }
            }
            holder.favNum.setText(bean.getCollectionNum());
            return view;
        }

        /**
         * Binds itself in the constructor, which fills its fields through its ViewBinder.
         */
        class ViewHolder {
            @Bind(R.id.goodsImage)
            ImageView goodsImage;

            @Bind(R.id.rl_sawImage)
            RelativeLayout rlSawImage;

            @Bind(R.id.goodsName)
            TextView goodsName;
            @Bind(R.id.goodsPrice)
            TextView goodsPrice;
            @Bind(R.id.favNum)
            TextView favNum;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null. Callbacks that run later check those fields before
        // touching views.
        ButterKnife.unbind(this);
    }
}
