/*
 * Shows the shop's goods returned for goodsStatus 3 in a grid, and lets the user post goodsStatus
 * 2 for any one item. onCreateView inflates the layout, spaces the grid and attaches a
 * GoodsGridAdapter over an empty list. Each onResume posts a query, and a successful reply swaps
 * the list into the adapter and redraws it. Each cell's button sends an update for its goods id;
 * when the server answers status 1, the host activity is told to refresh and the list is loaded
 * again.
 */
package com.galvovex.ebushe.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galvovex.ebushe.activity.mine.goods.GoodsManagerActivity;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.mine.GoodsManagerResponse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Describtion:商品下架
 */
public class UnderCarriageFragment extends BaseFragment {

    /**
     * Starts empty so the adapter built in initData has a list to count before the first reply; a
     * successful load replaces this reference rather than filling the list.
     */
    private List<GoodsInfoBean> goods = new ArrayList<>();
    private String shopId;

    @Bind(R.id.goodsGrid)
    GridView goodsGrid;

    private GoodsGridAdapter goodsAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = getInflater().inflate(R.layout.fragment_under_carriage, null);
        goodsGrid = (GridView) view.findViewById(R.id.goodsGrid);
        // The 10 px side padding on each side and the 20 px horizontal spacing add up to the 40 px
        // that getView subtracts from the screen width when sizing each cell.
        goodsGrid.setPadding(10, 0, 10, 0);
        goodsGrid.setHorizontalSpacing(20);
        goodsGrid.setVerticalSpacing(20);

        ButterKnife.bind(this, view);

        initData();

        return view;
    }

    protected void initData() {
        // The adapter gets the same list object as the goods field, still empty here, so the grid
        // shows no cells until getGoodsData succeeds.
        goodsAdapter = new GoodsGridAdapter(getActivity(), goods);
        goodsGrid.setAdapter(goodsAdapter);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the list is fetched again each time the fragment returns to the
        // foreground.
        getGoodsData();
        super.onResume();
    }

    public void getGoodsData() {
        RequestParams param = new RequestParams();
        // Filters by the shop id from the app's user info together with goodsStatus 3.
        param.put("shopId", appInstance.userInfo.getShopId());
        param.put("goodsStatus", "3");

        RequestClient.post("http://bms.shop.example/app/goodsManage/goodsManage_getGoodsInfo.do", param,
                new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity()) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            // A null resp shows the receive-error toast, and a status other than 1
                            // shows the server's message; any exception, such as a missing data
                            // object, is only printed and leaves the grid as it was.
                            GoodsManagerResponse resp = mGson.fromJson(data,
                                    GoodsManagerResponse.class);

                            if (resp != null) {
                                if (resp.getStatus() == 1) {

                                    // The reply's list replaces both the fragment field and the
                                    // adapter's reference before the redraw; it must not be null,
                                    // because getCount calls size on it.
                                    goods = resp.getData().getList();
                                    goodsAdapter.setGoods(goods);
                                    goodsAdapter.notifyDataSetChanged();

                                } else {
                                    showToast(resp.getMessage());
                                }
                            } else {
                                showToast(R.string.error_message_receive_error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error, String message) {
                        super.onFailure(error, message);
                        Log.i("error", "error" + error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }));
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the goodsGrid field set by bind once the fragment's view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Non-static inner class, so getView and unGroundGoods can reach the fragment's appInstance,
     * getActivity, showToast and getGoodsData.
     */
    class GoodsGridAdapter extends BaseAdapter {

        private Context mContext;
        private List<GoodsInfoBean> goods;

        static final String imageBaseURL = "http://bms.shop.example";

        public List<GoodsInfoBean> getGoods() {
            return goods;
        }

        /**
         * Only swaps the reference; the caller must call notifyDataSetChanged before the grid
         * redraws.
         */
        public void setGoods(List<GoodsInfoBean> goods) {
            this.goods = goods;
        }

        private ImageLoader mImagelLoader = ImageLoader.getInstance();

        public GoodsGridAdapter(Context mContext, List<GoodsInfoBean> goods) {
            this.mContext = mContext;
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
        public View getView(int pos, View view, ViewGroup parent) {
            ViewHolder holder;

            // A null view means the grid has no row to recycle, so one is inflated, a ViewHolder
            // is bound and the holder is stored in the tag; otherwise the tag returns the holder
            // made for that row.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.goods_under_carriage_grid_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            GoodsInfoBean bean = goods.get(pos);

            final String goodsId = bean.getGoodsId();
            // The listener is set again on every call, because a recycled row would otherwise
            // still send the goods id of the position it showed before.
            holder.rl_reGroundBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    unGroundGoods(goodsId);

                }
            });

            // Example: a 1080 px screen gives (1080 - 40) / 2 = 520 px wide and 520 * 3 / 4 = 390
            // px high; integer division drops any remainder.
            int imageWidth = (appInstance.getScreenWidth() - 40) / 2;
            int imageHeight = imageWidth * 3 / 4;
            // The image, the sawtooth view and the info container all take this same computed
            // size.
            holder.goodsImage.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
            holder.sawtooth.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
            holder.rl_imageInfo.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));

            mImagelLoader.displayImage(imageBaseURL
                            + bean.getDefaultImgPath(),
                    holder.goodsImage);
            holder.viewNum.setText(bean.getBrowseNum());
            holder.favNum.setText(bean.getCollectionNum());
            holder.goodsName.setText(bean.getGoodsName());

            return view;
        }
        //update goods
        private void unGroundGoods(String goodsId){
            RequestParams param = new RequestParams();
            param.put("userId", appInstance.userInfo.getUserId());
            param.put("goodsId", goodsId);
            // Sends goodsStatus 2 for this one goods id, keyed by the current user's id rather
            // than the shop id that the list query uses.
            param.put("goodsStatus", "2");

            RequestClient.post("http://bms.shop.example/app/goodsManage/goodsManage_updateGoodsInfo.do", param,
                    new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity()) {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);
                            try {
                                BaseResponse resp = mGson.fromJson(data, BaseResponse.class);

                                if (resp != null) {
                                    // The server's message is toasted whatever the status, so the
                                    // user sees the text of a success and of a refusal alike.
                                    showToast(resp.getMessage());
                                    if (resp.getStatus() == 1) {
                                        // 表示修改成功，然后刷新一下本地数据
                                        ((GoodsManagerActivity)getActivity()).refreshView(1) ;
                                        getGoodsData();
                                    }

                                } else {
                                    showToast(R.string.error_message_receive_error);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String error, String message) {
                            super.onFailure(error, message);
                            Log.i("error", "error" + error);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    }));

        }

        /**
         * Holds one row's views so a recycled row skips repeated lookups; the binder fills the
         * fields when the constructor runs.
         */
        class ViewHolder {
            @Bind(R.id.goodsImage)
            ImageView goodsImage;
            @Bind(R.id.viewNum)
            TextView viewNum;
            @Bind(R.id.favNum)
            TextView favNum;
            @Bind(R.id.sawtooth)
            ImageView sawtooth;
            @Bind(R.id.rl_imageInfo)
            RelativeLayout rl_imageInfo;
            @Bind(R.id.goodsName)
            TextView goodsName;
            @Bind(R.id.rl_reGroundBtn)
            RelativeLayout rl_reGroundBtn;

            ViewHolder(View view){
                ButterKnife.bind(this, view);
            }

        }
    }
}
