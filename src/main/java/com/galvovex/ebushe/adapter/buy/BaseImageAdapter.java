/*
 * Supplies a grid with one ImageView for each drawable id. Each view is sized from the screen
 * width so that the columns and gaps fill it, and its height keeps a wScale:hScale ratio to its
 * width.
 */
package com.galvovex.ebushe.adapter.buy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyriro.utils.BaseApplication;

public class BaseImageAdapter extends BaseAdapter {
	private Context mContext;
	private int[] imageResource;
	private int wScale;
	private int hScale;
	private int numSpace;
	private int columnsSpace;

	public BaseImageAdapter(Context mContext, int[] imageResource, int wScale,
			int hScale, int numSpace, int columnsSpace) {
		super();
		this.mContext = mContext;
		this.imageResource = imageResource;
		this.wScale = wScale;
		this.hScale = hScale;
		this.numSpace = numSpace;
		this.columnsSpace = columnsSpace;
	}

	@Override
	public int getCount() {
		return imageResource.length;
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

		// A new view is built on every call, and convertView is not reused.
		ImageView iv = new ImageView(mContext);
		// For example, with screen width 1080, columnsSpace 10 and numSpace 4: (1080 - 40) / 3 =
		// 346 px wide. With wScale 3 and hScale 2 the height is 2 * 346 / 3 = 230. All of this is
		// integer division, so numSpace must not be 1 and wScale must not be 0.
		int imageWidth = (BaseApplication.getInstance().getScreenWidth() - columnsSpace * numSpace) / (numSpace - 1);
		iv.setLayoutParams(new AbsListView.LayoutParams(imageWidth, hScale * imageWidth / wScale));
		iv.setImageResource(imageResource[position]);

		return iv;
	}

}
