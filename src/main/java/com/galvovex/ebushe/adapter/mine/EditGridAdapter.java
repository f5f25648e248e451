/*
 * Drives a grid for editing a list of goods, capped at six cells. Cells for existing goods show an
 * image, a name and a delete icon, and the cell after the last goods item shows an add button.
 * getCount decides how many cells exist, and getView picks the cell kind by comparing the position
 * with the list size. A delete removes the item from the shared list and calls
 * notifyDataSetChanged, which makes the grid run getCount and getView again. setGoods replaces the
 * list without refreshing, so the grid changes only after a later notify.
 */
package com.galvovex.ebushe.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;

import java.util.List;

public class EditGridAdapter extends BaseAdapter {
    private Context mContext;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private List<GoodsInfoBean> goods;
    public List<GoodsInfoBean> getGoods(){return goods;}
    public void setGoods(List<GoodsInfoBean> goods){this.goods = goods;}
    public EditGridAdapter(Context context, List<GoodsInfoBean> goods) {
        this.mContext = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // One extra cell is kept for the add button, and the total is capped at six. For example,
        // 3 goods give 4 cells with the add button last. With 6 or more goods there are 6 cells
        // and no add button, because the position never reaches goods.size().
        int count = goods.size() + 1;
        if (count > 6) {
            count = 6;
        }
        return count;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_in_edit_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Sizes each image from the screen width. For example, a 1080 px screen gives (1080 - 60)
        // / 2 = 510 wide and 510 * 3 / 4 = 382 high after integer division.
        int imageWidth = (BaseApplication.getInstance().getScreenWidth() - 60) / 2;
        int imageHeight = imageWidth * 3 / 4;
        if (position < goods.size()) {
            viewHolder.rl_sawImage.setVisibility(View.VISIBLE);
            viewHolder.addGoodsBtn.setVisibility(View.GONE);//隐藏添加图
            viewHolder.goodsImage.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
            viewHolder.goodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GoodsInfoBean temp = goods.get(position);
            viewHolder.rl_sawImage.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
            mImageLoader.displayImage("http://images.example" + temp.getGoodsImage(), viewHolder.goodsImage);
            viewHolder.goodsName.setText(temp.getGoodsName());
            //显示删除图标
            viewHolder.deleteGoods.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so a recycled cell removes the item at its
            // current position, not the one it showed before.
            viewHolder.deleteGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goods.remove(position);//这个position我们在前面定义了
                    notifyDataSetChanged();//刷新GridView
                }
            });
        }else{
            //显示添加图，并隐藏图片和名称
            viewHolder.rl_sawImage.setVisibility(View.GONE);
            viewHolder.addGoodsBtn.setVisibility(View.VISIBLE);
            viewHolder.goodsName.setText("");
            viewHolder.deleteGoods.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.goodsImage)
        ImageView goodsImage;
        @Bind(R.id.goodsName)
        TextView goodsName;
        @Bind(R.id.rl_sawImage)
        RelativeLayout rl_sawImage;
        @Bind(R.id.addGoodsBtn)
        ImageView addGoodsBtn;
        @Bind(R.id.deleteGoods)
        ImageView deleteGoods;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
