/*
 * Shows a pull-to-refresh grid of goods fetched page by page from a server, and opens a goods
 * detail screen when an item is tapped. onCreateView binds the views, wires the refresh and click
 * listeners, then loads page 1. Pull-down reloads page 1, and pull-up requests the next page until
 * currPage passes totalPage. The fragment's goods list is shared with GoodsResultAdapter, so each
 * response clears or appends to it before the adapter is notified. onDestroyView unbinds the
 * views, which is why the response callbacks check refreshGV and noResultText for null.
 */
package com.galvovex.ebushe.fragment.buy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.galvovex.ebushe.bean.buy.MoreFabricResponse;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class NewDesignFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.refreshGV)
    PullToRefreshGridView refreshGV;

    @Bind(R.id.noResultText)
    TextView noResultText;

    /**
     * Backing list for the grid, handed to the adapter by reference; page 1 responses clear it and
     * later pages append to it.
     */
    private List<GoodsInfoBean> goods = new ArrayList<GoodsInfoBean>();

    private GoodsResultAdapter goodsResAdapter;

    private boolean miniFlag = false;
    private GridView goodsResGrid;
    /**
     * 1-based page to request next; stepped back by one after a failed or unparseable load, so a
     * later pull-up asks for the same page again.
     */
    private int currPage = 1;

    /**
     * Page count reported by the last response; pull-up treats -1 as no more pages.
     */
    private int totalPage = 1;

    /**
     * Pixel spacing from the m_space dimension, used both for the grid gaps and in each item's
     * image width.
     */
    private int paddingWidth;

    private int designType;
    /**
     * Sent unchanged as the goodsType request parameter.
     */
    private String goodsType = "2";

    public static NewDesignFragment newInstance(int designType) {
        NewDesignFragment fragment = new NewDesignFragment();
        fragment.designType = designType;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_design, null);
        // Binding must run before refreshGV is used, because it is what fills refreshGV and
        // noResultText from the inflated layout.
        ButterKnife.bind(this, view);
        // The inner GridView takes the adapter, item clicks and spacing; vertical gaps are half
        // the horizontal ones, e.g. 20 px gives 10 px.
        goodsResGrid = refreshGV.getRefreshableView();
        paddingWidth = (int) getResources().getDimension(R.dimen.m_space);
        goodsResGrid.setHorizontalSpacing(paddingWidth);
        goodsResGrid.setVerticalSpacing(paddingWidth/2);

        // Listeners are attached first, then initData fires the first request for page 1.
        initEvent();
        initData();

        return view;
    }

    protected void initEvent() {
        refreshGV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down restarts at page 1, so the success handler replaces the list rather
                // than appending to it.
                currPage = 1;
                getGoodsResultData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                // Advances before the check; e.g. with totalPage 3 and currPage 3, currPage
                // becomes 4 and the toast is shown instead of a request.
                currPage++;
                if (currPage > totalPage || totalPage == -1) {
                    showToast(R.string.no_more_goods_data);
                    // Message 0 tells mHandler to end the refresh indicator, since no request is
                    // made here to finish it.
                    mHandler.sendEmptyMessage(0);
                } else {
                    getGoodsResultData();
                }
            }
        });

        goodsResGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes the shared goods list directly, which is the adapter's order.
                String goodsId = goods.get(position).getGoodsId();
                bundle.putString("goodsId", goodsId);
                forward(GoodsDetailActivity.class, bundle);
            }
        });
    }

    protected void initData() {
        goodsResAdapter = new GoodsResultAdapter(getActivity(), goods);
        goodsResGrid.setAdapter(goodsResAdapter);

        getGoodsResultData();
    }

    /**
     * Posts the current page and goodsType; onSuccess merges the reply into goods and onFinish
     * stops the refresh indicator.
     */
    private void getGoodsResultData() {
        RequestParams param = new RequestParams();
        param.put("page", String.valueOf(currPage));
        param.put("goodsType", goodsType);
        RequestClient.post("http://mob.fabricmall.example/app/home/home_moreNewGoods.do", param, new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity()) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    MoreFabricResponse resp = mGson.fromJson(data, MoreFabricResponse.class);

                    if (resp != null) {
                        // totalPage is taken from each parsed response, so pull-up compares
                        // against the latest server value.
                        totalPage = resp.getData().getTotalPage();
                        List<GoodsInfoBean> list = resp.getData().getList();

                        // Only the first page toggles the empty-result text and clears the old
                        // goods; later pages are appended.
                        if (currPage == 1) {

                            if (noResultText != null) {
                                if (list == null || list.size() == 0) {
                                    noResultText.setVisibility(View.VISIBLE);
                                } else {
                                    noResultText.setVisibility(View.GONE);
                                }
                            }
                            goods.clear();
                        }
                        if (list != null) {
                            goods.addAll(list);
                        }
                        // goods is already the adapter's list, so this sets the same reference
                        // again before the grid is redrawn.
                        goodsResAdapter.setResList(goods);
                        goodsResAdapter.notifyDataSetChanged();
                    } else {
                        showToast(R.string.error_message_receive_error);
                        // Rolling back keeps currPage at the last page actually loaded; page 1 is
                        // never taken below 1.
                        if (currPage > 1) {
                            currPage--;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (currPage > 1) {
                        currPage--;
                    }
                }
            }

            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
                Log.i("error", "error" + error);
                // A network failure rolls the page back in the same way as a bad response.
                if (currPage > 1) {
                    currPage--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // refreshGV is null once onDestroyView has unbound the views, so the indicator is
                // only stopped on a live view.
                if(refreshGV!=null) {
                    refreshGV.onRefreshComplete();
                }
            }
        }));
    }


    /**
     * Grid adapter over the goods list that recycles item views through ViewHolder tags and sizes
     * each image from the screen width.
     */
    class GoodsResultAdapter extends BaseAdapter {

        private ImageLoader mImageLoader = ImageLoader.getInstance();
        private List<GoodsInfoBean> resList;
        private Context mContext;

        public GoodsResultAdapter(Context c, List<GoodsInfoBean> resList) {
            this.mContext = c;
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
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup arg2) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            GoodsInfoBean bean = resList.get(pos);
            ViewHolder holder = null;
            // A fresh item view gets a ViewHolder bound once and stored as its tag; recycled views
            // reuse that holder.
            if (view == null) {
                view = inflater.inflate(R.layout.goods_result_grid_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Subtracts three padding widths from the screen width and halves the rest, then
            // applies a 4:3 ratio; e.g. 1080 px with 20 px padding gives (1080-60)/2 = 510 wide
            // and 510*3/4 = 382 high.
            int imgWidth = (appInstance.getScreenWidth() - paddingWidth*3) / 2;
            int imgHeight = imgWidth * 3 / 4;

            // Two parameter types are built because the image sits inside a RelativeLayout while
            // its container sits inside a LinearLayout.
            LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
            holder.imageInfo.setLayoutParams(rl_params);
            holder.rlSawImage.setLayoutParams(ll_params);

            // Image paths from the response are relative and get the image host prefixed.
            mImageLoader.displayImage("http://bms.fabricmall.example" + bean.getImgPath(), holder.imageInfo);
            holder.title.setText(bean.getGoodsName());
            // An empty price shows the negotiable-price text; otherwise it is parsed as a float
            // and prefixed with ￥, e.g. "12.50" becomes ￥12.5.
            holder.goodsPrice.setText(android.text.TextUtils.isEmpty(bean.getGoodsPrice1()) ? getString(R.string.price_negotiable) : "￥" + Float.parseFloat(bean.getGoodsPrice1()));
            holder.favNum.setText(bean.getCollectionNum());

            return view;
        }

        /**
         * Fields are filled by the generated ButterKnife binder when the constructor calls
         * ButterKnife.bind.
         */
        class ViewHolder {
            @Bind(R.id.imageInfo)
            ImageView imageInfo;
            @Bind(R.id.title)
            TextView title;
            @Bind(R.id.goodsPrice)
            TextView goodsPrice;
            @Bind(R.id.favNum)
            TextView favNum;
            @Bind(R.id.rl_sawImage)
            RelativeLayout rlSawImage;
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields to null; pending request callbacks check for this before
        // touching the views.
        ButterKnife.unbind(this);
    }


    /**
     * Message 0 ends the pull-to-refresh indicator; the pull-up handler sends it when no further
     * page is requested.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case 1: {
                    currPage++;
                    while (currPage <= totalPage && totalPage != -1) {
                        getGoodsResultData();
                    }
                }
                break;
                case 0:
                    // The null check covers a message handled after the views were unbound.
                    if(refreshGV!=null) {
                        refreshGV.onRefreshComplete();
                    }
                    break;
            }
        }
    };

}
