/*
 * Lists the current user's orders in a pull-to-refresh list filtered by five state tabs, each tab
 * showing a count badge. newInstance stores the starting state code and counts, and onCreateView
 * restores them, binds views, then runs initTabView, initEvent and initData in that order, the
 * last sending the first request. getOrderData posts the page and filter, and its success callback
 * replaces or extends the shared orders list, refreshes the counts and re-runs initTabView. Tab
 * clicks change orderState and currState and reload from page 1, while pull gestures reload or
 * fetch the next page.
 */
package com.galvovex.ebushe.fragment.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.galvovex.ebushe.adapter.mine.OrderListAdapter;
import com.galvovex.ebushe.bean.mine.OrderListResponse;
import com.galvovex.ebushe.bean.mine.OrderListResponse.OrderListInfoBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Values arrive through plain fields and are kept in the arguments Bundle for a fragment the
 * system recreates.
 */
@SuppressLint("ValidFragment")
public class UserOrderFragment extends BaseFragment {
    /**
     * Empty-state layout inside the list header, toggled only when page 1 arrives.
     */
    private LinearLayout no_result;
    private TextView puPurchase;
    @Bind(R.id.rlState1)
    RelativeLayout rlState1;
    @Bind(R.id.rlState2)
    RelativeLayout rlState2;
    @Bind(R.id.rlState3)
    RelativeLayout rlState3;
    @Bind(R.id.rlState4)
    RelativeLayout rlState4;
    @Bind(R.id.rlState5)
    RelativeLayout rlState5;
    @Bind(R.id.orderList)
    PullToRefreshListView mPullRefreshListView;

    /**
     * Inner ListView of mPullRefreshListView, taken in onCreateView after binding.
     */
    private ListView orderList;
    private OrderListAdapter orderAdapter;
    /**
     * Backing list handed to the adapter: cleared when page 1 arrives, appended to for later
     * pages, followed each time by notifyDataSetChanged.
     */
    private List<OrderListInfoBean> orders = new ArrayList<OrderListInfoBean>();
    /**
     * Server filter code: -1 sends no filter, 1 and 2 are sent as they are, 34 is sent as "3,4"
     * and 56 as "5,6". initTabView maps the same codes to the highlighted tab.
     */
    private int orderState = -1;

    /**
     * 1-based index of the highlighted tab, 1 to 5. onClick compares its old and new value to
     * decide whether to reload.
     */
    private int currState = 1;
    /**
     * Page to request, reset to 1 on pull-down or tab change, raised on pull-up, and lowered by
     * one on failure when above 1.
     */
    private int mPage = 1;

    /**
     * Badge counts for tabs rlState1 to rlState5 at indexes 0 to 4, so a non-null array needs at
     * least five entries. It is null until supplied or filled by the first response.
     */
    private int[] orderNums;
    /**
     * Stays -1 until a response arrives, so a pull-up before then finds no further page.
     */
    private int totalPage = -1;

    // 使用静态工厂方法创建Fragment
    public static UserOrderFragment newInstance(int shop_tab_pos, int[] orderNums) {
        // Example: newInstance(34, counts) highlights tab 4 and filters the request with "3,4".
        UserOrderFragment newFragment = new UserOrderFragment();
        newFragment.orderNums = orderNums;
        newFragment.orderState = shop_tab_pos;
        Bundle args = new Bundle();
        args.putInt("orderState", shop_tab_pos);
        args.putIntArray("orderNums", orderNums);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments take precedence over the fields. A missing "orderState" keeps the current
        // value, and a missing "orderNums" leaves the array null, so the badges wait for the first
        // response.
        Bundle args = getArguments();
        if (args != null) {
            orderState = args.getInt("orderState", orderState);
            orderNums = args.getIntArray("orderNums");
        }
        View rootView = inflater.inflate(R.layout.fragment_user_order, null);
        // butterknife绑定View
        ButterKnife.bind(this, rootView);

        // Needs the bound mPullRefreshListView, so it must follow ButterKnife.bind.
        orderList = mPullRefreshListView.getRefreshableView();
        View header = getInflater().inflate(R.layout.list_no_result, null);
        no_result = (LinearLayout) header.findViewById(R.id.no_result);
        puPurchase = (TextView) no_result.findViewById(R.id.puPurchase);

        // The header is added before initData sets the adapter; older Android ListView versions
        // reject headers added after setAdapter.
        orderList.addHeaderView(header);

        // Both initEvent and initData use the views bound above, and initData starts the first
        // request.
        initTabView();
        initEvent();
        initData();

        return rootView;
    }

