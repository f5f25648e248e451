/*
 * Lists the current user's shop goods in a two-column pull-to-refresh grid so that one can be
 * picked and returned to the caller. `onCreate` binds the views, styles the grid, and installs the
 * item-click and refresh listeners, then `initData` attaches `GoodsGridAdapter` to the shared
 * `goods` list and loads page 1. `getAllGoodsData` posts the shop id and `currPage`. Page 1
 * replaces the list, later pages append to it, and the adapter, which holds the same list object,
 * is notified. Tapping a cell returns its id, image path and name with `RESULT_OK` and finishes.
 */
package com.galvovex.ebushe.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.buy.shop.ShopAllGoodsResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsActivity extends BaseActivity implements
		View.OnClickListener {
	@Bind(R.id.allGoodsGrid)
	PullToRefreshGridView mPullToRefreshGridView;
	@Bind(R.id.no_result)
	LinearLayout noResult;

	private GridView allGoodsGrid;
	private TextView puPurchase;
	private GoodsGridAdapter adapter;

	/**
	 * The adapter shares this list object, so any change here appears after
	 * `notifyDataSetChanged`. `onDestroy` sets it to null.
	 */
	private List<GoodsInfoBean> goods = new ArrayList<GoodsInfoBean>();
	/**
	 * Incremented before a pull-up load and decremented again if that request fails.
	 */
	private int currPage = 1; // 当前页数
	/**
	 * Starts at 1 until the first successful reply sets it from the server.
	 */
	private int totalPage = 1; // 总页数

	/**
	 * The adapter is notified before it is nulled. Nulling `mPullToRefreshGridView` here is why
	 * later callbacks check it for null.
	 */
	@Override
	public void onDestroy() {
		goods.clear();
		adapter.notifyDataSetChanged();
		adapter = null;
		goods = null;
		allGoodsGrid = null;
		mPullToRefreshGridView.removeAllViews();
		mPullToRefreshGridView = null;
		super.onDestroy();

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_goods);
		ButterKnife.bind(this);

		// The inner `GridView` gets the spacing, padding, columns, adapter and item clicks, while
		// the wrapper handles the pull gestures.
		allGoodsGrid = mPullToRefreshGridView.getRefreshableView();
		allGoodsGrid.setHorizontalSpacing(20);
		allGoodsGrid.setVerticalSpacing(20);
		allGoodsGrid.setPadding(10, 0, 10, 0);
		allGoodsGrid.setNumColumns(2);

		puPurchase = (TextView) findViewById(R.id.puPurchase);

		allGoodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// `position` indexes `goods` directly, the same list the adapter draws from, since
				// `getItem` returns null.
				intent.putExtra("goodsId", goods.get(position).getGoodsId());
				intent.putExtra("goodsImage",
						goods.get(position).getDefaultImgPath());
				intent.putExtra("goodsName", goods.get(position).getGoodsName());
				// The caller receives `goodsId`, `goodsName` and `goodsImage`; the image is the
				// relative path, without the host prefix that `getView` adds.
				ChooseGoodsActivity.this.setResult(Activity.RESULT_OK, intent);
				ChooseGoodsActivity.this.finish();
			}
		});

		mPullToRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Restarting at page 1 makes the success handler clear the list before
						// adding the new items.
						currPage = 1;
						getAllGoodsData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// For example, with `totalPage` 3 and `currPage` 3, a pull-up makes
						// `currPage` 4, shows the no-more toast and sends no request.
						currPage++;
						if (currPage > totalPage) {
							showToast(R.string.no_more_goods_data);
							// No request will end this refresh through `onFinish`, so
							// `onRefreshComplete` is posted to run after this callback returns.
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									if (mPullToRefreshGridView != null) {
										mPullToRefreshGridView
												.onRefreshComplete();
									}
								}
							});
						} else {
							getAllGoodsData();
						}
					}
				});

		initData();

	}

	protected void initData() {
		// The adapter keeps this very list, so the network handler only needs to mutate `goods`
		// and notify.
		adapter = new GoodsGridAdapter(this, goods);
		allGoodsGrid.setAdapter(adapter);

		getAllGoodsData();

	}

	private void getAllGoodsData() {

		RequestParams param = new RequestParams();
		param.put("shopId", appInstance.userInfo.getShopId());
		param.put("page", String.valueOf(currPage)); //// 此处传页数

		RequestClient.post("http://mob.shop.example/app/shopHomeCol/shopHomeCol_goodsList.do", param,new LoadResponseLoginouthandler(this, new LoadDatahandler(this,false) {
           
			@Override
           public void onStart() {
               super.onStart();
           }

           
			@Override
           public void onSuccess(String result) {
               super.onSuccess(result);
               try {
                   ShopAllGoodsResponse info = mGson.fromJson(result, ShopAllGoodsResponse.class);
                   if (info != null) {
                       if (info.getStatus() == 1) {
                       	// `totalPage` is refreshed from every successful reply before the page is
                       	// merged.
                       	totalPage = info.getData().getTotalPage();
               			List<GoodsInfoBean> list = info.getData().getList();
               			// Only page 1 decides the empty-state panel and clears the old items. For
               			// example, a 10-item page 2 grows a 10-item list to 20, while a pull-down
               			// replaces the list outright.
               			if (currPage == 1) {
               				if(list == null || list.size() == 0){
               					noResult.setVisibility(View.VISIBLE);
               				}else{
               					noResult.setVisibility(View.GONE);
               				}
            				goods.clear();
               			}
               			// A null list adds nothing, but the adapter is still notified.
               			if (list != null) {
               				goods.addAll(list);
               			}
               			adapter.notifyDataSetChanged();
                       } else {
                           showToast(info.getMessage());
                       }
                   } else {
                       showToast(R.string.error_message_receive_error);
                   }
               } catch (Exception e) {
                   e.printStackTrace();
                   // `goods` is null only after `onDestroy`, so the toast is skipped for a reply
                   // that lands after the screen is gone.
                   if (goods != null) {
                       showToast(R.string.error_message_receive_error);
                   }
               }
           }

           
			@Override
           public void onFailure(String error, String content) {
               super.onFailure(error, content);
               Log.i("error", "error" + error);
               // Undoing the increment lets a retry request the same page, and page 1 never drops
               // below 1.
               if (currPage > 1) {
                   currPage--;
               }
           }

           
			@Override
           public void onFinish() {
               super.onFinish();
               // This covers a reply that finishes after `onDestroy` has nulled the grid.
               if (mPullToRefreshGridView != null) {
                   mPullToRefreshGridView.onRefreshComplete();
               }
           }
       }));

	}

	/**
	 * Draws each `GoodsInfoBean` into a recycled cell, keeping the cell's views in a `ViewHolder`
	 * tag. `getItem` and `getItemId` return fixed values, so callers read items from the list by
	 * position.
	 */
	class GoodsGridAdapter extends BaseAdapter {
		private Context mContext;
		private List<GoodsInfoBean> goods;
		private ImageLoader mImageLoader = ImageLoader.getInstance();

		public GoodsGridAdapter(Context mContext, List<GoodsInfoBean> goods) {
			this.mContext = mContext;
			this.goods = goods;
		}

		public List<GoodsInfoBean> getGoods() {
			return goods;
		}

		/**
		 * After a call to this, the adapter no longer shares the activity's `goods` list.
		 */
		public void setGoods(List<GoodsInfoBean> list) {
			this.goods = list;
		}

		@Override
		public int getCount() {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			// A cell is inflated only when there is no recycled view, and its holder goes into the
			// tag so that reuse skips the id lookups.
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.goods_in_detail_grid_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			GoodsInfoBean goods = this.goods.get(position);

			// The two columns share the screen width minus 40 px, which matches the 20 px spacing
			// plus 10 px side padding set in `onCreate`. For example, a 1080 px screen gives 520 x
			// 390 images at a 3:4 height.
			int width = (appInstance.getScreenWidth() - 40) / 2;
			int height = width * 3 / 4;
			holder.goodsImage.setLayoutParams(new RelativeLayout.LayoutParams(
					width, height));
			holder.rlSawImage.setLayoutParams(new LinearLayout.LayoutParams(
					width, height));
			// Image paths are relative, and the host prefix is added only here.
			mImageLoader.displayImage("http://bms.shop.example"
					+ goods.getDefaultImgPath(), holder.goodsImage);
			holder.goodsName.setText(goods.getGoodsName());

			// An empty or unparseable price shows the negotiable text; otherwise the parsed float
			// is shown, so "12.50" appears as ￥12.5.
			if (TextUtils.isEmpty(goods.getGoodsPrice1())) {
				holder.goodsPrice.setText(R.string.price_negotiable);
			} else {
				try {
					holder.goodsPrice.setText("￥"
							+ Float.parseFloat(goods.getGoodsPrice1()));
				} catch (NumberFormatException e) {
					holder.goodsPrice.setText(R.string.price_negotiable);
					e.printStackTrace();
				}
			}

			holder.favNum.setText(goods.getCollectionNum());

			return view;
		}

		/**
		 * Holds one cell's views, bound by ButterKnife from the item view, so `getView` can refill
		 * them without lookups.
		 */
		class ViewHolder {
			@Bind(R.id.rl_sawImage)
			RelativeLayout rlSawImage;
			@Bind(R.id.goodsImage)
			ImageView goodsImage;
			@Bind(R.id.goodsName)
			TextView goodsName;
			@Bind(R.id.goodsPrice)
			TextView goodsPrice;
			@Bind(R.id.favNum)
			TextView favNum;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

	@Override
	public void onClick(View v) {
		
	}

}
