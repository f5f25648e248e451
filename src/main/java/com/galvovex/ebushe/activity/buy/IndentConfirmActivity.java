/*
 * Shows an order confirmation screen built from a settlement JSON passed in the launching intent.
 * The user can pick a delivery address and, for single-item purchases, a contract option, and the
 * order is then posted to the server. onCreate binds views and wires clicks; initData creates the
 * adapter, and balanceCheck parses the intent data to fill the address block, the total and the
 * shop list. The activity and the adapter share one shopGoods list object, so leave-message edits
 * written into each shop's head info are exactly what the submit paths send. The "from" extra
 * chooses the submit path, and each successful response moves on to payment, the order manager or
 * the contract screen and closes this screen.
 */
package com.galvovex.ebushe.activity.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.mine.OrderManagerActivity;
import com.galvovex.ebushe.activity.mine.address.AddressManagerActivity;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.cart.IndentConfirmResponse;
import com.galvovex.ebushe.bean.mine.OrderResponse;
import com.galvovex.ebushe.utils.CommonUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndentConfirmActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.goBack)
    ImageView goBack;
    /**
     * 头部
     */
    @Bind(R.id.rl_titleBar)
    RelativeLayout rlTitleBar;
    @Bind(R.id.ll_addAddress)
    LinearLayout llAddAddress;
    @Bind(R.id.tvContactName)
    TextView tvContactName;
    @Bind(R.id.addressText)
    TextView addressText;
    @Bind(R.id.rightArrow)
    ImageView rightArrow;
    @Bind(R.id.ll_topInfo)
    LinearLayout llTopInfo;
    @Bind(R.id.shopGoodsList)
    ListView shopGoodsList;
    @Bind(R.id.tvSumPrice)
    TextView tvSumPrice;
    @Bind(R.id.submitIndent)
    Button submitIndent;
    @Bind(R.id.rLIndent)
    RelativeLayout rLIndent;
    @Bind(R.id.iv_indentConfirm_contract)
    ImageView ivIndentConfirmContract;
    @Bind(R.id.rl_indentConfirm_contract)
    RelativeLayout rlIndentConfirmContract;
    @Bind(R.id.tl_indentConfirm_addressInfo)
    TableLayout tlIndentConfirmAddressInfo;

    /**
     * Compared in onActivityResult so that only results from the address picker change addressId
     * and the address views.
     */
    private final int CHOOSE_ADDRESS_REQUEST_CODE = 1000; // 选择收货地址
    private ShopGoodsListAdapter shopGoodsAdapter;
    /**
     * Starts empty so the adapter has a non-null list to count before balanceCheck replaces it
     * with the parsed shop list.
     */
    private List<IndentConfirmResponse.ShopInfoBean> shopGoods = new ArrayList<>();
    /**
     * Filled from the settlement's default address or from the address picker. Both submit paths
     * stop with a "choose an address" toast while it is empty.
     */
    private String addressId;
    /**
     * Set by balanceCheck from the "from" extra. onClick compares it with "cart" and "detail"; any
     * other value makes the submit button do nothing.
     */
    private String from= null;
    /**
     * Sent as payWay by buyNowSubmit. When it is 1, a successful response opens the contract
     * screen instead of the payment or order screens.
     */
    private int currentPayWay = 0; // 0：普通下单，1：合同下单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_confirm);
        // Views must be bound before initEvent and initData touch any of the annotated fields.
        ButterKnife.bind(this);


        initEvent();
        // Runs last because balanceCheck needs the adapter and the bound views, and it may finish
        // the activity when the "from" extra is empty.
        initData();
    }


    protected void initEvent() {
        submitIndent.setOnClickListener(this);
        llAddAddress.setOnClickListener(this);
        tlIndentConfirmAddressInfo.setOnClickListener(this);
        goBack.setOnClickListener(this);
        rlIndentConfirmContract.setOnClickListener(this);
    }


    protected void initData() {
        // The adapter starts with the current empty list; balanceCheck later hands it the parsed
        // list through setShopGoods.
        shopGoodsAdapter = new ShopGoodsListAdapter(this,shopGoods);
        shopGoodsList.setAdapter(shopGoodsAdapter);
        balanceCheck();



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                finish();
                break;
            case R.id.ll_addAddress:
            // Both the empty "add address" row and the filled address table open the address
            // manager. The "isNeedResult" extra is passed so a chosen address can come back
            // through onActivityResult.
            case R.id.tl_indentConfirm_addressInfo:
                Intent intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("isNeedResult",true);
                startActivityForResult(intent, CHOOSE_ADDRESS_REQUEST_CODE);
                break;
            case R.id.rl_indentConfirm_contract:
                // Flips between the two modes and swaps the check image: the first tap goes from 0
                // to 1 (checked), the next goes from 1 back to 0 (unchecked).
                if(currentPayWay == 0){
                    ivIndentConfirmContract.setImageResource(R.drawable.green_check_true);
                    currentPayWay = 1;
                }else{
                    ivIndentConfirmContract.setImageResource(R.drawable.green_check_false);
                    currentPayWay = 0;
                }
                break;
            case R.id.submitIndent:
                // "cart" posts the whole multi-shop order, and submitIndent checks the address
                // itself. "detail" checks the address here and posts only when the first shop
                // holds at least one goods item.
                if(from.equals("cart")){
                    submitIndent();
                }else if(from.equals("detail")){
                    if(TextUtils.isEmpty(addressId)){
                        showToast("请选择地址！");
                        return;
                    }
                    if(shopGoods != null && shopGoods.size() > 0){
                        if(shopGoods.get(0).getGoodsList().size() > 0){
                            buyNowSubmit();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Sends one order covering every shop in shopGoods. It needs a non-empty addressId; otherwise
     * it only shows a toast.
     */
    private void submitIndent() {

        if(TextUtils.isEmpty(addressId)){
            showToast("请选择地址！");
            return;
        }

        // One entry per shop with its shopId, a fixed methodType of "1", and the leave message
        // that the adapter's watchers keep in step with the text boxes.
        JsonArray shopList = new JsonArray();
        for(int i=0;i<shopGoods.size();i++){
            JsonObject shopObj = new JsonObject();
            shopObj.addProperty("shopId", shopGoods.get(i).getHeadInfo().getShopId());
            shopObj.addProperty("methodType", "1");
            shopObj.addProperty("message", shopGoods.get(i).getHeadInfo().getLeaveMsg());
            shopList.add(shopObj);
        }

        JsonObject indentObj = new JsonObject();
        indentObj.addProperty("userId", appInstance.userInfo.getUserId());
        indentObj.addProperty("addressId", addressId);
        indentObj.add("shopList", shopList);
        // The whole order travels as one JSON string in the single "param" form field, e.g.
        // {"userId":…,"addressId":…,"shopList":[…]}.
        String paramStr = indentObj.toString();



        RequestParams param = new RequestParams();
        param.put("param", paramStr);
        RequestClient.post("http://mob.fabricmarket.example/app/order/order_saveOrder.do", param, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

                try {
                    Log.i("chenSubmit",""+data);
                    OrderResponse resp = mGson.fromJson(data, OrderResponse.class);
                    if(resp != null){
                        showToast(resp.getMessage());
                        if(resp.getStatus() == 1){
                            // A total that parses to zero skips payment. For example, "0" or
                            // "0.00" opens the order manager, while "12.50" opens the payment
                            // screen carrying the order. A non-numeric total throws, is caught
                            // below, and the screen stays open.
                            if(resp.getData().getTotalAmount() != null && Float.parseFloat(resp.getData().getTotalAmount()) != 0){
                                Bundle b = new Bundle();
                                b.putSerializable("order",resp.getData());
                                forward(PayWaysActivity.class, b);
                                finish();
                            }else{
                                Bundle bundle = new Bundle();
                                bundle.putInt("shop_tab_pos", -1);
                                bundle.putInt("set_tab", 1);
                                forward(OrderManagerActivity.class, bundle);
                                finish();
                            }

                        }
                    }else{
                        IndentConfirmActivity.this.showToast(R.string.error_message_receive_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
                Log.i("error","error"+error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }


    /**
     * Posts an immediate purchase built only from the first goods item of the first shop. It
     * repeats the emptiness checks, so it returns without posting if called on an empty list.
     */
    private void buyNowSubmit() {
        if(shopGoods == null){
            return;
        }
        if(shopGoods.size()<1){
            return;
        }
        if(shopGoods.get(0).getGoodsList().size()<1){
            return;
        }
        List<GoodsInfoBean> goods = shopGoods.get(0).getGoodsList();
        JSONObject good = new JSONObject();

        try {
            good.put("userId", appInstance.userInfo.getUserId());
            good.put("addressId", addressId);
            good.put("goodsId", goods.get(0).getGoodsId());
            good.put("shopId", shopGoods.get(0).getHeadInfo().getShopId());
            good.put("goodsType",goods.get(0).getGoodsType());
            good.put("payWay",currentPayWay);
            // goodsPrice is left out when it is empty, which is the same case the adapter displays
            // as a negotiable price.
            if(!TextUtils.isEmpty(goods.get(0).getGoodsPrice())){
                good.put("goodsPrice", goods.get(0).getGoodsPrice());
            }
            good.put("goodsNum", goods.get(0).getQuantity());
            good.put("unitId",goods.get(0).getUnit());

            // Each goods parameter becomes its own key, numbered from 1. With two parameters the
            // object gets "prop1ValueId" and "prop2ValueId", each holding that parameter's id,
            // name and value.
            for(int i=0;i<goods.get(0).getParamList().size();i++){
                JSONObject propValue = new JSONObject();
                propValue.put("id", goods.get(0).getParamList().get(i).getId());
                propValue.put("name", goods.get(0).getParamList().get(i).getName());
                propValue.put("value", goods.get(0).getParamList().get(i).getValue());
                good.put("prop"+(i+1)+"ValueId",propValue);
            }

            // Same per-shop entries as submitIndent, covering every shop in the list even though
            // only the first shop's goods fields are sent above.
            JSONArray shopList = new JSONArray();
            for(int i=0;i<shopGoods.size();i++){
                JSONObject shopObj = new JSONObject();
                shopObj.put("shopId", shopGoods.get(i).getHeadInfo().getShopId());
                shopObj.put("methodType", "1");
                shopObj.put("message", shopGoods.get(i).getHeadInfo().getLeaveMsg());
                shopList.put(shopObj);
            }

            good.put("shopList", shopList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams param = new RequestParams();
        param.put("param", good.toString());
        Log.d("chenSubmit",good.toString());
        RequestClient.post("http://mob.fabricmarket.example/app/order/order_saveNowBuyOrder.do", param, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

                try {
                    Log.i("chenSubmit",""+data);
                    // currentPayWay is read when the response arrives, not when the request was
                    // built.
                    if(IndentConfirmActivity.this.currentPayWay == 1){
                        OrderResponse check = mGson.fromJson(data, OrderResponse.class);
                        if(check == null){
                            IndentConfirmActivity.this.showToast(R.string.error_message_receive_error);
                            return;
                        }
                        if(check.getStatus() != 1){
                            showToast(check.getMessage());
                            return;
                        }
                        // The contract URL is not taken from OrderResponse, so the raw JSON is
                        // parsed again. A missing "data" object or "contractUrl" throws
                        // JSONException, which is caught below.
                        JSONObject obj = new JSONObject(data);
                        Bundle bundle = new Bundle();
                        bundle.putString("contractUrl",obj.getJSONObject("data").getString("contractUrl"));
                        // The shop id, goods id and quantity come from the same first item that
                        // was posted, so the contract screen describes the submitted purchase.
                        bundle.putString("shopId",shopGoods.get(0).getHeadInfo().getShopId());
                        bundle.putString("goodsId",shopGoods.get(0).getGoodsList().get(0).getGoodsId());
                        bundle.putString("goodsNum",shopGoods.get(0).getGoodsList().get(0).getQuantity()+"");
                        IndentConfirmActivity.this.forward(ContractActivity.class, bundle);
                        finish();
                    }else{
                        OrderResponse resp = mGson.fromJson(data, OrderResponse.class);
                        if(resp != null){
                            showToast(resp.getMessage());
                            if(resp.getStatus() == 1){
                                // Same zero-total rule as in submitIndent: a total of zero goes to
                                // the order manager, any other number goes to payment.
                                if(resp.getData().getTotalAmount() != null && Float.parseFloat(resp.getData().getTotalAmount()) != 0){
                                    Bundle b = new Bundle();
                                    b.putSerializable("order",resp.getData());
                                    forward(PayWaysActivity.class, b);
                                    finish();
                                }else{
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("shop_tab_pos", -1);
                                    bundle.putInt("set_tab", 1);
                                    forward(OrderManagerActivity.class, bundle);
                                    finish();
                                }

                            }
                        }else{
                            IndentConfirmActivity.this.showToast(R.string.error_message_receive_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
                Log.i("error","error"+error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }
    /**
     * Needs the intent to carry extras, because getExtras() is dereferenced directly. An empty
     * "from" shows a failure toast and closes the screen before any parsing.
     */
    private void balanceCheck() {
        String data = getIntent().getExtras().getString("data");
        from = getIntent().getExtras().getString("from");
        Log.d("chenIndent","data--->"+data);
        if(TextUtils.isEmpty(from)){
            showToast("订单确认失败!");
            finish();
            return;
        }
        try {
            // Status 1 fills the screen; any other status shows the server's message; a null parse
            // shows a generic settlement-failed toast.
            IndentConfirmResponse resp = mGson.fromJson(data, IndentConfirmResponse.class);
            if (null != resp) {
                if (resp.getStatus() == 1) {

                    IndentConfirmResponse.IndentConfirmJsonBean bean = resp.getData();
                    // The default delivery address may be missing, leaving addressId empty until
                    // the user picks one.
                    addressId = bean.getDeliveryAddressInfo().getAddressId();
                    // Replacing the field and handing the same object to the adapter keeps one
                    // shared list, which is what lets message edits reach the submit paths.
                    shopGoods = bean.getShopInfo();
                    shopGoodsAdapter.setShopGoods(shopGoods);
                    tvSumPrice.setText("￥"+ CommonUtil.getFormatPrice(bean.getTotalPrice()));
                    shopGoodsAdapter.notifyDataSetChanged();

                    // With a default address, the filled address table is shown and the add row is
                    // hidden; without one, the visibility is reversed.
                    if(!TextUtils.isEmpty(addressId)){
                        String receiver = bean.getDeliveryAddressInfo().getReceive();
                        String mobile = bean.getDeliveryAddressInfo().getMobile();
                        String address = bean.getDeliveryAddressInfo().getAddress();
                        tvContactName.setText("收 货 人："+receiver + "          " + mobile);
                        addressText.setText("收货地址："+address);
                        llAddAddress.setVisibility(View.GONE);
                        tlIndentConfirmAddressInfo.setVisibility(View.VISIBLE);
                    }else{
                        llAddAddress.setVisibility(View.VISIBLE);
                        tlIndentConfirmAddressInfo.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "结算失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the address picker changes state; cancelling keeps the previous
        // address and views.
        if ((Activity.RESULT_OK == resultCode) && (CHOOSE_ADDRESS_REQUEST_CODE == requestCode)) {
            // The picked address replaces the default one and is the id the next submit sends.
            addressId = data.getStringExtra("addressId");
            String addressStr = data.getStringExtra("addressStr");
            String linkName = data.getStringExtra("linkName");
            String mobilePhone = data.getStringExtra("mobilePhone");
            tvContactName.setText("收  货 人："+linkName + "   电话："+ mobilePhone);
            addressText.setText("收货地址："+addressStr);
            llAddAddress.setVisibility(View.GONE);
            tlIndentConfirmAddressInfo.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Renders one row per shop; each row inflates its goods items into goodsHolder and has an
     * editable leave message.
     */
    class ShopGoodsListAdapter extends BaseAdapter {
        private ImageLoader mImageLoader = ImageLoader.getInstance();
        private final Context mContext;
        private List<IndentConfirmResponse.ShopInfoBean> shopGoods;
        public List<IndentConfirmResponse.ShopInfoBean> getShopGoods() {
            return shopGoods;
        }

        /**
         * Only swaps the list reference. The caller must call notifyDataSetChanged afterwards, as
         * balanceCheck does.
         */
        public void setShopGoods(List<IndentConfirmResponse.ShopInfoBean> shopGoods) {
            this.shopGoods = shopGoods;
        }

        public ShopGoodsListAdapter(Context context,List<IndentConfirmResponse.ShopInfoBean> shopGoods){
            this.mContext = context;
            this.shopGoods = shopGoods;
        }

        @Override
        public int getCount() {
            // Requires a non-null list; the activity always supplies one, starting with an empty
            // list.
            return shopGoods.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            // Rows are reused through the tag holder, so everything below must reset content left
            // over from the previous shop.
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.shop_goods_list_item, null);
                holder.shopName = (TextView) view.findViewById(R.id.shopName);
                holder.salerName = (TextView) view.findViewById(R.id.salerName);
                holder.goodsHolder = (LinearLayout) view.findViewById(R.id.goodsHolder);
                holder.leaveMsgInput = (EditText) view.findViewById(R.id.leaveMsgInput);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final IndentConfirmResponse.ShopInfoBean bean = shopGoods.get(pos);
            holder.shopName.setText("店铺："+bean.getHeadInfo().getShopName());
            holder.salerName.setText("卖家："+bean.getHeadInfo().getUserName());

            List<GoodsInfoBean> goods = bean.getGoodsList();
            // A recycled row still holds the goods of the shop it showed before, so they are
            // cleared before adding this shop's items.
            holder.goodsHolder.removeAllViews();

            for(int i=0;i<goods.size();i++){
                final GoodsInfoBean goodBean = goods.get(i);
                View goodsItem = LayoutInflater.from(mContext).inflate(R.layout.indent_good_list_item, null);
                ImageView goodsImage = (ImageView) goodsItem.findViewById(R.id.goodsImage);
                // The goods image path is appended to a fixed server address and loaded
                // asynchronously by the shared image loader.
                mImageLoader.displayImage("http://bms.fabricmarket.example"+goodBean.getGoodsImageUrl(),goodsImage);

                TextView goodsName = (TextView) goodsItem.findViewById(R.id.goodsName);
                goodsName.setText(goodBean.getGoodsName());

                TextView goodsCN = (TextView)goodsItem.findViewById(R.id.goodsCN);
                StringBuilder params = new StringBuilder();
                // Builds "name:value " for every parameter, e.g. "Color:Red Width:150 " with a
                // trailing space.
                for(int j=0;j<goodBean.getParamList().size();j++){
                    params.append(goodBean.getParamList().get(j).getName());
                    params.append(":");
                    params.append(goodBean.getParamList().get(j).getValue());
                    params.append(" ");
                }
                goodsCN.setText(params.toString());

                TextView goodsPrice = (TextView)goodsItem.findViewById(R.id.goodsPrice);
                // goodsType "1" always shows the free-sample label, whatever the price. Other
                // types show the price, or the negotiable label when the price is empty.
                if(goodBean.getGoodsType().equals("1")){
                    goodsPrice.setText("看样  免费");
                }else{
                    if(TextUtils.isEmpty(goodBean.getGoodsPrice())){
                        goodsPrice.setText("价格面议");
                    }else{
                        goodsPrice.setText("￥"+goodBean.getGoodsPrice());
                    }

                }

                TextView number = (TextView)goodsItem.findViewById(R.id.number);
                number.setText("x"+goodBean.getQuantity());

                holder.goodsHolder.addView(goodsItem);
                // Dividers go only between items, never after the last one. For example, three
                // goods get two lines, each 2 px high with 30/10 margins.
                if(i<goods.size()-1){
                    View vLine = new View(mContext);
                    vLine.setBackgroundColor(Color.parseColor("#DBDBDB"));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 2);
                    lp.setMargins(30, 10, 30, 10);
                    vLine.setLayoutParams(lp);
                    holder.goodsHolder.addView(vLine);
                }

            }
            // The old watcher must come off before setText. Otherwise, setting the text would fire
            // the previous shop's watcher and write this shop's message into that earlier shop's
            // head info.
            holder.leaveMsgInput.removeTextChangedListener(holder.leaveMsgWatcher);
            holder.leaveMsgInput.setText(bean.getHeadInfo().getLeaveMsg());
            // The new watcher is stored in the holder so the next rebind of this row can remove
            // it.
            holder.leaveMsgInput.addTextChangedListener(holder.leaveMsgWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writes every edit straight into the shop's head info, which both submit
                    // paths read as the "message" value.
                    bean.getHeadInfo().setLeaveMsg(editable.toString());
                }
            });

            return view;
        }
        /**
         * leaveMsgWatcher holds whichever watcher is currently attached to leaveMsgInput, so
         * getView can detach it before reuse.
         */
        class ViewHolder{
            TextView shopName;
            TextView salerName;
            LinearLayout goodsHolder;
            EditText leaveMsgInput;
            TextWatcher leaveMsgWatcher;
        }
    }

}
