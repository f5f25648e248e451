/*
 * Builds a tabbed purchase screen from intent extras. The extras pick a top-level product category
 * and the tab selected at start. The category's subtypes are looked up in cached JSON through
 * getTypeDada, which also records the category id. One PurchaseFragment is made per subtype, or
 * fallback fragments with id "-1", and all of them feed an IndicatorPagerAdapter shown in the
 * ViewPager with a tab indicator.
 */
package com.galvovex.ebushe.activity.buy.purchase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.viewpagerindicator.TabPageIndicator;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.buy.IndicatorPagerAdapter;
import com.galvovex.ebushe.bean.buy.ProductTypeResponse;
import com.galvovex.ebushe.bean.common.ProductTypeInfoBean;
import com.galvovex.ebushe.fragment.buy.PurchaseFragment;
import com.galvovex.ebushe.utils.DataCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class AllPurchaseActivity extends BaseActivity {
    @Bind(R.id.purchasePager)
    ViewPager purchasePager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;
    @Bind(R.id.titleText)
    TextView titleText;
    private List<Fragment> fragments=new ArrayList<>();
    private IndicatorPagerAdapter pagerAdapter;
    /**
     * Set by getTypeDada to the chosen category's id and passed to every fragment; stays null when
     * the lookup fails.
     */
    private String askbGoodsType1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_purchase);
        // Binding must come before initData, which writes to titleText, purchasePager and
        // indicator.
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    protected void initEvent() {

    }

    protected void initData() {
        // askbGoodsPos picks the category: 0, 1 or anything else; askbGoodsPos2 is the tab
        // selected at start.
        int clickType= getIntent().getExtras().getInt("askbGoodsPos",0);
        int clickType2= getIntent().getExtras().getInt("askbGoodsPos2",0);
        if (clickType==0){
            titleText.setText(R.string.fabric_purchase);
        }else if (clickType==1){
            titleText.setText(R.string.design_purchase);
        }else {
            titleText.setText(R.string.accessories_purchase);
        }
        // Categories other than 1 get one tab per subtype, titled by subtype names; category 1
        // gets three fixed tabs.
        if (clickType!=1){
            List<ProductTypeInfoBean> list=getTypeDada(clickType);
            // Names are joined with commas and split again at the titles step, e.g. names A and B
            // give "A,B" and then ["A","B"].
            String typeStrs="";
            for (int i=0;i<list.size();i++){
                fragments.add(PurchaseFragment.newInstance(askbGoodsType1, list.get(i).getId()));
                if (i==0){
                    typeStrs=typeStrs+list.get(i).getName();
                }else {
                    typeStrs=typeStrs+","+list.get(i).getName();
                }
            }
            String[] strings=null;
            // With no subtypes typeStrs is "", and "".split(",") returns [""] of length 1, so one
            // empty title pairs with the single fallback fragment below.
            if (typeStrs.split(",").length<1){
                strings=new String[]{""};
            }else{
                strings=typeStrs.split(",");
            }
            // Without any sub types, show a single page for all of them
            if(fragments.size()<1){
                fragments.clear();
                fragments.add(PurchaseFragment.newInstance(askbGoodsType1, "-1"));
            }
            pagerAdapter = new IndicatorPagerAdapter(getSupportFragmentManager(), this, strings, fragments);
            purchasePager.setAdapter(pagerAdapter);
            indicator.setViewPager(purchasePager);
            // Runs after setViewPager so the indicator can move the pager to the start tab.
            indicator.setCurrentItem(clickType2);
        }else{
            List<ProductTypeInfoBean> list=getTypeDada(clickType);
            // Only the first three subtypes are used, matching the three fixed titles.
            for (int i=0;i<list.size()&&i<3;i++){
                fragments.add(PurchaseFragment.newInstance(askbGoodsType1, list.get(i).getId()));
            }
            // With fewer than three subtypes, every fragment is replaced by three "-1" fragments,
            // so two real subtypes are dropped too.
            if (fragments.size()<3){
                fragments.clear();
                for (int i=0;i<3;i++){
                    fragments.add( PurchaseFragment.newInstance(askbGoodsType1, "-1"));
                }
            }
            String[] strings={"花型","设计","版样"};
            pagerAdapter = new IndicatorPagerAdapter(getSupportFragmentManager(), this,strings, fragments);
            purchasePager.setAdapter(pagerAdapter);
            indicator.setViewPager(purchasePager);
            indicator.setCurrentItem(clickType2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Parses the cached product-type JSON and, when status is 1, returns the subtypes of the
     * category at index clickType. Any exception, such as bad JSON or an index out of range, is
     * printed and yields an empty list.
     */
    private List<ProductTypeInfoBean> getTypeDada(int clickType){
        try {
            String jsonData= DataCacheUtils.findProductTypeString();
            ProductTypeResponse response=mGson.fromJson(jsonData, ProductTypeResponse.class)	;
            if(response!=null&&response.getStatus()==1){
                List<ProductTypeInfoBean> list=response.getData().getData().get(clickType).getData();
                // Side effect the callers depend on: fragments created after this call receive
                // this category id.
                askbGoodsType1=response.getData().getData().get(clickType).getId();
                return list;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
