/*
 * Shows a shop's home page as a vertical list of named columns, each with a grid of that column's
 * goods. onCreateView looks up the views by id and reads shopId from the hosting activity's intent
 * extras. The fragment sends no request itself. getShopGoodsData takes a JSON string from its
 * caller, parses it, and rebuilds one inflated section per column inside ll_shopGoodsHolder. Each
 * section's grid gets its own adapter and click listener over that column's list, and the purchase
 * button opens PubPurchaseActivity.
 */
package com.galvovex.ebushe.fragment.buy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.AllGridView;
import com.cyriro.custom.BaseFragment;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.GoodsDetailActivity;
import com.galvovex.ebushe.activity.buy.purchase.PubPurchaseActivity;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.buy.shop.ShopHomePageResponse;

import java.util.List;

/**
 * The fragment's own fields are found with findViewById in onCreateView; only the inner ViewHolder
 * uses ButterKnife.
 */
public class ShopHomePageFragment extends BaseFragment {

    private LinearLayout ll_shopGoodsHolder;
    /**
     * Hidden when the response has no columns, and shown again when it has some.
     */
    public ScrollView mainContent;
    private String shopId;
    private TextView puPurchase;
    private int paddingWidth;
    private LinearLayout no_result;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getInflater().inflate(R.layout.fragment_shop_home_page, null);
        ll_shopGoodsHolder = (LinearLayout) view.findViewById(R.id.ll_shopGoodsHolder);
        mainContent = (ScrollView) view.findViewById(R.id.mainContent);
        no_result = (LinearLayout) view.findViewById(R.id.no_result);
        puPurchase = (TextView) view.findViewById(R.id.puPurchase);
        // getExtras returns null for an intent without extras, so the activity must be started
        // with a "shopId" extra.
        shopId = getActivity().getIntent().getExtras().getString("shopId");
        puPurchase.setOnClickListener(this);
        return view;
    }

    /**
     * Must be called after onCreateView, because it writes to the views found there.
     */
    public void getShopGoodsData(String data) {
        try {
            ShopHomePageResponse resp = mGson.fromJson(data, ShopHomePageResponse.class);
            if (resp != null) {
                if (resp.getStatus() == 1) {
                    // Status 1 with null data changes nothing and shows no toast.
                    if (resp.getData() != null) {
                        List<ShopHomePageResponse.ColumnInfoBean> shopGoods = resp.getData().getColumnList();
                        // Old sections are removed first, so calling this again with new data
                        // replaces the columns instead of stacking them.
                        ll_shopGoodsHolder.removeAllViews();
                        if (shopGoods == null || shopGoods.size() == 0) {
                            mainContent.setVisibility(View.GONE);
                            no_result.setVisibility(View.VISIBLE);
                        } else {
                            mainContent.setVisibility(View.VISIBLE);
                            no_result.setVisibility(View.GONE);
                            for (int i = 0; i < shopGoods.size(); i++) {
                                View shopGoodsView = getInflater().inflate(R.layout.shop_goods_view, null);
                                TextView infoName = (TextView) shopGoodsView.findViewById(R.id.infoName);
                                infoName.setText(shopGoods.get(i).getColumnName());
                                final AllGridView goodsGrid = (AllGridView) shopGoodsView.findViewById(R.id.goodsGrid);

                                // Sets the fragment-wide paddingWidth that the adapters' width
                                // formula reads. Unlike the all-goods grid, each grid here is
                                // padded on all four sides.
                                paddingWidth = (int) getResources().getDimension(R.dimen.m_space);
                                goodsGrid.setHorizontalSpacing(paddingWidth);
                                goodsGrid.setVerticalSpacing(paddingWidth);
                                goodsGrid.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
                                // Final, so the click listener captures this column's own list;
                                // the position indexes it directly.
                                final List<GoodsInfoBean> goods = shopGoods.get(i).getColumnGoods();
                                GoodsGridAdapter adapter = new GoodsGridAdapter(getActivity(), goods);
                                goodsGrid.setAdapter(adapter);
                                goodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("goodsId", goods.get(position).getGoodsId());
                                        forward(GoodsDetailActivity.class, bundle);
                                    }
                                });
                                // Sections are added in the order of the column list.
                                ll_shopGoodsHolder.addView(shopGoodsView);
                            }
                        }
                    }
                } else {
                    showToast(resp.getMessage());
                }
            } else {
                showToast(R.string.error_message_receive_error);
            }
        } catch (Exception e) {
            // Exceptions are only printed: no toast appears, and any sections already added stay
            // on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Switches on the id, so only puPurchase opens the purchase screen.
        switch (v.getId()) {
            case R.id.puPurchase:
                forward(PubPurchaseActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Maps one column's goods to grid cells. getItem returns null and getItemId returns 0; the
     * click handler reads the list by position.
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
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.goods_in_detail_grid_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            GoodsInfoBean bean = goods.get(position);

            // Uses the fragment's paddingWidth, which is set before the adapters are attached.
            // Example: a 1080px screen with padding 20 gives 510 x 382.
            int imgWidth = (appInstance.getScreenWidth() - paddingWidth * 3) / 2;//商品展示图片宽度
            int imgHeight = 3 * imgWidth / 4;//商品展示图片高度
            holder.goodsImage.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
            holder.rlSawImage.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgHeight));

            mImageLoader.displayImage("http://bms.shop.example" + bean.getDefaultImgPath(), holder.goodsImage);

            holder.goodsName.setText(bean.getGoodsName());

            if (TextUtils.isEmpty(bean.getGoodsPrice1())) {
                holder.goodsPrice.setText(R.string.price_negotiable);
            } else {
                try {
                    // The price is parsed to float and passed to the format_price string resource.
                    // Empty or non-numeric prices fall back to the negotiable text.
                    holder.goodsPrice.setText(getString(R.string.format_price, Float.parseFloat(bean.getGoodsPrice1())));
                } catch (NumberFormatException e) {
                    holder.goodsPrice.setText(R.string.price_negotiable);
                    e.printStackTrace();
                }
            }
            holder.favNum.setText(bean.getCollectionNum());
            return view;
        }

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

}
