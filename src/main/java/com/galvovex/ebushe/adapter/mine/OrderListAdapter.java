/*
 * Turns a list of orders into rows of an order-management list that serves both buyers (type 0)
 * and sellers (any other type). getView fills a recycled ViewHolder and picks the row's action
 * button from the order state and the role. It also inflates one sub-row per ordered good, showing
 * price, unit, quantity and attributes. The action button and the price-change dialog lead to
 * dealOrder/postDeal and showChangeDialog/doChangePrice, which post to the server and, on status
 * 1, ask the hosting OrderManagerActivity to reload the list. Because of that cast, and the
 * state-name maps read in getView, the context must be an OrderManagerActivity.
 */
package com.galvovex.ebushe.adapter.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.CircleImageView;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.GoodsDetailActivity;
import com.galvovex.ebushe.activity.buy.PayWaysActivity;
import com.galvovex.ebushe.activity.buy.ShopDetailActivity;
import com.galvovex.ebushe.activity.mine.OrderManagerActivity;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.common.Param;
import com.galvovex.ebushe.bean.mine.OrderListResponse.OrderListInfoBean;
import com.galvovex.ebushe.bean.mine.OrderResponse;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Holds the order list and the role type for its whole life. The modify dialog and its input field
 * are kept as fields so that the asynchronous price-change callback can dismiss the dialog that is
 * currently open.
 */
public class OrderListAdapter extends BaseAdapter {
    private List<OrderListInfoBean> orders;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private Context mContext;
    /**
     * Role of the viewer: 0 means buyer, any other value is handled as seller. It decides which
     * order states get an action button and which state names are shown.
     */
    private int type;
    /**
     * Action codes passed from the row buttons to dealOrder. They are compared only inside
     * dealOrder and never sent to the server.
     */
    private final int PAY_ORDER = 1001;
    private final int DELIVER_ORDER = 1002;
    private final int RECEIVE_ORDER = 1003;
    private final int CONFIRM_ORDER = 1004;
    /**
     * Replaced on each showChangeDialog call, so doChangePrice always dismisses the most recently
     * opened dialog.
     */
    private Dialog modifyDialog;
    private EditText inputModify;
    private Dialog dialog;
    private View view;
    private Window dialogWindow;

    public OrderListAdapter(Context context, List<OrderListInfoBean> orders, int type) {
        this.mContext = context;
        this.orders = orders;
        this.type = type;
    }
    public List<OrderListInfoBean> getOrders() {
        return orders;
    }

