/*
 * Builds the buy home screen: it sizes sections from the screen width, loads page data with one
 * POST, and routes taps to other screens. onCreateView binds views, computes sizes, then calls
 * initEvent and initData, and initData sends the request. Its success handler fills the banner
 * pager and the fabric grid. The pager holds the banners plus one copy at each end; MyListener
 * jumps from a copy to the matching real page so swiping wraps around, and a CountDownTimer
 * advances pages every 4000 ms. onDestroyView drops lists, adapters and views, and late callbacks
 * test imgViewpager for null to skip that case.
 */
package com.galvovex.ebushe.fragment.buy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.AllGridView;
import com.cyriro.custom.BaseFragment;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.AllGoodsActivity;
import com.galvovex.ebushe.activity.buy.GoodsDetailActivity;
import com.galvovex.ebushe.activity.buy.ImageInfoDisplayActivity;
import com.galvovex.ebushe.activity.buy.NewDesignActivity;
import com.galvovex.ebushe.activity.buy.ProductTypeActivity;
import com.galvovex.ebushe.activity.buy.RecommendActivity;
import com.galvovex.ebushe.activity.buy.SearchActivity;
import com.galvovex.ebushe.activity.buy.StoreListActivity;
import com.galvovex.ebushe.activity.buy.purchase.PubPurchaseActivity;
import com.galvovex.ebushe.activity.cart.CartActivity;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.galvovex.ebushe.bean.buy.MainBuyResponse;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.utils.SystemConst;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.client.android.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.custom.ObservableScrollView;
import com.handmark.pulltorefresh.library.custom.ScrollViewListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 购
 * @FileName: MainBuyFragment.java
 * 
 */
@SuppressLint("CutPasteId") 
public class MainBuyFragment extends BaseFragment implements View.OnClickListener{

	@Bind(R.id.rlTopImageInfo)
	RelativeLayout rlTopImageInfo;
	/**
	 * rlTitleWhite and rlTitleTransparent are cross-faded by the scroll listener in initEvent as
	 * the page scrolls.
	 */
	@Bind(R.id.rlTitleWhite)
	RelativeLayout rlTitleWhite;
	@Bind(R.id.home_scan_img)
	ImageView homeScanImg;
	@Bind(R.id.homeSearch)
	ImageView homeSearch;
	@Bind(R.id.cart)
	ImageView cart;

	@Bind(R.id.rlTitleTransparent)
	RelativeLayout rlTitleTransparent;
	@Bind(R.id.home_scan_img2)
	ImageView homeScanImg2;
	@Bind(R.id.homeSearch2)
	ImageView homeSearch2;
	@Bind(R.id.cart2)
	ImageView cart2;
	
	/**
	 * Besides showing banners, this field acts as the "view still alive" test in onSuccess,
	 * because onDestroyView nulls it.
	 */
	@Bind(R.id.img_viewpager)
	ViewPager imgViewpager;
	/**
	 * Holds one dot per real banner: dot i marks pager page i + 1.
	 */
	@Bind(R.id.dian_viewGroup)
	LinearLayout dianViewGroup;

	@Bind(R.id.ll_productType)
	LinearLayout llProductType;
	@Bind(R.id.ll_pubPurchase)
	LinearLayout llPubPurchase;
	@Bind(R.id.ll_newFabric)
	LinearLayout llNewFabric; //新面料
	/**
	 * Column count and width are set in onSuccess from the number of fabrics, capped at 10
	 * columns.
	 */
	@Bind(R.id.fabricGrid)
	AllGridView fabricGrid;
	@Bind(R.id.rlAllFabric)
	RelativeLayout rlAllFabric; //查看所有面料
	/**
	 * Pulling down reruns getMainBuyData, and its scroll offset drives the title fade.
	 */
	@Bind(R.id.refreshSV)
	PullToRefreshObservableScrollView refreshSV;
	@Bind(R.id.ll_almy)
	LinearLayout llAlmy;
	@Bind(R.id.rlAllSample)
	RelativeLayout rlAllSample; //查看所有新款
	@Bind(R.id.newDesignImg)
	ImageView newDesignImg; //新款面板大图

