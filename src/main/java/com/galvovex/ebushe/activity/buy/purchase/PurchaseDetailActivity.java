/*
 * Shows one purchase request in one of two layouts, picked by the user_type extra. The buyer
 * layout lists the sellers who have responded. The seller layout shows the poster's contact
 * details, the responders' avatars, and buttons to respond or to start a chat. onCreate binds the
 * views for the chosen layout, initEvent wires the listeners and initData attaches the adapters.
 * onResume then fetches the detail each time the screen comes back, and the success callback
 * refills the shared fields bean, mListViews and receives. onClick reads bean, so it relies on a
 * load having completed.
 */
package com.galvovex.ebushe.activity.buy.purchase;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.CircleImageView;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.galvovex.ebushe.activity.mine.friends.FriendChatActivity;
import com.galvovex.ebushe.activity.mine.goods.MyGoodsListActivity;
import com.galvovex.ebushe.adapter.buy.ImagePagerAdapter;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.mine.PurchaseDetailResponse;
import com.galvovex.ebushe.bean.mine.PurchaseDetailResponse.PurchaseDetailJsonBean;
import com.galvovex.ebushe.bean.mine.PurchaseDetailResponse.ReceiveOrderInfo;
import com.galvovex.ebushe.utils.DateFormatUtil;
import com.galvovex.ebushe.utils.SystemConst;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName : PurchaseDetailActivity.java
 * 
 * Description : 
 *      1. 采购单详情
 *      2. @param user_type 0:买家 1:卖家
 */
