/*
 * Shows the user's favourite shops in a pull-to-refresh list, loaded page by page for collection
 * type 2. Every load goes through getFavShops with userId, type and currPage: a page-1 reply
 * replaces favShops and toggles the empty-state header, later pages append. onResume and pull-down
 * restart at page 1; pull-up advances currPage and loads only while it stays within totalPage, and
 * a failed load steps it back. A row tap opens ShopDetailActivity with the shop id, and a row's
 * cancel button deletes that favourite on the server and drops the row.
 */
package com.galvovex.ebushe.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.galvovex.ebushe.activity.buy.ShopDetailActivity;
import com.galvovex.ebushe.bean.buy.shop.ShopResultResponse.ShopInfoBean;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.mine.FavShopResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的店铺（MyFavActivity第二页），收藏类型2
 */
public class FavShopFragment extends BaseFragment {
	@Bind(R.id.favList)
	PullToRefreshListView refreshListView;
	/**
	 * The ListView inside refreshListView; the header, the adapter and item clicks are attached to
	 * it, not to the wrapper.
	 */
	private ListView favList;
	private FavShopAdapter adapter;
	private List<ShopInfoBean> favShops = new ArrayList<ShopInfoBean>();
	/**
	 * Page the next request asks for, starting at 1; onFailure steps it back so a failed pull-up
	 * can be retried for the same page.
	 */
	private int currPage = 1;
	/**
	 * Page count from the last successful reply; 0 until then, so a pull-up before any reply shows
	 * the no-more toast.
	 */
	private int totalPage;
	/**
	 * Empty-state block inside the list header; it stays in the list and is only shown or hidden.
	 */
	private LinearLayout no_result;

