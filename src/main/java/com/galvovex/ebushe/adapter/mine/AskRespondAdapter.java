/*
 * Feeds a list of respond items into a list widget, one row per item. getView reuses a recycled
 * row when it gets one, finding its ViewHolder through the row's tag; otherwise it inflates
 * ask_respond_item and binds a new holder. It then loads the shop and goods images through the
 * shared ImageLoader and sets the names and content text. The constructor keeps the caller's list
 * by reference, so the caller must call notifyDataSetChanged after changing that list.
 */
package com.galvovex.ebushe.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.CircleImageView;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.mine.MyAskbReListResponse;

import java.util.List;

public class AskRespondAdapter extends BaseAdapter {
    List<MyAskbReListResponse.RespondItem> mRespondItems;
    Context mContext;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    public AskRespondAdapter(Context context , List<MyAskbReListResponse.RespondItem> items){
        mContext = context;
        mRespondItems = items;
    }
    @Override
    public int getCount() {
        return mRespondItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mRespondItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyAskbReListResponse.RespondItem bean = mRespondItems.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ask_respond_item, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder as the row's tag lets later calls with a recycled row skip both
            // inflation and view lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each image path is appended to a fixed base prefix. Because rows are recycled, each
        // widget written here is overwritten for the current item, so values from the row's
        // previous item do not linger.
        mImageLoader.displayImage("http://images.example" + bean.getShopImageUrl(),viewHolder.ivAskRespondShopImg);
        viewHolder.tvAskRespondShopName.setText(bean.getShopName());
        mImageLoader.displayImage("http://images.example" + bean.getGoodsImagePath(), viewHolder.ivAskRespondGoodImg);
        viewHolder.tvAskRespondGoodsName.setText(bean.getGoodsName());
        // Null or empty content clears the TextView's text.
        if (!TextUtils.isEmpty(bean.getContent())){
            viewHolder.tvAskRespondContent.setText(bean.getContent());
        } else {
            viewHolder.tvAskRespondContent.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_askRespond_shopImg)
        CircleImageView ivAskRespondShopImg;
        @Bind(R.id.tv_askRespond_shopName)
        TextView tvAskRespondShopName;
        @Bind(R.id.iv_askRespond_goodImg)
        ImageView ivAskRespondGoodImg;
        @Bind(R.id.tv_askRespond_goodsName)
        TextView tvAskRespondGoodsName;
        @Bind(R.id.tv_askRespond_content)
        TextView tvAskRespondContent;
        @Bind(R.id.tv_askRespond_time)
        TextView tvAskRespondTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
