/*
 * Lists purchase requests matching two goods type filters in a grid and opens a purchase detail
 * screen for the tapped entry. The fragment's purchases list is shared with AllPurchaseAdapter.
 * Each resume posts a request, and a reply with status 1 replaces the list's contents, toggles the
 * empty-result text and redraws the grid. Views are looked up with findViewById in onCreateView
 * and once per inflated grid item, with item holders kept as view tags. There is no paging: each
 * load fetches one list and replaces the previous one.
 */
package com.galvovex.ebushe.fragment.buy;

import android.content.Context;
import android.os.Bundle;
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

import com.cyriro.custom.BaseFragment;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.purchase.PurchaseDetailActivity;
import com.galvovex.ebushe.bean.buy.purchase.AllPurchaseResponse;
import com.galvovex.ebushe.utils.DateFormatUtil;
import com.galvovex.ebushe.utils.SystemConst;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PurchaseFragment extends BaseFragment {


    /**
     * Filters set by newInstance and sent as askbGoodsType1 and askbGoodsType2 in every request.
     */
    private String askbGoodsType1;
    private String askbGoodsType2;

    private GridView allPurchaseGrid;
    private AllPurchaseAdapter adapter;

    private TextView noResultText;

    /**
     * Shared with the adapter by reference, so clearing and refilling it in onSuccess changes what
     * the grid shows.
     */
    private List<AllPurchaseResponse.PurchaseInfoBean> purchases = new ArrayList<>();

    public static PurchaseFragment newInstance(String type1, String type2) {
        PurchaseFragment fragment = new PurchaseFragment();
        fragment.askbGoodsType1 = type1;
        fragment.askbGoodsType2 = type2;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase, null);

        allPurchaseGrid = (GridView) view.findViewById(R.id.allPurchaseGrid);
        noResultText = (TextView) view.findViewById(R.id.noResultText);

        // Padding and spacing are raw pixel values of 10, so they do not scale with screen
        // density.
        allPurchaseGrid.setPadding(10, 0, 10, 0);
        allPurchaseGrid.setHorizontalSpacing(10);
        allPurchaseGrid.setVerticalSpacing(10);

        // Only the adapter is set up here; the first request starts from onResume, after the
        // adapter is already attached.
        initData();
        initEvent();

        return view;
    }

    protected void initEvent() {

        allPurchaseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // pos indexes the shared purchases list, which is in the adapter's order.
                AllPurchaseResponse.PurchaseInfoBean bean=purchases.get(pos);

                Bundle b = new Bundle();
                b.putString("purchase_id", bean.getId());
                // The detail screen receives the purchase id plus the fixed SystemConst.I_AM_SALER
                // user type.
                b.putInt("user_type", SystemConst.I_AM_SALER);
                forward(PurchaseDetailActivity.class, b);
            }
        });
    }

    protected void initData() {
        adapter = new AllPurchaseAdapter(getActivity(), purchases);
        allPurchaseGrid.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Reloads on every resume, including the first, so coming back from the detail screen
        // refreshes the list.
        getAllPurchaseData();
        super.onResume();
    }

    // 获取全部求购的数据
    private void getAllPurchaseData() {
        // type is sent as "1" alongside the two filters; the log line shows the filters as a query
        // string for debugging.
        RequestParams param = new RequestParams();
        param.put("type", "1");
        param.put("askbGoodsType1", askbGoodsType1);
        param.put("askbGoodsType2", askbGoodsType2);
        Log.d("purchaseGoodType1","http://mob.fabricmall.example/app/askb/askb_getAskbList.do?askbGoodsType1="+askbGoodsType1+"&askbGoodsType2="+askbGoodsType2);
        RequestClient.post("http://mob.fabricmall.example/app/askb/askb_getAskbList.do", param,
                new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        Log.d("purchaseGoodType1","data->"+data);
                        try {
                            AllPurchaseResponse resp = mGson.fromJson(data, AllPurchaseResponse.class);
                            if (resp != null) {
                                // Only status 1 counts as success; any other status shows the
                                // server's own message.
                                if (resp.getStatus() == 1) {
                                    AllPurchaseResponse.AllPurchaseJsonBean bean = resp.getData();
                                    if (bean != null) {
                                        // Replacing rather than appending keeps repeated resumes
                                        // from duplicating entries.
                                        purchases.clear();
                                        purchases.addAll(bean.getList());
                                        // The empty text follows the refilled list size, e.g. zero
                                        // entries shows it and one or more hides it.
                                        if (purchases.size() > 0) {
                                            noResultText.setVisibility(View.GONE);
                                        } else {
                                            noResultText.setVisibility(View.VISIBLE);
                                        }
                                        // 刷新Adapter
                                        adapter.notifyDataSetChanged();
                                    }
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

                    // Failure and finish only call through to the base handler; this screen has no
                    // refresh indicator to end.
                    @Override
                    public void onFailure(String error, String message) {
                        super.onFailure(error, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }));
    }

    /**
     * Adapter over the purchases list; its field of the same name holds the list passed to the
     * constructor, which is the fragment's list.
     */
    class AllPurchaseAdapter extends BaseAdapter {

        private List<AllPurchaseResponse.PurchaseInfoBean> purchases;
        private ImageLoader mImageLoader = ImageLoader.getInstance();
        private Context mContext;

        public List<AllPurchaseResponse.PurchaseInfoBean> getPurchases() {
            return purchases;
        }

        public void setPurchases(List<AllPurchaseResponse.PurchaseInfoBean> resList) {
            this.purchases = resList;
        }

        public AllPurchaseAdapter(Context c, List<AllPurchaseResponse.PurchaseInfoBean> resList) {
            this.mContext = c;
            this.purchases = resList;
        }

        @Override
        public int getCount() {
            return purchases.size();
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
            ViewHolder holder = null;
            AllPurchaseResponse.PurchaseInfoBean bean = purchases.get(pos);

            // A new item view has its child views looked up once and cached in a ViewHolder tag;
            // recycled views reuse that holder.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.all_purchase_grid_item, null);
                holder.rl_imgInfo = (RelativeLayout) view.findViewById(R.id.rl_imgInfo);
                holder.imageInfo = (ImageView) view.findViewById(R.id.imageInfo);
                holder.titleText = (TextView) view.findViewById(R.id.titleText);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.address = (TextView) view.findViewById(R.id.address);
                holder.amount = (TextView) view.findViewById(R.id.amount);
                holder.responseCount = (TextView) view.findViewById(R.id.responseCount);
                holder.tv_allPurchase_cover = (TextView) view.findViewById(R.id.tv_allPurchase_cover);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The cover text is hidden for transaction types 1 and 2 and shown for any other
            // value.
            if (bean.getTransType() == 1 || bean.getTransType() == 2) {
                holder.tv_allPurchase_cover.setVisibility(View.GONE);
            } else {
                holder.tv_allPurchase_cover.setVisibility(View.VISIBLE);
            }

            // Square image box of half the screen width minus 15 px, e.g. 1080 px gives 525 by
            // 525.
            int imgWidth = appInstance.getScreenWidth() / 2 - 15;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
            holder.rl_imgInfo.setLayoutParams(params);

            // Relative image URLs get the image host prefixed.
            mImageLoader.displayImage("http://bms.fabricmall.example" + bean.getImageUrl(), holder.imageInfo);
            holder.titleText.setText(bean.getTitle());
            holder.time.setText(DateFormatUtil.parseStringDateToBefore(bean.getTime()));
            holder.address.setText(bean.getSupplierAddress());
            // Appends the unit name that BaseApplication.unit_map holds for the entry's unit id,
            // e.g. amount 500 with a unit named m shows 500m.
            holder.amount.setText(bean.getAmount() + BaseApplication.unit_map.get(bean.getUnitId()));
            // Wraps the respond count in fixed text, e.g. 3 gives 接单3次.
            holder.responseCount.setText("接单" + bean.getRespondCount() + "次");

            return view;
        }

        /**
         * Plain holder filled by findViewById in getView, with no binder involved.
         */
        class ViewHolder {
            RelativeLayout rl_imgInfo;
            ImageView imageInfo;
            TextView titleText;
            TextView time;
            TextView address;
            TextView amount;
            TextView responseCount;
            TextView tv_allPurchase_cover;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
