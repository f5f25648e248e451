/*
 * Shows shop search results in a pull-to-refresh list and loads them page by page from the
 * search-shop endpoint. onCreate finds the views, then initData attaches ShopResultAdapter to the
 * shared shop list and fetches page 1. initEvent wires pull-down to reload page 1 and pull-up to
 * fetch the next page while totalPage allows. getShopResultData records the search key in the
 * saved history, posts the request and, on success, replaces or extends shop before notifying the
 * adapter; onFinish and mHandler end the refresh animation. ShopResultAdapter draws each shop with
 * a row of goods thumbnails, and GoodsResultAdapter draws a single goods grid item.
 */
package com.galvovex.ebushe.activity.buy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.CircleImageView;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.purchase.PubPurchaseActivity;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.buy.shop.ShopResultResponse;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺搜索结果列表
 */
public class StoreListActivity extends BaseActivity implements View.OnClickListener{
	private TextView puPurchase;	// 发布求购信息
	/**
	 * Sent as the name parameter and merged into the saved search history on every request;
	 * initData sets it to an empty string.
	 */
	private String search_key;
	/**
	 * Backing list for the adapter. The response list replaces it on page 1, and later pages are
	 * appended to it.
	 */
	private List<ShopResultResponse.ShopInfoBean> shop = new ArrayList<ShopResultResponse.ShopInfoBean>();
	private ShopResultAdapter shopResAdapter;
	private ListView shopResList;
	private LinearLayout no_result;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Page to request next. Pull-down resets it to 1, and pull-up increments it before checking it
	 * against totalPage.
	 */
	private int mPage = 1;// 请求页码
	private int search_type;
	/**
	 * Page count from the latest successful response. It stays -1 until one arrives, which makes
	 * every pull-up report that there is no more data.
	 */
	private int totalPage = -1;

