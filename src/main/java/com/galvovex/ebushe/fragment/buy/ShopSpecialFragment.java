/*
 * Shows a shop's special-area columns, each as a title over a grid of goods cards, loaded from the
 * server when the view is created. onCreateView finds the views, makes the fragment the click
 * listener for the publish-purchase button and calls getSpecialData. On a status-1 reply,
 * getSpecialData inflates one shop_goods_view per column into ll_shopGoodsHolder. Each column's
 * grid gets its own GoodsGridAdapter over that column's goods list, and tapping a cell opens the
 * goods detail screen with that goods id. An empty column list hides the scroll view and shows the
 * no-result panel instead.
 */
package com.galvovex.ebushe.fragment.buy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.GoodsDetailActivity;
import com.galvovex.ebushe.activity.buy.purchase.PubPurchaseActivity;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.buy.shop.ShopSpecialResponse;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Silences the lint check on fragment constructors, because the shop id is passed through the
 * constructor and not through fragment arguments.
 */
@SuppressLint("ValidFragment")
public class ShopSpecialFragment extends BaseFragment {
    /**
     * Scroll view that wraps the column holder; it is hidden when the reply has no columns and
     * scrolled to the top after a load.
     */
    public ScrollView mainContent;
    private LinearLayout ll_shopGoodsHolder;
    private LinearLayout no_result;
    /**
     * Sent as the "shopId" request parameter; set only by the constructor.
     */
    private String shopId;
    private TextView puPurchase;
    public ShopSpecialFragment(String id) {
        shopId = id;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getInflater().inflate(R.layout.fragment_shop_special, null);
        ll_shopGoodsHolder = (LinearLayout) rootView.findViewById(R.id.ll_shopGoodsHolder);
        mainContent = (ScrollView) rootView.findViewById(R.id.mainContent);
        no_result = (LinearLayout) rootView.findViewById(R.id.no_result);
        puPurchase = (TextView) rootView.findViewById(R.id.puPurchase);
        // The fragment itself handles the click, and onClick below dispatches on the view id.
        puPurchase.setOnClickListener(this);
        // The request is sent on each view creation, so recreating the view reloads the columns.
        getSpecialData();
        return rootView;
    }