public class PurchaseDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Image carousel whose pages are the views held in mListViews.
	 */
	private ViewPager imagePager;
	/**
	 * Set only by the seller fetch; doAddBusinessFriend reads the poster's id, name and avatar
	 * from it, so a chat needs a completed seller load first.
	 */
	private PurchaseDetailResponse salerResp;
	/**
	 * Most of these exist in both layouts; currRespond is bound in both switch cases, while the
	 * views bound only in the other case stay null.
	 */
	private TextView title, tvSupplier, tvPurchaseDeatailOther, length, purchaseDesc, time, currRespond;
	private TextView responsePurchase;
	private ImageView salerAvatar;
	private TextView salerName, salerTel;
	private TextView chatBtn;
	private ListView receiveOrderList;

	private ImagePagerAdapter imgAdapter;
	private ReceiveOrderAdapter receiveAdapter;
	/**
	 * Starts empty and is replaced by the server's respond list on each buyer load.
	 */
	private List<ReceiveOrderInfo> receives = new ArrayList<ReceiveOrderInfo>();
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Latest detail from whichever fetch ran; onClick uses its ownership and already-responded
	 * flags.
	 */
	PurchaseDetailJsonBean bean;
	private LinearLayout ll_reponseHolder;
	/**
	 * Taken from the intent and sent to the server as askbId.
	 */
	private String purchase_id;
	
	@Override
	public void onClick(View v) {
		if (!appInstance.isLogin) {
			this.forward(LoginActivity.class);
			overridePendingTransition(R.anim.push_bottom_in, 0);
		}else if(bean.getAskbBelongUser()==1){
			showToast("您不可以接自己的单！");
		}else if(bean.getIsFirstRespond()==0){
			showToast("您已接过此单！");
		}else {
			switch (v.getId()) {
				case R.id.responsePurchase:
					Bundle data = new Bundle();
					// The goods list receives the request id so the chosen goods can be attached
					// to this request.
					data.putString("askbId", purchase_id);
					this.forward(MyGoodsListActivity.class, data);
					break;
				case R.id.chatBtn:
					if (!appInstance.isLogin) {
						this.forward(LoginActivity.class);
						overridePendingTransition(R.anim.push_bottom_in, 0);
					} else {
						doAddBusinessFriend();
					}
					break;
			}
		}
	}

	/**
	 * 添加商圈好友
	 */
	private void doAddBusinessFriend() {
		RequestParams params = new RequestParams();
		params.put("buyUserId", salerResp.getData().getUserId());
		params.put("sellShopId", appInstance.userInfo.getShopId());
		RequestClient.post("http://api.market.example/app/friendCircle/friend_addFriendsCircle.do", params, new LoadResponseLoginouthandler(this,
				new LoadDatahandler(this) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String responseBody) {
						super.onSuccess(responseBody);
						try {
							BaseResponse baseResp = mGson.fromJson(responseBody, BaseResponse.class);
							if (baseResp != null) {
								if (baseResp.getStatus() == 1) {
									Bundle data = new Bundle();
									data.putString("friendId", salerResp.getData().getUserId());
									data.putString("friendName", salerResp.getData().getSupplierName());
									data.putString("friendAvatar", salerResp.getData().getImage());
									forward(FriendChatActivity.class, data);
								} else {
									showToast(baseResp.getMessage());
								}
							} else {
								showToast(R.string.error_message_receive_error);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String responseBody, String e) {
						super.onFailure(responseBody, e);
						Log.i("error", "error" + responseBody);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

				}));
	}
	
	/**
	 * Page views for the pager; this same list instance is handed to the adapter and is cleared
	 * and rebuilt on every load.
	 */
	private List<View> mListViews = new ArrayList<View>();
	/**
	 * Falls back to I_AM_BUYER when the user_type key is absent; the intent must still carry an
	 * extras bundle.
	 */
	private int userType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userType = this.getIntent().getExtras().getInt("user_type", SystemConst.I_AM_BUYER);
		purchase_id = this.getIntent().getExtras().getString("purchase_id");
		Log.d("chenDetail", "pid->" + purchase_id);
		// Each case binds only the views of its own layout.
		switch (userType) {
		case SystemConst.I_AM_BUYER:
			setContentView(R.layout.activity_purchase_detail_buyer);
			// The header goes in before initData calls setAdapter, which older Android versions
			// require. It also occupies list position 0.
			View headerView = getLayoutInflater().inflate(R.layout.purchase_receive_list_header, null);
			receiveOrderList = (ListView) findViewById(R.id.receiveOrderList);
			receiveOrderList.addHeaderView(headerView);
			currRespond = (TextView) findViewById(R.id.currRespond);

			break;
		case SystemConst.I_AM_SALER:
			setContentView(R.layout.activity_purchase_detail_saler);
			responsePurchase = (TextView) findViewById(R.id.responsePurchase);
			salerAvatar = (ImageView) findViewById(R.id.salerAvatar);
			salerName = (TextView) findViewById(R.id.salerName);
			salerTel = (TextView) findViewById(R.id.salerTel);
			ll_reponseHolder = (LinearLayout) findViewById(R.id.ll_reponseHolder);
			currRespond = (TextView) findViewById(R.id.currRespond);
			chatBtn = (TextView) findViewById(R.id.chatBtn);
			break;

		}
		// Views present in both layouts, bound after setContentView has run in either case.
		imagePager = (ViewPager) findViewById(R.id.imagePager);
		title = (TextView) findViewById(R.id.titleText);
		length = (TextView) findViewById(R.id.length);
		tvPurchaseDeatailOther = (TextView) findViewById(R.id.tv_purchaseDetail_other);
		purchaseDesc = (TextView) findViewById(R.id.purchaseDesc);
		time = (TextView) findViewById(R.id.time);
		
		// Listeners and adapters are set up here, and data arrives later from onResume, so the
		// adapters already exist when the callbacks fire.
		initEvent();
		
		initData();
	}

	/**
	 * Buyers get row clicks on the response list; sellers send both buttons to this activity's
	 * onClick.
	 */
	protected void initEvent() {
		if (userType == SystemConst.I_AM_BUYER) {
			receiveOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
					// 列表头不对应接单
					if (pos < 1) {
						return;
					}
					Bundle data = new Bundle();
					// 订单单号
					data.putString("respondId", receives.get(pos - 1).getId());
					// 采购单号
					data.putString("askbId", purchase_id);
					// 报单类型
					data.putInt("source", receives.get(pos - 1).getSource());
					forward(SupplyDetailActivity.class, data);
				}

			});
		} else {
			chatBtn.setOnClickListener(this);
			responsePurchase.setOnClickListener(this);
		}
	}
	
	@Override
	public void onResume() {
		if(userType==SystemConst.I_AM_BUYER){
			getPurchaseDetailForBuyer();
		}else{
			getPurchaseDetailForSaler();
		}
		super.onResume();
	}

	/**
	 * Both adapters start over empty data; the fetch callbacks fill them later.
	 */
	protected void initData() {
		if (userType == SystemConst.I_AM_BUYER) {
			receiveAdapter = new ReceiveOrderAdapter(this, receives);
			receiveOrderList.setAdapter(receiveAdapter);
		}

		imgAdapter = new ImagePagerAdapter(mListViews);
		imagePager.setAdapter(imgAdapter);
		
	};

	/**
	 * Description : 获取订单详情列表
	 */
	private void getPurchaseDetailForBuyer() {
		Log.d("chenPurchaseDetail", "data->http://api.market.example/app/askb/askb_myAskbDetail.do?askbId=" + purchase_id);
		RequestParams params = new RequestParams();
		params.put("askbId", purchase_id);
		if(appInstance.userInfo!=null)
			params.put("userId",appInstance.userInfo.getUserId());
		RequestClient.post("http://api.market.example/app/askb/askb_myAskbDetail.do", params,
				new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String responseBody) {
						super.onSuccess(responseBody);
						Log.d("chenPurchaseDetail", "data->" + responseBody);
						try {
							PurchaseDetailResponse resp = mGson.fromJson(responseBody, PurchaseDetailResponse.class);
							if (resp != null) {
								if (resp.getStatus() == 1) {
									// Replaces the shared bean so that onClick sees the new flags.
									bean = resp.getData();
									if (bean != null) {
										// Buyer
										if (userType == SystemConst.I_AM_BUYER) {
											currRespond.setText("已有" + bean.getRespondList().size() + "家商家接单");
											// The adapter keeps its own reference, so the new list
											// must be passed to it; reassigning the field alone
											// would leave the rows stale.
											receives = bean.getRespondList();
											receiveAdapter.setReceives(receives);
											receiveAdapter.notifyDataSetChanged();
										}
										// Cleared first so that repeated resumes don't pile up
										// duplicate pages.
										mListViews.clear();
										// One center-cropped, full-size ImageView is made per
										// image path, the path appended to the image host base.
										for (int i = 0; i < bean.getImageList().length; i++) {
											ImageView iv = new ImageView(PurchaseDetailActivity.this);
											iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
											iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
											Log.d("chenPurchaseDetail", "picUrl->http://img.market.example"
													+ bean.getImageList()[i]);
											mImageLoader.displayImage("http://img.market.example"
													+ bean.getImageList()[i], iv);
											mListViews.add(iv);
										}

										imgAdapter.setmListViews(mListViews);
										imgAdapter.notifyDataSetChanged();

										title.setText(bean.getTitle());
										// The amount is joined to the unit name looked up by
										// unitId; 50 with a unit mapped to "kg" shows "50kg".
										length.setText(bean.getAmount()
												+ BaseApplication.unit_map.get(bean.getUnitId()));
										time.setText(DateFormatUtil.parseStringDateToBefore(bean.getTime()));									
										// The supplier address goes in the description field, and
										// the free content goes in the other text.
										purchaseDesc.setText(bean.getSupplierAddress());
										tvPurchaseDeatailOther.setText(bean.getContent());
									}
								} else {
									showToast(resp.getMessage());
								}
							} else {
								showToast(R.string.error_message_receive_error);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(String responseBody, String e) {
						super.onFailure(responseBody, e);
						Log.i("error", "error" + responseBody);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

				}));
	}

	/**
	 * Description : 获取订单详情
	 */
	private void getPurchaseDetailForSaler() {
		Log.d("chenSaler", "url->http://api.market.example/app/askb/askb_getAskbDetailInfo.do?askbId=" + purchase_id);
		RequestParams params = new RequestParams();
		params.put("askbId", purchase_id);
		if(appInstance.userInfo!=null)
			params.put("userId",appInstance.userInfo.getUserId());
		RequestClient.post("http://api.market.example/app/askb/askb_getAskbDetailInfo.do", params, new LoadResponseLoginouthandler(this,
				new LoadDatahandler(this) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String responseBody) {
						super.onSuccess(responseBody);
						try {
							salerResp = mGson.fromJson(responseBody, PurchaseDetailResponse.class);
							if(salerResp!=null){
								if (salerResp.getStatus() == 1) {
									bean = salerResp.getData();
									Log.d("chenSaler", "url->" + (bean == null));
									if (bean != null) {
										// Rebuilt the same way as in the buyer fetch.
										mListViews.clear();
										for (int i = 0; i < bean.getImageList().length; i++) {
											ImageView iv = new ImageView(PurchaseDetailActivity.this);
											iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
											iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
											mImageLoader.displayImage("http://img.market.example"
													+ bean.getImageList()[i], iv);
											mListViews.add(iv);
										}
	
										imgAdapter.setmListViews(mListViews);
										imgAdapter.notifyDataSetChanged();
	
										Log.d("chenSaler", "url->" + bean.getTitle());
										title.setText(bean.getTitle());
										length.setText(bean.getAmount()
												+ BaseApplication.unit_map.get(bean.getUnitId()));
										time.setText(DateFormatUtil.parseStringDateToBefore(bean.getTime()));
										purchaseDesc.setText(bean.getSupplierAddress());
										tvPurchaseDeatailOther.setText(bean.getContent());
										time.setText(DateFormatUtil.parseStringDateToBefore(bean.getTime()));
											
										
										// Emptied first so that responder avatars don't accumulate
										// across resumes.
										ll_reponseHolder.removeAllViews();
										// Each entry in respondUserList is an image path. It
										// becomes an 80×80 pixel circular avatar with a 5-pixel
										// margin on each side.
										currRespond.setText("已有" + bean.getRespondUserList().length + "家商家接单");
										for(int i=0;i<bean.getRespondUserList().length;i++){
											CircleImageView iv = new CircleImageView(PurchaseDetailActivity.this);
											LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(80, 80);
											layoutParams.setMargins(5, 5, 5, 5);
											iv.setLayoutParams(layoutParams);
											mImageLoader.displayImage("http://img.market.example"+bean.getRespondUserList()[i], iv);
											ll_reponseHolder.addView(iv);
										}
									
										mImageLoader.displayImage("http://img.market.example"+bean.getImage(), salerAvatar);
										// Full name and phone are shown when the current user has
										// already responded or owns the request; otherwise both
										// are masked. Any exception thrown here is caught below
										// and only printed.
										if ((bean.getIsFirstRespond() == 0) || bean.getAskbBelongUser() == 1) {
											salerName.setText(bean.getSupplierName());
											salerTel.setText(bean.getTel());
										} else {
											// 未接单时隐藏联系人姓名和电话
											if (bean.getSupplierName().length() > 1) {
												salerName.setText(bean.getSupplierName().substring(0, 1) + "**");
											}else{
												salerName.setText("***");
											}
											salerTel.setText(bean.getTel().substring(0, 3) + "********");
										}
									}
								} else {
									showToast(salerResp.getMessage());
								}
							}else{
								showToast(R.string.error_message_receive_error);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String responseBody, String e) {
						super.onFailure(responseBody, e);
						Log.i("error", "error" + responseBody);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

				}));
	}

	@Override
	public void onDestroy() {
		mListViews.clear();
		mListViews = null;
		salerAvatar = null;
		imagePager.removeAllViews();
		super.onDestroy();
	}

	/**
	 * Builds the buyer's response rows straight from its own list reference. The click listener
	 * indexes the activity's receives rather than calling getItem.
	 */
	class ReceiveOrderAdapter extends BaseAdapter {
		private Context mContext;
		private List<ReceiveOrderInfo> receives;

		public List<ReceiveOrderInfo> getReceives() {
			return receives;
		}

		/**
		 * Only swaps the reference; the caller must call notifyDataSetChanged afterwards.
		 */
		public void setReceives(List<ReceiveOrderInfo> receives) {
			this.receives = receives;
		}

		public ReceiveOrderAdapter(Context mContext, List<ReceiveOrderInfo> receives) {
			this.mContext = mContext;
			this.receives = receives;
		}

		@Override
		public int getCount() {
			return receives.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int pos, View view, ViewGroup arg2) {
			ViewHolder holder;
			ReceiveOrderInfo bean = receives.get(pos);
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.receive_order_list_item, null);
				holder.imageInfo = (ImageView) view.findViewById(R.id.imageInfo);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.desc = (TextView) view.findViewById(R.id.desc);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// The square avatar is a fifth of the screen width by integer division, so a
			// 1080-pixel screen gives 216×216.
			int avatarWidth = appInstance.getScreenWidth() / 5;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(avatarWidth, avatarWidth);
			holder.imageInfo.setLayoutParams(params);

			mImageLoader.displayImage("http://img.market.example" + bean.getImagePath(), holder.imageInfo);
			holder.name.setText(bean.getName());
			// Joins source, supplier and content with single spaces.
			holder.desc.setText(bean.getSource() + " " + bean.getSupplier() + " " + bean.getContent());

			return view;
		}

		/**
		 * Caches the three child views of a row.
		 */
		class ViewHolder {
			ImageView imageInfo;
			TextView name, desc;
		}
	}

}
