/*
 * Shows a list of goods as grid cells with an image, a name, a price and a collection count.
 * getView reuses the holder stored in a recycled cell's tag, or inflates goods_list_item and binds
 * a new holder. It then sizes the image to half the usable screen width at a 4:3 ratio and fills
 * the text fields from the item at that position. The list is held by reference, so changes to it
 * show only after notifyDataSetChanged.
 */
package com.galvovex.ebushe.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

public class GoodsGridListAdapter extends BaseAdapter{
	private Context mContext;
	private List<GoodsInfoBean> goods;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	public GoodsGridListAdapter(Context context,List<GoodsInfoBean> goods) {
		this.mContext = context;
		this.goods= goods;
	}

	@Override
	public int getCount() {

		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.goods_list_item,null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		GoodsInfoBean bean = goods.get(pos);
		int margin=(int) mContext.getResources().getDimension(R.dimen.m_space);
		// Three margins are subtracted before halving. For example, a 1080 px screen with a 20 px
		// m_space gives (1080 - 60) / 2 = 510 wide and 510 * 3 / 4 = 382 high.
		int imgWidth = (BaseApplication.getInstance().getScreenWidth() - 3 * margin) / 2;
		int imgHeigth = (imgWidth * 3) / 4;
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(imgWidth,imgHeigth);
		// Two parameter types are built with the same size, one for the image and one for its
		// wrapping layout, each matching the layout class it is placed in.
		RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(imgWidth,imgHeigth);
		holder.imageInfo.setLayoutParams(rl_params);
		holder.rlSawImage.setLayoutParams(ll_params);
		mImageLoader.displayImage("http://images.example" + bean.getDefaultImgPath(),holder.imageInfo);
		holder.title.setText(bean.getGoodsName());
		// An empty or null price shows the price_negotiable string; any other price is inserted
		// into the format_price string.
		holder.goodsPrice.setText(TextUtils.isEmpty(bean.getGoodsPrice1()) ? mContext.getString(R.string.price_negotiable) : mContext.getString(R.string.format_price, bean.getGoodsPrice1()));
		holder.favNum.setText(bean.getCollectionNum());
		return view;
	}

	static class ViewHolder {
			@Bind(R.id.imageInfo)
			ImageView imageInfo;
			@Bind(R.id.sawtooth)
			ImageView sawtooth;
			@Bind(R.id.rl_sawImage)
			RelativeLayout rlSawImage;
			@Bind(R.id.title)
			TextView title;
			@Bind(R.id.goodsPrice)
			TextView goodsPrice;
			@Bind(R.id.favNum)
			TextView favNum;
			@Bind(R.id.ll_resContent)
			LinearLayout llResContent;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
