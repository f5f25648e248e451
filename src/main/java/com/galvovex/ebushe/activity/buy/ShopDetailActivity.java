/*
 * Shows one shop's detail screen: a header with the shop's name, logo and favourite toggle, above
 * a three-page pager of home, all-goods and special fragments. onCreate binds the views, registers
 * listeners in initEvent, then initData reads the shopId extra, builds the pages and calls
 * getShopGoodsData. That request fills the header, sets isCollect and hands the raw response to
 * the home fragment. Tab clicks and page swipes both restyle the three tab buttons. The favourite
 * button either opens login or calls doCollection with the opposite of isCollect, which updates
 * isCollect and the header on success.
 */
package com.galvovex.ebushe.activity.buy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.galvovex.ebushe.adapter.common.ViewPagerAdapter;
import com.galvovex.ebushe.bean.buy.shop.ShopHomePageResponse;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.fragment.buy.ShopAllGoodsFragment;
import com.galvovex.ebushe.fragment.buy.ShopHomePageFragment;
import com.galvovex.ebushe.fragment.buy.ShopSpecialFragment;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.shopAvatar)
	CircleImageView shopAvatar;
	@Bind(R.id.shopName)
	TextView shopName;
	@Bind(R.id.ll_shopHome)
	LinearLayout ll_shopHome;
	@Bind(R.id.ll_allGoods)
	LinearLayout ll_allGoods;
	@Bind(R.id.ll_special)
	LinearLayout ll_special;
	@Bind(R.id.shopPager)
	ViewPager shopPager;
	@Bind(R.id.fav_icon)
	ImageView fav_icon;
	@Bind(R.id.fav_text)
	TextView fav_text;
	@Bind(R.id.ll_doFav)
	LinearLayout ll_doFav;
	private ViewPagerAdapter adapter;
	/**
	 * List order is pager position order (0 home, 1 all goods, 2 special), and both switch
	 * statements depend on it.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Kept as fields because the tab handlers and the shop request reach into their mainContent
	 * views directly.
	 */
	private ShopHomePageFragment shopHomePageFragment;
	private ShopSpecialFragment shopSpecialFragment;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private String shopId;
	/**
	 * Whether the shop is in the user's favourites, as last reported by the server. It starts
	 * false until getShopGoodsData or doCollection succeeds.
	 */
	private boolean isCollect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		ButterKnife.bind(this);
		// With three pages, a limit of 3 keeps every created page alive, so a fragment is not torn
		// down when the user moves two tabs away from it.
		shopPager.setOffscreenPageLimit(3);
		// Listeners are set only after ButterKnife.bind, since they attach to the bound views.
		initEvent();
		initData();
	}

	protected void initEvent() {
		ll_shopHome.setOnClickListener(this);
		ll_allGoods.setOnClickListener(this);
		ll_special.setOnClickListener(this);
		ll_doFav.setOnClickListener(this);
		shopPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The selected tab's text gets order_orange_text and the other two get
				// order_gray_text, and each tab's icon is swapped to match. Each tab layout must
				// hold an ImageView at child 0 and a TextView at child 1, or these casts fail.
				switch (position) {
				case 0:
					((ImageView) ll_shopHome.getChildAt(0)).setImageResource(R.drawable.ssdp5_03);
					((ImageView) ll_allGoods.getChildAt(0)).setImageResource(R.drawable.ssdp5_05);
					((ImageView) ll_special.getChildAt(0)).setImageResource(R.drawable.ssdp4_07);
					((TextView) ll_shopHome.getChildAt(1)).setTextAppearance(ShopDetailActivity.this,
							R.style.order_orange_text);
					((TextView) ll_allGoods.getChildAt(1)).setTextAppearance(ShopDetailActivity.this,
							R.style.order_gray_text);
					((TextView) ll_special.getChildAt(1)).setTextAppearance(ShopDetailActivity.this,
							R.style.order_gray_text);
					// Scrolls the home page's content up by 1000 pixels on returning to that tab,
					// moving it toward the top.
					shopHomePageFragment.mainContent.smoothScrollBy(0, -1000);
					break;
				case 1:
					((ImageView) ll_shopHome.getChildAt(0)).setImageResource(R.drawable.ssdp4_03);
					((ImageView) ll_allGoods.getChildAt(0)).setImageResource(R.drawable.ssdp4_05);
					((ImageView) ll_special.getChildAt(0)).setImageResource(R.drawable.ssdp4_07);
					((TextView) ll_shopHome.getChildAt(1)).setTextAppearance(ShopDetailActivity.this,
							R.style.order_gray_text);
					((TextView) ll_allGoods.getChildAt(1)).setTextAppearance(ShopDetailActivity.this,
							R.style.order_orange_text);
					((TextView) ll_special.getChildAt(1)).setTextAppearance(ShopDetailActivity.this,
							R.style.order_gray_text);
					break;
				case 2:
					((ImageView) ll_shopHome.getChildAt(0)).setImageResource(R.drawable.ssdp4_03);
					((ImageView) ll_allGoods.getChildAt(0)).setImageResource(R.drawable.ssdp5_05);
					((ImageView) ll_special.getChildAt(0)).setImageResource(R.drawable.ssdp5_07);
					((TextView) ll_shopHome.getChildAt(1)).setTextAppearance(ShopDetailActivity.this,
							R.style.order_gray_text);
					((TextView) ll_allGoods.getChildAt(1)).setTextAppearance(ShopDetailActivity.this,
							R.style.order_gray_text);
					((TextView) ll_special.getChildAt(1)).setTextAppearance(ShopDetailActivity.this,
							R.style.order_orange_text);
					// Same upward scroll for the special page; the all-goods page at position 1
					// gets no such reset.
					shopSpecialFragment.mainContent.smoothScrollBy(0, -1000);
					break;

				default:
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	protected void initData() {
		// Requires the launching Intent to carry extras with a "shopId" string. It is passed to
		// the all-goods and special fragments and to both requests.
		shopId = getIntent().getExtras().getString("shopId");
		shopHomePageFragment = new ShopHomePageFragment();
		shopSpecialFragment = new ShopSpecialFragment(shopId);
		fragments.add(shopHomePageFragment);
		fragments.add(ShopAllGoodsFragment.newInstance(shopId));
		fragments.add(shopSpecialFragment);
		adapter = new ViewPagerAdapter(this, getSupportFragmentManager(), fragments);
		shopPager.setAdapter(adapter);
		getShopGoodsData();
	}

	@Override
	public void onClick(View v) {
		// Tab clicks move the pager and also apply the same styling as onPageSelected directly
		// here.
		switch (v.getId()) {
		case R.id.ll_shopHome:
			shopPager.setCurrentItem(0);
			((ImageView) ll_shopHome.getChildAt(0)).setImageResource(R.drawable.ssdp5_03);
			((ImageView) ll_allGoods.getChildAt(0)).setImageResource(R.drawable.ssdp5_05);
			((ImageView) ll_special.getChildAt(0)).setImageResource(R.drawable.ssdp4_07);
			((TextView) ll_shopHome.getChildAt(1)).setTextAppearance(this, R.style.order_orange_text);
			((TextView) ll_allGoods.getChildAt(1)).setTextAppearance(this, R.style.order_gray_text);
			((TextView) ll_special.getChildAt(1)).setTextAppearance(this, R.style.order_gray_text);
			shopHomePageFragment.mainContent.smoothScrollBy(0, -1000);
			break;
		case R.id.ll_allGoods:
			shopPager.setCurrentItem(1);
			((ImageView) ll_shopHome.getChildAt(0)).setImageResource(R.drawable.ssdp4_03);
			((ImageView) ll_allGoods.getChildAt(0)).setImageResource(R.drawable.ssdp4_05);
			((ImageView) ll_special.getChildAt(0)).setImageResource(R.drawable.ssdp4_07);
			((TextView) ll_shopHome.getChildAt(1)).setTextAppearance(this, R.style.order_gray_text);
			((TextView) ll_allGoods.getChildAt(1)).setTextAppearance(this, R.style.order_orange_text);
			((TextView) ll_special.getChildAt(1)).setTextAppearance(this, R.style.order_gray_text);
			break;
		case R.id.ll_special:
			shopPager.setCurrentItem(2);	
			((ImageView) ll_shopHome.getChildAt(0)).setImageResource(R.drawable.ssdp4_03);
			((ImageView) ll_allGoods.getChildAt(0)).setImageResource(R.drawable.ssdp5_05);
			((ImageView) ll_special.getChildAt(0)).setImageResource(R.drawable.ssdp5_07);
			((TextView) ll_shopHome.getChildAt(1)).setTextAppearance(this, R.style.order_gray_text);
			((TextView) ll_allGoods.getChildAt(1)).setTextAppearance(this, R.style.order_gray_text);
			((TextView) ll_special.getChildAt(1)).setTextAppearance(this, R.style.order_orange_text);
			shopSpecialFragment.mainContent.smoothScrollBy(0, -1000);
			break;
		case R.id.ll_doFav:
			// Guests are sent to LoginActivity with a bottom slide-in animation. Logged-in users
			// request the opposite of the current state, e.g. isCollect false leads to
			// doCollection(true).
			if(!appInstance.isLogin){
				forward(LoginActivity.class);
				overridePendingTransition(R.anim.push_bottom_in, 0);
			}else{
				doCollection(!isCollect);
			}
			break;
		default:
			break;

		}
	}

	private void getShopGoodsData() {
		RequestParams param = new RequestParams();
		param.put("shopId", shopId);
		// Falls back to an empty userId when userInfo is null, so getUserId is never called on
		// null.
		if (appInstance.userInfo == null) {
			param.put("userId", "");
		}else{
			param.put("userId", appInstance.userInfo.getUserId());
		}
		RequestClient.post("http://mob.shopapp.example/app/shopHomeCol/shopHomeCol_shopDetail.do", param, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
			@Override
			public void onStart() {

				super.onStart();
			}

			@Override
			public void onSuccess(final String data) {
				super.onSuccess(data);
				// 结果解析
				try {
					ShopHomePageResponse resp = mGson.fromJson(data, ShopHomePageResponse.class);
					if (resp != null) {
						// Status 1 fills the header and favourite state from shopDetail. Any other
						// status shows the server's message, and a null parse result or any
						// exception shows the generic receive error.
						if (resp.getStatus() == 1) {
							isCollect = resp.getData().getShopDetail().isCollect();
							// Only the faved look is set here; when isCollect is false the header
							// keeps whatever icon and text the layout already shows.
							if(isCollect){
								fav_icon.setImageResource(R.drawable.white_faved_icon);
								fav_text.setText(R.string.faved);
							}
							shopName.setText(resp.getData().getShopDetail().getShopName());
							// The logo value is appended directly to a fixed host, so it has to be
							// a path that follows that host.
							mImageLoader.displayImage("http://bms.shopapp.example"+resp.getData().getShopDetail().getLogo(), shopAvatar);
							// The home fragment receives the raw JSON string and parses it itself,
							// so both rely on the same response shape.
							shopHomePageFragment.getShopGoodsData(data);
							shopHomePageFragment.mainContent.smoothScrollBy(0, -1000);
						} else {
							showToast(resp.getMessage());
						}
					} else {
						showToast(R.string.error_message_receive_error);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(R.string.error_message_receive_error);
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
			}
		}));
	}
	
	/**
	 * The doCollection flag is the state wanted after the call: true posts to the collect
	 * endpoint, false to the delete one. appInstance.userInfo is read without a null check,
	 * relying on onClick calling this only when isLogin is true.
	 */
	private void doCollection(final boolean doCollection){
		RequestParams params = new RequestParams();
		params.put("userId", appInstance.userInfo.getUserId());
		params.put("linkId", shopId);
		// linkId carries the shop id, and collectionType is a fixed code sent as-is.
		params.put("collectionType", "2");
		String url;
		if(doCollection){
			url = "http://mob.shopapp.example/app/collection/collection_collect.do";
		}else{
			url = "http://mob.shopapp.example/app/collection/collection_deleteCollect.do";
		}
		RequestClient.post(url, params, new LoadResponseLoginouthandler(ShopDetailActivity.this, new LoadDatahandler(ShopDetailActivity.this){

			@Override
			public void onStart() {

				super.onStart();
			}

			@Override
			public void onSuccess(final String data) {
				super.onSuccess(data);
				// 结果解析
				try {
					BaseResponse resp = mGson.fromJson(data, BaseResponse.class);
					if (resp != null) {
						// The server's message is shown whatever the status; state and header
						// change only on status 1.
						showToast(resp.getMessage());
						if(resp.getStatus() == 1){
							// isCollect changes only after the server confirms, so after a failed
							// request the next tap asks for the same change again.
							isCollect = doCollection;
							if(doCollection){
								fav_icon.setImageResource(R.drawable.white_faved_icon);
								fav_text.setText(R.string.faved);
							}else{
								fav_icon.setImageResource(R.drawable.white_fav_icon);
								fav_text.setText(R.string.fav);
							}
						}
					} else {
						showToast(R.string.error_message_receive_error);
					}
				} catch (Exception e) {
					// Parse errors here are only printed, with no toast, unlike in
					// getShopGoodsData.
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
			}
			
		}));
	}
}
