/*
 * Shows a paged, pull-to-refresh grid of goods for the category given by the goodsType extra,
 * fetching each page from the server. currPage and totalPage drive the paging: pull-down resets to
 * page 1, and pull-up moves ahead one page. The request callbacks replace the shared goods list on
 * page 1, append to it on later pages, and move currPage back when a later page fails. The adapter
 * holds the same list instance as the activity, so notifyDataSetChanged after each load redraws
 * the grid. Tapping a cell opens GoodsDetailActivity with that item's goodsId, and goToTop scrolls
 * back to the first cell.
 */
package com.galvovex.ebushe.activity.buy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.galvovex.ebushe.bean.buy.MoreFabricResponse;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * All goods Activity
 * 
 */
public class AllGoodsActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.noResultText)
	TextView noResultText;
	@Bind(R.id.titleText)
	TextView titleText;
	@Bind(R.id.refreshGV)
	PullToRefreshGridView refreshGV;
	@Bind(R.id.goToTop)
	ImageView goToTop;

	private GridView goodsResGrid;// 物品详情列表
	private GoodsResultAdapter goodsResAdapter;
	/**
	 * Pixel spacing from R.dimen.m_space, used both for grid gaps and for sizing each cell image.
	 */
	private int paddingWidth;
	private String goodsType;
	private List<GoodsInfoBean> goods = new ArrayList<GoodsInfoBean>();;
	private boolean miniFlag = false;

	private int currPage = 1;
	/**
	 * Page count from the last response; starting at 1 means only page 1 can be requested until a
	 * response arrives.
	 */
	private int totalPage = 1;

	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 ends the refresh animation; the null check covers messages handled
				// after onDestroy has cleared refreshGV.
				if (refreshGV != null)
					refreshGV.onRefreshComplete();
				break;
			case 1:
				currPage++;
				while (currPage <= totalPage && totalPage != -1)
					getGoodsResultData();
				break;

			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goToTop:
			goodsResGrid.smoothScrollToPosition(0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_goods);
		ButterKnife.bind(this);
		goodsResGrid = refreshGV.getRefreshableView();
		paddingWidth = (int) getResources().getDimension(R.dimen.m_space);
		goodsResGrid.setHorizontalSpacing(paddingWidth);
		goodsResGrid.setVerticalSpacing(paddingWidth / 2);
		initEvent();
		initData();
	}

	protected void initEvent() {
		goToTop.setOnClickListener(this);

		refreshGV
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Going back to page 1 makes the success callback clear goods before it
						// adds the fresh page.
						currPage = 1;
						getGoodsResultData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Moves ahead before checking, e.g. currPage 3 with totalPage 3 becomes 4
						// and fails the check, so only the toast shows and message 0 stops the
						// spinner; currPage stays at 4 until a pull-down resets it.
						currPage++;
						if (currPage <= totalPage && totalPage != -1)
							getGoodsResultData();
						else {
							AllGoodsActivity.this.showToast(R.string.no_more_goods_data);
							mHandler.sendEmptyMessage(0);
						}

					}

				});
		goodsResGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Bundle bundle = new Bundle();
				// pos indexes goods directly, which works because the adapter renders that same
				// list instance.
				bundle.putString("goodsId", goods.get(pos).getGoodsId());
				AllGoodsActivity.this.forward(GoodsDetailActivity.class,
						bundle);
			}
		});
	}

	protected void initData() {
		goodsResAdapter = new GoodsResultAdapter(AllGoodsActivity.this, goods);
		goodsResGrid.setAdapter(goodsResAdapter);

		// The extras must be present and hold goodsType, since a switch on a null String throws
		// NullPointerException; values other than 1 to 3 leave the title as the layout set it.
		goodsType = getIntent().getExtras().getString("goodsType");
		switch (goodsType) {
		case "1"://新品面料
			titleText.setText(R.string.new_fabric);
			break;
		case "2"://款式设计
			titleText.setText(R.string.new_design);
			break;
		case "3"://优选成衣
			miniFlag = true;
			titleText.setText(R.string.best_accessories);
			break;
		}
		getGoodsResultData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	class GoodsResultAdapter extends BaseAdapter {
		private Context mContext;
		private List<GoodsInfoBean> resList;
		private ImageLoader mImageLoader = ImageLoader.getInstance();

		public GoodsResultAdapter(Context context, List<GoodsInfoBean> resList) {
			mContext = context;
			this.resList = resList;
		}

		public List<GoodsInfoBean> getResList() {
			return resList;
		}

		public void setResList(List<GoodsInfoBean> resList) {
			this.resList = resList;
		}

		@Override
		public int getCount() {
			// Counts the list the adapter holds, which is the activity's goods list.
			return resList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// getItem and getItemId return fixed values, so the click listener reads goods itself.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int pos, View view, ViewGroup arg2) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			ViewHolder holder;
			GoodsInfoBean bean = resList.get(pos);
			// A fresh view gets a holder stored in its tag; a recycled view reuses that holder and
			// skips inflation and binding.
			if (view == null) {
				view = inflater.inflate(R.layout.goods_result_grid_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Two columns share the screen width minus three paddings, e.g. screen 1080 and
			// padding 30 gives (1080 - 90) / 2 = 495 px wide and 495 * 3 / 4 = 371 px tall after
			// integer division.
			int imgWidth = (appInstance.getScreenWidth() - 3 * paddingWidth) / 2;// 图片宽度
			int imgHeight = imgWidth * 3 / 4;
			LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(
					imgWidth, imgHeight);
			RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
					imgWidth, imgHeight);
			// The image gets RelativeLayout params and its container gets LinearLayout params,
			// both with the computed size.
			holder.imageInfo.setLayoutParams(rl_params);
			holder.rlSawImage.setLayoutParams(ll_params);
			// The item's image path is appended to the fixed image host.
			mImageLoader.displayImage("http://bms.shop.example" + bean.getImgPath(),
					holder.imageInfo);
			holder.title.setText(bean.getGoodsName());
			// An empty price shows the negotiable text; otherwise the string is parsed and shown
			// after a fullwidth yen sign, e.g. "12.50" shows as 12.5, and a non-numeric price
			// throws NumberFormatException.
			holder.goodsPrice.setText(android.text.TextUtils.isEmpty(bean.getGoodsPrice1()) ? getString(R.string.price_negotiable) : "\uffe5" + Float.parseFloat(bean.getGoodsPrice1()));
			holder.favNum.setText(bean.getCollectionNum());
			return view;
		}

		class ViewHolder {
			@Bind(R.id.imageInfo)
			ImageView imageInfo;
			@Bind(R.id.rl_sawImage)
			RelativeLayout rlSawImage;
			@Bind(R.id.title)
			TextView title;
			@Bind(R.id.goodsPrice)
			TextView goodsPrice;
			@Bind(R.id.favNum)
			TextView favNum;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

	private void getGoodsResultData() {

		RequestParams param = new RequestParams();
		// Sends the current page and category as strings; the response decides how the list
		// changes.
		param.put("page", String.valueOf(currPage));
		param.put("goodsType", goodsType);
		RequestClient.post("http://mob.shop.example/app/home/home_moreNewGoods.do", param,
				new LoadResponseLoginouthandler(AllGoodsActivity.this,
						new LoadDatahandler(AllGoodsActivity.this) {

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onSuccess(String data) {
								super.onSuccess(data);
								// The response can arrive after onDestroy has nulled these fields,
								// and is then dropped.
								if (goods == null || goodsResAdapter == null)
									return;
								try {
									MoreFabricResponse resp = mGson.fromJson(
											data, MoreFabricResponse.class);
									if (resp != null) {
										totalPage = resp.getData()
												.getTotalPage();
										List<GoodsInfoBean> list = resp
												.getData().getList();
										// Only page 1 sets the empty message and clears old items,
										// so a refresh replaces the grid while later pages append
										// to it.
										if (currPage == 1) {
											// 判断数据集合是否为空
											if (list == null
													|| list.size() == 0)
												noResultText
														.setVisibility(View.VISIBLE);
											else
												noResultText
														.setVisibility(View.GONE);
											goods.clear();
										}
										if (list != null)
											goods.addAll(list);
										// goods is already the adapter's list, so this re-sets the
										// same reference before the redraw.
										goodsResAdapter.setResList(goods);
										goodsResAdapter.notifyDataSetChanged();

									} else {
										AllGoodsActivity.this
												.showToast(R.string.error_message_receive_error);
										// Takes back the pull-up advance so the same page is
										// requested next time; page 1 is never decremented.
										if (currPage > 1)
											currPage--;
									}
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
									if (currPage > 1)
										currPage--;
								}
							}

							@Override
							public void onFailure(String error,
									String erroMessage) {
								super.onFailure(error, erroMessage);
								Log.i("error", "error" + error);
								if (currPage > 1)
									currPage--;
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// Runs after success and after failure, so the spinner stops even
								// when the page was rejected.
								if (refreshGV != null)
									refreshGV.onRefreshComplete();
							}

						}));

	}

	@Override
	public void onDestroy() {
		// Clears and drops the list and adapter so that late request callbacks hit the null guard
		// in onSuccess.
		goods.clear();
		goodsResAdapter.notifyDataSetChanged();
		goods = null;
		goodsResAdapter = null;
		refreshGV.removeAllViews();
		refreshGV = null;
		goodsResGrid = null;
		super.onDestroy();
	}

}
