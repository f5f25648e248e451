/*
 * Lists the user's shop goods of one status, with the status and a dialog flag fixed through
 * newInstance and read back from arguments when the view is made. Each load, from onCreateView,
 * refreshData or searchGoods, posts the shop id, the status and an optional name filter, refills
 * goods in place and toggles the empty text. A successful load also writes the row count into the
 * host GoodsManagerActivity's counter for that status and calls its modifyGoodsNum, so the host
 * must be that activity.
 */
package com.galvovex.ebushe.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseFragment;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.mine.goods.GoodsManagerActivity;
import com.galvovex.ebushe.adapter.mine.GoodsListAdapter;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.mine.GoodsManagerResponse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理的一页：店铺某一状态（1在库，2上架，3下架）的商品
 */
public class GoodsManagerFragment extends BaseFragment {
    @Bind(R.id.goodsList)
    ListView goodsList;
    @Bind(R.id.noResult)
    TextView noResult;

    /**
     * The adapter removes rows from this same list, so it is filled in place and never replaced.
     */
    private List<GoodsInfoBean> goods = new ArrayList<GoodsInfoBean>();
    private GoodsListAdapter adapter;
    /**
     * 1, 2 or 3; chooses both the goodsStatus sent and which of the host's three counters a reply
     * sets. Any other value still loads but sets no counter.
     */
    private int state;
    private boolean isShowDialog;
    /**
     * Current name filter; the empty string sends no goodsName, so everything is listed.
     */
    private String searchKey = "";

    /**
     * @param state        商品状态，1在库，2上架，3下架
     * @param isShowDialog 加载时是否显示等待框：首先显示的一页显示，其余页在后台加载
     */
    public static GoodsManagerFragment newInstance(int state, boolean isShowDialog) {
        GoodsManagerFragment fragment = new GoodsManagerFragment();
        // Values are set on the fields and also saved in arguments, because a fragment the system
        // recreates goes through the no-argument constructor and gets them only from arguments.
        fragment.state = state;
        fragment.isShowDialog = isShowDialog;
        Bundle args = new Bundle();
        args.putInt("state", state);
        args.putBoolean("isShowDialog", isShowDialog);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The field values serve as defaults, so a missing key keeps what newInstance set.
            state = args.getInt("state", state);
            isShowDialog = args.getBoolean("isShowDialog", isShowDialog);
        }
        View view = getInflater().inflate(R.layout.fragment_goods_manager, null);
        ButterKnife.bind(this, view);
        // initData must run before the first load, since onSuccess calls
        // adapter.notifyDataSetChanged.
        initData();
        // Every page loads once its view is made, so the host's three counters are all set.
        getGoodsData();
        return view;
    }

    protected void initData() {
        // Built once per view; as goods is only refilled in place, later loads need just
        // notifyDataSetChanged.
        adapter = new GoodsListAdapter(getActivity(), goods, state);
        goodsList.setAdapter(adapter);
    }

    /**
     * 重新加载本页。视图还未创建时什么也不做：创建视图时会加载。
     */
    public void refreshData() {
        if (goodsList == null) {
            return;
        }
        getGoodsData();
    }

    /**
     * 按商品名称搜索本页；空字符串列出全部。之后的刷新沿用这个关键字。
     */
    public void searchGoods(String key) {
        searchKey = key;
        refreshData();
    }

    private void getGoodsData() {
        RequestParams param = new RequestParams();
        param.put("shopId", appInstance.userInfo.getShopId());
        param.put("goodsStatus", String.valueOf(state));
        // TextUtils.isEmpty treats null and the empty string alike, so either means no filter.
        if (!TextUtils.isEmpty(searchKey)) {
            param.put("goodsName", searchKey);
        }
        RequestClient.post("http://bms.fabric-market.example/app/goodsManage/goodsManage_getGoodsInfo.do", param, new LoadResponseLoginouthandler(getActivity(),
                new LoadDatahandler(getActivity(), isShowDialog) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            GoodsManagerResponse data = mGson.fromJson(result, GoodsManagerResponse.class);
                            if (data != null) {
                                if (data.getStatus() == 1) {
                                    // A null data object throws here, inside the try; it is only
                                    // printed and goods keeps its rows.
                                    List<GoodsInfoBean> list = data.getData().getList();
                                    // Cleared rather than replaced because the adapter holds this
                                    // same list; a new list object would leave the adapter showing
                                    // the old rows.
                                    goods.clear();
                                    if (list != null) {
                                        goods.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Example: a reply with no goods leaves size 0, so noResult
                                    // shows and the list stays empty.
                                    noResult.setVisibility(goods.size() == 0 ? View.VISIBLE : View.GONE);
                                    // 本页的商品数，之后由GoodsListAdapter在各状态间增减
                                    GoodsManagerActivity activity = (GoodsManagerActivity) getActivity();
                                    // This step assumes the host is GoodsManagerActivity; any
                                    // other host makes the cast throw, which the catch below
                                    // prints after the rows are already shown.
                                    if (state == 1) {
                                        activity.goodsNum1 = goods.size();
                                    } else if (state == 2) {
                                        activity.goodsNum2 = goods.size();
                                    } else if (state == 3) {
                                        activity.goodsNum3 = goods.size();
                                    }
                                    // Called after every successful load, even for a state outside
                                    // 1 to 3.
                                    activity.modifyGoodsNum();
                                } else {
                                    showToast(data.getMessage());
                                }
                            } else
                                showToast(R.string.error_message_receive_error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error, String msg) {
                        super.onFailure(error, msg);
                        // Failures are only logged; goods and the host's counters keep their last
                        // values.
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
        ButterKnife.unbind(this);
    }
}