    /**
     * Only swaps the reference; the caller still has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setOrders(List<OrderListInfoBean> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // orders must not be null here, since the row count comes straight from its size.
        return orders.size();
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
        // Recycled rows reuse the holder stored in the view's tag, so every field set
        // conditionally below has to be set on both branches; otherwise one order's state would
        // leak into another order's row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.manager_order_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset the tip text and the red button style first, because only state 1 without a total
        // changes them, and a recycled row could still carry the grey style.
        holder.dealTip.setText("");
        holder.dealBtn.setTextColor(Color.WHITE);
        holder.dealBtn.setBackgroundResource(R.drawable.corner_red_bg);
        final OrderListInfoBean bean = orders.get(position);
        // An orderGoodsType of 1 marks a sample order. That flag also hides quantities, changes
        // the goods background and shows empty prices as free.
        if (bean.getOrderGoodsType() == 1) {
            holder.isSample.setVisibility(View.VISIBLE);
        }else{
            holder.isSample.setVisibility(View.GONE);
        }
        // Each state shows the bottom button to one role only: state 1 (settle, buyer), 2
        // (deliver, seller), 3 (receive, buyer) and 4 (confirm, buyer). Any role or state without
        // a case hides the bottom bar.
        switch (bean.getOrderState()) {
            case 1:
                if(type==0){
                    holder.ll_bottomBtn.setVisibility(View.VISIBLE);
                    // With no total yet, the buyer cannot settle: the button is turned grey and
                    // given an empty listener. Replacing the listener also drops one left over
                    // from a recycled row.
                    if(TextUtils.isEmpty(bean.getTotal())){
                        holder.dealTip.setText("等待卖家改价");
                        holder.dealBtn.setTextColor(Color.GRAY);
                        holder.dealBtn.setBackgroundResource(R.drawable.corner_gray_btn_bg);
                        holder.dealBtn.setText("结算");
                        holder.dealBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }else{
                        holder.dealBtn.setText("结算");
                        holder.dealBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dealOrder(PAY_ORDER, bean);
                            }
                        });
                    }
                }else{
                    holder.ll_bottomBtn.setVisibility(View.GONE);
                }
                break;
            case 2:
                if(type==1){
                    holder.ll_bottomBtn.setVisibility(View.VISIBLE);
                    holder.dealBtn.setText("确认发货");
                    holder.dealBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dealOrder(DELIVER_ORDER, bean);
                        }
                    });
                }else{
                    holder.ll_bottomBtn.setVisibility(View.GONE);
                }
                break;
            case 3:
                if(type==0){
                    holder.ll_bottomBtn.setVisibility(View.VISIBLE);
                    holder.dealBtn.setText("确认收货");
                    holder.dealBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dealOrder(RECEIVE_ORDER, bean);
                        }
                    });
                }else{
                    holder.ll_bottomBtn.setVisibility(View.GONE);
                }
                break;
            case 4:
                if(type==0){
                    holder.ll_bottomBtn.setVisibility(View.VISIBLE);
                    holder.dealBtn.setText("确认");
                    holder.dealBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dealOrder(CONFIRM_ORDER, bean);
                        }
                    });
                }else{
                    holder.ll_bottomBtn.setVisibility(View.GONE);
                }
                break;
            case 5:
                if(type==0){
                    holder.ll_bottomBtn.setVisibility(View.VISIBLE);
                    holder.dealBtn.setText("评价");
                    holder.dealBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }else{
                    holder.ll_bottomBtn.setVisibility(View.GONE);
                }
                break;
            case 6:
                if(type==1){
                    holder.ll_bottomBtn.setVisibility(View.VISIBLE);
                    holder.dealBtn.setText("评价");
                    holder.dealBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }else{
                    holder.ll_bottomBtn.setVisibility(View.GONE);
                }
                break;
            default:
                holder.ll_bottomBtn.setVisibility(View.GONE);
                break;
        }
        // The logo path from the order is appended to a fixed image-host prefix.
        mImageLoader.displayImage("http://img.market.example" + bean.getLogo(), holder.shopImage);
        holder.shopName.setText(bean.getName());
        if(type==0){//买家
            // Buyers see the name from the activity's buyer state map. Sellers see the seller map,
            // except that state 4 shows a fixed string resource instead.
            holder.orderState.setText(((OrderManagerActivity) mContext).buyerOrderStateMap.get(bean.getOrderState()));
        }else {//卖家
            if(bean.getOrderState()==4) {
                holder.orderState.setText(R.string.watch_sample);
            }else{
                holder.orderState.setText(((OrderManagerActivity) mContext).salerOrderStateMap.get(bean.getOrderState()));
            }
        }
        holder.orderIdText.setText(bean.getOrderCd());
        // An empty total means the price is not settled yet. Sample orders then show as free and
        // other orders as negotiable, and the goods-count text is left without the trailing total
        // label. For 3 goods the count reads 共3件商品，.
        if(TextUtils.isEmpty(bean.getTotal())){
            if(bean.getOrderGoodsType()==1){
                holder.totalPrice.setText(R.string.price_free);
            }else {
                holder.totalPrice.setText(R.string.price_negotiable);
            }
            holder.totalGoodsInfo.setText("共"+bean.getGoodsList().size()+"件商品，");
        }else{
            holder.totalPrice.setText("￥" + bean.getTotal());
            holder.totalGoodsInfo.setText("共"+bean.getGoodsList().size()+"件商品，合计：");
        }
        // Sub-rows are rebuilt from scratch on every bind. Without this step, a recycled row would
        // keep the goods of the order it showed before.
        holder.ll_goodsHolder.removeAllViews();
        for (int i = 0; i < bean.getGoodsList().size(); i++) {
            // Each good gets a freshly inflated sub-row, so visibilities set only on some branches
            // below, such as ll_rightInfo, never need resetting.
            View view = LayoutInflater.from(mContext).inflate(R.layout.goods_in_order_item, null);
            final GoodsInfoBean goodsBean = bean.getGoodsList().get(i);
            RelativeLayout rlGoodsInfo = (RelativeLayout) view.findViewById(R.id.rlGoodsInfo);
            ImageView goodsImage = (ImageView) view.findViewById(R.id.goodsImage);
            // The image is a quarter of the screen wide at a 4:3 ratio, using integer division: on
            // a 1080-pixel screen it is 270 by 202.
            int imageWidth = BaseApplication.getInstance().getScreenWidth() / 4;
            goodsImage.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageWidth * 3 / 4));
            mImageLoader.displayImage("http://img.market.example" + goodsBean.getGoodsImage(), goodsImage);
            TextView goodsName = (TextView) view.findViewById(R.id.goodsName);
            goodsName.setText(goodsBean.getGoodsName());
            TextView goodsType = (TextView) view.findViewById(R.id.goodsType);
            // Parameter values are joined with commas and no spaces; values red and L give red,L.
            // A null or empty list shows a fixed none text.
            if(goodsBean.getParamList()==null || goodsBean.getParamList().size()==0){
                goodsType.setText("商品属性：无");
            }else{
                String goodsProp = "";
                for (int j=0;j<goodsBean.getParamList().size();j++){
                    Param param = goodsBean.getParamList().get(j);
                    if(j==0){
                        goodsProp += param.getValue();
                    }else{
                        goodsProp += ","+param.getValue();
                    }
                }
                goodsType.setText("商品属性："+goodsProp);
            }
            if (bean.getOrderGoodsType() == 1) {
                rlGoodsInfo.setBackgroundResource(R.drawable.kanyangbg);
            } else {
                rlGoodsInfo.setBackgroundResource(0);
            }
            TextView goodsPrice = (TextView) view.findViewById(R.id.goodsPrice);
            TextView goodsUnit = (TextView) view.findViewById(R.id.goodsUnit);
            // An empty price follows the same free-or-negotiable rule as the order total. The unit
            // is set only when a price exists, from BaseApplication.unit_map by unitId, falling
            // back to a default unit when the map gives null or an empty string.
            if (TextUtils.isEmpty(goodsBean.getPrice())) {
                if (bean.getOrderGoodsType() == 1) {
                    goodsPrice.setText(R.string.price_free);
                } else {
                    goodsPrice.setText(R.string.price_negotiable);
                }
            } else {
                goodsPrice.setText(mContext.getString(R.string.format_price, goodsBean.getPrice()));
                if (TextUtils.isEmpty(BaseApplication.unit_map.get(goodsBean.getUnitId()))) {
                    goodsUnit.setText("份");
                } else {
                    goodsUnit.setText(BaseApplication.unit_map.get(goodsBean.getUnitId()));
                }
            }
            TextView goodsNumber = (TextView) view.findViewById(R.id.goodsNumber);
            // Quantities are hidden for sample orders and shown as " × n" otherwise.
            if (bean.getOrderGoodsType() == 1) {
                goodsNumber.setVisibility(View.GONE);
            } else {
                goodsNumber.setVisibility(View.VISIBLE);
                goodsNumber.setText(" × " + goodsBean.getQuantity());
            }
            TextView changePrice = (TextView) view.findViewById(R.id.changePrice);
            changePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChangeDialog(bean.getOrderId(),goodsBean.getGoodsId(),goodsBean.getSampleFlg());
                }
            });
            LinearLayout ll_rightInfo = (LinearLayout) view.findViewById(R.id.ll_rightInfo);
            // The change-price link appears only to sellers, and only for a non-sample good that
            // has no price yet. In that case the right-hand price block is hidden to make room for
            // it.
            if (!TextUtils.isEmpty(goodsBean.getPrice()) || bean.getOrderGoodsType() == 1) {
                changePrice.setVisibility(View.GONE);
            } else {
                if (type == 0) {//买家
                    changePrice.setVisibility(View.GONE);
                } else {
                    changePrice.setVisibility(View.VISIBLE);
                    ll_rightInfo.setVisibility(View.GONE);
                }
            }

            final String goodsId = goodsBean.getGoodsId();
            // Tapping a good opens its detail screen. NEW_TASK is set, presumably because mContext
            // is only typed as a Context here.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", goodsId);
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            holder.ll_goodsHolder.addView(view);
        }
        // Only buyers can open the shop detail from the header; for sellers the click does
        // nothing.
        holder.rlShopOrUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==0){
                    Bundle b = new Bundle();
                    b.putString("shopId",bean.getShopId());
                    Intent intent = new Intent(mContext,ShopDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(b);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }
    /**
     * Paying does not post anything. It packs the order's id, code, total and name into an Order
     * and opens the payment screen, then returns early. The other action codes choose an endpoint
     * and share postDeal, which sends the same userId/orderId request to each of them.
     */
    private void dealOrder(int dealState,OrderListInfoBean bean){
        String url = "";
        switch (dealState){
            case PAY_ORDER:
                OrderResponse.Order order = new OrderResponse.Order();
                order.setOrderId(bean.getOrderId());
                order.setOrderCd(bean.getOrderCd());
                order.setTotalAmount(bean.getTotal());
                order.setTitle(bean.getName());
                Bundle b = new Bundle();
                b.putSerializable("order",order);
                Intent intent = new Intent(mContext,PayWaysActivity.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
                return;
            case DELIVER_ORDER:
                url = "http://api.market.example/app/order/order_confirmDeliverOrder.do";
                break;
            case RECEIVE_ORDER:
                url = "http://api.market.example/app/order/order_confirmReceiveOrder.do";
                break;
            case CONFIRM_ORDER:
                url = "http://api.market.example/app/order/order_confirmOrder.do";
                break;
        }
        postDeal(url,bean.getOrderId());
    }
    /**
     * Posts userId and orderId. On success, the server message is shown as a toast, and status 1
     * reloads the list for this adapter's role. A null parse result or any exception while
     * handling shows a generic receive-error toast, while a request failure is only logged.
     */
    private void postDeal(String url,String orderId){
        RequestParams params = new RequestParams();
        params.put("userId", BaseApplication.getInstance().userInfo.getUserId());
        params.put("orderId", orderId);
        RequestClient.post(url, params, new LoadResponseLoginouthandler(mContext, new LoadDatahandler(mContext) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    BaseResponse resp = new Gson().fromJson(data, BaseResponse.class);
                    if (resp != null) {
                        Toast.makeText(mContext, resp.getMessage(), Toast.LENGTH_SHORT).show();
                        if(resp.getStatus()==1){
                            ((OrderManagerActivity)mContext).refreshOrderList(type);
                        }
                    } else {
                        Toast.makeText(mContext, R.string.error_message_receive_error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.error_message_receive_error, Toast.LENGTH_SHORT).show();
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
     * The dialog takes 4/5 of the screen width and 1/4 of its height, for example 864 by 480 on a
     * 1080 by 1920 screen. It is shown before its content is set. cancel and confirm are looked up
     * through the dialog, so those lookups must come after setContentView.
     */
    private void showChangeDialog(final String orderId, final String goodsId, final String sampleFlg){
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                BaseApplication.getInstance().getScreenWidth() * 4 / 5,
                BaseApplication.getInstance().getScreenHeight() * 1 / 4);
        modifyDialog = new Dialog(mContext, R.style.MyDialog);
        modifyDialog.setCanceledOnTouchOutside(true);
        modifyDialog.show();
        View modifyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify_number, null);
        inputModify = (EditText) modifyView.findViewById(R.id.inputModify);
        ImageView clear = (ImageView) modifyView.findViewById(R.id.clear);
        TextView modifyTitle = (TextView)modifyView.findViewById(R.id.modifyTitle);
        modifyTitle.setText("价格");
        modifyDialog.setContentView(modifyView, params);
        TextView cancel = (TextView) modifyDialog.findViewById(R.id.cancel);
        TextView confirm = (TextView) modifyDialog.findViewById(R.id.confirm);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputModify.setText("");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is read when confirm is tapped, not when the dialog opens, so the
                // price sent is whatever text the field holds at that moment.
                doChangePrice(inputModify.getText().toString(),orderId,goodsId,sampleFlg);
            }
        });
    }

