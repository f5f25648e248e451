/*
 * Lists a shop's take-sample reservations for one reserve status in a pull-to-refresh list, with a
 * button that opens AddTakeSampleActivity. newInstance keeps the status in the arguments;
 * onCreateView binds views, sets the adapter and wires the click and pull listeners, and onResume
 * reloads page one on every resume, so new entries show after returning from the add screen.
 * getTakeSampleData posts the shop id, status and page, and its callback replaces or appends to
 * the samples list, which the inner adapter reads directly.
 */
package com.galvovex.ebushe.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseFragment;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.mine.AddTakeSampleActivity;
import com.galvovex.ebushe.bean.mine.TakeSampleManagerResponse;
import com.galvovex.ebushe.utils.DateFormatUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TaskSampleManagerFragment extends BaseFragment {


	@Bind(R.id.refreshListView)
	PullToRefreshListView refreshListView;
	@Bind(R.id.addTakeSample)
	TextView addTakeSample;
	@Bind(R.id.no_result)
	LinearLayout noResult;
	/**
	 * Shared with the adapter; page-one results replace its contents and later pages are appended.
	 */
	private List samples = new ArrayList<>();
	private TaskSampleListAdapter adapter;
	private int currPage = 1;
	private int state;
	private ListView sampleList;
	/**
	 * Page count from the last successful response; it is 0 before any, so an early pull-up only
	 * shows the no-more toast.
	 */
	private int totalPage;


	public static TaskSampleManagerFragment newInstance(int state) {

		TaskSampleManagerFragment fragment = new TaskSampleManagerFragment();
		fragment.state = state;
		Bundle args = new Bundle();
		args.putInt("state", state);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			state = getArguments().getInt("state", state);
		}
		View view = getInflater().inflate(R.layout.fragment_take_sample_manager, null);
		ButterKnife.bind(this, view);
		sampleList = refreshListView.getRefreshableView();
		// Only sets the adapter; the first fetch comes from onResume.
		initData();
		addTakeSample.setOnClickListener(this);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currPage = 1;
				getTakeSampleData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				currPage++;
				// Example: with totalPage 3, a pull-up from page 3 makes currPage 4, so no request
				// is sent, the toast shows and the indicator is stopped by a post after this
				// callback returns.
				if (currPage > totalPage) {
					showToast(R.string.no_more_take_sample);
					new android.os.Handler().post(new Runnable() {
						@Override
						public void run() {
							if (refreshListView != null) {
								refreshListView.onRefreshComplete();
							}

						}
					});
				} else {
					getTakeSampleData();
				}
			}
		});
		return view;
	}

	protected void initData() {
		adapter = new TaskSampleListAdapter(getActivity(), samples);
		sampleList.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		// Every resume starts again at page 1, which replaces the list on success.
		currPage = 1;
		refreshListView.setRefreshingReset();
		getTakeSampleData();
		super.onResume();
	}

	private void getTakeSampleData() {

		RequestParams params = new RequestParams();
		params.put("shopId", appInstance.userInfo.getShopId());
		params.put("reserveStatus", String.valueOf(state));
		params.put("page", String.valueOf(currPage));
		RequestClient.post("http://mob.shopapp.example/app/goodsReserve/goods_getReserveList.do", params,
				new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity(), false) {
					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							TakeSampleManagerResponse resp = mGson.fromJson(data, TakeSampleManagerResponse.class);
							if (resp != null) {
								if (resp.getStatus() == 1) {
									// A missing data object throws here into the catch below,
									// which only prints it.
									totalPage = resp.getData().getTotalPage();
									List result = resp.getData().getList();
									// An empty first page hides the whole refresh list; only a
									// later page-one success with items, such as the reload in
									// onResume, shows it again.
									if (currPage == 1) {

										if (result == null || result.size() == 0) {
											noResult.setVisibility(View.VISIBLE);
											sampleList.setVisibility(View.GONE);
											refreshListView.setVisibility(View.GONE);
										} else {
											noResult.setVisibility(View.GONE);
											sampleList.setVisibility(View.VISIBLE);
											refreshListView.setVisibility(View.VISIBLE);
										}
										samples.clear();
									}
									if (result != null) {
										samples.addAll(result);
									}
									// Passes the same list the adapter already holds, so only the
									// notify call matters.
									adapter.setSamples(samples);
									adapter.notifyDataSetChanged();
								}else {
									// A status other than 1 hides the list and shows the empty
									// view whatever the page.
									sampleList.setVisibility(View.GONE);
									refreshListView.setVisibility(View.GONE);
									noResult.setVisibility(View.VISIBLE);
									showToast(resp.getMessage());
								}
							}else {
								showToast(R.string.error_message_receive_error);
							}
						} catch (Exception e) {
							e.printStackTrace();

						}
					}

					@Override
					public void onFailure(String error, String message) {
						super.onFailure(error, message);
						Log.i("error", "error" + error);
						// The page step is taken back so the next pull-up asks for the same page
						// again.
						if (currPage > 1) {
							currPage--;
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();

						// The field is null once onDestroyView has unbound the views.
						if (refreshListView != null) {
							refreshListView.onRefreshComplete();
						}
					}
				}));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.addTakeSample://新增取样
				forward(AddTakeSampleActivity.class);
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/**
	 * Reads the fragment's samples list by reference and recycles row views, keeping their text
	 * views in a ViewHolder tag.
	 */
	class TaskSampleListAdapter extends BaseAdapter {

		private List<TakeSampleManagerResponse.SampleInfoInfo> samples;
		private Context mContext;

		public List<TakeSampleManagerResponse.SampleInfoInfo> getSamples() {
			return samples;
		}

		public void setSamples(List<TakeSampleManagerResponse.SampleInfoInfo> samples) {
			this.samples = samples;
		}

		/**
		 * The raw list is stored as typed without a check, so a wrong element type fails only at
		 * the get in getView.
		 */
		public TaskSampleListAdapter(Context mContext, List samples) {
			this.samples = samples;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return samples.size();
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
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// A row's layout is inflated once; recycled rows reuse the text views cached in their
			// tag.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.take_sample_list_item, null);
				holder.submitDate = (TextView) view.findViewById(R.id.submitDate);
				holder.storePlace = (TextView) view.findViewById(R.id.storePlace);
				holder.number = (TextView) view.findViewById(R.id.number);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			TakeSampleManagerResponse.SampleInfoInfo bean = samples.get(position);
			holder.submitDate.setText(DateFormatUtil.parseStringDate(bean.getReserveTime(), "yyyy-MM-dd kk:mm"));
			holder.storePlace.setText(bean.getWhCity());
			// Shows the style total followed by a fixed suffix.
			holder.number.setText(bean.getReserveStyleTotal() + "款");
			return view;
		}

		/**
		 * Caches the three text views of one row so getView skips findViewById on recycled rows.
		 */
		class ViewHolder {
			TextView submitDate;
			TextView storePlace;
			TextView number;

		}
	}
}
