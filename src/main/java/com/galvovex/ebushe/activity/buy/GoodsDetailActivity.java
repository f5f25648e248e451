/*
 * Shows the detail page for one goods item and runs the sample, cart, buy, favourite and chat
 * actions on it. initData either parses a detail JSON passed in the extras or requests it through
 * getGoodDetail; either way dealGoodsData renders it and fills the shared state the actions read
 * later: resp, goodInfo, priceSectionList, selectParamList and shopId. A bottom-bar tap sets
 * goodsType and calls displayBuyOrAddView, which rebuilds the option grids and resets the
 * quantity; option taps fill submitParem, and the panel buttons call doAddToCart, which checks
 * those choices and the quantity before posting. calSinglePrice turns a quantity into a unit price
 * from the parsed tiers and is reused by the quantity buttons, the text watcher and the request
 * builder. The cart badge follows the static SystemConst.count.
 */
package com.galvovex.ebushe.activity.buy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.CircleImageView;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.cart.CartActivity;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.galvovex.ebushe.activity.mine.address.AddressManagerActivity;
import com.galvovex.ebushe.activity.mine.friends.FriendChatActivity;
import com.galvovex.ebushe.adapter.buy.ImagePagerAdapter;
import com.galvovex.ebushe.bean.buy.PriceScetion;
import com.galvovex.ebushe.bean.buy.goods.GoodsDetailResponse;
import com.galvovex.ebushe.bean.cart.IndentConfirmResponse;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.common.PriceInfoBean;
import com.galvovex.ebushe.bean.common.SelectParam;
import com.galvovex.ebushe.utils.SystemConst;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the bar, panel and quantity views in initEvent, so
 * every tap is routed through the single onClick switch on view id.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.goodImgPager) // 轮播广告图片
	ViewPager goodImgPager;

	@Bind(R.id.rl_imageInfo) // 图片区域
	RelativeLayout rl_imageInfo;

	@Bind(R.id.goodSN) // 编号
	TextView goodSN;

	@Bind(R.id.ll_dotHolder) // 点的容器
	LinearLayout ll_dotHolder;

	@Bind(R.id.goodTitle) // 商品标题
	TextView goodTitle;

	@Bind(R.id.btnCollection) // 收藏
	Button btnCollection;

	@Bind(R.id.tvPriceTag1) // 目标价格标签1
	TextView tvPriceTag1;

	@Bind(R.id.tvGoodMinPrice) // 目标价格最小值
	TextView tvGoodMinPrice;

	@Bind(R.id.tvPriceHenXian) // 目标价格中间的横线 -
	TextView tvPriceHenXian;

	@Bind(R.id.tvPriceTag2) // 目标价格标签2
	TextView tvPriceTag2;

	@Bind(R.id.tvGoodMaxPrice) // 目标价格最大值
	TextView tvGoodMaxPrice;

	@Bind(R.id.tvPriceUnit) // 多少/米
	TextView tvPriceUnit;

	@Bind(R.id.tvPriceDetail) // 查看价格区间
	TextView tvPriceDetail;

	@Bind(R.id.address) // 发货地址
	TextView address;

	@Bind(R.id.viewNum) // 浏览数量
	TextView viewNum;

	@Bind(R.id.tv_goodDetail_favNum) // 商品收藏数
	TextView tvGoodDetailFavNum;

	@Bind(R.id.sellNum) // 月销量
	TextView sellNum;

	@Bind(R.id.haveAppraiseNum) // 已评价人数
	TextView haveAppraiseNum;

	@Bind(R.id.tlChanShu) // 产品参数TableLayout
	TableLayout tlChanShu;

	@Bind(R.id.shopImg) // 商家头像
	CircleImageView shopImg;

	@Bind(R.id.shopName) // 店铺名称
	TextView shopName;

	@Bind(R.id.shopGoodNum) // 店铺好评数
	TextView shopGoodNum;

	@Bind(R.id.shopWellNum) // 店铺中评数
	TextView shopWellNum;

	@Bind(R.id.shopBadNum) // 店铺差评数
	TextView shopBadNum;

	@Bind(R.id.productNum) // 上架产品数量
	TextView productNum;

	@Bind(R.id.ll_allProduct) // 查看所有产品
	LinearLayout llAllProduct;

	@Bind(R.id.tv_goodsDetail_FavPeople) // 关注人数
	TextView tvGoodsDetailFavPeople;

	@Bind(R.id.goToShop) // 进入店铺
	Button goToShop;

	@Bind(R.id.svGoodDetail) // ScrollView
	ScrollView svGoodDetail;

	@Bind(R.id.ivBack) // 返回
	ImageView ivBack;

	@Bind(R.id.ivGoToCart) // 进入购物车
	ImageView ivGoToCart;

	@Bind(R.id.cartNum)
	TextView cartNum;

	@Bind(R.id.ivGoToChat) // 进入聊天
	ImageView ivGoToChat;

	@Bind(R.id.talk) // 联系客服
	ImageView talk;

	@Bind(R.id.viewSample) // 看样
	ImageView viewSample;

	@Bind(R.id.addToCart) // 加购物车
	ImageView addToCart;

	@Bind(R.id.buyAtOnce) // 立即购买
	Button buyAtOnce;

	@Bind(R.id.ll_dealBar) // 底部状态栏
	LinearLayout llDealBar;

	@Bind(R.id.cover) // 遮罩
	View cover;

	@Bind(R.id.tvLengthUnitTitel) // 价格区间面板上单位
	TextView tvLengthUnitTitel;

	@Bind(R.id.tvPriceUnitTitle) // 价格区间面板上的价格单位
	TextView tvPriceUnitTitle;

	@Bind(R.id.tlPriceSection) // 价格区间的表
	TableLayout tlPriceSection;

	@Bind(R.id.btnClosePriceSectionPanel) // 关闭价格区间面板
	Button btnClosePriceSectionPanel;

	@Bind(R.id.llPriceSection) // 整个面板
	LinearLayout llPriceSection;

	@Bind(R.id.img_yang) // 添加购买面板上的商品图片
	ImageView imgYang;

	@Bind(R.id.tvYangGoodNum) // 添加购买面板上的商品数量
	TextView tvYangGoodNum;

	@Bind(R.id.tv_goodsdetail_selecttip) // 添加购买面板上的提示
	TextView tvGoodsdetailSelecttip;

	@Bind(R.id.ivYandClose) // 添加购买面板上的关闭按钮
	ImageView ivYandClose;

	@Bind(R.id.llKanYangPanel) // 看样参数显示面板
	LinearLayout llKanYangPanel;

	@Bind(R.id.llGouMaiPanel) // 购买参数显示面板
	LinearLayout llGouMaiPanel;

	@Bind(R.id.numberMinus) // 生成的number减号按钮
	ImageView numberMinus;

	@Bind(R.id.countOfBuy) // 生成的number
	EditText countOfBuy;

	@Bind(R.id.numberPlus) // 生成的number加号按钮
	ImageView numberPlus;

	@Bind(R.id.llCoutPanel) // 数量选择面板
	LinearLayout llCoutPanel;

	@Bind(R.id.btnAddToCart) // 加入购物车按钮
	Button btnAddToCart;

	@Bind(R.id.btnBuy) // 购买按钮
	Button btnBuy;

	@Bind(R.id.ll_kanyang) // 看样和购买布局
	LinearLayout llKanyang;

	@Bind(R.id.tv_goodsdetail_totalprice)
	TextView tvGoodsdetailTotalprice;

	@Bind(R.id.tv_good_detail_no_params)
	TextView tvGoodDetailNoParams;

	/**
	 * Passed as what to both panel methods; those methods test only for SHOW, so any other value
	 * hides.
	 */
	private final int HIDE = 0;
	private final int SHOW = 1;

	/**
	 * Action codes for doAddToCart: they pick the endpoint, decide whether options and quantity
	 * are checked (only for ADDTOCART and BUYNOW), and select the success handling.
	 */
	private final int ADDTOCART = 0;
	private final int BUYNOW = 1;
	private final int COLLECTION = 2;
	private final int UNCOLLECTION = 3;

	/**
	 * Set from the extras, else from the passed-in detail JSON, and replaced in onResume when
	 * SystemConst.changeGoodsId is set; it is sent both as goodsId and as the linkId of favourite
	 * requests.
	 */
	private String goodsId;

	// 跳转传来的结果
	private String result;

	/**
	 * Prefix for the relative image paths in goodsImageList; the shop avatar in dealGoodsData uses
	 * a literal host of its own.
	 */
	private String hostUrl;

	/**
	 * Built over mListViews; dealGoodsData refills that list and then calls notifyDataSetChanged.
	 */
	private ImagePagerAdapter imgAdapter;

	/**
	 * Last parsed detail response, whether from the extras or from getGoodDetail; doAddToCart
	 * returns early while it or its goods or shop parts are null, and the chat callback reads the
	 * shop owner from it.
	 */
	private GoodsDetailResponse resp;
	/**
	 * Goods part of resp, kept separately because the favourite toggle edits its collect flag and
	 * count in place.
	 */
	private GoodsDetailResponse.GoodsDetailInfo goodInfo;

	// 商品类型
	private int goodsType;

	// 当前选择的条目
	private int currentSelectItem = -1;

	/**
	 * Shop of the displayed goods, set by dealGoodsData; used to open the shop, to block chatting
	 * with one's own shop and as sellShopId in the friend request.
	 */
	private String shopId;

	/**
	 * Keyed by selectable-parameter id: the tag view last highlighted in that parameter's purchase
	 * grid, so the next tap there can restore it to the plain look.
	 */
	private HashMap<String, TextView> preParamTags = new HashMap<String, TextView>();

	/**
	 * Tiers parsed from the price list; read by calSinglePrice and shown by initPriceSectionPanel.
	 * dealGoodsData clears it before re-parsing so a reload does not append duplicates.
	 */
	private List<PriceScetion> priceSectionList = new ArrayList<PriceScetion>();

	/**
	 * Image pages for goodImgPager; its size also decides how many dots are drawn, both on load
	 * and on each page change.
	 */
	private List<View> mListViews = new ArrayList<View>();

	/**
	 * Replaced by the goods' own list in dealGoodsData and may then be null. submitParem below
	 * holds one JSON object with id, name and value per chosen parameter, and validParamSelected
	 * and doAddToCart compare the two lists.
	 */
	private List<SelectParam> selectParamList = new ArrayList<SelectParam>();

	// 是否是找布
	private boolean isSearchCloth = false;

	// 表示已选择参数的数组
	private List<JSONObject> submitParem = new ArrayList<JSONObject>();

	// 是否是免议的
	private boolean isMianYi = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bind must run before initData and initEvent, since both use the bound views; initData
		// may call finish when there are no extras, but initEvent still runs afterwards.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_goods_detail);
		// 绑定控件
		ButterKnife.bind(this);
		// 初始化数据
		initData();
		// 初始化事件
		initEvent();

	}

	@Override
	protected void onResume() {

		// SystemConst.count is static and shared, so the badge is refreshed on each resume to pick
		// up changes made while this screen was in the background.
		if (SystemConst.count > 0) {
			cartNum.setText(String.valueOf(SystemConst.count));
			cartNum.setVisibility(View.VISIBLE);
		} else {
			cartNum.setVisibility(View.GONE);
		}

		// A goods id left in SystemConst.changeGoodsId makes this screen reload for those goods;
		// it is cleared at once so the reload happens a single time.
		if (!TextUtils.isEmpty(SystemConst.changeGoodsId)) {
			goodsId = SystemConst.changeGoodsId;
			SystemConst.changeGoodsId = null;
			// 请求商品详细页面
			getGoodDetail();
		}

		super.onResume();
	}

	/**
	 * 单击事件处理方法
	 */
	@Override
	public void onClick(View v) {
		// Parsing countOfBuy throws NumberFormatException when the box is empty or not a number;
		// the catch makes such a tap do nothing, and it also covers the parse inside doAddToCart.
		try {
			int number = 0;
			switch (v.getId()) {

			case R.id.numberMinus:
				// 如果输入数值大于1，则个数减一
				number = Integer.parseInt(countOfBuy.getText().toString());
				// The quantity never goes below 1 through this button; at 1 the tap changes
				// nothing.
				if (number > 1) {
					number--;
					countOfBuy.setText(String.valueOf(number));
					// The total is quantity times the tier unit price for that quantity: with a
					// 1–99 tier at 10, going from 4 to 3 shows ￥30.0. The setText above also fires
					// textWatcher, which writes the same total.
					tvGoodsdetailTotalprice.setText("￥" + number * calSinglePrice(number));
				}
				break;
			case R.id.numberPlus:
				// 个数加一
				number = Integer.parseInt(countOfBuy.getText().toString());
				number++;
				countOfBuy.setText(String.valueOf(number));
				tvGoodsdetailTotalprice.setText("￥" + number * calSinglePrice(number));
				break;
			case R.id.btnCollection:// 收藏按钮
				// 是否已收藏，服务器端返回
				if (goodInfo == null) {
					break;
				}
				// The server's collect flag chooses between collecting and uncollecting; both go
				// through doAddToCart, which skips the option checks for these codes.
				if (goodInfo.isCollect()) {
					doAddToCart(UNCOLLECTION);
				} else {
					doAddToCart(COLLECTION);
				}
				break;
			case R.id.tvPriceDetail:
				// 查看价格明细，显示面板
				displayPriceSectionPanel(SHOW);
				break;
			case R.id.goToShop:
				// 进入店铺，传入shopId
				Bundle bundle = new Bundle();
				// The shop is passed under the key shopId; shopId stays null until detail data has
				// loaded.
				bundle.putString("shopId", shopId);
				forward(ShopDetailActivity.class, bundle);
				break;
			case R.id.ivBack:
				// 返回
				finish();
				break;
			case R.id.ivGoToCart:
				// 购物车
				forward(CartActivity.class);
				overridePendingTransition(R.anim.push_bottom_in, 0);
				break;
			case R.id.ivGoToChat:
				// 消息
				if (!appInstance.isLogin) {
					// Chat needs a logged-in user; otherwise the login screen opens and the click
					// ends here.
					forward(LoginActivity.class);
					overridePendingTransition(R.anim.push_bottom_in, 0);
					return;
				}

				forward(MessageActivity.class);
				break;
			case R.id.talk:
				if (!appInstance.isLogin) {
					forward(LoginActivity.class);
					overridePendingTransition(R.anim.push_bottom_in, 0);
					return;
				}

				// A seller cannot start a chat with their own shop; the comparison uses the shop
				// id stored in the logged-in user's info.
				if (shopId != null && shopId.equals(appInstance.userInfo.getShopId())) {
					showToast(R.string.cannot_talk_with_your_shop);
					return;
				}

				doAddBusinessFriend();

				break;
			case R.id.viewSample:
				// 看样
				goodsType = 1;
				// goodsType records which bar button opened the panel: 1 sample, 2 cart, 3 buy.
				// displayBuyOrAddView lays the panel out from it, and doAddToCart reads it again
				// when the panel buttons are tapped.
				displayBuyOrAddView(SHOW);
				break;
			case R.id.addToCart:
				// 加购物车
				goodsType = 2;
				displayBuyOrAddView(SHOW);
				break;
			case R.id.buyAtOnce:
				// 立即购买
				goodsType = 3;
				displayBuyOrAddView(SHOW);
				break;
			case R.id.cover:
				// 点击遮罩时，关闭面板
				displayBuyOrAddView(HIDE);
				// The cover is shared by both panels, so a tap on it runs both hide calls
				// regardless of which panel is showing.
				displayPriceSectionPanel(HIDE);
				break;
			case R.id.btnClosePriceSectionPanel:
				// 关闭价格区间面板
				displayPriceSectionPanel(HIDE);
				break;
			case R.id.ivYandClose:
				// 关闭按钮
				goodsType = 3;
				displayBuyOrAddView(HIDE);
				break;
			case R.id.btnAddToCart:
				// 添加购物车
				doAddToCart(ADDTOCART);
				break;
			case R.id.btnBuy:
				// 立即购买
				doAddToCart(BUYNOW);
				break;
			default:
				break;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Registers the buyer and the shop as friends on the server and, on status 1, opens the chat
	 * with the shop owner's user id, name and avatar taken from resp. userInfo is read here at
	 * once, which is why the talk case checks login first; a null met inside the callback is
	 * absorbed by its catch.
	 */
	private void doAddBusinessFriend() {

		RequestParams params = new RequestParams();
		params.put("buyUserId", appInstance.userInfo.getUserId());
		params.put("sellShopId", shopId);

		RequestClient.post("http://mob.fabricshop.example/app/friendCircle/friend_addFriendsCircle.do", params,
				new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							BaseResponse baseResp = mGson.fromJson(data, BaseResponse.class);
							if (baseResp != null) {
								if (baseResp.getStatus() == 1) {
									Bundle bundle = new Bundle();
									bundle.putString("friendId", resp.getData().getGoodsDetailShopInfo().getUserId());
									bundle.putString("friendName", resp.getData().getGoodsDetailShopInfo().getShopName());
									bundle.putString("friendAvatar", resp.getData().getGoodsDetailShopInfo().getShopImage());
									forward(FriendChatActivity.class, bundle);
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
	 * 
	 * 显示和隐藏查看价格区间面板
	 * 
	 * @param what
	 */
	private void displayPriceSectionPanel(int what) {

		// 显示查看价格区间面板
		if (what == SHOW) {
			// The cover is the same view used by the buy panel, so hiding either panel also hides
			// the cover.
			TranslateAnimation ta = (TranslateAnimation) AnimationUtils.loadAnimation(this,
					R.anim.translate_bottom_to_top);
			llPriceSection.startAnimation(ta);
			llPriceSection.setVisibility(View.VISIBLE);

			AlphaAnimation aa = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.fade_in);
			cover.startAnimation(aa);
			cover.setVisibility(View.VISIBLE);
		} else {
			// 隐藏查看价格区间面板
			TranslateAnimation ta = (TranslateAnimation) AnimationUtils.loadAnimation(this,
					R.anim.translate_top_to_bottom);
			llPriceSection.startAnimation(ta);
			llPriceSection.setVisibility(View.GONE);

			AlphaAnimation aa = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.fade_out);
			cover.startAnimation(aa);
			cover.setVisibility(View.GONE);
		}

	}

	/**
	 * 添加购物车、立即购买及收藏的处理方法
	 * 
	 * @param type
	 */
	private void doAddToCart(final int type) {
		// Checks run in order: loaded data, own goods, delisted status 3, then for cart and buy
		// the chosen options and quantity, and finally login; only then are the parameters built
		// and posted to the endpoint for type. The callback handles status 1 per type, status 2
		// with an address dialog, and shows the server message otherwise.
		if (resp == null || resp.getData() == null || resp.getData().getGoodsDetailShopInfo() == null
				|| resp.getData().getGoodsDetailInfo() == null || goodInfo == null) {
			return;
		}

		// 自己的店铺不能添加到购物车，也不能购买
		if (resp.getData().getGoodsDetailShopInfo().isGoodsBeLongUser()) {
			// The server marks goods owned by the current user; such goods block all four actions,
			// favourites included.
			showToast("亲，不可以选择自己的商品哦！");
			return;
		}

		if (resp.getData().getGoodsDetailInfo().getGoodsStatus() == 3) {
			showToast("亲，此商品已下架哦！");
			return;
		}

		// Read before the type test, so every action parses it; an empty box makes this throw,
		// which onClick catches.
		int goodsNum = Integer.parseInt(countOfBuy.getText().toString());

		// 如果传入的是购物车或者购买
		// 需要做相关的验证工作
		if (type == ADDTOCART || type == BUYNOW) {
			if (!validParamSelected()) {
				return;
			}

			// 如果个数小于1
			if (goodsNum < 1) {
				showToast("请选择购买数量！");
				return;
			}

		}

		// Without a user nothing is sent and the login screen opens; the user has to tap again
		// after logging in.
		if (appInstance.userInfo == null) {
			// 跳转到登录页面
			forward(LoginActivity.class);
			overridePendingTransition(R.anim.push_bottom_in, 0);
		} else {

			// 不是看样时按普通商品处理
			if (goodsType != 1) {
				// Types 2 and 3 are both sent as 2; only the sample value 1 survives. The field
				// itself is overwritten until the next bar tap sets it again.
				goodsType = 2;
			}

			// 设置参数
			RequestParams param = new RequestParams();

			// userId, linkId and collectionType are sent for every action, so cart and buy
			// requests carry the favourite fields too.
			param.put("userId", appInstance.userInfo.getUserId());

			// 添加收藏与取消收藏时的参数
			param.put("linkId", goodsId);
			param.put("collectionType", "1");

			// 加入购物车立即购买时的参数
			if (type == ADDTOCART || type == BUYNOW) {
				param.put("goodsId", goodsId);// 商品ID
				param.put("goodsType", String.valueOf(goodsType));// 商品类型(1代表看样商品,2代表普通商品（购物车）,3代表采购单商品（立即订购）)
				// 看样的时候，单价传0
				if (goodsType == 1) {
					param.put("goodsPrice", "0");
				} else {
					// calSinglePrice must run before the isMianYi test below, since it sets that
					// flag: with no tiers it sets isMianYi and the price is left out of the
					// request.
					String priceRes = String.valueOf(calSinglePrice(goodsNum));

					// 价格免议，就不要传价格参数
					if (!isMianYi) {
						param.put("goodsPrice", priceRes);
					}
					// validParamSelected has ensured that submitParem holds an entry per
					// selectable parameter; each key takes its parameter's position, numbered
					// from prop1.
					for (int i = 0; selectParamList != null && i < selectParamList.size(); i++) {
						for (int j = 0; j < submitParem.size(); j++) {
							if (selectParamList.get(i).getId().equals(submitParem.get(j).optString("id"))) {
								// The value sent is the whole chosen-option object as JSON text,
								// holding id, name and value together, not the value alone.
								param.put("prop" + (i + 1) + "ValueId", submitParem.get(j).toString());
							}
						}
					}
				}

				// Sent as the box's text, which for cart and buy has already been parsed as an
				// integer of at least 1.
				param.put("goodsNum", countOfBuy.getText().toString());// 购买数量
				if (goodInfo != null) {
					param.put("unitId", goodInfo.getUnitId());// 单位id
				} else {
					param.put("unitId", "1");// 单位id
				}
			}

			String url = null;

			// 根据不同的type处理不同的情况
			switch (type) {
			// 添加到购物车
			case ADDTOCART:
				url = "http://mob.fabricshop.example/app/cart/cart_addToCart.do";
				break;

			// 立即购买
			case BUYNOW:
				url = "http://mob.fabricshop.example/app/goods/goods_nowBuy.do";
				break;

			// 添加收藏
			case COLLECTION:
				url = "http://mob.fabricshop.example/app/collection/collection_collect.do";
				break;

			// 取消收藏
			case UNCOLLECTION:
				url = "http://mob.fabricshop.example/app/collection/collection_deleteCollect.do";
				break;

			default:
				break;
			}

			// url stays null only for an unknown type, in which case nothing is posted.
			if (!TextUtils.isEmpty(url)) {

				Log.d("devUrl", "URL->" + type + "--" + url);

				// 发送网络请求
				RequestClient.post(url, param, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(String data) {

						super.onSuccess(data);

						Log.d("devBuy", data);
						try {
							// 请求正常返回之后，返回参数为字符串
							IndentConfirmResponse resp = mGson.fromJson(data, IndentConfirmResponse.class);
							// This local resp shadows the activity field, so the detail data used
							// elsewhere is left untouched.
							if (resp != null) {

								if (resp.getStatus() == 1) {
									switch (type) {

									// 添加到购物车
									case ADDTOCART:
										// 隐藏面板
										displayBuyOrAddView(HIDE);
										// 显示服务器端回传的信息
										showToast(resp.getMessage());

										// Raises the shared cart count by one per successful add,
										// whatever quantity was added, and updates the badge the
										// way onResume does.
										SystemConst.count++;
										cartNum.setText(String.valueOf(SystemConst.count));
										cartNum.setVisibility(View.VISIBLE);

										break;

									// 立即购买
									case BUYNOW:
										// 跳转到订单确认页面，并隐藏面板
										Bundle b = new Bundle();
										// The raw response JSON is passed on whole under data,
										// with from set to detail.
										b.putString("from", "detail");
										b.putString("data", data);
										forward(IndentConfirmActivity.class, b);
										// Only one panel is closed, the option panel taking
										// priority, the same order onBackPressed uses.
										if (llKanyang.getVisibility() == View.VISIBLE) {
											displayBuyOrAddView(HIDE);
										} else if (llPriceSection.getVisibility() == View.VISIBLE) {

											displayPriceSectionPanel(HIDE);
										}
										break;

									// 添加收藏
									case COLLECTION:
										showToast(resp.getMessage());
										Drawable drawable = getResources().getDrawable(
												R.drawable.gwgl_spxq_love_icon_red_05);
										drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
										btnCollection.setCompoundDrawables(null, drawable, null, null);
										btnCollection.setTextColor(Color.BLACK);
										goodInfo.setIsCollect(true);
										// The count is adjusted locally instead of reloading, so
										// the shown number follows the taps until the next detail
										// load replaces it.
										int favNum = goodInfo.getCollectNum();
										goodInfo.setCollectNum(favNum + 1);
										tvGoodDetailFavNum.setText("收藏" + goodInfo.getCollectNum() + "次");

										break;

									// 取消收藏
									case UNCOLLECTION:
										showToast(resp.getMessage());
										Drawable drawable2 = getResources().getDrawable(
												R.drawable.gwgl_spxq_love_icon_32x28_15);
										drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
												drawable2.getMinimumHeight());
										btnCollection.setCompoundDrawables(null, drawable2, null, null);
										btnCollection.setTextColor(Color.GRAY);

										goodInfo.setIsCollect(false);
										int favNum2 = goodInfo.getCollectNum();
										goodInfo.setCollectNum(favNum2 - 1);
										tvGoodDetailFavNum.setText("收藏" + goodInfo.getCollectNum() + "次");

										break;

									default:
										break;
									}
								}
								// 默认收货地址不支持看样
								else if (resp.getStatus() == 2) {
									// 弹出一个dialog
									AlertDialog.Builder builder = new AlertDialog.Builder(GoodsDetailActivity.this);
									// The dialog only offers to open the address list; the request
									// is not sent again after editing.
									builder.setMessage("您的默认收货地址暂时不支持看样，是否要重新编辑地址？");
									builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

											dialog.dismiss();

											// 跳转到可维护地址列表
											forward(AddressManagerActivity.class);
										}
									});
									builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});

									builder.create().show();
								} else {
									showToast(resp.getMessage());
								}
							}
						} catch (Exception e) {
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
	}

	/**
	 * 判断选择参数是否正确
	 * 
	 * @return
	 */
	private boolean validParamSelected() {
		// Sample requests skip the check. For each selectable parameter, indexs[i] holds the
		// 1-based position of an entry in submitParem with the same name, or 0 if none; the first
		// 0 names the missing choice in a toast. Example: parameters color and width with only
		// width chosen gives indexs [0, 1], so the toast asks for color.
		if (goodsType != 1 && selectParamList != null) {
			int[] indexs = new int[selectParamList.size()];
			for (int i = 0; i < selectParamList.size(); i++) {
				for (int j = 0; j < submitParem.size(); j++) {
					try {
						if (selectParamList.get(i).getName().equals(submitParem.get(j).get("name"))) {
							// j + 1 keeps 0 free to mean not chosen.
							indexs[i] = j + 1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			for (int i = 0; i < indexs.length; i++) {
				if (indexs[i] == 0) {
					showToast("请选择" + selectParamList.get(i).getName());
					return false;
				}
			}

		}
		return true;
	}

	private float calSinglePrice(int length) {

		// Unit price for a quantity. An empty list marks the goods negotiable (isMianYi, cleared
		// again for a non-empty list) and returns 0. Otherwise the first section in list order that
		// matches wins, and an open-ended section (end -1) matches any quantity once it is
		// reached. Bounds are inclusive: with 1–99 at 10 and 100-and-up at 8.5, 99 gives 10 and
		// 100 gives 8.5. A quantity no section covers yields 0.
		if (priceSectionList == null || priceSectionList.size() == 0) {
			isMianYi = true;
			return 0.0f;
		}
		isMianYi = false;
		for (int i = 0; i < priceSectionList.size(); i++) {
			// 如果结束长度为-1
			if (priceSectionList.get(i).getEndLength() == -1) {
				return priceSectionList.get(i).getPrice();
			} else {
				if (length >= priceSectionList.get(i).getStartLength()
						&& length <= priceSectionList.get(i).getEndLength()) {
					return priceSectionList.get(i).getPrice();
				}
			}
		}

		return 0.0f;
	}

	/**
	 * 显示和隐藏添加或者立即购买面板
	 * 
	 * @param what
	 */
	private void displayBuyOrAddView(int what) {

		// Runs on both show and hide: the option grids are rebuilt, earlier choices are dropped
		// and the quantity is reset to 1 each time, so a reopened panel starts empty.
		initSelectParamPanel();

		// 根据商品类型来判断 商品类型(1代表看样商品,2代表普通商品（购物车）,3代表采购单商品（立即订购）)
		switch (goodsType) {

		// 立即看样
		case 1:
			// Sample layout: option grids from llKanYangPanel only, no quantity row, and both
			// buttons shown with cart and sample labels.
			tvGoodsdetailTotalprice.setText("看样免费");
			tvGoodsdetailSelecttip.setText("看样含以下分类");
			llKanYangPanel.setVisibility(View.VISIBLE);// 看样才显示
			llGouMaiPanel.setVisibility(View.GONE);
			llCoutPanel.setVisibility(View.GONE);// 看样不显示
			// 免费看样
			btnAddToCart.setVisibility(View.VISIBLE);
			btnBuy.setVisibility(View.VISIBLE);// 看样显示购买

			btnAddToCart.setText("加入购物车");
			btnBuy.setText("立即看样");
			break;

		// 添加到购物车
		case 2:
			// After the reset the box holds 1, so this shows one unit's price: with a single tier
			// 1–99 at 10 it reads ￥10.0.
			tvGoodsdetailTotalprice
					.setText("￥" + calSinglePrice(Integer.parseInt(countOfBuy.getText().toString()))
							* Integer.parseInt(countOfBuy.getText().toString()));
			tvGoodsdetailSelecttip.setText("请选择分类");
			llKanYangPanel.setVisibility(View.GONE);// 看样才显示
			btnBuy.setVisibility(View.GONE);// 看样显示购买
			btnAddToCart.setVisibility(View.VISIBLE);
			btnAddToCart.setText("加入购物车");
			llGouMaiPanel.setVisibility(View.VISIBLE);
			llCoutPanel.setVisibility(View.VISIBLE);// 看样不显示
			break;

		// 立即购买
		case 3:
			tvGoodsdetailTotalprice.setText("￥"
					+ calSinglePrice(Integer.parseInt(countOfBuy.getText().toString())
							* Integer.parseInt(countOfBuy.getText().toString())));
			tvGoodsdetailSelecttip.setText("请选择分类");
			llKanYangPanel.setVisibility(View.GONE);// 看样才显示
			btnBuy.setVisibility(View.VISIBLE);// 看样显示购买
			btnAddToCart.setVisibility(View.GONE);
			btnBuy.setText("立即购买");
			llGouMaiPanel.setVisibility(View.VISIBLE);
			llCoutPanel.setVisibility(View.VISIBLE);// 看样不显示
			break;
		default:
			break;
		}

		if (what == SHOW) {
			// 显示参数面板
			TranslateAnimation ta = (TranslateAnimation) AnimationUtils.loadAnimation(this,
					R.anim.translate_bottom_to_top);
			llKanyang.startAnimation(ta);
			llKanyang.setVisibility(View.VISIBLE);

			AlphaAnimation aa = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.fade_in);
			cover.startAnimation(aa);
			cover.setVisibility(View.VISIBLE);
		} else
		// 隐藏参数面板
		{
			TranslateAnimation ta = (TranslateAnimation) AnimationUtils.loadAnimation(this,
					R.anim.translate_top_to_bottom);
			llKanyang.startAnimation(ta);
			llKanyang.setVisibility(View.GONE);

			AlphaAnimation aa = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.fade_out);
			cover.startAnimation(aa);
			cover.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化事件
	 */
	protected void initEvent() {

		// The cover is clickable so that a tap outside a panel closes it through onClick.
		btnCollection.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ivGoToCart.setOnClickListener(this);
		ivGoToChat.setOnClickListener(this);
		talk.setOnClickListener(this);
		viewSample.setOnClickListener(this);
		addToCart.setOnClickListener(this);
		buyAtOnce.setOnClickListener(this);
		ivYandClose.setOnClickListener(this);
		btnAddToCart.setOnClickListener(this);
		btnBuy.setOnClickListener(this);
		tvPriceDetail.setOnClickListener(this);
		btnClosePriceSectionPanel.setOnClickListener(this);
		goToShop.setOnClickListener(this);
		numberMinus.setOnClickListener(this);
		numberPlus.setOnClickListener(this);
		cover.setOnClickListener(this);

		// 滑动面板时，滑动也不能移动下面的布局
		llKanyang.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch on the open panel, so it cannot reach the
				// scroll view or buttons behind it.
				return true;
			}
		});

		// 轮播图翻页事件
		goodImgPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// The dots are rebuilt on every page change rather than updated, one per page with
				// the selected one focused.
				ll_dotHolder.removeAllViews();
				int smallPadding = (int) getResources().getDimension(R.dimen.s_space);

				for (int i = 0; i < mListViews.size(); i++) {
					ImageView dotView = new ImageView(GoodsDetailActivity.this);
					if (position == i) {
						dotView.setImageResource(R.drawable.dot_focused);
					} else {
						dotView.setImageResource(R.drawable.dot_normal);
					}
					dotView.setPadding(smallPadding, 0, smallPadding, 0);
					ll_dotHolder.addView(dotView);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		countOfBuy.addTextChangedListener(textWatcher);

	}

	/**
	 * Recomputes the total after any change to countOfBuy, including the setText calls from the
	 * quantity buttons and the panel reset. Empty text is priced as one unit; text that is not an
	 * integer leaves the total as it was.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(s))
			{
				tvGoodsdetailTotalprice.setText("￥"+calSinglePrice(1) * 1);
			}
			else
			{
				try {
					int num = Integer.parseInt(s.toString());

					tvGoodsdetailTotalprice.setText("￥"+num * calSinglePrice(num));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 初始化数据
	 */
	protected void initData() {

		Bundle bundle = getIntent().getExtras();
		// 如果为null， 说明没有传入需要展示的商品的ID，直接finish页面
		if (bundle == null) {
			finish();
		} else {
			goodsId = bundle.getString("goodsId");

			// 跳转时候传入的数据
			result = bundle.getString("result");

			// 是否是找布
			isSearchCloth = bundle.getBoolean("isSearchCloth", false);

			hostUrl = "http://bms.fabricshop.example";

			imgAdapter = new ImagePagerAdapter(mListViews);
			goodImgPager.setAdapter(imgAdapter);

			int imageWidth = appInstance.getScreenWidth();
			// The image area is kept at 4:3 of the screen width, for example 1080 wide gives 810
			// high.
			int imageHeight = imageWidth * 3 / 4;

			rl_imageInfo.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));

			// 如果从前一页面传入了result，就直接用result
			if (result != null) {
				// Detail JSON handed over by the previous screen is used as it is, so no request
				// is made; goodsId is then taken from it when the extras had none.
				resp = mGson.fromJson(result, GoodsDetailResponse.class);

				// 如果没有goodsId放在这里
				if (TextUtils.isEmpty(goodsId)) {
					goodsId = resp.getData().getGoodsDetailInfo().getGoodsId();
				}
				dealGoodsData(resp);
			} else {
				// 请求商品详细页面
				getGoodDetail();
			}
		}

	}

	/**
	 * Double-tap window flag for the image pages: set by a first tap and cleared 300 ms later by a
	 * delayed runnable.
	 */
	private boolean clicked = false;

	/**
	 * 获取商品详情
	 */
	private void getGoodDetail() {
		RequestParams params = new RequestParams();
		params.put("goodsId", goodsId);

		if (appInstance.userInfo == null) {
			params.put("userId", "");
			params.put("shopId", "");
		} else {
			params.put("userId", appInstance.userInfo.getUserId());
			params.put("shopId", appInstance.userInfo.getShopId());
		}

		params.put("type", "1");

		// 请求网络
		RequestClient.post("http://mob.fabricshop.example/app/goods/goods_getGoodsDetailInfo.do", params,
				new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						Log.d("devGoodDetail", "data-->" + data);
						try {

							// resp is replaced before the status is checked, so a reply with
							// another status still becomes the data the actions read, though only
							// status 1 is rendered.
							resp = mGson.fromJson(data, GoodsDetailResponse.class);
							if (resp != null) {
								if (resp.getStatus() == 1) {
									dealGoodsData(resp);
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
					public void onFailure(String error, String message) {
						super.onFailure(error, message);

						Log.i("deverror", "error" + message);
					}

					@Override
					public void onFinish() {
						super.onFinish();

					}

				}));
	}

	/**
	 * 处理商品信息
	 * 
	 * @param resp
	 */
	public void dealGoodsData(GoodsDetailResponse resp) {
		// Renders one detail response and refreshes the shared state: image pages and dots, the
		// favourite button, price tiers and their panel, the parameter table and the shop block.
		// Each list or table is cleared first, so calling it again for new goods replaces rather
		// than appends.
		GoodsDetailResponse.GoodsDetailJsonBean bean = resp.getData();

		if (bean != null) {

			// 商品信息处理
			if (bean.getGoodsDetailInfo() != null) {
				goodInfo = bean.getGoodsDetailInfo();

				final int defaultPos = bean.getGoodsDetailInfo().getDefaultPos();

				ImageView imageInfo;
				ImageView sawtooth;

				mListViews.clear();

				for (int i = 0; i < goodInfo.getGoodsImageList().length; i++) {
					// Each listener keeps the full path array and its own page index pos, so the
					// viewer receives the tapped index.
					final String[] imgUrlArray = goodInfo.getGoodsImageList();
					final int pos = i;

					View sawToothView = getLayoutInflater().inflate(R.layout.sawtooth_image_view, null);
					imageInfo = (ImageView) sawToothView.findViewById(R.id.imageInfo);
					imageInfo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT));
					imageInfo.setScaleType(ImageView.ScaleType.CENTER_CROP);

					// 双击查看大图
					sawToothView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// A first tap only arms clicked; a second tap within 300 ms opens
							// ImageViewActivity, and slower taps just arm it again.
							if (!clicked) {
								clicked = true;
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {

										clicked = false;
									}
								}, 300);
							} else {
								Bundle bundle = new Bundle();
								bundle.putStringArray("imgUrlArray", imgUrlArray);
								bundle.putInt("defaultPos", defaultPos);
								bundle.putInt("pos", pos);

								forward(ImageViewActivity.class, bundle);
								overridePendingTransition(R.anim.fade_in, 0);
							}

						}
					});

					mImageLoader.displayImage(hostUrl + goodInfo.getGoodsImageList()[i], imageInfo);

					sawtooth = (ImageView) sawToothView.findViewById(R.id.sawtooth);

					sawtooth.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT));
					sawtooth.setScaleType(ImageView.ScaleType.FIT_XY);

					// The sawtooth overlay is shown only on the page at defaultPos, which is also
					// passed to the viewer.
					if (i == defaultPos) {
						sawtooth.setVisibility(View.VISIBLE);
					} else {
						sawtooth.setVisibility(View.GONE);
					}

					mListViews.add(sawToothView);

				}

				int smallPadding = (int) getResources().getDimension(R.dimen.s_space);
				// 轮播图底部的圆点处理
				if (mListViews.size() > 1) {
					// Dots are drawn only with more than one page, the first one focused to match
					// the pager's starting page.
					ll_dotHolder.removeAllViews();
					for (int i = 0; i < mListViews.size(); i++) {
						ImageView dotView = new ImageView(this);
						if (i == 0) {
							dotView.setImageResource(R.drawable.dot_focused);
						} else {
							dotView.setImageResource(R.drawable.dot_normal);
						}

						dotView.setPadding(smallPadding, 0, smallPadding, 0);
						ll_dotHolder.addView(dotView);
					}
				}

				// The first image also stands for the goods in the option panel.
				if (goodInfo.getGoodsImageList().length > 0) {
					mImageLoader.displayImage(hostUrl + goodInfo.getGoodsImageList()[0], imgYang);
				}

				// 适配器里刷新
				imgAdapter.notifyDataSetChanged();

				goodTitle.setText(goodInfo.getGoodsName());

				// Status 3 marks delisted goods: the code line is replaced, and doAddToCart
				// refuses every action.
				if (goodInfo.getGoodsStatus() == 3) {
					goodSN.setText("已下架");
				} else {
					goodSN.setText("商品编号:" + goodInfo.getGoodsCd());
				}

				if (goodInfo.isCollect()) {
					btnCollection.setTextColor(Color.BLACK);
					Drawable drawable = getResources().getDrawable(R.drawable.gwgl_spxq_love_icon_red_05);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					btnCollection.setCompoundDrawables(null, drawable, null, null);
				} else {
					btnCollection.setTextColor(Color.GRAY);
					Drawable drawable = getResources().getDrawable(R.drawable.gwgl_spxq_love_icon_32x28_15);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					btnCollection.setCompoundDrawables(null, drawable, null, null);
				}

				priceSectionList.clear();
				tlPriceSection.removeAllViews();
				// Tiers are parsed and then the tier table is built from them, in this order,
				// since initPriceSectionPanel only reads priceSectionList.
				initPriceSection(goodInfo.getPriceList());
				initPriceSectionPanel();

				// 如果没价格不显示价格
				if (goodInfo.getPriceList().size() == 0) {
					// The three layouts follow the raw price list size, not the parsed tiers: none
					// shows the negotiable text, one shows a single price, more show min to max
					// with the tier link.
					tvPriceTag1.setVisibility(View.GONE);
					tvPriceTag2.setVisibility(View.GONE);
					tvPriceHenXian.setVisibility(View.GONE);
					tvPriceUnit.setVisibility(View.GONE);
					tvGoodMinPrice.setText(R.string.price_negotiable);
					tvPriceDetail.setVisibility(View.INVISIBLE);

				}// 如果只有一个价格
				else if (goodInfo.getPriceList().size() == 1) {
					tvPriceTag1.setVisibility(View.VISIBLE);
					tvPriceTag2.setVisibility(View.GONE);
					tvPriceHenXian.setVisibility(View.GONE);
					tvPriceUnit.setVisibility(View.VISIBLE);
					tvGoodMinPrice.setText(goodInfo.getMinPrice() + "");
					tvGoodMaxPrice.setVisibility(View.GONE);
					tvPriceDetail.setVisibility(View.INVISIBLE);

				}
				// 显示价格范围
				else {
					tvPriceTag1.setVisibility(View.VISIBLE);
					tvPriceTag2.setVisibility(View.VISIBLE);
					tvPriceHenXian.setVisibility(View.VISIBLE);
					tvPriceUnit.setVisibility(View.VISIBLE);
					tvGoodMinPrice.setText(goodInfo.getMinPrice() + "");
					tvGoodMaxPrice.setText(goodInfo.getMaxPrice() + "");

					// 显示查看价格范围
					tvPriceDetail.setVisibility(View.VISIBLE);
				}
				// Unit labels come from the application-wide maps keyed by the goods' price-unit
				// and unit ids.
				tvPriceUnit.setText(BaseApplication.priceUnit_map.get(goodInfo.getPriceUnitId()) + "/"
						+ BaseApplication.unit_map.get(goodInfo.getUnitId()));

				viewNum.setText("浏览" + goodInfo.getBrowseNum() + "次");
				tvGoodDetailFavNum.setText("收藏" + goodInfo.getCollectNum() + "次");
				sellNum.setText("月售" + goodInfo.getMonthSales() + "单");
				address.setText("发货地 " + goodInfo.getDeliverAddress());
				haveAppraiseNum.setText(goodInfo.getGoodAppraisal() + "人已评价");
				tvLengthUnitTitel.setText("单位(" + BaseApplication.unit_map.get(goodInfo.getUnitId()) + ")");
				tvPriceUnitTitle.setText("价格(" + BaseApplication.priceUnit_map.get(goodInfo.getPriceUnitId()) + ")");

				// Fixed and selectable parameters both become rows of tlChanShu; clearing first
				// keeps a reload from stacking rows.
				tlChanShu.removeAllViews();
				// 看商品是否有固定的参数
				if (goodInfo.getParamList() != null && goodInfo.getParamList().size() > 0) {
					tvGoodDetailNoParams.setVisibility(View.GONE);
					for (int i = 0; i < goodInfo.getParamList().size(); i++) {
						GoodsDetailResponse.ParamInfo p = goodInfo.getParamList().get(i);
						initParamPanel(p.getName(), p.getValue());
					}
				} else {
					tvGoodDetailNoParams.setVisibility(View.VISIBLE);
				}

				// 看商品是否有可选的参数
				if (goodInfo.getSelectParamList() != null && goodInfo.getSelectParamList().size() > 0) {
					// The no-params notice ends up visible only when the table has no rows at
					// all.
					tvGoodDetailNoParams.setVisibility(View.GONE);
					for (int i = 0; i < goodInfo.getSelectParamList().size(); i++) {
						SelectParam p = goodInfo.getSelectParamList().get(i);
						initParamPanel(p.getName(), p.getValue());
					}
				} else {
					tvGoodDetailNoParams.setVisibility(tlChanShu.getChildCount() > 0 ? View.GONE : View.VISIBLE);
				}

				// Stored here; the option grids are not built until a panel is opened, when
				// initSelectParamPanel reads this list.
				selectParamList = goodInfo.getSelectParamList();

			}

			// 店铺和产品信息处理
			if (bean.getGoodsDetailShopInfo() != null) {
				GoodsDetailResponse.GoodsDetailShopInfo shopInfo = bean.getGoodsDetailShopInfo();

				mImageLoader.displayImage("http://bms.fabricshop.example" + shopInfo.getShopImage(), shopImg);

				shopId = shopInfo.getShopId();

				shopName.setText(shopInfo.getShopName());
				shopGoodNum.setText("好评(" + shopInfo.getGoodAppraisal() + ")");
				shopWellNum.setText("中评(" + shopInfo.getWellAppraisal() + ")");
				shopBadNum.setText("差评(" + shopInfo.getBadAppraisal() + ")");

				productNum.setText(shopInfo.getGoodsNum() + "");

				// The option panel's stock line shows the shop's goods count, the same value as
				// productNum.
				tvYangGoodNum.setText("库存：" + shopInfo.getGoodsNum());

				tvGoodsDetailFavPeople.setText(shopInfo.getCollectNum() + "");
			}

		}

	}

	/**
	 * 初始化参数面板
	 * 
	 * @param name
	 * @param value
	 */
	private void initParamPanel(String name, String value) {
		// Adds one key/value row to tlChanShu. The key cell's right and bottom margins and the
		// value cell's bottom margin leave 1-pixel gaps between cells.
		TableRow.LayoutParams lpKey = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.MATCH_PARENT);
		lpKey.setMargins(0, 0, 1, 1);

		TableRow.LayoutParams lpValue = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.MATCH_PARENT);
		lpValue.setMargins(0, 0, 0, 1);

		TableRow trChanShu = new TableRow(this);
		TextView tvKey = new TextView(this);
		tvKey.setPadding(60, 45, 60, 45);
		tvKey.setTextColor(Color.BLACK);
		tvKey.setGravity(Gravity.CENTER_VERTICAL);
		tvKey.setLayoutParams(lpKey);
		tvKey.setBackgroundColor(Color.parseColor("#E6E6E6"));
		tvKey.setText(name);

		TextView tvValue = new TextView(this);
		tvValue.setPadding(45, 0, 45, 0);
		tvValue.setTextColor(Color.GRAY);
		tvValue.setGravity(Gravity.CENTER_VERTICAL);
		tvValue.setLayoutParams(lpValue);
		tvValue.setBackgroundColor(Color.WHITE);
		// Multi-value parameters arrive joined with | and are shown with 、 instead: a|b becomes
		// a、b.
		tvValue.setText(value.replace("|", "、"));

		trChanShu.addView(tvKey);
		trChanShu.addView(tvValue);

		tlChanShu.addView(trChanShu);
	}

	/**
	 * 初始化价格区间选项
	 * 
	 * @param priceList
	 */
	private void initPriceSection(List<PriceInfoBean> priceList) {
		// Parses each price description: start|end gives a closed tier, while a trailing | as in
		// 100| yields one part because split drops the empty end, so the tier is open with end -1.
		// A description without | stops the loop, so it and all later entries get no tier. The
		// price comes from the same entry.
		for (int i = 0; i < priceList.size(); i++) {
			PriceScetion priceSection = new PriceScetion();

			String priceDesc = priceList.get(i).getPriceDesc();

			if (priceDesc.indexOf("|") == -1) {
				break;
			}

			String[] section = priceDesc.split("\\|");

			if (section.length == 1) {
				priceSection.setStartLength(Float.parseFloat(section[0]));
				priceSection.setEndLength(-1);
			} else if (section.length == 2) {
				priceSection.setStartLength(Float.parseFloat(section[0]));
				priceSection.setEndLength(Float.parseFloat(section[1]));
			}

			priceSection.setPrice(priceList.get(i).getPrice());

			priceSectionList.add(priceSection);
		}
	}

	/**
	 * 添加价格面板
	 */
	private void initPriceSectionPanel() {

		// One row per tier: the range label on the left, start-end or start-以上 when the end is -1,
		// and the unit price on the right; margins of 2 leave gaps between cells.
		for (int i = 0; i < priceSectionList.size(); i++) {

			TableRow.LayoutParams lpKey = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
					TableRow.LayoutParams.MATCH_PARENT);
			lpKey.setMargins(0, 0, 2, 2);

			TableRow.LayoutParams lpValue = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
					TableRow.LayoutParams.MATCH_PARENT);
			lpValue.setMargins(0, 0, 0, 2);

			TableRow trChanShu = new TableRow(this);
			TextView tvKey = new TextView(this);
			tvKey.setPadding(50, 50, 50, 50);
			tvKey.setTextColor(Color.BLACK);
			tvKey.setGravity(Gravity.CENTER_VERTICAL);
			tvKey.setLayoutParams(lpKey);

			tvKey.setBackgroundColor(Color.WHITE);

			String startLength = priceSectionList.get(i).getStartLength() + "";

			tvKey.setText(startLength + "-"
					+ (priceSectionList.get(i).getEndLength() == -1 ? "以上" : priceSectionList.get(i).getEndLength() + ""));

			TextView tvValue = new TextView(this);
			tvValue.setPadding(50, 0, 50, 0);
			tvValue.setTextColor(Color.BLACK);
			tvValue.setGravity(Gravity.CENTER_VERTICAL);
			tvValue.setLayoutParams(lpValue);

			tvValue.setBackgroundColor(Color.WHITE);
			tvValue.setText(priceSectionList.get(i).getPrice() + "");

			trChanShu.addView(tvKey);
			trChanShu.addView(tvValue);

			tlPriceSection.addView(trChanShu);
		}

	}

	/**
	 * 初始化可选的参数面板
	 */
	private void initSelectParamPanel() {

		// 当前选择的条目
		currentSelectItem = -1;

		// 清空
		preParamTags.clear();
		// Called on every show and hide of the option panel. It clears the selection state,
		// rebuilds one sample grid and one purchase grid per selectable parameter, and resets the
		// quantity; only the purchase grids react to taps, while the sample grids just list the
		// values.
		submitParem.clear();
		preParamTags.clear();

		// 清空之前生成的参数面板
		llKanYangPanel.removeAllViews();
		llGouMaiPanel.removeAllViews();

		// Setting 1 also fires textWatcher, which prices one unit.
		countOfBuy.setText("1");

		// 有可选参数时生成参数面板
		if (selectParamList != null && (selectParamList.size() >= 1)) {
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < selectParamList.size(); i++) {

				// 看样的参数面板
				View viewKanYang = inflater.inflate(R.layout.selectable_param_panel, null);
				TextView tvParamTitle = (TextView) viewKanYang.findViewById(R.id.tvParamTitel);
				GridView gvParamGrid = (GridView) viewKanYang.findViewById(R.id.gvParamGrid);

				// Option values arrive joined with |; each becomes one tag in the grid.
				String[] params = selectParamList.get(i).getValue().split("\\|");
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.textview_tag_noback, R.id.name,
						params);
				gvParamGrid.setAdapter(adapter);

				// 购买的参数面板
				View viewGouMai = inflater.inflate(R.layout.selectable_param_panel, null);
				TextView tvParamTitleGouMai = (TextView) viewGouMai.findViewById(R.id.tvParamTitel);
				GridView gvParamGouMaiGrid = (GridView) viewGouMai.findViewById(R.id.gvParamGrid);

				final String[] paramsGouMai = selectParamList.get(i).getValue().split("\\|");
				ArrayAdapter<String> adapterGouMai = new ArrayAdapter<String>(this, R.layout.textview_tag, R.id.name,
						paramsGouMai);
				gvParamGouMaiGrid.setAdapter(adapterGouMai);

				// index fixes which parameter this grid belongs to for its click listener.
				final int index = i;

				llKanYangPanel.addView(viewKanYang);
				llGouMaiPanel.addView(viewGouMai);

				// 购物车参数选择
				gvParamGouMaiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
						TextView tvText = (TextView) itemView.findViewById(R.id.name);

						if (currentSelectItem == position) {
							tvText.setBackgroundResource(R.drawable.corner_white_bg);
							tvText.setTextColor(Color.BLACK);
						} else {
							// The tag previously highlighted for this parameter is returned to the
							// plain look before the tapped one is shown as selected; other
							// parameters' tags are not touched.
							if (preParamTags.get(selectParamList.get(index).getId()) != null) {
								preParamTags.get(selectParamList.get(index).getId())
										.setBackgroundResource(R.drawable.corner_white_bg);
								preParamTags.get(selectParamList.get(index).getId()).setTextColor(Color.BLACK);
							}
							tvText.setTextColor(Color.RED);
							tvText.setBackgroundResource(R.drawable.corner_red_white_bg);
						}

						// A tap replaces the entry of the same parameter, so submitParem keeps one
						// entry per parameter, as validParamSelected and doAddToCart expect.
						preParamTags.put(selectParamList.get(index).getId(), tvText);

						JSONObject propValue = new JSONObject();
						try {
							propValue.put("id", selectParamList.get(index).getId());
							propValue.put("name", selectParamList.get(index).getName());
							propValue.put("value", paramsGouMai[position]);

							// Walks backwards so that removing an entry does not shift the ones
							// still to be checked.
							for (int k = submitParem.size() - 1; k >= 0; k--) {
								if (selectParamList.get(index).getId().equals(submitParem.get(k).get("id"))) {
									submitParem.remove(k);
								}
							}
							submitParem.add(propValue);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

			}
		}
	}

	/*
	 * 内存优化使用
	 */
	@Override
	public void onDestroy() {
		// The page list is emptied and the adapter is notified before the references are dropped,
		// so the pager holds no page views while the activity goes away.
		mListViews.clear();
		if (imgAdapter != null) {
			imgAdapter.notifyDataSetChanged();
		}

		mListViews = null;
		imgAdapter = null;
		goodImgPager = null;

		// rl_imageInfo is still bound here, so its children can be removed; goodImgPager was set
		// to null just above.
		rl_imageInfo.removeAllViews();

		super.onDestroy();
	}

	/**
	 * 处理返回键，如果参数面板打开，就关闭掉，否则参数面板关闭，就关闭掉当前页面
	 */
	@Override
	public void onBackPressed() {
		// The order matches the buy success handling in doAddToCart, which also closes the option
		// panel in preference to the price panel.
		if (llKanyang.getVisibility() == View.VISIBLE) {
			displayBuyOrAddView(HIDE);
		} else if (llPriceSection.getVisibility() == View.VISIBLE) {
			displayPriceSectionPanel(HIDE);
		} else {
			super.onBackPressed();
		}
	}
}