	/**
	 * Any message ends the pull-to-refresh animation. Pull-up sends one when it makes no request,
	 * because no onFinish would then end the refresh.
	 */
	private android.os.Handler mHandler = new android.os.Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (mPullRefreshListView != null) {
				mPullRefreshListView.onRefreshComplete();
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.puPurchase:
				forward(PubPurchaseActivity.class);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_list);
		// Views are looked up before initData and initEvent, since both use mPullRefreshListView
		// and shopResList.
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.shopResList);
		shopResList = mPullRefreshListView.getRefreshableView();
		puPurchase = (TextView)findViewById(R.id.puPurchase);
		no_result = (LinearLayout) findViewById(R.id.no_result);
		initData();
		initEvent();
	}
	
	protected void initEvent() {
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPage = 1;// 初始化第一页为1
				getShopResultData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with totalPage 3 and mPage 2, a pull-up sets mPage to 3 and loads it.
				// The next pull-up sets it to 4, fails the check and shows the no-more-data toast
				// instead.
				mPage++;
				if (mPage <= totalPage && totalPage != -1) {
					getShopResultData();
				} else {
					showToast(R.string.no_more_shop_data);
					mHandler.sendEmptyMessage(0);
				}
			}
		});

		puPurchase.setOnClickListener(this);
	}
	
	protected void initData() {
		
		// The adapter starts on the empty shop list, so getCount is 0 until the first response
		// arrives.
		shopResAdapter = new ShopResultAdapter(StoreListActivity.this, shop);
		
		shopResList.setAdapter(shopResAdapter);

		search_key = "";
		
		mPullRefreshListView.setRefreshingReset();
		getShopResultData();
	}
	
	/**
	 * Posts the search request for the current mPage; the callbacks below update shop and the
	 * adapter from the response.
	 */
	private void getShopResultData() {
		RequestParams param = new RequestParams();
		SharedPreferences sp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
		String search_history = sp.getString("history", "");
		// History is one '#'-separated string. Presence is tested by substring, so a key found
		// anywhere inside the stored text, e.g. 'shoe' within 'shoes', is not appended again.
		// commit writes the result synchronously before the request is built.
		if(TextUtils.isEmpty(search_history))
			search_history = search_key;
		else if (search_history.indexOf(search_key)==-1)		// 若历史搜索记录中不存在，则添加入历史纪录
			search_history += "#"+search_key;
		// 历史搜索记录保存到本地SharedPreferences
		sp.edit().putString("history",search_history).commit();
		param.put("name", search_key);
		param.put("type", "0");
		param.put("page", String.valueOf(mPage));

		RequestClient.post("http://mob.store.example/app/home/home_searchShop.do", param, new LoadResponseLoginouthandler(
				StoreListActivity.this, new LoadDatahandler(StoreListActivity.this, false) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					ShopResultResponse resp = mGson.fromJson(data, ShopResultResponse.class);
					if (null != resp) {
						if (resp.getStatus() == 1) {
							// totalPage is updated on each successful response, so later pull-ups
							// compare against the newest count.
							totalPage = resp.getSucc_resp().getTotalPage();
							if (mPage == 1) {
								// Page 1 replaces the list outright, so a pull-down discards
								// earlier pages. A null or empty result is swapped for a new
								// ArrayList, so getCount never calls size on null and later addAll
								// has a list to grow.
								shop = resp.getSucc_resp().getList();
								if (shop == null || shop.size() == 0){
									no_result.setVisibility(View.VISIBLE);
									shop = new ArrayList<ShopResultResponse.ShopInfoBean>();
									shopResAdapter.setResList(shop);
									shopResAdapter.notifyDataSetChanged();
								}else{
									no_result.setVisibility(View.GONE);
									shopResAdapter.setResList(shop);
									shopResAdapter.notifyDataSetChanged();
								}
							}else{
								if (resp.getSucc_resp().getList() == null || resp.getSucc_resp().getList().size() == 0){
									showToast("没有更多店铺信息了!");
								}else{
									// Later pages append to shop. On page 1, shop became the
									// response's own list, so that list is extended in place.
									shop.addAll(resp.getSucc_resp().getList());
									shopResAdapter.setResList(shop);
									shopResAdapter.notifyDataSetChanged();
								}
							}
						}else{
							showToast(resp.getMessage());
						}
					}else{
						showToast(R.string.error_message_receive_error);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					showToast(R.string.error_message_receive_error);
				}
			}

			@Override
			public void onFailure(String error, String message) {
				super.onFailure(error, message);
				Log.i("error", "error" + error);
				// A failed page is given back: if page 3 fails, mPage drops to 2 and the next
				// pull-up requests 3 again. Page 1 is never decremented.
				if (mPage > 1) {
					mPage--;
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// The refresh animation ends here whether the request succeeded or failed.
				if (mPullRefreshListView != null) {
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}));
	}

	/**
	 * Binds shop beans to shop_result_list_item rows. resList is the activity's shop list, swapped
	 * in through setResList before each notifyDataSetChanged.
	 */
	class ShopResultAdapter extends BaseAdapter{
		private Context mContext;
		private List<ShopResultResponse.ShopInfoBean> resList;
		private ImageLoader mImageLoader = ImageLoader.getInstance();

		public ShopResultAdapter(Context mContext, List<ShopResultResponse.ShopInfoBean> resList) {
			super();
			this.mContext = mContext;
			this.resList = resList;
		}

		public List<ShopResultResponse.ShopInfoBean> getResList() {
			return resList;
		}

		public void setResList(List<ShopResultResponse.ShopInfoBean> resList) {
			this.resList = resList;
		}

		@Override
		public int getCount() {
			return resList.size();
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
		public View getView(int pos, View view, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			final ShopResultResponse.ShopInfoBean bean = resList.get(pos);
			ViewHolder holder;
			// Rows are recycled through the view tag. A new row is inflated and bound once, and
			// later reuse takes its holder from the tag.
			if (view == null) {
				view = inflater.inflate(R.layout.shop_result_list_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// The listener is set on every call, because a recycled row may now show a different
			// shop. It captures this position's bean for the shopId extra.
			holder.goInShop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {	// 进入店铺
					Bundle bundle = new Bundle();
					bundle.putString("shopId", bean.getShopId());
					forward(ShopDetailActivity.class, bundle);
				}
			});

			// The logo's side is a sixth of the screen width, e.g. 1080 px gives a 180 x 180
			// square.
			int iw = appInstance.getScreenWidth() / 6;
			holder.shopImage.setLayoutParams(new RelativeLayout.LayoutParams(iw, iw));
			mImageLoader.displayImage("http://bms.store.example" + bean.getLogo(), holder.shopImage);
			holder.shopName.setText(bean.getShopName());
			holder.mainRange.setText(bean.getSellScope());
			if (TextUtils.isEmpty(bean.getSellCount()))
				holder.sellNumber.setText("0");
			else
				holder.sellNumber.setText(bean.getSellCount());
			// A missing or non-numeric feedback rate falls back to 0, like the sell count above.
			float rate = bean.feedbackRateValue();
			// The rate is multiplied by 10 as a float and concatenated, e.g. 9.5 shows as "95.0%".
			holder.shopRate.setText(10*rate+"%");

			holder.llGoodsHolder.removeAllViews();	// 先清除ll_goodsHolder的内容，然后再添加
			// Each thumbnail is a third of the screen width at 4:3 in integer pixels, e.g. 1080 px
			// gives 360 x 270.
			int goodsSumImageWidth = appInstance.getScreenWidth() / 3;
			int goodsSumImageHeight = goodsSumImageWidth*3/4;		// 图片宽高比为4:3
			if(bean.getGoodsList()!=null&&bean.getGoodsList().size()!=0){
				for(int i=0;i<bean.getGoodsList().size();i++){
					// One goods_image_view is inflated per goods entry, and the tile, its image
					// and its overlay all get the same size.
					RelativeLayout goodsView = (RelativeLayout) getLayoutInflater().inflate(R.layout.goods_image_view, null);
					ImageView goodsImage = (ImageView)goodsView.findViewById(R.id.goodsImage);
					RelativeLayout rl_sawImage = (RelativeLayout) goodsView.findViewById(R.id.rl_sawImage);
					goodsView.setLayoutParams(new RelativeLayout.LayoutParams(goodsSumImageWidth, goodsSumImageHeight));
					goodsImage.setLayoutParams(new RelativeLayout.LayoutParams(goodsSumImageWidth, goodsSumImageHeight));
					rl_sawImage.setLayoutParams(new RelativeLayout.LayoutParams(goodsSumImageWidth, goodsSumImageHeight));
					mImageLoader.displayImage("http://bms.store.example" + bean.getGoodsList().get(i).getImgPath(), goodsImage);
					TextView priceInfo = (TextView)goodsView.findViewById(R.id.priceInfo);
					// An empty price, or one that Float.parseFloat rejects, shows the
					// negotiable-price text. A parsed price prints as a float, e.g. "12" becomes
					// "￥12.0".
					if(TextUtils.isEmpty(bean.getGoodsList().get(i).getGoodsPrice())){
						priceInfo.setText(R.string.price_negotiable);
					}else{
						try{
							priceInfo.setText("￥" + Float.parseFloat(bean.getGoodsList().get(i).getGoodsPrice()));
						}catch(NumberFormatException e){
							priceInfo.setText(R.string.price_negotiable);
							e.printStackTrace();
						}
					}

					// The id is copied into a final local on each iteration, so each tile's
					// listener opens its own goods item.
					final String goodsId = bean.getGoodsList().get(i).getGoodsId();
					goodsView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Bundle bundle = new Bundle();
							bundle.putString("goodsId", goodsId);
							forward(GoodsDetailActivity.class, bundle);
						}
					});
					holder.llGoodsHolder.addView(goodsView);
				}
			}else{
				// A shop with a null or empty goods list gets a centred, full-width message in
				// place of thumbnails.
				TextView tv = new TextView(StoreListActivity.this);
				tv.setTextColor(Color.BLACK);
				tv.setTextSize(15);
				tv.setPadding(40, 40, 40, 40);
				tv.setText("该店铺暂无商品!");
				tv.setGravity(Gravity.CENTER);
				tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				holder.llGoodsHolder.addView(tv);
			}
			return view;
		}

		/**
		 * ButterKnife.bind fills these fields in the constructor, and every annotated id must
		 * exist in shop_result_list_item.
		 */
		class ViewHolder {
			@Bind(R.id.shopImage)
			CircleImageView shopImage;
			@Bind(R.id.shopName)
			TextView shopName;
			@Bind(R.id.sellNumber)
			TextView sellNumber;
			@Bind(R.id.shopRate)
			TextView shopRate;
			@Bind(R.id.mainRange)
			TextView mainRange;
			@Bind(R.id.goInShop)
			TextView goInShop;
			@Bind(R.id.ll_goodsHolder)
			LinearLayout llGoodsHolder;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

	/**
	 * Binds GoodsInfoBean items to goods_result_grid_item views, recycling rows through the view
	 * tag in the same way as ShopResultAdapter.
	 */
	class GoodsResultAdapter extends BaseAdapter{
		private Context mContext;
		private List<GoodsInfoBean> resList;
		private ImageLoader mImageLoader = ImageLoader.getInstance();

		public GoodsResultAdapter(Context mContext, List<GoodsInfoBean> resList) {
			super();
			this.mContext = mContext;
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
			return resList.size();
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
		public View getView(int pos, View view, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			GoodsInfoBean bean = resList.get(pos);
			ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.goods_result_grid_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Two items share the screen width after 60 px are taken off. For example, 1080 px
			// gives (1080 - 60) / 2 = 510 wide and 510 * 3 / 4 = 382 high after integer
			// truncation.
			int imgwidth = (appInstance.getScreenWidth() - 60) / 2;
			int imgheight = imgwidth*3/4;		// 图片宽高比为4:3
			LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(imgwidth, imgheight);
			RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(imgwidth, imgheight);
			holder.imageInfo.setLayoutParams(rl_params);
			holder.rlSawImage.setLayoutParams(ll_params);
			mImageLoader.displayImage("http://bms.store.example" + bean.getImgPath(), holder.imageInfo);
			holder.title.setText(bean.getGoodsName());
			holder.goodsPrice.setText("￥19.5");
			holder.favNum.setText("11111");
			return view;
		}

		/**
		 * ButterKnife.bind fills these fields in the constructor, and all five ids must be present
		 * in goods_result_grid_item.
		 */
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

}