	@Bind(R.id.rlAccessories)
	RelativeLayout rlAccessories; //面辅料
	@Bind(R.id.llAccImage)
	LinearLayout llAccImage;
	@Bind(R.id.cartNum)
	TextView cartNum;
	@Bind(R.id.cartNum2)
	TextView cartNum2;
	/**
	 * Shown in place of llNewFabric when the response has no fabrics.
	 */
	@Bind(R.id.nofabrics)
	TextView nofabrics;

	@Bind(R.id.llRecommends)
	LinearLayout llRecommends;
	@Bind(R.id.llRightTwo)
	LinearLayout llRightTwo;
	@Bind(R.id.buyImg1)
	ImageView buyImg1;
	@Bind(R.id.buyImg2)
	ImageView buyImg2;
	@Bind(R.id.buyImg3)
	ImageView buyImg3;
	@Bind(R.id.llAccType1)
	LinearLayout llAccType1;
	@Bind(R.id.llAccType2)
	LinearLayout llAccType2;
	@Bind(R.id.llAccType3)
	LinearLayout llAccType3;
	@Bind(R.id.accBg)
	ImageView accBg;
	
	/**
	 * Replaced on each successful load; the old timer is cancelled first so only one runs.
	 */
	private CountDownTimer bannerTimer; //Banner页面计时器
	/**
	 * Real banners only; list_ima holds these plus the two end copies.
	 */
	private ArrayList<MainBuyResponse.BannerUrl> banner_list;
	private FabricGridAdapter fabricAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The second argument is null, so the inflated root has no parent here; the view is
		// returned for the fragment to attach.
		View view = inflater.inflate(R.layout.fragment_main_buy, null);
		// Must come before any bound field is used below.
		ButterKnife.bind(this, view);
		
		// Stored in a field because later grid, dot and column-width math all use it as the
		// spacing unit.
		smallPadding = (int) getResources().getDimension(R.dimen.m_space);
		
		// Bottom padding of the grid is m_space plus s_space.
		int bigPadding = (int) (smallPadding + getResources().getDimension(R.dimen.s_space));
		fabricGrid.setVerticalSpacing(smallPadding);
		fabricGrid.setHorizontalSpacing(smallPadding);
		fabricGrid.setPadding(smallPadding, 0, smallPadding, bigPadding);
		
		// Banner height is 5/6 of the screen width: a 1080 px screen gives 900. It is applied
		// further down, after initData.
		int linHeight = appInstance.getScreenWidth()*5/6;
		// Recommend row height is the padded width times 49/102. For example, width 1080 with
		// padding 20 gives 1040*49/102 = 499 after integer division.
		int height = (appInstance.getScreenWidth() - smallPadding*2)*49/102;
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(appInstance.getScreenWidth(), height);
		llRecommends.setLayoutParams(layoutParams);
		llRecommends.setPadding(smallPadding, 0, smallPadding, 0);
		
