/*
 * Lists the user's purchase requests in a pull-to-refresh list and pages through a POST endpoint
 * ten rows at a time. The index given to newInstance picks a transType filter: 1 to 3 send that
 * value, and any other index sends none. The index survives recreation through the saved state.
 * onResume and pull-down clear the shared purchases list and reload page 1, while pull-up fetches
 * the next page only while the last response's totalPage exceeds page. Each success appends its
 * askbList to purchases, which the adapter wraps directly, and tapping a row opens the respond
 * list for that purchase.
 */
package com.galvovex.ebushe.fragment.buy;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseFragment;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.mine.goods.MyAskbRespondListActivity;
import com.galvovex.ebushe.adapter.buy.MyPurchaseAdapter;
import com.galvovex.ebushe.bean.buy.purchase.MyPurchaseResponse;
import com.galvovex.ebushe.utils.SystemConst;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 我的采购
 */
public class MyPurchaseFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * The bundle key under which index is saved and restored.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";
    /**
     * The default of 0 means no transType is sent.
     */
    private int index = 0;
    private View view;
    /**
     * page counts from 1, and rows is the page size sent with every request.
     */
    private int page = 1;
    private int rows = 10;

    @Bind(R.id.lv_myPurchase_list)
    PullToRefreshListView lvMyPurchaseList;
    private MyPurchaseAdapter purchaseAdapter;
    /**
     * The last parsed reply; onPullUpToRefresh reads its totalPage to decide whether more pages
     * exist.
     */
    private MyPurchaseResponse response;
    /**
     * The adapter holds this same list instance, so it must be changed in place with clear and
     * add, never replaced.
     */
    private List<MyPurchaseResponse.PurchaseInfoBean> purchases = new ArrayList<>();

    public static MyPurchaseFragment newInstance(int index) {
        MyPurchaseFragment fragment = new MyPurchaseFragment();
        fragment.index = index;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            index = savedInstanceState.getInt(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built once and reused. A view can have only one parent, so it is detached
        // from the old one before being returned again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_my_purchase, null);
            ButterKnife.bind(this, view);
            // BOTH turns on both pull directions, so both refresh callbacks below can fire.
            lvMyPurchaseList.setMode(PullToRefreshBase.Mode.BOTH);
            initData();
            initEvent();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("chenDetail", "onResume-->" + index);
        // Every resume reloads from page 1, so the list is refreshed on return from the detail
        // screen.
        purchases.clear();
        page = 1;
        getPurchaseData();
    }

    protected void initEvent() {
        lvMyPurchaseList.setOnRefreshListener(this);
        lvMyPurchaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Positions include one header row, so tapping the first purchase gives arg2 = 1
                // and reads purchases.get(0).
                MyPurchaseResponse.PurchaseInfoBean bean = purchases.get(arg2 - 1);
                Bundle bundle = new Bundle();
                bundle.putString("purchase_id", bean.getId());
                bundle.putInt("user_type", SystemConst.I_AM_BUYER);
                Log.d("chenDetail", "pid0->" + bean.getId());
                forward(MyAskbRespondListActivity.class, bundle);
            }
        });
    }

    protected void initData() {
        purchaseAdapter = new MyPurchaseAdapter(getActivity(), purchases);
        lvMyPurchaseList.setAdapter(purchaseAdapter);
    }

    private void getPurchaseData() {
        RequestParams params = new RequestParams();
        // This needs appInstance.userInfo to be set, or this line throws.
        params.put("userId", appInstance.userInfo.getUserId());
        // For example, index 2 sends transType "2", and index 0 sends no transType, so the request
        // is unfiltered.
        switch (index) {
            case 1:
                params.put("transType", "1");
                break;
            case 2:
                params.put("transType", "2");
                break;
            case 3:
                params.put("transType", "3");
                break;
            default:
                break;
        }
        // Both are sent as strings; page 2 with rows 10 asks for the second block of ten.
        params.put("rows", String.valueOf(rows));
        params.put("page", String.valueOf(page));
        Log.d("chenPList", "getPurchaseData" + index + "-page-http://mob.market.example/app/askb/askb_myAskbList.do?userId=" + appInstance.userInfo.getUserId() + "&page=" + page);
        RequestClient.post("http://mob.market.example/app/askb/askb_myAskbList.do", params,
                new LoadResponseLoginouthandler(getActivity(),
                        new LoadDatahandler(getActivity(), true) {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                try {

                                    response = mGson.fromJson(data,
                                            MyPurchaseResponse.class);
                                    // Status 1 counts as success. Any other status shows the
                                    // server's message, and a null parse result shows the generic
                                    // receive-error text.
                                    if (response != null) {
                                        if (response.getStatus() == 1) {
                                            MyPurchaseResponse.MyPurchaseJsonBean bean = response.getData();
                                            if (bean != null) {
                                                // The results are appended, not replacing earlier
                                                // ones, so pages pile up until the next clear. A
                                                // null askbList throws inside the try and is only
                                                // printed.
                                                for (int i = 0; i < bean.getAskbList().size(); i++) {
                                                    purchases.add(bean.getAskbList().get(i));
                                                }
                                                purchaseAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            showToast(response.getMessage());
                                        }
                                    } else {
                                        showToast(R.string.error_message_receive_error);
                                    }
                                } catch (Exception e) {
                                    // Parse and list errors are swallowed here, and the list keeps
                                    // what it had.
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
                                // onFinish runs after success or failure and stops the refresh
                                // spinner. The null check is needed because unbind clears the
                                // field once the view is destroyed.
                                if (lvMyPurchaseList != null)
                                    lvMyPurchaseList.onRefreshComplete();
                            }

                        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This sets lvMyPurchaseList back to null through the generated binder.
        ButterKnife.unbind(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTENT, index);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Same reset as onResume: drop the rows, go back to page 1 and refetch.
        purchases.clear();
        page = 1;
        getPurchaseData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // For example, with totalPage 3 and page 2, page becomes 3 and is fetched; at page 3, or
        // before any reply, the call only completes.
        if (response != null && response.getData() != null
                && response.getData().getTotalPage() > page) {
            page++;
            getPurchaseData();
        } else {
            // Without this, the pull-up indicator would keep spinning when no request is sent.
            lvMyPurchaseList.onRefreshComplete();
        }
    }
}