    /**
     * Posts the shop id and turns the reply into column views. Parse or view-building errors are
     * caught inside onSuccess, and transport failures go to onFailure.
     */
    private void getSpecialData() {
        RequestParams param = new RequestParams();
        param.put("shopId",shopId);
        RequestClient.post("http://mob.app.example/app/shopHomeCol/shopHomeCol_specialAreaList.do",
                        param,
                        new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity()) {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                // Any exception while parsing or building views clears the holder
                                // and shows the generic receive error.
                                try {
                                    // mGson comes from the handler base class and maps the whole
                                    // reply onto ShopSpecialResponse.
                                    ShopSpecialResponse response = mGson.fromJson(data, ShopSpecialResponse.class);
                                    if (response != null) {
                                        // Only status 1 builds views; any other status shows the
                                        // server's message and leaves the current columns in
                                        // place.
                                        if (response.getStatus() == 1) {
                                            // When data is null, nothing is changed and no message
                                            // is shown.
                                            if(response.getData()!=null){
                                                List<ShopSpecialResponse.ColumnInfoBean> shopGoods = response.getData();
                                                // Old columns are removed before adding new ones so
                                                // that a reload does not append duplicates.
                                                ll_shopGoodsHolder.removeAllViews();
                                                if(shopGoods == null||shopGoods.size()==0){
                                                    mainContent.setVisibility(View.GONE);
                                                    no_result.setVisibility(View.VISIBLE);
                                                }else{
                                                    for(int i = 0; i < shopGoods.size(); i++){
                                                        // One inflated block per column, with its name as
                                                        // the title and a grid of that column's goods.
                                                        View shopGoodsView = getInflater().inflate(R.layout.shop_goods_view,null);
                                                        TextView infoName = (TextView)shopGoodsView.findViewById(R.id.infoName);
                                                        infoName.setText(shopGoods.get(i).getColumnName());
                                                        AllGridView goodsGrid = (AllGridView)shopGoodsView.findViewById(R.id.goodsGrid);
                                                        // The 20 px spacing goes with the adapter's cell
                                                        // width, which subtracts 40 px from the screen width
                                                        // before halving.
                                                        goodsGrid.setHorizontalSpacing(20);
                                                        goodsGrid.setVerticalSpacing(20);
                                                        goodsGrid.setPadding(10,0,10,0);
                                                        // Final so the click listener below captures this
                                                        // column's own list, which the click position
                                                        // indexes into.
                                                        final List<GoodsInfoBean> goods = shopGoods.get(i).getColumnGoods();
                                                        GoodsGridAdapter adapter = new GoodsGridAdapter(getActivity(),goods);
                                                        goodsGrid.setAdapter(adapter);
                                                        goodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                Bundle bundle = new Bundle();
                                                                // The position is used directly as an index into
                                                                // this column's goods, not through the adapter's
                                                                // getItem.
                                                                bundle.putString("goodsId",goods.get(position).getGoodsId());
                                                                forward(GoodsDetailActivity.class,bundle);
                                                            }
                                                        });
                                                        ll_shopGoodsHolder.addView(shopGoodsView);
                                                    }
                                                }
                                                // Brings the newly built columns into view from the
                                                // top.
                                                mainContent.scrollTo(0,0);
                                            }
                                        } else {
                                            showToast(response.getMessage());
                                        }
                                    } else {
                                        // A null parse result gets the generic receive-error
                                        // message.
                                        showToast(R.string.error_message_receive_error);
                                    }
                                } catch (Exception e) {
                                    ll_shopGoodsHolder.removeAllViews();
                                    // The reply can arrive after the fragment has left its
                                    // activity, so the message is shown only while an activity is
                                    // attached.
                                    if (getActivity() != null) showToast(R.string.error_message_receive_error);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String error, String message) {
                                super.onFailure(error, message);
                                // Apart from whatever the base handler does, a failure is only
                                // logged; the holder keeps its current views.
                                Log.i("error","error" + error);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        }
                        )
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.puPurchase:
                forward(PubPurchaseActivity.class);
                break;
            default:break;
        }
    }

    /**
     * Inner, non-static adapter: it reads appInstance and getString from the enclosing fragment to
     * size cells and format prices.
     */
    class GoodsGridAdapter extends BaseAdapter{

        private ImageLoader mImageLoader = ImageLoader.getInstance();
        private Context mContext;
        private List<GoodsInfoBean> goods;

        public GoodsGridAdapter(Context mContext, List<GoodsInfoBean> goods){
            this.mContext = mContext;
            this.goods = goods;
        }
        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null because the click handler reads the goods list by position itself.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells reuse the holder stored in their tag, so inflation and binding happen
            // only for new cells.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_in_detail_grid_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final GoodsInfoBean bean = goods.get(position);
            // Cell width is half of the screen width less 40 px, and height is 3/4 of that. For
            // example, a 1080 px screen gives (1080 - 40) / 2 = 520 and 520 * 3 / 4 = 390.
            int width = (appInstance.getScreenWidth() - 40) / 2;
            int height = (appInstance.getScreenWidth() - 40) / 2 * 3 / 4;
            // The image and its surrounding layout get the same size, each with the LayoutParams
            // type used for that view.
            holder.goodsImage.setLayoutParams(new RelativeLayout.LayoutParams(width,height));
            holder.rlSawImage.setLayoutParams(new LinearLayout.LayoutParams(width,height));

            // The server gives a relative image path, which is appended to the image host.
            mImageLoader.displayImage("http://bms.app.example" + bean.getDefaultImgPath(), holder.goodsImage);
            holder.goodsName.setText(bean.getGoodsName());
            // An empty price shows "negotiable". A price that does not parse as a float also falls
            // back to "negotiable", and a parsed one is formatted through format_price.
            if(TextUtils.isEmpty(bean.getGoodsPrice1())){
                holder.goodsPrice.setText(R.string.price_negotiable);
            }else{
                try{
                    holder.goodsPrice.setText(getString(R.string.format_price,Float.parseFloat(bean.getGoodsPrice1())));
                }catch (NumberFormatException e){
                    holder.goodsPrice.setText(R.string.price_negotiable);
                    e.printStackTrace();
                }
            }
            holder.favNum.setText(bean.getCollectionNum());
            return convertView;
        }

        /**
         * Fields are filled by the generated ViewBinder when the constructor calls
         * ButterKnife.bind.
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
}
