/*
 * Shows the current shop's goods for one goods status in a list and lets the seller edit an item
 * or post a status change for it. Each onResume posts a request for the shop's goods, and a
 * successful reply replaces the adapter's list and redraws it. The inner adapter builds each row:
 * it sizes the image to half the screen, fills in the counts and the name, and adds one text line
 * for each filled price tier. The edit button opens GoodsEditActivity with the item's fields in a
 * bundle. The other button posts a status update, and on success it reloads this list and asks the
 * hosting GoodsManagerActivity to refresh.
 */
package com.galvovex.ebushe.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseFragment;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.mine.goods.GoodsEditActivity;
import com.galvovex.ebushe.activity.mine.goods.GoodsManagerActivity;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.mine.GoodsManagerResponse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GroundingFragment extends BaseFragment{
    /**
     * Bound by ButterKnife in onCreateView and set back to null in onDestroyView.
     */
    @Bind(R.id.goodsList)
    ListView goodsList;

    /**
     * Starts empty so the adapter has a list to count before the first reply; getGoodsData later
     * replaces this reference with the list from the response.
     */
    private List<GoodsInfoBean> goods = new ArrayList<GoodsInfoBean>();

    private GoodsListAdapter adapter;
    private  String shopId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = getInflater().inflate(R.layout.fragment_grounding, null);
        // Views must be bound before initData, because initData reads goodsList to attach the
        // adapter.
        ButterKnife.bind(this, v);
        initData();
        return v;
    }

    protected void initData() {
        // The adapter wraps the initially empty list, so the list shows no rows until getGoodsData
        // succeeds.
        adapter = new GoodsListAdapter(getActivity(), goods);
        goodsList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Reloading here fetches the list on first display and again each time the fragment
        // resumes, so the rows reflect changes made elsewhere, such as on the edit screen.
        getGoodsData();
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Posts the logged-in user's shop id with goodsStatus "2" and handles the reply in the nested
     * handler; the list keeps its current rows until onSuccess runs.
     */
    public void getGoodsData() {
        RequestParams param = new RequestParams();
        param.put("shopId", appInstance.userInfo.getShopId());
        param.put("goodsStatus", "2");
        RequestClient.post("http://api.shop.example/app/goodsManage/goodsManage_getGoodsInfo.do", param, new LoadResponseLoginouthandler(getActivity(),
                new LoadDatahandler(getActivity()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            // The reply is parsed as a GoodsManagerResponse. A status of 1 carries
                            // the rows in data.list, any other status has its message shown as a
                            // toast, and a null parse result shows the generic receive error.
                            GoodsManagerResponse data = mGson.fromJson(result, GoodsManagerResponse.class);
                            if (data != null) {
                                if (data.getStatus() == 1) {
                                    // The fragment field and the adapter both point at the new
                                    // list before notifyDataSetChanged, so getCount and getView
                                    // read the fresh rows.
                                    goods =data.getData().getList();
                                    adapter.setGoods(goods);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showToast(data.getMessage());
                                }
                            } else
                                showToast(R.string.error_message_receive_error);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure or a failure while updating the list is caught here;
                            // the toast is skipped when the fragment has no activity, which
                            // happens when the reply arrives after it is detached.
                            if (getActivity() != null) showToast(R.string.error_message_receive_error);
                        }
                    }

                    @Override
                    public void onFailure(String error, String msg) {
                        super.onFailure(error, msg);
                        // Network failures are only logged, and the list keeps whatever rows it
                        // showed before.
                        Log.i("error", "error" + error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }));
    }

    /**
     * Adapter over a list of GoodsInfoBean that it holds by reference; setGoods swaps that
     * reference, and the caller must then call notifyDataSetChanged.
     */
    class GoodsListAdapter extends BaseAdapter {
        private Context mContext;
        private List<GoodsInfoBean> goods;

        public List<GoodsInfoBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsInfoBean> goods) {
            this.goods = goods;
        }

        private ImageLoader mImagelLoader = ImageLoader.getInstance();

        public GoodsListAdapter(Context context, List<GoodsInfoBean> goods) {
            mContext = context;
            this.goods = goods;
        }

        @Override
        public int getCount() {
            // The row count is the current list's size, so the list must not be null.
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
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a row is inflated and its ViewHolder stored as the tag only the
            // first time, and later calls reuse the holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_grounding_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final GoodsInfoBean bean = goods.get(pos);
            // Listeners are set again on every call and replace those of a recycled row, so each
            // button acts on the bean at the current position.
            viewHolder.editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Passes the item's id, name and image path, the five price and description
                    // pairs, and the two unit keys as strings to the edit screen.
                    bundle.putString("goodsId", bean.getGoodsId());
                    bundle.putString("goodsName", bean.getGoodsName());
                    bundle.putString("goodsImage", bean.getDefaultImgPath());
                    bundle.putString("goodsPrice1Desc", bean.getGoodsPrice1Desc());
                    bundle.putString("goodsPrice1", bean.getGoodsPrice1());
                    bundle.putString("goodsPrice2Desc", bean.getGoodsPrice2Desc());
                    bundle.putString("goodsPrice2", bean.getGoodsPrice2());
                    bundle.putString("goodsPrice3Desc", bean.getGoodsPrice3Desc());
                    bundle.putString("goodsPrice3", bean.getGoodsPrice3());
                    bundle.putString("goodsPrice4Desc", bean.getGoodsPrice4Desc());
                    bundle.putString("goodsPrice4", bean.getGoodsPrice4());
                    bundle.putString("goodsPrice5Desc", bean.getGoodsPrice5Desc());
                    bundle.putString("goodsPrice5", bean.getGoodsPrice5());
                    bundle.putString("unit_id", bean.getUnitId());
                    bundle.putString("price_unit", bean.getPriceUnit());
                    forward(GoodsEditActivity.class, bundle);
                }
            });

            viewHolder.downBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unGroundGoods(bean.getGoodsId());
                }
            });

            // The image, the overlay and the info panel share one size: half of the screen width
            // minus 40, at a 4:3 ratio. For a 1080 px screen the width is (1080 - 40) / 2 = 520
            // and the height is 520 * 3 / 4 = 390.
            int goodsImgWidth = (appInstance.getScreenWidth() - 40) / 2;
            int goodsImgHeight = goodsImgWidth * 3 / 4;
            viewHolder.goodsImage.setLayoutParams(new RelativeLayout.LayoutParams(goodsImgWidth, goodsImgHeight));
            viewHolder.sawtooth.setLayoutParams(new RelativeLayout.LayoutParams(goodsImgWidth, goodsImgHeight));
            viewHolder.rl_imageInfo.setLayoutParams(new RelativeLayout.LayoutParams(goodsImgWidth, goodsImgHeight));

            // The bean's image path is relative and is appended to the server's base address.
            mImagelLoader.displayImage("http://api.shop.example" + bean.getDefaultImgPath(), viewHolder.goodsImage);
            viewHolder.viewNum.setText(bean.getBrowseNum());
            viewHolder.favNum.setText(bean.getCollectionNum());
            viewHolder.goodsName.setText(bean.getGoodsName());
            // A recycled row still holds the previous item's price lines, so they are removed
            // before new ones are added.
            viewHolder.ll_priceInfo.removeAllViews();
            // Each price tier adds a line only when both its price and its description are
            // non-empty. The first tier's range starts at 0 and ends at its own description, and
            // tiers 2 to 4 run from the previous tier's description to their own. For example,
            // price2 8 with desc1 10 and desc2 50 gives 8, then the price unit label, then " 10 -
            // 50" and the unit label.
            if (!TextUtils.isEmpty(bean.getGoodsPrice1Desc()) && !TextUtils.isEmpty(bean.getGoodsPrice1())) {
                TextView tv = new TextView(getActivity());
                tv.setTextAppearance(getActivity(), R.style.Black_Small_Text_Style);
                tv.setText(bean.getGoodsPrice1() + BaseApplication.priceUnit_map.get(bean.getPriceUnit()) + " 0 - " + bean.getGoodsPrice1Desc() + BaseApplication.unit_map.get(bean.getUnitId()));
                viewHolder.ll_priceInfo.addView(tv);
            }
            if (!TextUtils.isEmpty(bean.getGoodsPrice2Desc()) && !TextUtils.isEmpty(bean.getGoodsPrice2())) {
                TextView tv = new TextView(getActivity());
                tv.setTextAppearance(getActivity(), R.style.Black_Small_Text_Style);
                tv.setText(bean.getGoodsPrice2() + BaseApplication.priceUnit_map.get(bean.getPriceUnit()) + " " + bean.getGoodsPrice1Desc() + " - " + bean.getGoodsPrice2Desc() + BaseApplication.unit_map.get(bean.getUnitId()));
                viewHolder.ll_priceInfo.addView(tv);
            }
            if (!TextUtils.isEmpty(bean.getGoodsPrice3Desc()) && !TextUtils.isEmpty(bean.getGoodsPrice3())) {
                TextView tv = new TextView(getActivity());
                tv.setTextAppearance(getActivity(), R.style.Black_Small_Text_Style);
                tv.setText(bean.getGoodsPrice3() + BaseApplication.priceUnit_map.get(bean.getPriceUnit()) + " " + bean.getGoodsPrice2Desc() + " - " + bean.getGoodsPrice3Desc() + BaseApplication.unit_map.get(bean.getUnitId()));
                viewHolder.ll_priceInfo.addView(tv);
            }
            if (!TextUtils.isEmpty(bean.getGoodsPrice4Desc()) && !TextUtils.isEmpty(bean.getGoodsPrice4())) {
                TextView tv = new TextView(getActivity());
                tv.setTextAppearance(getActivity(), R.style.Black_Small_Text_Style);
                tv.setText(bean.getGoodsPrice4() + BaseApplication.priceUnit_map.get(bean.getPriceUnit()) + " " + bean.getGoodsPrice3Desc() + " - " + bean.getGoodsPrice4Desc() + BaseApplication.unit_map.get(bean.getUnitId()));
                viewHolder.ll_priceInfo.addView(tv);
            }
            // The last tier shows only its own description, followed by the unit label and a fixed
            // suffix, with no lower bound.
            if (!TextUtils.isEmpty(bean.getGoodsPrice5Desc()) && !TextUtils.isEmpty(bean.getGoodsPrice5())) {
                TextView tv = new TextView(getActivity());
                tv.setTextAppearance(getActivity(), R.style.Black_Small_Text_Style);
                tv.setText(bean.getGoodsPrice5() + BaseApplication.priceUnit_map.get(bean.getPriceUnit()) + " " + bean.getGoodsPrice5Desc() + BaseApplication.unit_map.get(bean.getUnitId()) + "以上");
                viewHolder.ll_priceInfo.addView(tv);
            }
            return convertView;
        }

        /**
         * Posts the user id, the goods id and goodsStatus "1" for one item. When the reply parses,
         * its message is always shown as a toast, and a status of 1 triggers the reloads below.
         */
        private void unGroundGoods(String goodsId) {
            RequestParams param = new RequestParams();
            param.put("userId", appInstance.userInfo.getUserId());
            param.put("goodsId", goodsId);
            param.put("goodsStatus", "1");
            RequestClient.post("http://api.shop.example/app/goodsManage/goodsManage_updateGoodsInfo.do", param, new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity()) {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        BaseResponse data = mGson.fromJson(result, BaseResponse.class);
                        if (data != null) {
                            showToast(data.getMessage());
                            if (data.getStatus() == 1) {
                                // Reloads this list and then calls refreshView(2) on the host
                                // activity, which must be a GoodsManagerActivity for the cast to
                                // succeed.
                                getGoodsData();
                                ((GoodsManagerActivity)getActivity()).refreshView(2);
                            }
                        } else
                            showToast(R.string.error_message_receive_error);
                    }catch(Exception e){
                        e.printStackTrace();
                        if (getActivity() != null) showToast(R.string.error_message_receive_error);
                    }
                }

                @Override
                public void onFailure(String error, String msg) {
                    super.onFailure(error, msg);
                    Log.i("error", "error" + error);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            }));
        }

        /**
         * Holds one row's views, which ButterKnife fills from the row layout in the constructor;
         * the generated binder requires every one of these ids.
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
            @Bind(R.id.spotGoods)
            TextView spotGoods;
            @Bind(R.id.ll_priceInfo)
            LinearLayout ll_priceInfo;
            @Bind(R.id.downBtn)
            Button downBtn;
            @Bind(R.id.editBtn)
            Button editBtn;


            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView sets goodsList back to null, so the fragment no
        // longer references the destroyed view hierarchy.
        ButterKnife.unbind(this);
    }
}
