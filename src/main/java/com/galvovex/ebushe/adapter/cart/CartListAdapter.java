/*
 * Shows the cart as a list with one row per shop, and each row builds its goods' sub-rows on every
 * getView call. Taps on a check box, plus, minus or the count dialog first change the shared
 * ShopJsonBean list in place and then call update to post that one cart line. When the request
 * fails, undoChange reverts the local edit. The shared isActionOver flag lets only one plus, minus
 * or check request run at a time. After each accepted change, CartActivity is asked to recompute
 * its totals from the same list.
 */
package com.galvovex.ebushe.adapter.cart;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.GoodsDetailActivity;
import com.galvovex.ebushe.activity.cart.CartActivity;
import com.galvovex.ebushe.bean.cart.CartListResponse.GoodListJsonBean;
import com.galvovex.ebushe.bean.cart.CartListResponse.ShopJsonBean;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.utils.SystemConst;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CartListAdapter extends BaseAdapter implements ListAdapter, OnClickListener {

	/**
	 * Widgets and the dialog are rebuilt by each editGoodCount call and read later by onClick and
	 * the text watcher, so they always refer to the dialog opened last.
	 */
	ImageView numberMinus;
	ImageView numberPlus;
	EditText countOfBuy;
	Button btnOk;
	Button btnCanel;
	/**
	 * Number of the good when the dialog opened; undoChange restores it if an EDIT_GOOD_COUNT
	 * update fails.
	 */
	int currentGoodCount;
	int currentShopIndex;
	int currentGoodIndex;
	Dialog dialog;
	View view;
	Window dialogWindow;
	/**
	 * Plus, minus and check handlers clear this before calling update, and update's onFinish sets
	 * it back, so further taps are ignored while a request is pending.
	 */
	public boolean isActionOver = true;

	/**
	 * Caches only the shop-level views; the goods sub-rows are inflated fresh on every getView, so
	 * they are not held here.
	 */
	static class ViewHolder {
		TextView tvSHopName;
		TextView tvShopTotalGood;
		LinearLayout goodsHolder;

		ImageView deleteView;
		ImageView img_add;
		ImageView img_minus;
		TextView shopCount;
		ImageView shopimgpath;
		TextView shopNo;
		TextView shopName;
		TextView newPrice;
		TextView cart_dianzhong;
		LinearLayout ll_cart_item;
		TextView tvCheckShopAllItem;
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Beans in this list are changed in place by the handlers and the same list is handed to
	 * cartActivity for the totals, so both sides see each edit.
	 */
	private List<ShopJsonBean> shops;
	private CartActivity cartActivity;
	private BaseApplication mApp;
	private LayoutInflater inflater;

	public CartListAdapter(CartActivity cartActivity, List<ShopJsonBean> shops) {
		this.cartActivity = cartActivity;
		this.shops = shops;
		inflater = (LayoutInflater) this.cartActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mApp = BaseApplication.getInstance();
	}

	@Override
	public int getCount() {
		// One list row per shop, not per good.
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id because rows have no stable key of their own.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		ShopJsonBean shop = shops.get(position);

		// Reuses the recycled row's holder when there is one; the goods inside it are rebuilt
		// below either way.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cart_list_item, null);
			vh = new ViewHolder();
			vh.tvSHopName = (TextView) convertView.findViewById(R.id.tvShopName);
			vh.tvShopTotalGood = (TextView) convertView.findViewById(R.id.tvShopTotalGood);
			vh.goodsHolder = (LinearLayout) convertView.findViewById(R.id.goodsHolder);
			vh.tvCheckShopAllItem = (TextView) convertView.findViewById(R.id.cart_checkShopAllItem);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tvSHopName.setText(shop.getShopName());
		// Caption counts goods lines, not units; a shop with two goods at 3 and 5 units shows 2.
		vh.tvShopTotalGood.setText("共" + shop.getGoodsList().size() + "件商品");
		// Shop and good selection flags use 1 for selected and any other value for not selected.
		final boolean isShopSelected = shop.getSelect() == 1 ? true : false;
		if (isShopSelected) {
			vh.tvCheckShopAllItem.setBackgroundResource(R.drawable.green_check_true);
		} else {
			vh.tvCheckShopAllItem.setBackgroundResource(R.drawable.green_check_false);
		}
		// Shop check box goes through selectShop, which waits for the server before it changes any
		// local flag.
		vh.tvCheckShopAllItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectShop(position);
			}
		});
		// A recycled row still holds the previous shop's goods, so they are cleared first or the
		// rows would pile up.
		vh.goodsHolder.removeAllViews();
		for (int i = 0; i < shop.getGoodsList().size(); i++) {
			Log.d("CartList", "size-->" + shop.getGoodsList().get(i).getGoodsName());
			final GoodListJsonBean good = shop.getGoodsList().get(i);
			View goodsItem = LayoutInflater.from(cartActivity).inflate(R.layout.cart_sub_item, null);
			// Tapping the body of a good opens its detail screen and also stores the id in
			// SystemConst.changeGoodsId.
			goodsItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("goodsId", good.getGoodsId());
					Intent intent = new Intent(cartActivity, GoodsDetailActivity.class);
					intent.putExtras(bundle);
					SystemConst.changeGoodsId = good.getGoodsId();
					cartActivity.startActivity(intent);
				}
			});
			LinearLayout llCartSubItemDetail = (LinearLayout) goodsItem.findViewById(R.id.ll_cartSubItem_detail);
			RelativeLayout rlCartSubItemEdit = (RelativeLayout) goodsItem.findViewById(R.id.rl_cartSubItem_edit);
			ImageView ivGoodCheck = (ImageView) goodsItem.findViewById(R.id.tv_good_check);
			ImageView shopimgpath = (ImageView) goodsItem.findViewById(R.id.shopImageviewPath);
			TextView shopName = (TextView) goodsItem.findViewById(R.id.goodName);
			TextView newPrice = (TextView) goodsItem.findViewById(R.id.newPrice);
			TextView goodsStatus = (TextView) goodsItem.findViewById(R.id.goodsStatus);
			TextView tvSinglePrice = (TextView) goodsItem.findViewById(R.id.tvSinglePrice);
			TextView tvPriceUnit = (TextView) goodsItem.findViewById(R.id.tvPriceUnit);
			TextView tvParams = (TextView) goodsItem.findViewById(R.id.tvParams);
			TextView shopCount = (TextView) goodsItem.findViewById(R.id.shopCount);
			TextView tvKangYangTag = (TextView) goodsItem.findViewById(R.id.tvKanYangTag);
			LinearLayout llCountPanel = (LinearLayout) goodsItem.findViewById(R.id.llCountPanel);
			ImageView img_add = (ImageView) goodsItem.findViewById(R.id.img_add);
			ImageView img_minus = (ImageView) goodsItem.findViewById(R.id.img_minus);

			// isSelected is fixed at bind time, so a handler reads the state the row was drawn
			// with until notifyDataSetChanged redraws it.
			final boolean isSelected = good.getSelectStatus() == 1 ? true : false;
			if (isSelected) {
				ivGoodCheck.setBackgroundResource(R.drawable.green_check_true);
			} else {
				ivGoodCheck.setBackgroundResource(R.drawable.green_check_false);
			}
			// Status 3 shows the goodsStatus label, and if that good is selected it also sets
			// cartActivity.isHasUnderCarriage, which update and selectShop reset to false.
			int status = good.getGoodsStatus();
			if (status == 3) {
				goodsStatus.setVisibility(View.VISIBLE);
				if(isSelected){
					cartActivity.isHasUnderCarriage = true;
				}
			} else {
				goodsStatus.setVisibility(View.GONE);
			}
			// Copied into a final local so each anonymous handler keeps its own index, not the
			// loop counter.
			final int goodIndex = i;
			ivGoodCheck.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isActionOver) {
						isActionOver = false;
						// Unchecking one good also clears the shop flag at once; update's success
						// path then recomputes it from all the goods.
						if (isSelected) {
							shop.setSelect(0);
						}
						shop.getGoodsList().get(goodIndex).setSelectStatus(isSelected ? 0 : 1);
						update(position, goodIndex, CHANGE_GOOD_CHECK);

					}

				}
			});

			imageLoader.displayImage("http://bms.shop.example" + good.getGoodsImageUrl(), shopimgpath);
			shopName.setText(good.getGoodsName());
			tvSinglePrice.setText("￥" + good.getGoodsPrice());
			// The unit id is turned into a display label through BaseApplication.unit_map.
			tvPriceUnit.setText("/" + BaseApplication.unit_map.get(good.getUnit()));
			// goodsType "1" draws a free item with its own background and a tag, shows a zero
			// total and hides the count controls, so its quantity cannot be changed.
			if (good.getGoodsType().equals("1")) {
				llCartSubItemDetail.setBackgroundResource(R.drawable.kanyangbg);
				rlCartSubItemEdit.setVisibility(View.GONE);
				tvSinglePrice.setText("免费");
				tvPriceUnit.setVisibility(View.GONE);
				newPrice.setText("￥0");
				tvKangYangTag.setVisibility(View.VISIBLE);
				llCountPanel.setVisibility(View.INVISIBLE);
			} else {
				llCartSubItemDetail.setBackgroundResource(R.color.white);
				rlCartSubItemEdit.setVisibility(View.VISIBLE);
				tvPriceUnit.setVisibility(View.VISIBLE);
				// A null price shows a negotiable label in place of a total and hides the unit.
				if (good.getGoodsPrice() == null) {
					tvSinglePrice.setText("价格面议");
					tvPriceUnit.setVisibility(View.INVISIBLE);
					newPrice.setText("面议");
				} else {
					tvPriceUnit.setVisibility(View.VISIBLE);
					newPrice.setVisibility(View.VISIBLE);
					// Line total is unit price times quantity, for example "12.5" at 3 units gives
					// ￥37.5.
					newPrice.setText("￥" + Float.parseFloat(good.getGoodsPrice()) * good.getNumber());
				}
				tvKangYangTag.setVisibility(View.GONE);
				llCountPanel.setVisibility(View.VISIBLE);
			}
			// Each parameter is added as name:value with no separator between pairs, so color/red
			// and size/L become "color:redsize:L".
			StringBuilder strParams = new StringBuilder();
			for (int j = 0; j < good.getParamList().size(); j++) {
				strParams.append(good.getParamList().get(j).getName());
				strParams.append(":");
				strParams.append(good.getParamList().get(j).getValue());
			}
			tvParams.setText(strParams.toString());
			// Tapping the count opens the edit dialog for this shop and good index.
			shopCount.setText(good.getNumber() + BaseApplication.unit_map.get(good.getUnit()));
			shopCount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					editGoodCount(position, goodIndex);
				}
			});

			vh.goodsHolder.addView(goodsItem);
			img_add.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isActionOver) {
						isActionOver = false;
						// Number is raised before the request and update then sends the new value;
						// a failure lowers it by one again.
						int count = good.getNumber();
						shop.getGoodsList().get(goodIndex).setNumber(++count);
						update(position, goodIndex, ActionType.ADD);
					}
				}
			});

			img_minus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isActionOver) {
						int count = good.getNumber();
						// Quantity cannot drop below 1; at 1 a toast is shown and no request is
						// sent, so isActionOver stays true.
						if (count > 1) {
							isActionOver = false;
							shop.getGoodsList().get(goodIndex).setNumber(--count);
							update(position, goodIndex, ActionType.MINUS);
						} else {
							Toast.makeText(cartActivity, "不可以再减了哦！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});

		}
		return convertView;
	}

	/**
	 * Handles the buttons of the count dialog that editGoodCount wires to this adapter.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.numberMinus:
			// Text is assumed to parse as an integer; the watcher puts "1" into an empty field, so
			// the field is not left blank.
			int minusCount = Integer.parseInt(countOfBuy.getText().toString());
			if (minusCount > 1) {
				countOfBuy.setText(Integer.toString(minusCount - 1));
			}
			break;
		case R.id.numberPlus:
			int plusCount = Integer.parseInt(countOfBuy.getText().toString());
			countOfBuy.setText(Integer.toString(plusCount + 1));
			break;
		case R.id.btnCancel:
			dialog.dismiss();
			break;
		// OK writes the typed count into the bean first and sends it as EDIT_GOOD_COUNT; the
		// dialog is dismissed only in update's success path, so a rejected value leaves it open.
		case R.id.btnOk:
			int newCount = Integer.parseInt(countOfBuy.getText().toString());
			shops.get(currentShopIndex).getGoodsList().get(currentGoodIndex).setNumber(newCount);
			update(currentShopIndex, currentGoodIndex, EDIT_GOOD_COUNT);
			break;
		default:
			break;
		}

	}

	/**
	 * Stores the target indices and the current count in fields, since the shared onClick reads
	 * them when the user confirms.
	 */
	private void editGoodCount(int shopIndex, int goodIndx) {
		currentShopIndex = shopIndex;
		currentGoodIndex = goodIndx;
		currentGoodCount = shops.get(shopIndex).getGoodsList().get(goodIndx).getNumber();
		view = LayoutInflater.from(cartActivity).inflate(R.layout.edit_good_count, null);
		numberMinus = (ImageView) view.findViewById(R.id.numberMinus);
		numberPlus = (ImageView) view.findViewById(R.id.numberPlus);
		countOfBuy = (EditText) view.findViewById(R.id.countOfBuy);
		btnCanel = (Button) view.findViewById(R.id.btnCancel);
		btnOk = (Button) view.findViewById(R.id.btnOk);
		numberMinus.setOnClickListener(this);
		numberPlus.setOnClickListener(this);
		btnCanel.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		// Minus starts out inert at 1; the watcher switches it on or off as the text changes.
		if (currentGoodCount == 1) {
			numberMinus.setClickable(false);
		}
		countOfBuy.setText(Integer.toString(currentGoodCount));
		// The watcher is added to a newly inflated field, so each dialog has only one watcher.
		countOfBuy.addTextChangedListener(tw);
		dialog = new Dialog(cartActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialogWindow = dialog.getWindow();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		dialogWindow.setBackgroundDrawableResource(R.drawable.corner_white_bg_gray_stroke);

		// Width is 80 percent of the screen width and height a third of the screen height, for
		// example 864 by 640 on a 1080 by 1920 screen.
		lp.width = (int) (BaseApplication.getInstance().getScreenWidth() * 0.8);
		lp.height = BaseApplication.getInstance().getScreenHeight() / 3;

		dialog.show();

		// 延迟弹出软键盘，等待对话框显示
		final Timer timer = new Timer();
		// After 200 ms the soft keyboard is toggled, and the timer is cancelled inside the task so
		// its thread ends after this single run.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) cartActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 200);
	}

	/**
	 * Sends the inverse of the shop flag for every cart id in the shop, and changes the local
	 * flags only when the server answers with status 1.
	 */
	public void selectShop(final int shopIndex) {
		cartActivity.isHasUnderCarriage = false;
		ShopJsonBean shop = shops.get(shopIndex);
		StringBuilder build = new StringBuilder();
		RequestParams param = new RequestParams();
		for (int i = 0; i < shop.getGoodsList().size(); i++) {
			build.append(shop.getGoodsList().get(i).getCartId());
			build.append(",");
		}
		// Ids are joined with trailing commas and the last comma is dropped, so ids 5 and 9 become
		// "5,9"; the shop needs at least one good for this to work.
		String cartIds = build.deleteCharAt(build.length() - 1).toString();
		param.put("userId", BaseApplication.getInstance().userInfo.getUserId());
		param.put("cartIdList", cartIds);
		// A shop at 1 asks for "0" and any other value asks for "1", the same test the success
		// path uses below.
		param.put("select", shop.getSelect() == 1 ? "0" : "1");

		RequestClient.post("http://mob.shop.example/app/cart/cart_selectCart.do", param,
				new LoadResponseLoginouthandler(cartActivity, new LoadDatahandler(cartActivity, false) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						Log.d("CartSelectData", data);
						try {
							BaseResponse resp = new Gson().fromJson(data, BaseResponse.class);
							if (resp != null) {
								if (resp.getStatus() == 1) {

									// Reads the flag again, which still holds the value sent with
									// the request, because nothing changed it while the call was
									// in flight.
									if (shops.get(shopIndex).getSelect() == 1) {
										changeShopAndGoodsSelectState(shopIndex, 0);
									} else {
										changeShopAndGoodsSelectState(shopIndex, 1);
									}
									notifyDataSetChanged();

								} else {
									Toast.makeText(cartActivity, resp.getMessage(), Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(cartActivity, "接受数据失败!", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String error, String message) {
						super.onFailure(error, message);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

				}));
	}

	/**
	 * Puts the shop and each of its goods into the same state, then has the activity recompute
	 * totals from the whole list.
	 */
	private void changeShopAndGoodsSelectState(final int shopIndex, int state) {
		shops.get(shopIndex).setSelect(state);
		for (int i = 0; i < shops.get(shopIndex).getGoodsList().size(); i++) {
			shops.get(shopIndex).getGoodsList().get(i).setSelectStatus(state);
		}
		cartActivity.setSumPrice(shops);
		cartActivity.setSumSelectGoods(shops);
	}

	// 提交商品数量或选中状态的修改，失败时回退本地修改
	public void update(final int shopIndex, final int goodIndex, final int type) {
		// Posts the current local state of one cart line, which the caller has already changed, so
		// the server gets the new value.
		cartActivity.isHasUnderCarriage = false;
		final ShopJsonBean bean = shops.get(shopIndex);
		RequestParams param = new RequestParams();
		param.put("userId", mApp.userInfo.getUserId());
		param.put("cartId", bean.getGoodsList().get(goodIndex).getCartId());
		param.put("goodsId", bean.getGoodsList().get(goodIndex).getGoodsId());
		param.put("goodsType", bean.getGoodsList().get(goodIndex).getGoodsType());
		// String.valueOf turns a null price into the text "null", not an empty string.
		param.put("goodsPrice", String.valueOf(bean.getGoodsList().get(goodIndex).getGoodsPrice()));
		param.put("goodsNum", String.valueOf(bean.getGoodsList().get(goodIndex).getNumber()));
		param.put("unitId", bean.getGoodsList().get(goodIndex).getUnit());
		param.put("isSelect", String.valueOf(bean.getGoodsList().get(goodIndex).getSelectStatus()));
		// The five property ids are always sent as "1".
		param.put("prop1ValueId", "1");
		param.put("prop2ValueId", "1");
		param.put("prop3ValueId", "1");
		param.put("prop4ValueId", "1");
		param.put("prop5ValueId", "1");

		RequestClient.post("http://mob.shop.example/app/cart/cart_updateCart.do", param,
				new LoadResponseLoginouthandler(cartActivity, new LoadDatahandler(cartActivity, false) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							BaseResponse resp = new Gson().fromJson(data, BaseResponse.class);
							if (resp != null) {
								if (resp.getStatus() == 1) {
									Log.d("CartUpdate", "result-->" + data);
									// The dialog is closed only on success, so a failed count edit
									// leaves it open for another try.
									if (dialog != null) {
										dialog.dismiss();
									}
									// resp.getData becomes the good's new price string, which
									// getView multiplies by the quantity after the refresh.
									shops.get(shopIndex).getGoodsList().get(goodIndex).setGoodsPrice(resp.getData());

									// Shop flag is recomputed from its goods: statuses 1, 1, 0
									// give 0, and all 1 give 1.
									boolean isShopSelect = true;
									for (int i = 0; i < shops.get(shopIndex).getGoodsList().size(); i++) {
										if (shops.get(shopIndex).getGoodsList().get(i).getSelectStatus() == 0) {
											isShopSelect = false;
										}
									}
									if (isShopSelect) {
										shops.get(shopIndex).setSelect(1);
									} else {
										shops.get(shopIndex).setSelect(0);
									}

									notifyDataSetChanged();
									cartActivity.setSumPrice(shops);
									cartActivity.setSumSelectGoods(shops);
								} else {
									// A rejection reverts the optimistic edit and shows the
									// server's message.
									undoChange(bean, goodIndex, type);
									Toast.makeText(cartActivity, resp.getMessage(), Toast.LENGTH_SHORT).show();
								}
							} else {
								// An unparseable empty reply reverts add, minus and check changes
								// inline, the same way undoChange does.
								switch (type) {
								case ActionType.ADD:
									final int countA = bean.getGoodsList().get(goodIndex).getNumber();
									bean.getGoodsList().get(goodIndex).setNumber(countA - 1);
									break;
								case ActionType.MINUS:
									final int countM = bean.getGoodsList().get(goodIndex).getNumber();
									bean.getGoodsList().get(goodIndex).setNumber(countM + 1);
									break;
								case CHANGE_GOOD_CHECK:
									bean.getGoodsList().get(goodIndex).setSelectStatus(
											bean.getGoodsList().get(goodIndex).getSelectStatus() == 1 ? 0 : 1);
									break;
								}
								Toast.makeText(cartActivity, R.string.error_message_receive_error, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String error, String message) {
						// A transport failure reverts the local change but does not call
						// notifyDataSetChanged.
						super.onFailure(error, message);
						Log.i("error", "error" + error);
						undoChange(bean, goodIndex, type);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after either outcome, so the plus, minus and check handlers accept
						// input again.
						isActionOver = true;
					}

				}));
	}

	// 回退update提交前的本地修改
	private void undoChange(ShopJsonBean bean, int goodIndex, int type) {
		// Each case inverts what its caller did before update: add goes from 3 back to 2, minus
		// from 1 back to 2, and check flips 1 and 0.
		switch (type) {
		case ActionType.ADD:
			final int countA = bean.getGoodsList().get(goodIndex).getNumber();
			bean.getGoodsList().get(goodIndex).setNumber(countA - 1);
			break;
		case ActionType.MINUS:
			final int countM = bean.getGoodsList().get(goodIndex).getNumber();
			bean.getGoodsList().get(goodIndex).setNumber(countM + 1);
			break;
		case EDIT_GOOD_COUNT:
			bean.getGoodsList().get(goodIndex).setNumber(currentGoodCount);
			break;
		case CHANGE_GOOD_CHECK:
			bean.getGoodsList().get(goodIndex).setSelectStatus(
					bean.getGoodsList().get(goodIndex).getSelectStatus() == 1 ? 0 : 1);
			break;
		}
	}

	/**
	 * Together with ActionType these four codes are distinct (0 to 3), which the switch statements
	 * need to tell the actions apart.
	 */
	final int EDIT_GOOD_COUNT = 3;
	final int CHANGE_GOOD_CHECK = 0;

	private class ActionType {
		static final int ADD = 1;
		static final int MINUS = 2;
	}

	/**
	 * Keeps the count field from staying empty and turns minus on or off depending on whether the
	 * text is exactly "1".
	 */
	TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				if (s.toString().equals("1")) {
					numberMinus.setClickable(false);
				} else {
					numberMinus.setClickable(true);
				}
			} else {
				// Writing "1" runs this watcher again, which then turns minus off.
				countOfBuy.setText("1");
			}
		}
	};

	/**
	 * Toggles the soft keyboard for any message it is given, whatever its contents.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			InputMethodManager imm = (InputMethodManager) cartActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}

	};

	/**
	 * Sets every shop and every good to one state locally and sends no request, then refreshes the
	 * list and the totals.
	 */
	public void checkAll(boolean isCheckAll) {
		for (int i = 0; i < shops.size(); i++) {
			if (isCheckAll) {
				shops.get(i).setSelect(1);
			} else {
				shops.get(i).setSelect(0);
			}
			for (int j = 0; j < shops.get(i).getGoodsList().size(); j++) {
				if (isCheckAll) {
					shops.get(i).getGoodsList().get(j).setSelectStatus(1);
				} else {
					shops.get(i).getGoodsList().get(j).setSelectStatus(0);
				}
			}
		}
		// List is redrawn before the totals are recomputed, and both read the flags set above.
		notifyDataSetChanged();
		cartActivity.setSumPrice(shops);
		cartActivity.setSumSelectGoods(shops);
	}
}
