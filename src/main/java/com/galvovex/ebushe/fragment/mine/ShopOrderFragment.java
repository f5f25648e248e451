/*
 * Shows a shop's orders in a pull-to-refresh list, filtered by five state tabs that each carry a
 * count badge. newInstance stores the starting filter code and counts; onCreateView reads them
 * back, binds views, then runs initTabView, initEvent and initData in that order, and initData
 * starts the first fetch. getOrderData posts the page and filter, and its success callback
 * replaces or appends to the shared orders list, refreshes the counts and redraws the tabs. Tab
 * clicks change orderState and currState together and refetch from page one only when the tab
 * really changes.
 */
package com.galvovex.ebushe.fragment.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.mine.OrderListAdapter;
import com.galvovex.ebushe.bean.mine.OrderListResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ShopOrderFragment extends BaseFragment {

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


	private OrderListAdapter orderAdapter;
	private List<OrderListResponse.OrderListInfoBean> orders = new ArrayList<OrderListResponse.OrderListInfoBean>();
	/**
	 * Server filter code: -1 sends no filter, 1 and 2 are sent as they are, and 34 and 56 stand
	 * for the pairs "3,4" and "5,6".
	 */
	private int orderState = -1;
	/**
	 * Tab position 1 to 5 shown as pressed; initTabView and onClick keep it in step with
	 * orderState.
	 */
	private int currState = 1;
	/**
	 * Page to request: pull-down resets it to 1, pull-up adds one, and a failed or skipped request
	 * takes that step back.
	 */
	private int mPage = 1;
	private ListView orderList;
	private LinearLayout no_result;
	private TextView puPurchase;
	/**
	 * Badge counts in tab order, which needs at least five entries; null until passed in or filled
	 * by the first successful response.
	 */
	private int[] orderNums;
	public static ShopOrderFragment newInstance(int shop_tab_pos, int[] orderNums) {

		ShopOrderFragment fragment = new ShopOrderFragment();
		// Fields are set directly and also saved in the arguments, because a fragment recreated by
		// the framework gets only its arguments back.
		fragment. orderNums = orderNums;
		fragment.orderState = shop_tab_pos;
		Bundle args = new Bundle();
		args.putInt("orderState", shop_tab_pos);
		args.putIntArray("orderNums", orderNums);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			// Arguments win over the fields; a missing key keeps the current orderState, while
			// orderNums becomes null.
			orderState = args.getInt("orderState", orderState);
			orderNums = args.getIntArray("orderNums");
		}
		View view = inflater.inflate(R.layout.fragment_shop_order, null);
		ButterKnife.bind(this, view);

		orderList = mPullRefreshListView.getRefreshableView();
		// The empty-result layout sits in a list header, so it scrolls with the list; getOrderData
		// toggles its visibility.
		View headerView =getInflater().inflate(R.layout.list_no_result, null);
		no_result = (LinearLayout)headerView.findViewById(R.id.no_result);
		puPurchase = (TextView)view.findViewById(R.id.puPurchase);



		// Added before initData sets the adapter, which older ListView versions require.
		orderList.addHeaderView(headerView);
		initTabView();
		initEvent();
		initData();

		return view;
	}

	private void initTabView() {
		// Child 1 of each tab is its badge text, child 0 its icon; a badge is hidden at zero or
		// below, but its text is still set.
		if (orderNums != null) {

			if (orderNums[0] > 0)
				rlState1.getChildAt(1).setVisibility(View.VISIBLE);
			else
				rlState1.getChildAt(1).setVisibility(View.GONE);
			((TextView) rlState1.getChildAt(1)).setText(String.valueOf(orderNums[0]));
			if (orderNums[1] > 0)
				rlState2.getChildAt(1).setVisibility(View.VISIBLE);
			else
				rlState2.getChildAt(1).setVisibility(View.GONE);
			((TextView) rlState2.getChildAt(1)).setText(String.valueOf(orderNums[1]));
			if (orderNums[2] > 0)
				rlState3.getChildAt(1).setVisibility(View.VISIBLE);
			else
				rlState3.getChildAt(1).setVisibility(View.GONE);
			((TextView) rlState3.getChildAt(1)).setText(String.valueOf(orderNums[2]));
			if (orderNums[3] > 0)
				rlState4.getChildAt(1).setVisibility(View.VISIBLE);
			else
				rlState4.getChildAt(1).setVisibility(View.GONE);
			((TextView) rlState4.getChildAt(1)).setText(String.valueOf(orderNums[3]));
			if (orderNums[4] > 0)
				rlState5.getChildAt(1).setVisibility(View.VISIBLE);
			else
				rlState5.getChildAt(1).setVisibility(View.GONE);
			((TextView) rlState5.getChildAt(1)).setText(String.valueOf(orderNums[4]));
		}



		// Only sets the pressed icon for the current code; clearing the old tab's icon is left to
		// resetTabView. Example: 34 gives tab 4, and -1 or any unknown code gives tab 1.
		switch (orderState) {
			case 1:
				currState = 2;
				((ImageView) rlState2.getChildAt(0)).setImageResource(R.drawable.unpay_pressed);
				break;
			case 2:
				currState = 3;
				((ImageView) rlState3.getChildAt(0)).setImageResource(R.drawable.unsend_pressed);
				break;

			case 34:
				currState = 4;
				((ImageView) rlState4.getChildAt(0)).setImageResource(R.drawable.untakemoney_pressed);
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
				// Pull-down starts again from the first page, which clears the list on success.
				mPage = 1;
				getOrderData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page, which is appended on success.
				mPage++;
				getOrderData();
			}
		});

		// This fragment's onClick handles all five tabs.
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
		// The adapter holds this same orders list, so clear, addAll and notifyDataSetChanged
		// update it without a new adapter.
		orderAdapter = new OrderListAdapter(getActivity(), orders,1);
		orderList.setAdapter(orderAdapter);
		mPullRefreshListView.setRefreshingReset();
		getOrderData();
	}

	public void getOrderData() {
		// Without a shop id no request is sent; the page step is taken back and the refresh
		// indicator is stopped by a post that runs after the current call returns.
		if (TextUtils.isEmpty(BaseApplication.getInstance().userInfo.getShopId())) {
			if (mPage > 1) {
				mPage--;
			}

			new android.os.Handler().post(new Runnable() {
				@Override
				public void run() {
					mPullRefreshListView.onRefreshComplete();
				}
			});

		} else {

			RequestParams param = new RequestParams();
			param.put("userId", BaseApplication.getInstance().userInfo.getUserId());
			param.put("shopId", BaseApplication.getInstance().userInfo.getShopId());
			param.put("page", String.valueOf(mPage));
			param.put("type", "2");
			// Example: orderState 56 sends "5,6", while -1 sends no orderState at all.
			if (orderState >= 0) {
				if (orderState == 34) {
					param.put("orderState", "3,4");
				} else if (orderState == 56) {
					param.put("orderState", "5,6");
				} else {
					param.put("orderState", String.valueOf(orderState));
				}
			}


			RequestClient.post("http://mob.shopapp.example/app/order/order_getOrderDetailInfo.do", param,
					new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity(), false) {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(String data) {
							super.onSuccess(data);
							try {

								OrderListResponse resp = mGson.fromJson(data, OrderListResponse.class);
								if (resp != null) {
									if (resp.getStatus() == 1) {
										if (resp.getData() != null) {
											List<OrderListResponse.OrderListInfoBean> list = resp.getData().getOrderList();
											// Page 1 replaces the list and sets the empty header
											// from this page alone; later pages only append, so an
											// empty later page changes nothing visible.
											if (mPage == 1) {
												if (list == null || list.size() == 0) {
													no_result.setVisibility(View.VISIBLE);
												} else {
													no_result.setVisibility(View.GONE);
												}
												orders.clear();
											}
											if (list != null) {
												orders.addAll(list);
											}
											orderAdapter.notifyDataSetChanged();
											//初始化ordernums
											if (orderNums == null) {
												orderNums = new int[5];
											}
											orderNums[0] = resp.getData().getAllOrderNums();
											orderNums[1] = resp.getData().getWaitPayOrderNums();
											orderNums[2] = resp.getData().getWaitDeliverOrderNums();
											orderNums[3] = resp.getData().getWaitConfirmOrderNums();
											orderNums[4] = resp.getData().getWaitEvaluateOrderNums();
											initTabView();

										}
									} else {
										// A status other than 1 shows the server message and
										// leaves the list as it was.
										showToast(resp.getMessage());
									}
								} else {
									showToast(R.string.error_message_receive_error);
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Any exception, parse errors included, shows a toast only while
								// the fragment still has an activity.
								if (getActivity() != null) showToast(R.string.error_message_receive_error);
							}
						}

						@Override
						public void onFailure(String error, String message) {
							super.onFailure(error, message);
							Log.i("error", "error" + error);
							// The page step is taken back so the next pull-up asks for the same
							// page again; page 1 stays as it is.
							if (mPage > 1) {
								mPage--;
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// The field is null after onDestroyView unbinds, and a request can
							// finish after that.
							if (mPullRefreshListView != null) {
								mPullRefreshListView.onRefreshComplete();
							}
						}
					}));
		}
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while a refresh runs, so the filter cannot change under a running
		// request.
		if (mPullRefreshListView.isRefreshing()) {
			return;
		}
		// Remembers the old tab so that tapping the tab already shown does not reload it.
		int tempState = currState;
		switch (v.getId()) {
			case R.id.rlState1:
				// resetTabView reads the old currState to unpress that tab, so it must run before
				// currState changes.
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
				// Example: tapping tab 3 while on tab 3 leaves tempState equal to currState, so no
				// request is sent.
				if (tempState != currState) {
					mPage = 1;
					// Back to the top, since the list is about to be replaced by page 1.
					orderList.setSelection(0);
					mPullRefreshListView.setRefreshingReset();
					getOrderData();
				}
				break;
		}
	}

	/**
	 * First restores the normal icon of the tab currState still points to, then sets the pressed
	 * icon on the tapped view by pos; it does nothing unless v is a RelativeLayout.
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
				((ImageView) rlState4.getChildAt(0)).setImageResource(R.drawable.untakemoney_normal);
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
				iv.setImageResource(R.drawable.untakemoney_pressed);
			} else if (pos == 5) {
				iv.setImageResource(R.drawable.unappraise_pressed);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound view fields, which is why onFinish checks the list for null.
		ButterKnife.unbind(this);
	}


}
