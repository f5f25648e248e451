/*
 * Shows a fixed fashion page of twelve images from bundled drawables in three groups: popular
 * trends, designers and fashion info. Each group has one wide banner (index 0) and three smaller
 * images (1 to 3). onCreateView binds the views through ButterKnife, sizes every image from the
 * screen width, registers clicks and then sets the bitmaps. Only the three banners react to taps:
 * two open a web page with a relative page URL and a title, and the designer banner opens the
 * image display screen. onDestroyView drops the view references and unbinds.
 */
package com.galvovex.ebushe.fragment.fashion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseFragment;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.ImageInfoDisplayActivity;
import com.galvovex.ebushe.activity.mine.WebPageActivity;

public class FashionFragment extends BaseFragment{
    @Bind(R.id.popularTrend0)
    ImageView popularTrend0;
    @Bind(R.id.popularTrend1)
    ImageView popularTrend1;
    @Bind(R.id.popularTrend2)
    ImageView popularTrend2;
    @Bind(R.id.popularTrend3)
    ImageView popularTrend3;
    @Bind(R.id.designer0)
    ImageView designer0;
    @Bind(R.id.designer1)
    ImageView designer1;
    @Bind(R.id.designer2)
    ImageView designer2;
    @Bind(R.id.designer3)
    ImageView designer3;
    @Bind(R.id.fashionInfo0)
    ImageView fashionInfo0;
    @Bind(R.id.fashionInfo1)
    ImageView fashionInfo1;
    @Bind(R.id.fashionInfo2)
    ImageView fashionInfo2;
    @Bind(R.id.fashionInfo3)
    ImageView fashionInfo3;


    /**
     * Only the three index-0 banners have this listener, so the remaining ids reach the default
     * branch only if a listener is added elsewhere.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.popularTrend0:
                Bundle bundle = new Bundle();
                // A relative page path and a title are handed to the web page screen as "pageUrl"
                // and "titleText".
                bundle.putString("pageUrl","/mobile/news/popularTrend.html");
                bundle.putString("titleText","流行趋势");
                forward(WebPageActivity.class,bundle);
                break;
            case R.id.designer0:
                Bundle bundle1 = new Bundle();
                // The designer banner passes resId 4 to the image display screen as its only
                // extra.
                bundle1.putInt("resId",4);
                forward(ImageInfoDisplayActivity.class,bundle1);
                break;
            case R.id.fashionInfo0:
                Bundle bundle2 = new Bundle();
                bundle2.putString("pageUrl","/mobile/fashion/fashionInfo.html");
                bundle2.putString("titleText","时尚资讯");
                forward(WebPageActivity.class,bundle2);
                break;
            default:break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_fashion, null);
        // Must run before any field below is used, because it assigns all twelve image fields.
        ButterKnife.bind(this,rootView);

        // The banner width is the screen width minus m_space on each side, and the height keeps a
        // 352:1022 ratio. For example, a 1080 px screen with m_space at 20 px gives 1040 wide and
        // 1040 * 352 / 1022 = 358 high.
        int scrollerBarPadding = (int)getResources().getDimension(R.dimen.m_space);
        int bannerWidth = appInstance.getScreenWidth() -  scrollerBarPadding*2;
        // Multiplying before dividing keeps integer precision; dividing first would truncate 1040
        // / 1022 to 1.
        int bannerHeight = bannerWidth*352/1022;
        popularTrend0.setLayoutParams(new LinearLayout.LayoutParams(bannerWidth,bannerHeight));
        designer0.setLayoutParams(new LinearLayout.LayoutParams(bannerWidth,bannerHeight));
        fashionInfo0.setLayoutParams(new LinearLayout.LayoutParams(bannerWidth,bannerHeight));

        // Small images are 30% of the screen width with a 49:78 ratio. For example, 1080 px gives
        // 324 wide and 324 * 49 / 78 = 203 high.
        int subBannerWidth = (int)(appInstance.getScreenWidth()*0.30);
        int subBannerHeight = subBannerWidth*49/78;
        popularTrend1.setLayoutParams(new RelativeLayout.LayoutParams(subBannerWidth,subBannerHeight));
        popularTrend2.setLayoutParams(new RelativeLayout.LayoutParams(subBannerWidth,subBannerHeight));
        popularTrend3.setLayoutParams(new RelativeLayout.LayoutParams(subBannerWidth,subBannerHeight));
        designer1.setLayoutParams(new RelativeLayout.LayoutParams(subBannerWidth,subBannerHeight));
        designer2.setLayoutParams(new RelativeLayout.LayoutParams(subBannerWidth,subBannerHeight));
        designer3.setLayoutParams(new RelativeLayout.LayoutParams(subBannerWidth,subBannerHeight));
        fashionInfo1.setLayoutParams(new RelativeLayout.LayoutParams(subBannerWidth,subBannerHeight));
        fashionInfo2.setLayoutParams(new RelativeLayout.LayoutParams(subBannerWidth,subBannerHeight));
        fashionInfo3.setLayoutParams(new RelativeLayout.LayoutParams(subBannerWidth,subBannerHeight));
        initEvent();
        initData();
        return rootView;
    }

    /**
     * Each image is decoded from a bundled drawable through readBitMap; nothing is loaded from the
     * network.
     */
    private void initData(){

        popularTrend0.setImageBitmap(readBitMap(getActivity(),R.drawable.popular_trend0));
        popularTrend1.setImageBitmap(readBitMap(getActivity(),R.drawable.popular_trend1));
        popularTrend2.setImageBitmap(readBitMap(getActivity(),R.drawable.popular_trend2));
        popularTrend3.setImageBitmap(readBitMap(getActivity(),R.drawable.popular_trend3));
        designer0.setImageBitmap(readBitMap(getActivity(),R.drawable.designer0));
        designer1.setImageBitmap(readBitMap(getActivity(),R.drawable.designer1));
        designer2.setImageBitmap(readBitMap(getActivity(),R.drawable.designer2));
        designer3.setImageBitmap(readBitMap(getActivity(),R.drawable.designer3));
        fashionInfo0.setImageBitmap(readBitMap(getActivity(),R.drawable.fashion_info0));
        fashionInfo1.setImageBitmap(readBitMap(getActivity(),R.drawable.fashion_info1));
        fashionInfo2.setImageBitmap(readBitMap(getActivity(),R.drawable.fashion_info2));
        fashionInfo3.setImageBitmap(readBitMap(getActivity(),R.drawable.fashion_info3));

    }

    private void initEvent(){
        designer0.setOnClickListener(this);
        popularTrend0.setOnClickListener(this);
        fashionInfo0.setOnClickListener(this);
    }

    /**
     * The fields are cleared before the super call and before ButterKnife.unbind, which nulls them
     * again.
     */
    @Override
    public void onDestroyView() {
        popularTrend0 = null;
        popularTrend1 = null;
        popularTrend2 = null;
        popularTrend3 = null;
        designer0 = null;
        designer1 = null;
        designer2 = null;
        designer3 = null;
        fashionInfo0 = null;
        fashionInfo1 = null;
        fashionInfo2 = null;
        fashionInfo3 = null;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