		// Width 0 with weights 35 and 33 splits the row between buyImg1 and the right column; -1
		// is MATCH_PARENT height.
		buyImg1.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 35f));
		llRightTwo.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 33f));
		// Each stacked right image gets 23/49 of the row height: 499*23/49 = 234.
		int rightHeight = height*23/49;
		buyImg2.setLayoutParams(new LinearLayout.LayoutParams(-1,rightHeight,1f));
		buyImg3.setLayoutParams(new LinearLayout.LayoutParams(-1,rightHeight,1f));
		
		int width = appInstance.getScreenWidth() - smallPadding*2 ;
		// Banner panel aspect is 34:15, so a width of 1040 gives a height of 458.
		height = width*15/34;
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(width, height);
		newDesignImg.setLayoutParams(llParams);

		// Listeners are registered before initData starts the request.
		initEvent();
		initData();
		rlTopImageInfo.setLayoutParams(new LinearLayout.LayoutParams(appInstance.getScreenWidth(), linHeight));
		// Same 34:15 ratio on the full width: 1080 gives 476.
		llAccImage.setLayoutParams(new LinearLayout.LayoutParams(appInstance.getScreenWidth(), appInstance.getScreenWidth()*15/34));
		return view;
	}

	@Override
	public void onDestroyView() {
		// Empties the list and notifies before dropping it, so the adapter is empty when its
		// references go. Because these fields become null, initData recreates them if this
		// fragment instance builds its view again.
		new_fabrics.clear();
		fabricAdapter.notifyDataSetChanged();
		new_fabrics = null;
		fabricAdapter = null;
		fabricGrid = null;
		
		list_ima.clear();
		myAdapter.notifyDataSetChanged();
		list_ima = null;
		myAdapter = null;
		// Nulling the pager is what makes a late onSuccess return early.
		imgViewpager = null;
		llNewFabric.removeAllViews();

		// Stops the ticks; onTick also checks for a null pager in case a tick is already queued.
		if(bannerTimer != null){
			bannerTimer.cancel();
			bannerTimer = null;
		}
		
		// Detaches the scroll listener, which refers to the title bars that are about to be
		// unbound.
		refreshSV.getRefreshableView().setScrollViewListener(null);
		refreshSV.removeAllViews();
		
		super.onDestroyView();
		// Unbinding nulls the remaining bound fields, so nothing below this point may use views.
		ButterKnife.unbind(this);
	}
	
	@Override
	public void onResume() {
		// SystemConst.count is shared across screens; zero or a negative value hides both badges.
		if (SystemConst.count > 0) {
			cartNum.setText(String.valueOf(SystemConst.count));
			cartNum2.setText(String.valueOf(SystemConst.count));
			cartNum.setVisibility(View.VISIBLE);
			cartNum2.setVisibility(View.VISIBLE);
		} else {
			cartNum.setVisibility(View.GONE);
			cartNum2.setVisibility(View.GONE);
		}
		super.onResume();
	}

	protected void initData() {
		buyImg1.setImageBitmap(readBitMap(getActivity(), R.drawable.buy_img1));
		buyImg2.setImageBitmap(readBitMap(getActivity(), R.drawable.buy_img2));
		buyImg3.setImageBitmap(readBitMap(getActivity(), R.drawable.buy_img3));
		accBg.setImageBitmap(readBitMap(getActivity(), R.drawable.accessories_bg));
		newDesignImg.setImageBitmap(readBitMap(getActivity(), R.drawable.new_design_img));
		
		// These are only null after onDestroyView; on first creation the field initializers
		// already supply them.
		if (new_fabrics == null) {
			new_fabrics = new ArrayList<GoodsInfoBean>();
		}
		if (list_ima == null) {
			list_ima = new ArrayList<View>();
		}
		if (myAdapter == null) {
			myAdapter = new MyAdapter();
		}
		// A new adapter wraps the shared new_fabrics list, so a later clear/addAll on that list
		// plus notifyDataSetChanged updates the grid.
		fabricAdapter = new FabricGridAdapter(getActivity(), new_fabrics);
		fabricGrid.setAdapter(fabricAdapter);
		
		banner_list = new ArrayList<MainBuyResponse.BannerUrl>();
		
		//获取购页面数据
		getMainBuyData();
	}
	
	protected void initEvent() {
		buyImg1.setOnClickListener(this);
		buyImg2.setOnClickListener(this);
		buyImg3.setOnClickListener(this);
		llAccType1.setOnClickListener(this);
		llAccType2.setOnClickListener(this);
		llAccType3.setOnClickListener(this);
		
		rlAccessories.setOnClickListener(this);
		llAccImage.setOnClickListener(this);
		homeSearch.setOnClickListener(this);
		llProductType.setOnClickListener(this);
		llPubPurchase.setOnClickListener(this);
		cart.setOnClickListener(this);
		homeScanImg.setOnClickListener(this);
		llAlmy.setOnClickListener(this);
		rlAllSample.setOnClickListener(this);
		newDesignImg.setOnClickListener(this);
		rlAllFabric.setOnClickListener(this);
		// A refresh reuses the same request; its onFinish ends the refresh indicator.
		refreshSV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
				getMainBuyData();
			}
		});
		
		refreshSV.getRefreshableView().setScrollViewListener(new ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// Fade progress is y/200 clamped to [0,1]. For example, y = 50 gives 0.25, so the
				// transparent bar is at alpha 0.75 and the white bar at 0.25; from y = 200 on,
				// only the white bar shows.
				float scale = (float) y / 200;  
				if (scale > 1) {
					scale = 1;
				} else if (scale < 0) {
					scale = 0;
				}
				rlTitleTransparent.setAlpha(1-scale);  
				rlTitleWhite.setAlpha(scale);  
			}  
		});
		fabricGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Position indexes new_fabrics directly because the grid adapter's count is that
				// list's size.
				bundle.putString("goodsId", new_fabrics.get(position).getGoodsId());
				forward(GoodsDetailActivity.class, bundle);
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id; only the views registered in initEvent reach this method.
		switch (view.getId()) {
		case R.id.buyImg1:
			forward(StoreListActivity.class);
			break;
		case R.id.buyImg2:
			Bundle bundle = new Bundle();
			bundle.putInt("recommend_type", 0);
			forward(RecommendActivity.class, bundle);
			break;
		case R.id.buyImg3:
			Bundle bundle1 = new Bundle();
			bundle1.putInt("recommend_type", 1);
			forward(RecommendActivity.class, bundle1);
			break;
			
		// All five accessory views open the same list with goodsType "3"; "2" is used for new
		// designs and "1" for all fabrics.
		case R.id.llAccType1:
		case R.id.llAccType2:
		case R.id.llAccType3:
		case R.id.rlAccessories:
		case R.id.llAccImage:
			Bundle accessoriesBundle = new Bundle();
			accessoriesBundle.putString("goodsType", "3");
			forward(AllGoodsActivity.class, accessoriesBundle);
			break;
			
		case R.id.rlAllSample:
		case R.id.newDesignImg:  //新款
			Bundle newDesignBundle = new Bundle();
			newDesignBundle.putString("goodsType", "2");
			forward(NewDesignActivity.class, newDesignBundle);
			break;
			
		case R.id.rlAllFabric:  //全部面料
			Bundle goodsBundle = new Bundle();
			goodsBundle.putString("goodsType", "1");
			forward(AllGoodsActivity.class, goodsBundle);
			break;
		case R.id.ll_productType:
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean("showSearch", true);
			forward(ProductTypeActivity.class, bundle2);
			break;
		case R.id.ll_pubPurchase:
			forward(PubPurchaseActivity.class);
			break;
			
		case R.id.home_scan_img:
			forward(CaptureActivity.class);
			break;
		case R.id.homeSearch:
			forward(SearchActivity.class);
			break;
		case R.id.cart:
			// A logged-out user is sent to login instead of the cart; both branches use the same
			// bottom-in animation.
			if (!appInstance.isLogin) {
				forward(LoginActivity.class);
				getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
			} else {
				forward(CartActivity.class);
				getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
			}
			break;
		case R.id.ll_almy:
			showToast(getString(R.string.func_building));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Requests the page with rows set to "20"; the anonymous handler is wrapped by
	 * LoadResponseLoginouthandler before it is passed to RequestClient.post.
	 */
	private void getMainBuyData() {
		RequestParams param = new RequestParams();
		param.put("rows", "20");
		RequestClient.post("http://mob.fabricmall.example/app/home/home_buy.do", param,
				new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity(), false) {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				// The view was destroyed while the request was in flight, so there is nothing to
				// fill.
				if (imgViewpager == null) {
					return;
				}
				try {
					MainBuyResponse resp = mGson.fromJson(data, MainBuyResponse.class);
					// Only status 1 fills the page; any other response shows its message, and
					// malformed JSON is only logged.
					if (resp != null && resp.getStatus() == 1) {
						MainBuyResponse.MainBuyJsonBean mainBuyBean = resp.getSucc_resp();
						// Cleared even when the bean is null, so old banners are not kept in that
						// case.
						banner_list.clear();
						if (mainBuyBean != null) {
							banner_list.addAll(mainBuyBean.getTopAdList());
							// With at least one banner, the pager starts at item 1, the first real
							// banner, because item 0 is the copy of the last.
							if (banner_list.size() > 0) {
								imgViewpager.setAdapter(myAdapter);
								imgViewpager.setOnPageChangeListener(new MyListener());
								addPager(banner_list);
								// Resets dot tracking to match that starting page.
								OldItem = 1;
								imgViewpager.setCurrentItem(1);
							}

							// addDot has just reset every dot to normal, so the first one is
							// highlighted here.
							if (dianViewGroup.getChildCount() > 0) {
								dianViewGroup.getChildAt(0).setBackgroundResource(R.drawable.dot_focused);
							}
							if (bannerTimer != null) {
								bannerTimer.cancel();
							}
							startBanner();
							
							//显示面料信息
							new_fabrics.clear();
							new_fabrics.addAll(mainBuyBean.getNewFabricList().getList());
							if (new_fabrics.size() > 0) {
								llNewFabric.setVisibility(View.VISIBLE);
								nofabrics.setVisibility(View.GONE);
							} else {
								llNewFabric.setVisibility(View.GONE);
								nofabrics.setVisibility(View.VISIBLE);
							}
							
							// At most 10 columns, each one third of the width left after four
							// gaps. For example, sWidth 1080, padding 20 and 12 fabrics give num
							// 10, column 333 and grid width 3330 + 220 = 3550.
							int num = new_fabrics.size() <= 10 ? new_fabrics.size() : 10;
							int sWidth = appInstance.getScreenWidth();
							int columnWidth = (sWidth - smallPadding*4)/3;
							int width = columnWidth*num + smallPadding*(num+1);
							fabricGrid.setColumnWidth(columnWidth);
							fabricGrid.setNumColumns(num);
							fabricGrid.setStretchMode(GridView.NO_STRETCH);
							// -2 is WRAP_CONTENT, so the height follows the items.
							fabricGrid.setLayoutParams(new LinearLayout.LayoutParams(width, -2));
							fabricAdapter.notifyDataSetChanged();
						}

					} else if (resp != null) {
						Toast.makeText(getActivity(), resp.getMessage(), Toast.LENGTH_LONG).show();
					}
				} catch (JsonSyntaxException e) {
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
				// Can run after onDestroyView has unbound the view, hence the null check.
				if (refreshSV != null) {
					refreshSV.onRefreshComplete();
				}
			}
		}));
	}
	
	/**
	 * Keeps the dots in step with the pager and turns the end copies into a wrap-around. With 3
	 * banners, pages 0..4 are [copy of C, A, B, C, copy of A]. Selecting page 4 jumps to 1, and
	 * selecting page 0 jumps to 3, both without animation.
	 */
	class MyListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			CurItem = position;
			if (CurItem != OldItem) {
				// Only pages 1..n have dots; the copy pages change no dot, and the jump that
				// follows selects a real page.
				if (CurItem > 0 && CurItem <= dianViewGroup.getChildCount()) {
					dianViewGroup.getChildAt(CurItem - 1).setBackgroundResource(R.drawable.dot_focused);
					dianViewGroup.getChildAt(OldItem - 1).setBackgroundResource(R.drawable.dot_normal);

					OldItem = CurItem;
				}
			}

			int size;
			if (position < 1) {
				size = banner_list.size();
				imgViewpager.setCurrentItem(size, false);
			} else if (position > banner_list.size()) {
				imgViewpager.setCurrentItem(1, false);
			}
		}
	}
	
	ArrayList<View> list_ima = new ArrayList<View>();
	MyAdapter myAdapter = new MyAdapter();
	private int OldItem = 1;
	private int CurItem = 1;
	private int smallPadding;
	private List<GoodsInfoBean> new_fabrics = new ArrayList<GoodsInfoBean>();
	
	/**
	 * Pages come straight from list_ima, and each page object is its own view, hence the identity
	 * test in isViewFromObject.
	 */
	class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return list_ima.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(final View container, int position) {
			// getCount equals list_ima's size, so the modulo leaves position unchanged.
			View view = list_ima.get(position % list_ima.size());
			((ViewPager) container).addView(view, 0);
			return view;
		}
	}
	
	private void startBanner() {
		// Ticks every 4000 ms for 9,000,000 ms (150 minutes); onFinish does nothing, so paging
		// stops after that.
		bannerTimer = new CountDownTimer(9000000, 4000){
			@Override
			public void onTick(long millisUntilFinished) {
				if (list_ima != null) {
					int count = list_ima.size();
					if (count > 1 && imgViewpager != null) {
						int index = imgViewpager.getCurrentItem();
						// Wraps over every page including the copies. With 5 pages, a tick from 3
						// goes to 4 (copy of A), which MyListener then turns into 1.
						index = (index + 1) % count;
						imgViewpager.setCurrentItem(index, true);
					}
				}
			}

			@Override
			public void onFinish() {}
		};
		bannerTimer.start();
	}
	
	//Banner处理
	private void addPager(ArrayList<MainBuyResponse.BannerUrl> banner_list) {
		// Rebuilds list_ima as [last, all banners, first]; for banners A, B, C that is [C, A, B,
		// C, A]. Only real pages get CENTER_CROP and a click listener, which opens
		// ImageInfoDisplayActivity with resId 1 whichever banner is tapped. Image URLs are the
		// host plus each banner's path.
		list_ima.clear();

		if (banner_list.size() != 0) {
			View firstview = getActivity().getLayoutInflater().inflate(R.layout.div_img, null);
			ImageView firstimageView = (ImageView) firstview.findViewById(R.id.top_iv);
			firstimageView.setScaleType(ImageView.ScaleType.FIT_XY);
			mImageLoader.displayImage("http://bms.fabricmall.example" + banner_list.get(banner_list.size() - 1).getImageUrl(), firstimageView);
			list_ima.add(firstview);

			for (int i = 0; i < banner_list.size(); i++) {
				View view = getActivity().getLayoutInflater().inflate(R.layout.div_img, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.top_iv);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mImageLoader.displayImage("http://bms.fabricmall.example" + banner_list.get(i).getImageUrl(), imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putInt("resId", 1);
						forward(ImageInfoDisplayActivity.class, bundle);
					}
				});
				
				list_ima.add(view);
			}
			
			View lastview = getActivity().getLayoutInflater().inflate(R.layout.div_img, null);
			ImageView lastimageView = (ImageView) lastview.findViewById(R.id.top_iv);
			lastimageView.setScaleType(ImageView.ScaleType.FIT_XY);
			mImageLoader.displayImage("http://bms.fabricmall.example" + banner_list.get(0).getImageUrl(), lastimageView);
			list_ima.add(lastview);
		}

		// Dots and the pager refresh happen only when pages were built; the dot count follows the
		// real banners, not the copies.
		if (list_ima.size() > 0) {
			addDot(banner_list.size());
			myAdapter.notifyDataSetChanged();
		}
	}
	
	private void addDot(int count) {
		// Rebuilt from scratch so repeated loads do not pile up dots; each dot gets smallPadding
		// on both sides.
		dianViewGroup.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setBackgroundResource(R.drawable.dot_normal);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = smallPadding;
			params.rightMargin = smallPadding;
			imageView.setLayoutParams(params);
			dianViewGroup.addView(imageView);
		}
	}

	/**
	 * getItem returns null and getItemId returns 0, so item clicks read new_fabrics by position
	 * instead.
	 */
	class FabricGridAdapter extends BaseAdapter {
		private Context mContext;
		private List<GoodsInfoBean> imageResource;

		public FabricGridAdapter(Context mContext, List<GoodsInfoBean> get_imageResource) {
			this.mContext = mContext;
			// Keeps a reference to the caller's list rather than a copy, which is what lets
			// notifyDataSetChanged pick up changes.
			this.imageResource = get_imageResource;
		}

		@Override
		public int getCount() {
			return imageResource.size();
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
			// Recycled cells reuse the holder stored in their tag; new cells inflate
			// main_fabric_item and bind a holder once.
			if (convertView == null) {
				convertView =LayoutInflater.from(mContext).inflate(R.layout.main_fabric_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Same formula as columnWidth in onSuccess, so each image fills its column; the height
			// is 3/4 of the width, for example 333 gives 249.
			int imageWidth = (appInstance.getScreenWidth() - smallPadding*4)/3;
			int imageHeight = imageWidth*3/4;
			LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
			RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
			// The image takes RelativeLayout params and its container takes LinearLayout params,
			// matching the parent type of each.
			holder.imageInfo.setLayoutParams(rl_params);
			holder.rlSawImage.setLayoutParams(ll_params);
			
			mImageLoader.displayImage("http://bms.fabricmall.example" + imageResource.get(position).getImgPath(), holder.imageInfo);
			return convertView;
		}
		
		class ViewHolder {
			@Bind(R.id.imageInfo)
			ImageView imageInfo;
			@Bind(R.id.rl_sawImage)
			RelativeLayout rlSawImage;
			
			/**
			 * Binding runs once per inflated cell, through the holder's binder.
			 */
			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

}
