/*
 * Shows the uploaded image paths of a purchase post as square thumbnails, with the entry "add"
 * drawn as a placeholder for adding another image. Each row gets a delete button that removes its
 * entry from the list and refreshes. The list is the same object the caller passed in, so the
 * caller sees the removal too.
 */
package com.galvovex.ebushe.adapter.buy;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.universalimageloader.core.DisplayImageOptions;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyriro.utils.BaseApplication;
import com.cyriro.utils.DensityUtil;
import com.galvovex.ebushe.R;

import java.util.List;

public class PubPurchaseImgsAdapter extends BaseAdapter  {

    private Context mContext;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private List<String> mUploadResUrls;

    /**
     * Thumbnails are cached in memory and on disk and drawn with corners rounded by 10 pixels.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(10))
            .build();


    public PubPurchaseImgsAdapter(Context context, List<String> uploadResUrls) {
        super();
        this.mContext = context;
        this.mUploadResUrls = uploadResUrls;
    }

    @Override
    public int getCount() {
        return mUploadResUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return mUploadResUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        
        // A fresh row is inflated on every call and convertView is not reused. Each row therefore
        // gets a new holder and a click listener tied to this call's position.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.pubpurchase_item, null);
        ViewHolder holder = new ViewHolder(convertView);
        holder.ivPubPurchaseDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUploadResUrls.remove(position);
                notifyDataSetChanged();
            }
        });
        
        // Four columns share the screen width less 40dp. On a 1080-pixel screen at density 3 that
        // is (1080 - 120) / 4 = 240 pixels per side.
        int widthItem = (BaseApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(mContext, 40))/4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthItem, widthItem);
        holder.ivPubPurchaseImg.setLayoutParams(params);
        
        // "add" marks the placeholder cell for adding a new image
        if(mUploadResUrls.get(position).equals("add")){
            Log.d("imgDebug", position+"add---"+mUploadResUrls.get(position));
            // The placeholder has nothing to delete, so its button is hidden but still takes up
            // space.
            holder.ivPubPurchaseDel.setVisibility(View.INVISIBLE);
            holder.ivPubPurchaseImg.setImageResource(R.drawable.pub_purchase_img);
        }else {
            Log.d("imgDebug", position+"---"+mUploadResUrls.get(position));
            holder.ivPubPurchaseDel.setVisibility(View.VISIBLE);
            // Entries other than the placeholder are relative paths, joined to the media host
            // prefix before loading.
            mImageLoader.displayImage("http://media.store.example"+mUploadResUrls.get(position), holder.ivPubPurchaseImg, options);
        }
        
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.iv_pubPurchase_img)
        ImageView ivPubPurchaseImg;
        @Bind(R.id.iv_pubPurchase_del)
        ImageView ivPubPurchaseDel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
