/*
 * List adapter over DistrictInfoBean items for choosing a province, city or district. Rows are
 * recycled single TextViews showing each region's name. getItem returns the bean itself, so a
 * click handler can read the chosen region.
 */
package com.galvovex.ebushe.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.common.DistrictResponse.DistrictInfoBean;

import java.util.List;

/**
 * 选择地址（省、市、区）列表的适配器，每行显示一个地区名
 */
public class RegionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list show after notifyDataSetChanged.
     */
    private List<DistrictInfoBean> regions;

    public RegionAdapter(Context context, List<DistrictInfoBean> regions) {
        this.mContext = context;
        this.regions = regions;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is a single TextView.
        if (convertView == null) {
            // attachToRoot is false because the list view adds the row itself, while parent still
            // supplies the layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_region, parent, false);
        }
        ((TextView) convertView).setText(regions.get(position).getName());
        return convertView;
    }
}
