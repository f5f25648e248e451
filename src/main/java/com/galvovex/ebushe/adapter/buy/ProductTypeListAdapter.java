/*
 * Lists second-level product types by name. The row at selPostion gets a lighter background and a
 * visible green line, while every other row gets a grey background with the line hidden. Rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.galvovex.ebushe.adapter.buy;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyriro.universalimageloader.core.ImageLoader;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.common.ProductTypeInfoBean;

import java.util.List;

/**
 * 二级类目列表
 */
public class ProductTypeListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ProductTypeInfoBean> secondTypeList;

	/**
	 * Starts at 0, so the first row is highlighted until a caller changes it. Setting it does not
	 * redraw the list by itself, so callers need notifyDataSetChanged afterwards.
	 */
	private int selPostion = 0;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;

	public ProductTypeListAdapter(Context context,
								  List<ProductTypeInfoBean> secondTypeList) {
		this.mContext = context;
		this.secondTypeList = secondTypeList;
		inflater = LayoutInflater.from(mContext);
	}

	public int getSelPostion() {
		return selPostion;
	}

	public void setSelPostion(int selPostion) {
		this.selPostion = selPostion;
	}

	public List<ProductTypeInfoBean> getSecondTypeList() {
		return secondTypeList;
	}

	/**
	 * Swaps the backing list without a refresh. getCount reads the new list's size at the next
	 * layout.
	 */
	public void setSecondTypeList(List<ProductTypeInfoBean> secondTypeList) {
		this.secondTypeList = secondTypeList;
	}

	@Override
	public int getCount() {
		return secondTypeList.size();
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
	public View getView(int pos, View convertView, ViewGroup arg2) {
		 ViewHolder holder;
		 ProductTypeInfoBean type = secondTypeList.get(pos);
	      if (convertView == null) {
	          holder = new ViewHolder();
	          convertView = inflater.inflate(R.layout.second_type_list_item, null);
	          holder.name = (TextView) convertView.findViewById(R.id.name);
	          holder.greenLine = (TextView) convertView.findViewById(R.id.greenLine);
	          
	          convertView.setTag(holder);
	      } else {
	          holder = (ViewHolder) convertView.getTag();
	      }
	      
	      holder.name.setText(type.getName());
	      // Both branches set the background and the line visibility, because a recycled row may
	      // come from the selected position.
	      if(selPostion == pos){
	          convertView.setBackgroundColor(Color.rgb(255, 254, 255));
	          holder.greenLine.setVisibility(View.VISIBLE);
	      }else{
	          convertView.setBackgroundColor(Color.rgb(240, 240, 240));
	          holder.greenLine.setVisibility(View.GONE);
	      }
        
		return convertView;
	}
	
	class ViewHolder {
		TextView name;
		TextView greenLine;
	}

}