    /**
     * Sends the typed price together with the ids and sample flag. The dialog is dismissed and the
     * list reloaded only when status is 1; on any other status or on an error the dialog stays
     * open, so the user can edit and retry.
     */
    private void doChangePrice(String price,String orderId,String goodsId,String sampleFlg){
        RequestParams params = new RequestParams();
        params.put("userId", BaseApplication.getInstance().userInfo.getUserId());
        params.put("orderId",orderId);
        params.put("goodsId",goodsId);
        params.put("price",price);
        params.put("sampleFlg",sampleFlg);
        RequestClient.post("http://api.market.example/app/order/order_modifyOrderGoodsPrice.do", params, new LoadResponseLoginouthandler(mContext, new LoadDatahandler(mContext) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    BaseResponse resp = new Gson().fromJson(data, BaseResponse.class);
                    if (resp != null) {
                        Toast.makeText(mContext, resp.getMessage(), Toast.LENGTH_SHORT).show();
                        if(resp.getStatus()==1){
                            modifyDialog.dismiss();
                            ((OrderManagerActivity)mContext).refreshOrderList(type);
                        }
                    } else {
                        Toast.makeText(mContext, R.string.error_message_receive_error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, R.string.error_message_receive_error, Toast.LENGTH_SHORT).show();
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
     * Caches one row's views. The ButterKnife.bind call in the constructor fills each annotated
     * field by its resource id from the inflated row, so every id listed here must exist in the
     * row layout.
     */
    class ViewHolder {
        @Bind(R.id.shopImage)
        CircleImageView shopImage;
        @Bind(R.id.shopName)
        TextView shopName;
        @Bind(R.id.isSample)
        TextView isSample;
        @Bind(R.id.orderState)
        TextView orderState;
        @Bind(R.id.ll_goodsHolder)
        LinearLayout ll_goodsHolder;
        @Bind(R.id.totalGoodsInfo)
        TextView totalGoodsInfo;
        @Bind(R.id.totalPrice)
        TextView totalPrice;
        @Bind(R.id.orderIdTip)
        TextView orderIdTip;
        @Bind(R.id.orderIdText)
        TextView orderIdText;
        @Bind(R.id.grayLine)
        View grayLine;
        @Bind(R.id.dealTip)
        TextView dealTip;
        @Bind(R.id.dealBtn)
        TextView dealBtn;
        @Bind(R.id.ll_bottomBtn)
        LinearLayout ll_bottomBtn;
        @Bind(R.id.rlShopOrUser)
        RelativeLayout rlShopOrUser;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