	@Override
	public void onClick(View v) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_fav_shop, null);
		ButterKnife.bind(this, v);
		favList = refreshListView.getRefreshableView();
		View header = inflater.inflate(R.layout.list_no_result, null);
		no_result = (LinearLayout) header.findViewById(R.id.no_result);
		((TextView)no_result.findViewById(R.id.tipText)).setText(R.string.no_fav_shop);
		// The header is added here, before initData sets the adapter; on older Android versions a
		// header added after setAdapter throws.
		favList.addHeaderView(header);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at the first page so the reply replaces the whole list.
				currPage = 1;
				getFavShops();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with totalPage 3 and currPage 3, a pull-up makes currPage 4, which
				// exceeds 3, so no request is sent and only the toast shows.
				currPage++;
				if (currPage > totalPage) {
					showToast(R.string.no_more_fav_shop_data);
					// Ending the refresh is posted to the main thread's queue instead of run
					// inline, so it happens after this callback returns; the null check covers the
					// view being unbound in between.
					new Handler().post(new Runnable() {

						@Override
						public void run() {
							if (refreshListView != null) {
								refreshListView.onRefreshComplete();
							}
						}
					});
				} else {
					getFavShops();
				}

			}
		});
		favList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// ListView header
				pos = pos - 2;
				// Positions 0 and 1 are rows ahead of the data, the no-result header among them,
				// so a tap at position 2 reads favShops index 0; taps above that give a negative
				// index and are ignored.
				if (pos >= 0) {
					String shopId = favShops.get(pos).getShopId();
					Bundle bundle = new Bundle();
					bundle.putString("shopId", shopId);
					forward(ShopDetailActivity.class, bundle);
				}

			}
		});
		// initData sets the adapter and resets the page; the first request itself is sent from
		// onResume.
		initData();
		return v;
	}

	private void initData() {
		adapter = new FavShopAdapter(getActivity(), favShops);
		favList.setAdapter(adapter);
		currPage = 1;
		refreshListView.setRefreshingReset();
	}

	@Override
	public void onResume() {
		// Each return to the screen reloads page 1, so the list drops later pages and any
		// favourite removed elsewhere.
		currPage = 1;
		getFavShops();
		super.onResume();
	}
	private void getFavShops() {
		RequestParams params = new RequestParams();
		// userId comes from the app-wide user object; collectionType 2 matches the value
		// cancelCollection sends, and the page is sent as text.
		params.put("userId", appInstance.userInfo.getUserId());
		params.put("collectionType", "2");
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
					FavShopResponse response = mGson.fromJson(content, FavShopResponse.class);
					if (response != null) {
						if (response.getStatus() == 1) {
							// totalPage is refreshed from every successful reply, so the paging
							// limit follows the server.
							totalPage = response.getData().getTotalPage();
							List<ShopInfoBean> list = response.getData().getList();
							// Only a first-page reply decides the empty state and clears the old
							// rows; on later pages an empty list leaves rows and header as they
							// are.
							if (currPage == 1) { // 第一页
								if (list == null || list.size() == 0 ) {
									no_result.setVisibility(View.VISIBLE);
								} else {
									no_result.setVisibility(View.GONE);
								}
								favShops.clear();
							}
							if (list != null) {
								favShops.addAll(list);
							}
							// The adapter already holds favShops from initData, so setFavShops
							// hands back the same list and notifyDataSetChanged does the redraw.
							adapter.setFavShops(favShops);
							adapter.notifyDataSetChanged();
						} else {
							showToast(response.getMessage());
						}
					} else {
						showToast(R.string.error_message_receive_error);
					}
				} catch (Exception e) {
					// A malformed reply or a null data object lands here and is only printed; the
					// list keeps its previous rows.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String error, String content) {
				super.onFailure(error, content);
				Log.i("error", "error" + error);
				// Undo the page step of a failed pull-up; page 1 stays 1.
				if (currPage > 1) {
					currPage--;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Ends the refresh indicator when the request is over; the null check covers a
				// reply arriving after onDestroyView unbound the view.
				if (refreshListView != null) {
					refreshListView.onRefreshComplete();
				}

			}
		}));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/**
	 * Draws one row per shop from the list given at construction, which is the fragment's own
	 * favShops, so any change there shows after notifyDataSetChanged.
	 */
	class FavShopAdapter extends BaseAdapter{
		private Context mContext;
		private List<ShopInfoBean> favShops = new ArrayList<ShopInfoBean>();

		public void setFavShops(List<ShopInfoBean> favShops) {
			this.favShops = favShops;
		}

		public FavShopAdapter(Context mContext, List<ShopInfoBean> favShops) {
			super();
			this.mContext = mContext;
			this.favShops = favShops;
		}

		@Override
		public int getCount() {
			return favShops.size();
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
			// Rows are recycled: a row is inflated only when no old view is offered, otherwise the
			// holder kept in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fav_shop_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ShopInfoBean bean = favShops.get(pos);
			holder.shopName.setText(bean.getShopName());
			holder.sellScope.setText(bean.getSellScope());
			// The logo is a path; the fixed server root is prefixed to form the full image
			// address.
			mImageLoader.displayImage("http://bms.fabric-market.example" + bean.getLogo(), holder.shopImage);
			// The listener is set on every bind because a recycled row would otherwise keep the
			// previous shop's handler.
			holder.cancelFav.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// pos is the adapter position, which equals the favShops index because the
					// adapter does not count list headers.
					cancelCollection(bean.getShopId(), pos);
				}
			});
			return convertView;
		}

		class ViewHolder{
			@Bind(R.id.shopImage)
			ImageView shopImage;
			@Bind(R.id.shopName)
			TextView shopName;
			@Bind(R.id.sellScope)
			TextView sellScope;
			@Bind(R.id.cancelFav)
			TextView cancelFav;

			ViewHolder(View v) {
				ButterKnife.bind(this, v);
			}
		}
	}

	/**
	 * Asks the server to delete the shop-type favourite for shopId; the server's message is
	 * toasted whatever the status, and on status 1 row pos leaves favShops.
	 */
	private void cancelCollection(String shopId, final int pos) {
		RequestParams params = new RequestParams();
		params.put("userId", appInstance.userInfo.getUserId());
		params.put("linkId", shopId);
		params.put("collectionType", "2");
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
							// Example: with three shops, cancelling the second removes index 1 and
							// the third moves up to index 1.
							favShops.remove(pos);
							adapter.notifyDataSetChanged();
							// A removal can only shrink the list, so the header is only ever shown
							// here, once the last shop is gone.
							if (favShops.size() == 0) {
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
				Log.i("error", "error" + error);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		}));
	}

}
