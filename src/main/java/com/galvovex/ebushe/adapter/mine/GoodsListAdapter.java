/*
 * Fills the rows of a goods-management list: each row shows the goods image, name, colors, price
 * or price range and unit, plus action labels whose text depends on the goodsStatus given at
 * construction. Tapping pubGoods opens GoodsEditActivity with the goods fields, and pushGoods
 * opens PushGoodsActivity with the goods id. dealState calls dealGoodsState, which posts the new
 * status to the server. On a reply with status 1, dealGoodsState updates counters on the hosting
 * GoodsManagerActivity, removes the goods from the shared list and redraws the rows, so the
 * Context must be that activity. The list passed in, or set with setGoods, is changed in place.
 */
package com.galvovex.ebushe.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.mine.goods.GoodsEditActivity;
import com.galvovex.ebushe.activity.mine.goods.GoodsManagerActivity;
import com.galvovex.ebushe.activity.mine.goods.PushGoodsActivity;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.common.PriceInfoBean;
import com.galvovex.ebushe.bean.common.SelectParam;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsInfoBean> goods;
    /**
     * Picks the action labels, the status dealState moves goods to and the counter branch in
     * dealGoodsState; it cannot change after construction.
     */
    private int goodsStatus;
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public GoodsListAdapter(Context mContext, List<GoodsInfoBean> goods,int goodsStatus) {
        this.mContext = mContext;
        this.goods = goods;
        this.goodsStatus = goodsStatus;
    }

    public List<GoodsInfoBean> getGoods() {
        return goods;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so rows show the new list
     * only after the caller triggers a refresh.
     */
    public void setGoods(List<GoodsInfoBean> goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // The count is read straight from goods, so the list must be non-null before the list view
        // asks for rows.
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        // No bean is returned by position here; each row reads goods.get(pos) directly, and
        // outside callers can do the same through getGoods.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {

        final ViewHolder holder;

        // Recycled rows keep their holder in the view tag, so the views are looked up only once
        // per inflated row.
        if (view == null) {

            view = LayoutInflater.from(mContext).inflate(R.layout.goods_manager_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        // Every branch sets both labels because recycled views keep old text. Only the default
        // branch hides pushGoods, and since goodsStatus is the same for every row, no recycled
        // view ever needs it shown again.
        switch (goodsStatus){
            case 1:
                holder.pubGoods.setText(R.string.edit);
                holder.dealState.setText(R.string.pub_goods);
                break;
            case 2:
                holder.pubGoods.setText(R.string.modify);
                holder.dealState.setText(R.string.under_carriage_goods);
                break;
            default:
                holder.pushGoods.setVisibility(View.GONE);
                holder.pubGoods.setText(R.string.modify);
                holder.dealState.setText(R.string.re_grounding);
                break;
        }

        final GoodsInfoBean bean =  goods.get(pos);
        int screenWidth = BaseApplication.getInstance().getScreenWidth();
        // The image is a third of the screen wide at a 4:3 ratio, e.g. a 1080 px screen gives 360
        // by 270.
        int goodsImageWidth = screenWidth / 3;
        int goodsImageHeight = goodsImageWidth * 3 / 4;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(goodsImageWidth,goodsImageHeight);
        holder.goodsImage.setLayoutParams(lp);
        // A second params object of the same size makes rl_imageInfo cover exactly the image area
        // without sharing lp between two views.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(goodsImageWidth,goodsImageHeight);

        holder.rl_imageInfo.setLayoutParams(lp1);
        mImageLoader.displayImage("http://goods.example"+bean.getDefaultImgPath(), holder.goodsImage);
        holder.goodsName.setText(bean.getGoodsName());
        List<PriceInfoBean> priceInfoList = bean.getPriceList();
        // A null or empty price list shows the negotiable text and clears goodsUnit.
        if(priceInfoList == null || priceInfoList.size() == 0){
            holder.goodsPrice.setText(R.string.price_negotiable);
            holder.goodsUnit.setText("");
        }else{
            // The unit name is looked up in the shared unit map by the goods' unitId and follows
            // the price as " / unit".
            holder.goodsUnit.setText(" / " + BaseApplication.unit_map.get(bean.getUnitId()));
            if(priceInfoList.size() == 1) {
                // A price with a fractional part is formatted as is, and a whole price is first
                // cast to int. So 12.5 is passed as 12.5, while 12.0 is passed as the integer 12.
                if(priceInfoList.get(0).getPrice() > (int)priceInfoList.get(0).getPrice())
                    holder.goodsPrice.setText(mContext.getString(R.string.format_price, priceInfoList.get(0).getPrice()));
                else
                    holder.goodsPrice.setText(mContext.getString(R.string.format_price, (int)priceInfoList.get(0).getPrice()));
            }else{
                // With two or more price entries only the first and last are shown; entries in
                // between never reach the text.
                String minPrice,maxPrice;
                if(priceInfoList.get(0).getPrice() > (int)priceInfoList.get(0).getPrice())
                    minPrice = mContext.getString(R.string.format_price, priceInfoList.get(0).getPrice());
                else
                    minPrice = mContext.getString(R.string.format_price, (int)priceInfoList.get(0).getPrice());
                if(priceInfoList.get(priceInfoList.size() - 1).getPrice() > (int)priceInfoList.get(priceInfoList.size() - 1).getPrice())
                    maxPrice = mContext.getString(R.string.format_price, priceInfoList.get(priceInfoList.size() - 1).getPrice());
                else
                    maxPrice = mContext.getString(R.string.format_price, (int)priceInfoList.get(priceInfoList.size() - 1).getPrice());
                // The lower of the two ends is printed first. With a first price of 5 and a last
                // of 3, maxPrice holds "3", so the else branch still shows 3 ~ 5. Equal ends show
                // the same price twice.
                if(priceInfoList.get(0).getPrice() < priceInfoList.get(priceInfoList.size() - 1).getPrice()){
                    holder.goodsPrice.setText(minPrice + " ~ " + maxPrice);
                }else{
                    holder.goodsPrice.setText(maxPrice + " ~ " + minPrice);
                }
            }
        }
        // Listeners are set again on each getView call, so a recycled row acts on the bean and
        // position it now shows.
        holder.pubGoods.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The editor receives the row's fields and the list's goodsStatus as extras under
                // these fixed keys, so the receiving side must read the same key names.
                Intent intent = new Intent(mContext,GoodsEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", bean.getGoodsId());
                bundle.putString("goodsName",bean.getGoodsName());
                bundle.putString("goodsDescribe",bean.getGoodsDesc());
                bundle.putString("goodsImage",bean.getDefaultImgPath());
                bundle.putParcelableArrayList("productTypeList", bean.getProductTypeList());
                bundle.putParcelableArrayList("colorProp", bean.getColorProp());
                bundle.putParcelableArrayList("priceList", bean.getPriceList());

                bundle.putInt("goodsStatus", goodsStatus);
                bundle.putInt("goodsSource", bean.getGoodsSupply());
                bundle.putString("unitId", bean.getUnitId());
                bundle.putStringArray("goodsImageList", bean.getGoodsImageList());
                bundle.putInt("defaultPos", bean.getDefaultPos());
                bundle.putString("goodsCd", bean.getGoodsCd());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.pushGoods.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(mContext,PushGoodsActivity.class);
                Bundle bundle = new Bundle();
                // The single goods id travels under the selIds key.
                bundle.putString("selIds", bean.getGoodsId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // status the goods are moved to when dealState is tapped
        int targetState;
        // Status 1 moves to 2, status 2 moves to 3, and any other status moves back to 2.
        if(goodsStatus == 1){
            targetState = 2;
        }else if(goodsStatus == 2){
            targetState = 3;
        }else{
            targetState = 2;
        }

        // This final copy is what the anonymous listener below captures.
        final int state = targetState;
        holder.dealState.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                dealGoodsState(bean.getGoodsId(),state, pos);

            }
        });
        List<SelectParam> colors = bean.getColorProp();
        // Color values are joined after the label and a full-width colon, e.g. red and blue give
        // "label：red, blue", and a null or empty list gives the label followed by the none text.
        String colorStr = mContext.getString(R.string.goods_color_prop)+ "：";
        if(colors == null || colors.size() == 0){
            colorStr += mContext.getString(R.string.none);
        }else {
            for (int j = 0; j < colors.size(); j++) {
                if (j == 0) {
                    colorStr += colors.get(j).getValue();
                } else {
                    colorStr += ", " + colors.get(j).getValue();
                }
            }
        }
        holder.goodsColor.setText( colorStr );
        return view;

    }

    /**
     * Its fields are filled in the constructor by ButterKnife.bind and hold the row views that
     * getView updates.
     */
    class ViewHolder {
        @Bind(R.id.goodsImage)
        ImageView goodsImage;
        @Bind(R.id.goodsName)
        TextView goodsName;
        @Bind(R.id.goodsColor)
        TextView goodsColor;
        @Bind(R.id.goodsPrice)
        TextView goodsPrice;
        @Bind(R.id.goodsUnit)
        TextView goodsUnit;
        @Bind(R.id.rl_imageInfo)
        RelativeLayout rl_imageInfo;
        @Bind(R.id.pushGoods)
        TextView pushGoods;
        @Bind(R.id.pubGoods)
        TextView pubGoods;
        @Bind(R.id.dealState)
        TextView dealState;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * isPublic is the target status sent to the server, and pos must still index the tapped goods
     * when this is called, because the bean is read from it straight away.
     */
    private void dealGoodsState(String goodsId, final int isPublic, final int pos){
        // Capturing the bean now lets the reply remove that exact object, even if positions have
        // shifted by the time the reply arrives.
        final GoodsInfoBean target = goods.get(pos);
        RequestParams params = new RequestParams();
        params.put("userId", BaseApplication.getInstance().userInfo.getUserId());
        params.put("goodsId",goodsId);
        // The target status is sent as a string, together with the logged-in user's id and the
        // goods id.
        params.put("goodsStatus",String.valueOf(isPublic));
        RequestClient.post("http://goods.example/app/goodsManage/goodsManage_updateGoodsStatus.do", params,
                new LoadResponseLoginouthandler(mContext, new LoadDatahandler(mContext) {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            // The server's message is shown for every parsed reply, whatever its
                            // status.
                            BaseResponse resp = new Gson().fromJson(content, BaseResponse.class);
                            if (resp != null) {
                                Toast.makeText(mContext, resp.getMessage(), Toast.LENGTH_SHORT).show();
                                // Only status 1 changes counters and the list. For example, moving
                                // goods from list 2 to status 3 raises goodsNum3 and lowers
                                // goodsNum2.
                                if(resp.getStatus() == 1) {
                                    // Counters are adjusted by the status left and the target status
                                    // before modifyGoodsNum refreshes the activity's totals.
                                    if(goodsStatus == 1){
                                        ((GoodsManagerActivity)mContext).goodsNum2 ++;
                                        ((GoodsManagerActivity)mContext).goodsNum1 --;
                                    }else if(isPublic == 2){
                                        ((GoodsManagerActivity)mContext).goodsNum2 ++;
                                        ((GoodsManagerActivity)mContext).goodsNum3 --;
                                    }else if(isPublic == 3){
                                        ((GoodsManagerActivity)mContext).goodsNum3 ++;
                                        ((GoodsManagerActivity)mContext).goodsNum2 --;
                                    }
                                    ((GoodsManagerActivity)mContext).modifyGoodsNum();
                                    // The goods row captured when the request was sent is
                                    // removed, which hides the row.
                                    goods.remove(target);
                                    // Redraws after the removal so that getCount reflects the
                                    // smaller list.
                                    notifyDataSetChanged();
                                    // Once the last row is gone, the activity is asked to refresh
                                    // its view for the target status.
                                    if(goods.size()==0){
                                        ((GoodsManagerActivity)mContext).refreshView(isPublic);
                                    }
                                }
                            }else{
                                // A reply that parses to null shows the generic receive-error text
                                // and leaves the list unchanged.
                                Toast.makeText(mContext, R.string.error_message_receive_error, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // Any exception in this block, including a failed cast of mContext to
                            // GoodsManagerActivity, is only printed, and no further steps run.
                            e.printStackTrace();

                        }

                    }
                    @Override
                    public void onFailure(String error_msg, String errorCode) {
                        super.onFailure(error_msg, errorCode);
                        // A failed request is only logged, and the row and counters stay as they
                        // were.
                        Log.i("error", "error" + error_msg);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                }));

    }
}
