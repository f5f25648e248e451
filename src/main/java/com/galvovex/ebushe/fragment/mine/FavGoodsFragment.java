/*
 * Shows the user's favourited goods as a paged pull-to-refresh list. Pull-down and every resume
 * reload page one, while pull-up advances currPage and appends the next page until totalPage is
 * passed. getFavGoods posts the page request and, on success, replaces or extends favGoods, which
 * is the same list the adapter reads, and toggles a no-result header. Each row can open the goods
 * detail screen or cancel the favourite through cancelCollection, which removes that row locally
 * once the server confirms.
 */
package com.galvovex.ebushe.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.galvovex.ebushe.activity.buy.GoodsDetailActivity;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.mine.FavGoodsResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class FavGoodsFragment extends BaseFragment {
	@Bind(R.id.favList)
	PullToRefreshListView refreshListView;
	/**
	 * Inner ListView of refreshListView, used for the header, the adapter and item clicks.
	 */
	private ListView favList;
	private FavGoodsAdapter adapter;
	/**
	 * Backing list shared by reference with the adapter, so edits here show after
	 * notifyDataSetChanged.
	 */
	private List<GoodsInfoBean> favGoods = new ArrayList<GoodsInfoBean>();
	/**
	 * One-based page to request next. It is lowered again after a failed load so a retried pull-up
	 * asks for the same page.
	 */
	private int currPage = 1;
	/**
	 * Page count from the latest successful response; it stays 0 until one arrives.
	 */
	private int totalPage;
	/**
	 * Row inside the list header that shows the empty-favourites tip. Its visibility is set only
	 * from page-one results and after a cancel empties the list.
	 */
	private LinearLayout no_result;

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_fav_goods, null);
		ButterKnife.bind(this, v);
		favList = refreshListView.getRefreshableView();
		// The no-result layout is added as a list header, so it stays inside the list and is shown
		// or hidden only by visibility.
		View header = inflater.inflate(R.layout.list_no_result, null);
		no_result = (LinearLayout) header.findViewById(R.id.no_result);
		((TextView)no_result.findViewById(R.id.tipText)).setText(R.string.no_fav_goods); 
		favList.addHeaderView(header);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts from page one; the success handler then clears favGoods
				// before adding the new page.
				currPage = 1;
				getFavGoods();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with totalPage 3 and currPage 3, the increment gives 4, so a toast is
				// shown and no request is sent.
				currPage++;
				if (currPage > totalPage) {
					showToast(R.string.no_more_fav_goods_data);
					// onRefreshComplete is posted to the current thread's looper so the refresh
					// indicator is cleared after this listener returns. The null check covers the
					// view being unbound by then.
					new Handler().post(new Runnable() {
						
						@Override
						public void run() {
							if (refreshListView != null) {
								refreshListView.onRefreshComplete();
							}
						}
					});
				} else {
					getFavGoods();
				}
				
			}
		});
		favList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// ListView header
				pos = pos - 2;
				if (pos >= 0) {
					String goodsId = favGoods.get(pos).getGoodsId();
					Bundle bundle = new Bundle();
					bundle.putString("goodsId", goodsId);
					forward(GoodsDetailActivity.class, bundle);
				}
				
			}
		});
		initData();
		return v;
	}

	/**
	 * Creates the adapter over favGoods and resets paging; the data itself is loaded by onResume.
	 */
	private void initData() {
		adapter = new FavGoodsAdapter(getActivity(), favGoods);
		favList.setAdapter(adapter);
		currPage = 1;
		refreshListView.setRefreshingReset();
	}
	
	@Override
	public void onResume() {
		// Every resume reloads page one, so the list is refreshed whenever the fragment comes back
		// into view.
		currPage = 1;
		getFavGoods();
		super.onResume();
	}
	private void getFavGoods() {
		// The page parameter carries currPage, and collectionType "1" matches the value sent by
		// the delete request.
		RequestParams params = new RequestParams();
		params.put("userId", appInstance.userInfo.getUserId());
		params.put("collectionType", "1");
		params.put("page", String.valueOf(currPage));
		RequestClient.post("http://mob.fabric-market.example/app/collection/collection_collectionList.do", params, new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity(), false) {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					FavGoodsResponse response = mGson.fromJson(content, FavGoodsResponse.class);
					if (response != null) {
						// Only status 1 counts as success. Any other status shows the server's
						// message and leaves the list unchanged.
						if (response.getStatus() == 1) {
							totalPage = response.getData().getTotalPage();
							List<GoodsInfoBean> list = response.getData().getList();
							// Page one replaces the list and decides the empty tip. Later pages
							// only append, so an empty later page leaves earlier rows and the tip
							// as they are.
							if (currPage == 1) { // 第一页
								if (list == null || list.size() == 0 ) {
									no_result.setVisibility(View.VISIBLE);
								} else {
									no_result.setVisibility(View.GONE);
								}
								favGoods.clear();
							}
							if (list != null) {
								favGoods.addAll(list);
							}
							// Sets the same list the adapter already holds, then redraws it.
							adapter.setFavGoods(favGoods);
							adapter.notifyDataSetChanged();
						} else {
							showToast(response.getMessage());
						}
					} else {
						showToast(R.string.error_message_receive_error);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String error, String content) {
				super.onFailure(error, content);
				Log.i("error", "error" + error);
				// Undoes the pull-up increment so the next pull-up requests the same page again;
				// page one is never lowered.
				if (currPage > 1) {
					currPage--;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Stops the refresh indicator at the end of the request. The null check covers a
				// response arriving after onDestroyView.
				if (refreshListView != null) {
					refreshListView.onRefreshComplete();
				}
				
			}
		}));
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears refreshListView, so late callbacks must check it for null, as the handlers above
		// do.
		ButterKnife.unbind(this);
	}

	/**
	 * Draws rows straight from the favGoods list it is given. The fragment indexes favGoods
	 * itself, so getItem and getItemId are not relied on here.
	 */
	class FavGoodsAdapter extends BaseAdapter{
		private Context mContext;
		private List<GoodsInfoBean> favGoods = new ArrayList<GoodsInfoBean>();
		
		public List<GoodsInfoBean> getFavGoods() {
			return favGoods;
		}

		public void setFavGoods(List<GoodsInfoBean> favGoods) {
			this.favGoods = favGoods;
		}

		public FavGoodsAdapter(Context mContext, List<GoodsInfoBean> favGoods) {
			super();
			this.mContext = mContext;
			this.favGoods = favGoods;
		}

		@Override
		public int getCount() {
			return favGoods.size();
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
		public View getView(final int pos, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new view gets a ViewHolder stored as its tag, and a recycled
			// one reuses it, so every widget below is set again on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fav_goods_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final GoodsInfoBean bean = favGoods.get(pos);
			holder.goodsName.setText(bean.getGoodsName());
			// An empty price shows as negotiable.
			if (TextUtils.isEmpty(bean.getGoodsPrice())) {
				holder.goodsPrice.setText(R.string.price_negotiable);
			} else {
				try {
					// The price is parsed and reprinted as a float, so "12" becomes "12.0". It is
					// then joined with the price-unit and goods-unit names looked up by id, as
					// "12.0 priceUnit/unit". A non-numeric price falls back to negotiable.
					String price = String.valueOf(Float.parseFloat(bean.getGoodsPrice()));
					String unit = BaseApplication.unit_map.get(bean.getGoodsUnitId());
					String priceUnit = BaseApplication.priceUnit_map.get(bean.getPriceUnitId());
					holder.goodsPrice.setText(price + " " + priceUnit + "/" + unit);
				} catch (NumberFormatException e) {
					holder.goodsPrice.setText(R.string.price_negotiable);
					e.printStackTrace();
				}
			}
			holder.supplyAddress.setText(bean.getSupplyAddress());
			// The image is a square a quarter of the screen width, for example 270 by 270 on a
			// 1080-pixel-wide screen.
			int size = appInstance.getScreenWidth() / 4;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
			mImageLoader.displayImage("http://bms.fabric-market.example" + bean.getGoodsImage(), holder.goodsImage);
			holder.goodsImage.setLayoutParams(lp);
			// Source 1 shows the spot-goods label; any other value shows the appointment label.
			holder.goodsSource.setText(1 == bean.getGoodsSource() ? R.string.spot_goods : R.string.appointment);
			// A new listener is set on each bind so a recycled row cancels the goods it now shows,
			// using the pos captured at bind time.
			holder.cancelFav.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cancelCollection(bean.getGoodsId(), pos);
				}
			});
			return convertView;
		}
		
		/**
		 * Holds the row widgets so view lookup runs once per inflated row; ButterKnife fills the
		 * fields in the constructor.
		 */
		class ViewHolder{
			@Bind(R.id.goodsImage)
			ImageView goodsImage;
			@Bind(R.id.goodsName)
			TextView goodsName;
			@Bind(R.id.goodsPrice)
			TextView goodsPrice;
			@Bind(R.id.goodsSource)
			TextView goodsSource;
			@Bind(R.id.supplyAddress)
			TextView supplyAddress;
			@Bind(R.id.cancelFav)
			TextView cancelFav;
			
			ViewHolder(View v) {
				ButterKnife.bind(this, v);
			}
		}
	}

	/**
	 * Asks the server to delete the favourite identified by userId, linkId and type 1. The server
	 * message is shown for any parsed response. On status 1 the row at pos is removed locally, and
	 * the empty tip appears if nothing remains.
	 */
	private void cancelCollection(String goodsId, final int pos) {
		RequestParams params = new RequestParams();
		params.put("userId", appInstance.userInfo.getUserId());
		params.put("linkId", goodsId);
		params.put("collectionType", "1");
		RequestClient.post("http://mob.fabric-market.example/app/collection/collection_deleteCollect.do", params, new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity()) {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					BaseResponse response = mGson.fromJson(content, BaseResponse.class);
					if (response != null) {
						showToast(response.getMessage());
						if (response.getStatus() == 1) {
							favGoods.remove(pos);
							adapter.notifyDataSetChanged();
							if (favGoods == null || favGoods.size() == 0) {
								no_result.setVisibility(View.VISIBLE);
							}
						}
					} else {
						showToast(R.string.error_message_receive_error);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String error, String content) {
				super.onFailure(error, content);
				// Failures are only logged, and the row stays in the list.
				Log.i("error", "error" + error);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		}));
	}
	
}
