/*
 * Fills a two-column grid of recommended goods, each cell showing an image, name, price and
 * collection count. Cells are recycled through a ViewHolder tag and resized to the screen width on
 * every bind. The goods list can be replaced through setGoods, which does not refresh the grid on
 * its own.
 */
package com.galvovex.ebushe.adapter.buy;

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

public class RecommendGridAdapter extends BaseAdapter {

	private Context mContext;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private List<GoodsInfoBean> goods;

	public RecommendGridAdapter(Context context, List<GoodsInfoBean> goods) {
		this.mContext = context;
		this.goods = goods;
	}

	public List<GoodsInfoBean> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodsInfoBean> goods) {
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_in_detail_grid_item, null);
			holder  = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GoodsInfoBean bean = goods.get(position);

		// two columns separated by m_space padding, 4:3 aspect ratio
		int mSpace = (int) mContext.getResources().getDimension(R.dimen.m_space);
		// With a 1080-pixel screen and an m_space of 30 pixels, the width is (1080 - 60) / 2 = 510
		// and the height is 510 * 3 / 4 = 382, with integer division dropping the fraction.
		int width = (BaseApplication.getInstance().getScreenWidth() - 2 * mSpace) / 2;
		int height = width * 3 / 4;

		holder.goodsImage.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		// The frame gets the same size through LinearLayout params, while the image itself uses
		// RelativeLayout params.
		holder.rlSawImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		
		mImageLoader.displayImage("http://media.store.example"+bean.getDefaultImgPath(),holder.goodsImage);
		holder.goodsName.setText(bean.getGoodsName());
		// An empty or null price shows the negotiable text. A price that parses is printed as a
		// float, so "12" becomes "￥12.0", and text that fails to parse falls back to the
		// negotiable text.
		if(TextUtils.isEmpty(bean.getGoodsPrice1())){
			holder.goodsPrice.setText(R.string.price_negotiable);
		}else {
			try{
                holder.goodsPrice.setText("￥" + Float.parseFloat(bean.getGoodsPrice1()));			
			}catch (NumberFormatException e){
				holder.goodsPrice.setText(R.string.price_negotiable);
				e.printStackTrace();
			}
		}
		holder.favNum.setText(bean.getCollectionNum());

		return convertView;
	}

	class ViewHolder {

	    @Bind(R.id.goodsImage)
		ImageView goodsImage;
	    @Bind(R.id.rl_sawImage)
		RelativeLayout rlSawImage;
	    @Bind(R.id.goodsName)
		TextView goodsName;
	    @Bind(R.id.goodsPrice)
		TextView goodsPrice;
	    @Bind(R.id.favNum)
		TextView favNum;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
