/*
 * Shows a caller-owned list of ready-made ImageViews, at most five of them. Each row is the list's
 * own ImageView rather than an inflated or recycled view.
 */
package com.galvovex.ebushe.adapter.buy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<ImageView> uploadImgs;
	
	public ImageGridAdapter(Context mContext, List<ImageView> uploadImgs) {
		super();
		this.mContext = mContext;
		this.uploadImgs = uploadImgs;
	}

	@Override
	public int getCount() {
		// With seven images, only positions 0 to 4 are shown, and the rest stay in the list
		// unseen.
		return uploadImgs.size() <= 5 ? uploadImgs.size() : 5;
	}

	@Override
	public Object getItem(int position) {
		return uploadImgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		return uploadImgs.get(position);
	}

}
