/*
 * Shows a two-column, pull-to-refresh grid of goods for the list type chosen by the launching
 * intent, loading them from a server page by page using a shop id. onCreate binds the views and
 * sets up the grid and its listeners, then calls initData, which picks the title and shop id from
 * the recommend_type extra and requests page 1. Pulling down reloads page 1, and pulling up moves
 * currPage forward until it passes totalPage. Each response either replaces the shared goods list
 * (page 1) or appends to it. The adapter and the item-click handler both read that list by
 * position.
 */
package com.galvovex.ebushe.activity.buy;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.buy.RecommendGridAdapter;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.buy.shop.ShopAllGoodsResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单Activity
 * 
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.no_result)
	LinearLayout noResult;

	@Bind(R.id.allGoodsGrid)
	PullToRefreshGridView mPullToRefreshGridView;

	@Bind(R.id.titleInfo)
	TextView titleInfo;
	@Bind(R.id.ll_allGoods)
	LinearLayout ll_allGoods;

	/**
	 * The GridView wrapped by mPullToRefreshGridView, set in onCreate before initData attaches the
	 * adapter to it.
	 */
	private GridView allGoodsGrid;

	// 适配器
	private RecommendGridAdapter adapter;

	/**
	 * Backing list for the grid; the click handler indexes it by the tapped position, so it must
	 * match what the adapter shows.
	 */
	private List<GoodsInfoBean> goods = new ArrayList<GoodsInfoBean>();

	/**
	 * Page to request; a failed request for a later page moves it back by one, so the next pull
	 * asks for the same page again.
	 */
	private int currPage = 1;
	/**
	 * Page count from the last successful response, used to stop pulling up past the end.
	 */
	private int totalPage = 1;
	private String shopId;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		ButterKnife.bind(this);

		allGoodsGrid = mPullToRefreshGridView.getRefreshableView();
		// gridView间距
		int paddingWidth = (int) getResources().getDimension(R.dimen.m_space);
		allGoodsGrid.setHorizontalSpacing(paddingWidth);
		allGoodsGrid.setVerticalSpacing(paddingWidth);
		// Half the spacing goes on each side, e.g. an m_space of 10 px gives 5 px side padding and
		// 10 px between the two columns.
		allGoodsGrid.setPadding(paddingWidth / 2, 0, paddingWidth / 2, 0);
		// 设置列数
		allGoodsGrid.setNumColumns(2);
		allGoodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle data = new Bundle();
				data.putString("goodsId", goods.get(position).getGoodsId());
				forward(GoodsDetailActivity.class, data);
			}
		});
		initData();
		mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				currPage = 1;
				getAllGoodsData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// The page is raised first and tested after: with currPage 3 and totalPage 3 it
				// becomes 4, shows the no-more toast and sends no request.
				currPage++;
				if (currPage > totalPage) {
					showToast(R.string.no_more_goods_data);
					// No request is made on this path, so onFinish will not reset the pull
					// indicator; the reset is posted to this thread's queue and runs after the
					// callback returns.
					new Handler().post(new Runnable() {			
						@Override
						public void run() {
							if (mPullToRefreshGridView != null) {
								mPullToRefreshGridView.onRefreshComplete();
							}
						}
					});
				} else {
					getAllGoodsData();
				}
			}
		});
	}

	protected void initData() {
		// Values other than 0 to 4 set neither the title nor shopId.
		int recommend_type = getIntent().getExtras().getInt("recommend_type");
		switch (recommend_type) {
		case 0:
			titleInfo.setText("特卖会");
			shopId = "shopid10000000001";
			break;
		case 1:
			titleInfo.setText("精品会");
			shopId = "shopid10000000001";
			break;
		case 2:
			titleInfo.setText("推荐商品");
			shopId = "shopid10000000002";
			break;
		case 3:
			titleInfo.setText("市场咨询");
			shopId = "shopid10000000002";
			break;
		case 4:
			titleInfo.setText("销售排行");
			shopId = "shopid10000000002";
			break;
		}
		adapter = new RecommendGridAdapter(this, goods);
		allGoodsGrid.setAdapter(adapter);
		mPullToRefreshGridView.setRefreshingReset();
		getAllGoodsData();
	}

	// 获取所有商品
	private void getAllGoodsData() {
		RequestParams params = new RequestParams();
		// The page goes to the server as a string, e.g. currPage 2 is sent as "2".
		params.put("shopId", shopId);
		params.put("page", String.valueOf(currPage));

		RequestClient.post("http://mob.shop.example/app/shopHomeCol/shopHomeCol_goodsList.do", params,
				new LoadResponseLoginouthandler(RecommendActivity.this, new LoadDatahandler(RecommendActivity.this, false) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							ShopAllGoodsResponse vmresult = mGson.fromJson(content, ShopAllGoodsResponse.class);
							// Gson gives null for an empty body, which takes the receive-error
							// toast path.
							if (vmresult != null) {
								if (vmresult.getStatus() == 1) {
									// totalPage is updated on every successful page, so the
									// pull-up check always uses the latest count.
									totalPage = vmresult.getData().getTotalPage();
									List<GoodsInfoBean> list = vmresult.getData().getList();
									// Only page 1 decides the empty state and clears the old
									// goods, so a pull-down replaces the list while later pages
									// append to it.
									if (currPage == 1) {
										if (list == null || list.size() == 0) {
											noResult.setVisibility(View.VISIBLE);
											ll_allGoods.setVisibility(View.GONE);
										} else {
											noResult.setVisibility(View.GONE);
											ll_allGoods.setVisibility(View.VISIBLE);
										}
										goods.clear();
									}
									if (list != null) {
										goods.addAll(list);
									}
									adapter.setGoods(goods);
									adapter.notifyDataSetChanged();
								} else {
									// Undoes the increment made in onPullUpToRefresh; page 1 is
									// never lowered below 1.
									if (currPage > 1) {
										currPage--;
									}
									showToast(vmresult.getMessage());
								}
							} else {
								showToast(R.string.error_message_receive_error);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String error_msg, String error) {
						super.onFailure(error_msg, error);
						Log.i("error", "error" + error_msg);
						// Same rollback as for a non-1 status, so a network failure does not skip
						// a page.
						if (currPage > 1) {
							currPage--;
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after both success and failure, so the pull indicator is reset
						// whatever the outcome.
						if (mPullToRefreshGridView != null) {
							mPullToRefreshGridView.onRefreshComplete();
						}
					}
				}));
	}

}