    /**
     * Each tab's child 1 is a TextView badge, shown only for a count above 0, and child 0 is its
     * icon. The switch then sets currState from orderState and gives that tab its pressed icon.
     * Example: orderState 2 yields currState 3 and the pressed icon on tab 3, while -1 or any
     * unknown code falls to tab 1.
     */
    protected void initTabView() {
        if (orderNums != null) {
            // The badge text is set even when the badge is hidden.
            if (orderNums[0] > 0) {
                rlState1.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                rlState1.getChildAt(1).setVisibility(View.GONE);
            }
            ((TextView) rlState1.getChildAt(1)).setText(String.valueOf(orderNums[0]));

            if (orderNums[1] > 0) {
                rlState2.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                rlState2.getChildAt(1).setVisibility(View.GONE);
            }
            ((TextView) rlState2.getChildAt(1)).setText(String.valueOf(orderNums[1]));

            if (orderNums[2] > 0) {
                rlState3.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                rlState3.getChildAt(1).setVisibility(View.GONE);
            }
            ((TextView) rlState3.getChildAt(1)).setText(String.valueOf(orderNums[2]));

            if (orderNums[3] > 0) {
                rlState4.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                rlState4.getChildAt(1).setVisibility(View.GONE);
            }
            ((TextView) rlState4.getChildAt(1)).setText(String.valueOf(orderNums[3]));

            if (orderNums[4] > 0) {
                rlState5.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                rlState5.getChildAt(1).setVisibility(View.GONE);
            }
            ((TextView) rlState5.getChildAt(1)).setText(String.valueOf(orderNums[4]));
        }

        switch (orderState) {
        case 1:
            currState = 2;
            ((ImageView) rlState2.getChildAt(0)).setImageResource(R.drawable.unpay_pressed);
            break;
        case 2:
            currState = 3;
            ((ImageView) rlState3.getChildAt(0)).setImageResource(R.drawable.unsend_pressed);
            break;
        // 34 is the combined code for states 3 and 4; getOrderData expands it to "3,4".
        case 34:
            currState = 4;
            ((ImageView) rlState4.getChildAt(0)).setImageResource(R.drawable.unconfirm_pressed);
            break;
        case 56:
            currState = 5;
            ((ImageView) rlState5.getChildAt(0)).setImageResource(R.drawable.unappraise_pressed);
            break;
        default:
            currState = 1;
            ((ImageView) rlState1.getChildAt(0)).setImageResource(R.drawable.order_all_pressed);
            break;
        }
    }

