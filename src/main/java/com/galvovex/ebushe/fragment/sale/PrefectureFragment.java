/*
 * Shows a list of pushed goods and purchase requests for one goods type. onCreateView reads
 * goodsType from the arguments, binds the views, builds the adapter over the shared prefectures
 * list and posts a request with the user id, goods type and page. On a status-1 reply, page 1
 * replaces the list contents and toggles the no-result text, other pages append, and the adapter
 * redraws. Each row shows a label, name, description and image. Its cover button opens goods
 * details for push type 3 or purchase details for push type 5.
 */
package com.galvovex.ebushe.fragment.sale;

import android.content.Context;
import android.os.Bundle;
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
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.GoodsDetailActivity;
import com.galvovex.ebushe.activity.buy.purchase.PurchaseDetailActivity;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.prefecture.PrefectureResponse;
import com.galvovex.ebushe.utils.SystemConst;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PrefectureFragment extends BaseFragment {

    /**
     * The adapter holds this same list object, so the clear and addAll calls in the response
     * handler change what the list view shows once notifyDataSetChanged runs.
     */
    private List<GoodsInfoBean> prefectures = new ArrayList<GoodsInfoBean>();
    @Bind(R.id.prefectureList)
    ListView prefectureList;

    private PrefectureListAdapter adapter;
    private int goodsType;
    /**
     * Page numbers start at 1, and page 1 is the page whose reply replaces the list instead of
     * appending to it.
     */
    private int currPage = 1;
    private int totalPage;

    /**
     * goodsType is set on the field and kept in the arguments Bundle for a fragment the system
     * recreates.
     */
    public static PrefectureFragment newInstance(int goodsType) {
        PrefectureFragment fragment = new PrefectureFragment();
        fragment.goodsType=goodsType;
        Bundle args = new Bundle();
        args.putInt("goodsType", goodsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Uses the value stored by newInstance. If the key is absent, the field's current
            // value is kept as the default.
            goodsType = getArguments().getInt("goodsType", goodsType);
        }
        View view = inflater.inflate(R.layout.fragment_prefecture, null);
        // Binding must happen before initData, because initData sets the adapter on prefectureList
        // and that field is only filled by this call.
        ButterKnife.bind(this, view);
        initData();
        initEvent();
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    protected void initEvent() {
    }

    protected void initData() {
        adapter = new PrefectureListAdapter(getActivity(), prefectures);
        prefectureList.setAdapter(adapter);
        // The request is sent only after the adapter is attached, so the handler can notify it as
        // soon as a reply arrives.
        getPrefectureData();
    }

    private void getPrefectureData() {
        RequestParams params = new RequestParams();
        params.put("userId", appInstance.userInfo.getUserId());
        params.put("goodsType", String.valueOf(goodsType));
        // The goods type is appended to the text "1" rather than added to it, so goodsType 2 sends
        // "12".
        params.put("askbGoodsType1","1"+goodsType);
        params.put("page", String.valueOf(currPage));
        RequestClient.post("http://api.shop.example/app/pushMsgHistory/pushMsgHistory_getAllPushMsg.do", params, new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity()) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    // Any exception thrown while parsing or reading the reply is caught below and
                    // printed, which leaves the list unchanged.
                    PrefectureResponse resp = mGson.fromJson(data, PrefectureResponse.class);
                    if (resp != null) {
                        if (resp.getStatus() == 1) {
                            totalPage = resp.getData().getTotalPage();
                            List<GoodsInfoBean> list = resp.getData().getPushGoodsList();
                            // Visibility is decided only on the first page: an empty or null list
                            // shows no_result, and a non-empty one hides it.
                            if(currPage==1){
                                if(list!=null&&list.size()!=0)
                                    no_result.setVisibility(View.GONE);
                                else
                                    no_result.setVisibility(View.VISIBLE);
                                prefectures.clear();
                            }
                            // A null page adds nothing, but the adapter is still notified.
                            if (list != null) prefectures.addAll(list);
                            adapter.notifyDataSetChanged();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Reads rows straight from the list passed to its constructor. getCount is that list's current
     * size.
     */
    class PrefectureListAdapter extends BaseAdapter {

        private final Context mContext;

        public PrefectureListAdapter(Context mContext, List<GoodsInfoBean> prefectures) {
            this.mContext = mContext;
            this.prefectures = prefectures;
        }

        private final List<GoodsInfoBean> prefectures;

        @Override
        public int getCount() {
            return prefectures.size();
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
            ViewHolder holder = null;
            // A new row view is inflated and given a holder only when no recycled view is offered.
            // Otherwise the holder stored in the view's tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.prefecture_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else holder = (ViewHolder) convertView.getTag();

            final GoodsInfoBean bean = prefectures.get(position);
            if(bean.getPushType()==3) holder.tvPrefecturePushType.setText("推荐");
            else if(bean.getPushType()==5) holder.tvPrefecturePushType.setText("求购");
            else holder.tvPrefecturePushType.setText("");

            final String goodsId = bean.getGoodsId();
            // getDimension returns the dimension in pixels, and the cast drops the fraction.
            int space = (int) getResources().getDimension(R.dimen.m_space);
            if (position == 0) {
                // Only the first row gets top padding. The space between later rows comes from the
                // previous row's bottom padding.
                holder.rlHolder1.setPadding(space, space, space, space);
            }  else {
                holder.rlHolder1.setPadding(space, 0, space, space);
            }
            holder.llHolder2.setPadding(space, space, space, space);
            holder.coverView.setPadding(space, space, space, space);
            // The listener is replaced on every bind so that it captures this position's bean and
            // goodsId, not those of the row's earlier item. Push types other than 3 and 5 build a
            // bundle but open nothing.
            holder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if(bean.getPushType()==3) {
                        //商品
                        bundle.putString("goodsId", goodsId);
                        forward(GoodsDetailActivity.class, bundle);
                    }else if(bean.getPushType()==5){
                        //求购
                        bundle.putString("purchase_id", goodsId);
                        // The same goodsId is passed under the purchase_id key, together with the
                        // seller user type.
                        bundle.putInt("user_type", SystemConst.I_AM_SALER);
                        forward(PurchaseDetailActivity.class, bundle);
                    }
                }
            });

            holder.goodsName.setText(bean.getGoodsName());
            holder.desc.setText(bean.getGoodsDesc());
            // Width is the screen width minus four spacing units, and height is three quarters of
            // that with integer division. For example, a 1080 px screen with a 20 px space gives
            // 1000 by 750.
            int itemWidth = (int) ((appInstance.getScreenWidth() - space * 4));
            int itemHeight = 3 * itemWidth / 4;
            holder.goodsImage.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
            // The bean's image path is appended to a fixed image host prefix before loading.
            mImageLoader.displayImage("http://img.shop.example"+bean.getGoodsImage(), holder.goodsImage);
            return convertView;
        }

        /**
         * Stores the row's views so that getView can skip the id lookups for recycled rows.
         */
        class ViewHolder {
            @Bind(R.id.goodsImage)
            ImageView goodsImage;
            @Bind(R.id.goodsName)
            TextView goodsName;
            @Bind(R.id.desc)
            TextView desc;
            @Bind(R.id.rlHolder1)
            RelativeLayout rlHolder1;
            @Bind(R.id.llHolder2)
            LinearLayout llHolder2;
            @Bind(R.id.coverView)
            Button coverView;
            @Bind(R.id.tv_prefecture_pushType)
            TextView tvPrefecturePushType;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
    /**
     * Bound with prefectureList. It is shown when the first page comes back empty.
     */
    @Bind(R.id.no_result)
    TextView no_result;

}
