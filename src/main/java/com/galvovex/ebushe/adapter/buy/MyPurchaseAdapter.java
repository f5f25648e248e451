/*
 * Lists the user's purchase requests and lets each row be marked found, edited or deleted. getView
 * fills a recycled row from a PurchaseInfoBean and rebinds three click listeners to that row's
 * current position and bean. Marking found or deleting posts the request id and a type code
 * through updatePurchaseState. Only when the server reports success is the bean dropped from
 * mPurchases and the list refreshed. Editing instead opens PubPurchaseActivity with the bean.
 */
package com.galvovex.ebushe.adapter.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.purchase.PubPurchaseActivity;
import com.galvovex.ebushe.bean.buy.purchase.MyPurchaseResponse;
import com.galvovex.ebushe.utils.DateFormatUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class MyPurchaseAdapter extends BaseAdapter {
	private Context mContext;
	private List<MyPurchaseResponse.PurchaseInfoBean> mPurchases;
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	public MyPurchaseAdapter(Context mContext,
			List<MyPurchaseResponse.PurchaseInfoBean> mPurchases) {
		super();
		this.mContext = mContext;
		this.mPurchases = mPurchases;
	}

	@Override
	public int getCount() {
		return mPurchases.size();
	}

	@Override
	public Object getItem(int position) {
		return mPurchases.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyPurchaseResponse.PurchaseInfoBean bean = mPurchases.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_purchase_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only transaction type 1 shows the llMyPurchaseEdit row; any other value hides it with
		// GONE, so it takes no space.
		if (bean.getTransType() == 1) {
			holder.llMyPurchaseEdit.setVisibility(View.VISIBLE);
		} else {
			holder.llMyPurchaseEdit.setVisibility(View.GONE);
		}
		mImageLoader.displayImage("http://bms.shop.example" + bean.getImageUrl(),
				holder.ivMyPurchaseImg);

		holder.tvMyPurchaseTitle.setText(bean.getTitle());
		// The count line is a fixed prefix, then the amount, then the unit name looked up in
		// BaseApplication.unit_map by the bean's unit id.
		holder.tvMyPurchaseCount.setText("求购" + bean.getAmount() + BaseApplication.unit_map.get(bean.getUnitId()));
		holder.tvMyPurchaseOther.setText(bean.getContent());
		// The responder count sits between two fixed pieces of text.
		holder.tvMyPurchaseOrderNum.setText("已有" + bean.getRespondCount() + "家商户接单");
		holder.tvMyPurchaseCreateTime.setText(DateFormatUtil.parseStringDate(bean.getTime(), "yyyy/MM/dd kk:mm"));

		// Listeners are replaced on every getView, so a recycled row never keeps a previous
		// position or bean.
		holder.tvMyPurchaseFinded.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type code 1 is sent for the found action and type code 2 for delete, to the same
				// endpoint.
				updatePurchaseState(position, "1");
			}
		});

		holder.tvMyPurchaseEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PubPurchaseActivity.class);
				Bundle bundle = new Bundle();
				// The bean travels as a Serializable extra under the key purchase, so its class
				// must be Serializable.
				bundle.putSerializable("purchase", bean);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

		holder.tvMyPurchaseDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePurchaseState(position, "2");
			}
		});
		return convertView;
	}

	private void updatePurchaseState(final int position, String type) {
		// The bean is captured now, so the success callback removes this object even if rows above
		// it were removed while the request was in flight.
		final MyPurchaseResponse.PurchaseInfoBean target = mPurchases.get(position);
		RequestParams param = new RequestParams();
		param.put("askbId", mPurchases.get(position).getId());
		param.put("type", type);
		RequestClient.post("http://mob.shop.example/app/askb/askb_cancelAskb.do", param,
				new LoadResponseLoginouthandler(mContext,
						new LoadDatahandler(mContext, false) {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						// Removal happens only after a successful answer; notifyDataSetChanged
						// then redraws the list without this row.
						mPurchases.remove(target);
						notifyDataSetChanged();
					}

					@Override
					public void onFailure(String error, String message) {
						// On failure the bean stays in the list and the error is only logged.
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
	 * Declared static so it holds no reference to the adapter; ButterKnife fills its fields from
	 * the inflated row.
	 */
	static class ViewHolder {
		@Bind(R.id.iv_myPurchase_img) ImageView ivMyPurchaseImg;
		@Bind(R.id.tv_myPurchase_title) TextView tvMyPurchaseTitle;
		@Bind(R.id.tv_myPurchase_count) TextView tvMyPurchaseCount;
		@Bind(R.id.tv_myPurchase_other) TextView tvMyPurchaseOther;
		@Bind(R.id.tv_myPurchase_orderNum) TextView tvMyPurchaseOrderNum;
		@Bind(R.id.tv_myPurchase_finded) TextView tvMyPurchaseFinded;
		@Bind(R.id.tv_myPurchase_edit) TextView tvMyPurchaseEdit;
		@Bind(R.id.tv_myPurchase_del) TextView tvMyPurchaseDel;
		@Bind(R.id.tv_myPurchase_createTime) TextView tvMyPurchaseCreateTime;
		@Bind(R.id.ll_myPurchase_edit) LinearLayout llMyPurchaseEdit;
		
		ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}
}