    protected void initEvent() {
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With page 1 the success callback clears orders before adding the reply.
                mPage = 1;
                getOrderData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the check. Example: with totalPage 3 and mPage 3, the
                // next page 4 exceeds 3, so a toast is shown instead of a request.
                mPage++;
                if (mPage <= totalPage && mPage != -1) {
                    getOrderData();
                } else {
                    showToast(R.string.no_more_order_data);
                    // No request runs here, so no onFinish would stop the refresh animation; the
                    // handler does it.
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
        // All five tabs go to this fragment's onClick.
        rlState1.setOnClickListener(this);
        rlState2.setOnClickListener(this);
        rlState3.setOnClickListener(this);
        rlState4.setOnClickListener(this);
        rlState5.setOnClickListener(this);

        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    protected void initData() {
        // The orders list is passed in, and the success callback mutates it and then notifies this
        // adapter.
        orderAdapter = new OrderListAdapter(getActivity(), orders, 0);
        orderList.setAdapter(orderAdapter);
        mPullRefreshListView.setRefreshingReset();
        getOrderData();
    }

    public void getOrderData() {
        // 网络请求参数
        RequestParams param = new RequestParams();
        // User and shop ids come from appInstance.userInfo, which must be filled before any
        // request.
        param.put("userId", appInstance.userInfo.getUserId());
        param.put("shopId", appInstance.userInfo.getShopId());
        param.put("page", String.valueOf(mPage));
        param.put("type", String.valueOf(1));
        // A negative code, as set by the first tab, omits the filter and asks for every state.
        if (orderState >= 0) {
            if (orderState == 34) {
                param.put("orderState", "3,4");
            } else if (orderState == 56) {
                param.put("orderState", "5,6");
            } else {
                param.put("orderState", String.valueOf(orderState));
            }
        }

        RequestClient.post("http://mob.orders.example/app/order/order_getOrderDetailInfo.do", param,
                new LoadResponseLoginouthandler(getActivity(),
                new LoadDatahandler(getActivity(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            // mGson comes from BaseFragment, and parse errors land in the catch
                            // below.
                            OrderListResponse msg = mGson.fromJson(content, OrderListResponse.class);
                            if (msg != null) {
                                if (msg.getStatus() == 1) {
                                    // 处理正常逻辑
                                    if (msg.getData() != null) {
                                        totalPage = msg.getData().getTotalPage();
                                        List<OrderListInfoBean> orderList = msg.getData().getOrderList();
                                        // Page 1 replaces the list and decides the empty state,
                                        // while later pages only append.
                                        if (mPage == 1) {
                                            if (orderList == null || orderList.size() == 0) {
                                                no_result.setVisibility(View.VISIBLE);
                                            } else {
                                                no_result.setVisibility(View.GONE);
                                            }
                                            orders.clear();
                                        }
                                        if (orderList != null) {
                                            orders.addAll(orderList);
                                        }
                                        orderAdapter.notifyDataSetChanged();

                                        // Created here when the fragment started without counts,
                                        // so initTabView can show badges.
                                        if (orderNums == null) {
                                            orderNums = new int[5];
                                        }
                                        orderNums[0] = msg.getData().getAllOrderNums();
                                        orderNums[1] = msg.getData().getWaitPayOrderNums();
                                        orderNums[2] = msg.getData().getWaitDeliverOrderNums();
                                        orderNums[3] = msg.getData().getWaitConfirmOrderNums();
                                        orderNums[4] = msg.getData().getWaitEvaluateOrderNums();

                                        // Re-run to update the badges and reapply the pressed icon
                                        // for the current orderState.
                                        initTabView();
                                    }
                                } else {
                                    // Rolling back lets the next pull-up ask for the same page
                                    // again. Example: a failed page 3 sets mPage to 2, and the
                                    // next pull-up requests 3.
                                    if (mPage > 1) {
                                        mPage--;
                                    }
                                    showToast(msg.getMessage());
                                }
                            } else {
                                showToast(R.string.error_message_receive_error);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // The fragment may be detached by the time the reply arrives, so the
                            // toast needs an activity.
                            if (getActivity() != null) showToast(R.string.error_message_receive_error);
                        }

                    };

                    @Override
                    public void onFailure(String error, String msg) {
                        super.onFailure(error, msg);
                        Log.i("error", "error" + error);
                        if (mPage > 1) {
                            mPage--;
                        }
                    };

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onDestroyView unbinds and nulls this field, while a reply can still
                        // arrive afterwards.
                        if (mPullRefreshListView != null) {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                }));
    }

    /**
     * Any message stops the refresh animation. Pull-up sends one when there is no next page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefreshComplete();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Taps are ignored while a load runs, so tab switches don't overlap a request.
        if (!mPullRefreshListView.isRefreshing()) {
            // Kept to compare with currState after the switch and detect a real tab change.
            int tempState = currState;
            switch (v.getId()) {
            case R.id.rlState1:
                resetTabView(v, 1);
                currState = 1;
                orderState = -1;
                break;
            case R.id.rlState2:
                resetTabView(v, 2);
                currState = 2;
                orderState = 1;
                break;
            case R.id.rlState3:
                resetTabView(v, 3);
                currState = 3;
                orderState = 2;
                break;
            case R.id.rlState4:
                resetTabView(v, 4);
                currState = 4;
                orderState = 34;
                break;
            case R.id.rlState5:
                resetTabView(v, 5);
                currState = 5;
                orderState = 56;
                break;
            }
            switch (v.getId()) {
            case R.id.rlState1:
            case R.id.rlState2:
            case R.id.rlState3:
            case R.id.rlState4:
            case R.id.rlState5:
                // Tapping the tab already selected does nothing, so no request is repeated.
                if (tempState != currState) {
                    mPage = 1;
                    // Scrolls to the top before page 1 replaces the list.
                    orderList.setSelection(0);
                    mPullRefreshListView.setRefreshingReset();
                    getOrderData();
                }
                break;
            }
        }

    }

    /**
     * Must run before the caller updates currState: it first resets the icon of the tab still
     * named by currState to normal, then gives the clicked view v the pressed icon for pos.
     * Example: on tab 2, clicking tab 4 restores tab 2's normal icon and presses tab 4.
     */
    private void resetTabView(View v, int pos) {
        if (v instanceof RelativeLayout) {
            if (currState == 1) {
                ((ImageView) rlState1.getChildAt(0)).setImageResource(R.drawable.order_all);
            } else if (currState == 2) {
                ((ImageView) rlState2.getChildAt(0)).setImageResource(R.drawable.unpay_normal);
            } else if (currState == 3) {
                ((ImageView) rlState3.getChildAt(0)).setImageResource(R.drawable.unsend_normal);
            } else if (currState == 4) {
                ((ImageView) rlState4.getChildAt(0)).setImageResource(R.drawable.unconfirm_normal);
            } else if (currState == 5) {
                ((ImageView) rlState5.getChildAt(0)).setImageResource(R.drawable.unappraise_normal);
            }

            RelativeLayout stateTabView = (RelativeLayout) v;
            ImageView iv = (ImageView) stateTabView.getChildAt(0);
            if (pos == 1) {
                iv.setImageResource(R.drawable.order_all_pressed);
            } else if (pos == 2) {
                iv.setImageResource(R.drawable.unpay_pressed);
            } else if (pos == 3) {
                iv.setImageResource(R.drawable.unsend_pressed);
            } else if (pos == 4) {
                iv.setImageResource(R.drawable.unconfirm_pressed);
            } else if (pos == 5) {
                iv.setImageResource(R.drawable.unappraise_pressed);
            }
        }
    }

    /**
     * 解除注解ButterKnife.bind
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the request callbacks and the handler check
        // mPullRefreshListView for null.
        ButterKnife.unbind(this);
    }
}
