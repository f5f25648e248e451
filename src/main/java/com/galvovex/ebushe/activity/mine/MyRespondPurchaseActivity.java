/*
 * Inflates activity_my_respond_purchase and binds its purchasePager through ButterKnife; onCreate
 * is the only setup this activity performs.
 */
package com.galvovex.ebushe.activity.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.galvovex.ebushe.R;

/**
 * 我响应的求购列表界面
 */
public class MyRespondPurchaseActivity extends BaseActivity {

    @Bind(R.id.purchasePager)
    ViewPager purchasePager;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_respond_purchase);
        ButterKnife.bind(this);
    }

}
