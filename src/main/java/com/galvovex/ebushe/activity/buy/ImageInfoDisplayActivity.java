/*
 * Shows a titled, vertical list of banner images for one category, picked by the resId intent
 * extra. onCreate sets the title and image count from resId, and the inner adapter reports that
 * many rows. For each row, the adapter sizes the image to the screen width and loads it from a URL
 * built from the category name and the row number.
 */
package com.galvovex.ebushe.activity.buy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.galvovex.ebushe.R;

public class ImageInfoDisplayActivity extends BaseActivity {

    @Bind(R.id.imageList)
    ListView imageList;
    @Bind(R.id.titleText)
    TextView titleText;

    /**
     * resId picks the category. The adapter reads it directly, so it must be set before the list
     * first asks for rows. resSize is the number of rows.
     */
    private int resId, resSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_info_display);
        ButterKnife.bind(this);

        // A missing extra defaults to 0, which is the women's category.
        resId = getIntent().getIntExtra("resId", 0);
        // Only 0, 1 and 4 are handled. Any other value leaves the title unchanged and resSize at
        // 0, so the list shows no rows.
        switch (resId) {
            case 1:
                titleText.setText("潮流男士");
                resSize = 5;
                break;
            case 0:
                titleText.setText("女人天下");
                resSize = 6;
                break;
            case 4:
                titleText.setText("设计师");
                resSize = 5;
                break;
        }

        ImageAdapter adapter = new ImageAdapter(resSize);
        imageList.setAdapter(adapter);
    }

    class ImageAdapter extends BaseAdapter {

        private int imageCount;

        public ImageAdapter(int resSize) {
            imageCount = resSize;
        }

        @Override
        public int getCount() {
            return imageCount;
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
            // Reuses a recycled row and its holder when there is one. Only newly inflated rows
            // create a holder, bind its view and store it in the row's tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.image_item_view, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            int mWidth = appInstance.getScreenWidth();
            // The height keeps a fixed aspect ratio. For a 1080-pixel-wide screen this gives
            // 1080*29/54 = 580, and for the designer category (resId 4) 1080*409/540 = 818.
            // Integer division drops any fraction.
            int mHeight = mWidth * 29 / 54;
            if (resId == 4) {
                mHeight = mWidth * 409 / 540;
            }
            holder.imageItem.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mHeight));
            String type = null;
            if (resId == 4) {
                type = "designer";
            } else if (resId == 1) {
                type = "men";
            } else if (resId == 0) {
                type = "women";
            }
            // The image name is the category plus the row number counted from 1, so row 0 of the
            // men's category loads "men1.jpg".
            mImageLoader.displayImage("http://media.vendor.example/upload/image/" + type + (position + 1) + ".jpg",
                    holder.imageItem);
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.imageItem)
            ImageView imageItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
