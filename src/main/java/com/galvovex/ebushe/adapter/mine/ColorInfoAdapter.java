/*
 * Grid adapter over a fixed array of color names. Count, item and id all come straight from the
 * array index. Each cell is a recycled or newly inflated view whose text is set to the name.
 */
package com.galvovex.ebushe.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ebushe.R;

/**
 * 商品颜色GridView适配器，每格显示一个颜色名
 */
public class ColorInfoAdapter extends BaseAdapter {
    private Context mContext;
    private String[] colors;

    public ColorInfoAdapter(Context context, String[] colors) {
        this.mContext = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        // An empty array gives an empty grid.
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not tied to the color value.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell layout is a single TextView.
        if (convertView == null) {
            // The parent supplies layout params, but the view is not attached here; the grid
            // attaches it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_color_info, parent, false);
        }
        ((TextView) convertView).setText(colors[position]);
        return convertView;
    }
}
