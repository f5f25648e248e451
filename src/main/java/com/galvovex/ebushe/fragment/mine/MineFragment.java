/*
 * Hosts a pager of child fragments under two tab labels and a settings icon. onCreateView binds
 * the views, fills the pager in initData and wires the listeners in initEvent; both steps must run
 * after binding because they use the bound fields. Tapping a tab restyles both tabs and moves the
 * pager, while swiping the pager restyles the tabs through onPageSelected, so both paths give the
 * same look. The settings icon opens SettingActivity.
 */
package com.galvovex.ebushe.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseFragment;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.mine.SettingActivity;
import com.galvovex.ebushe.adapter.common.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的Fragment
 */
public class MineFragment extends BaseFragment{
    /**
     * Bound in onCreateView by the generated binder and nulled in onDestroyView.
     */
    @Bind(R.id.centerPager)
    ViewPager centerPager;
    @Bind(R.id.shopTab)
    TextView shopTab;
    @Bind(R.id.userTab)
    TextView userTab;
    @Bind(R.id.goSetting)
    ImageView goSetting;

    private ViewPagerAdapter centerAdapter;
    /**
     * The list outlives view recreation, so initData clears it before adding pages to avoid
     * duplicate fragments.
     */
    private List<Fragment> fragmentList =new ArrayList<Fragment>();

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; the three ids handled here are the ones registered in
        // initEvent.
        switch (v.getId()){
            case R.id.shopTab:
                // The selected tab gets the solid style and background and the other tab gets the
                // white ones; onPageSelected sets the same pairs.
                shopTab.setTextAppearance(getActivity(), R.style.left_green_half_corner_solid);
                userTab.setTextAppearance(getActivity(), R.style.right_green_half_corner_white);
                shopTab.setBackgroundResource(R.drawable.left_half_corner_red_solid);
                userTab.setBackgroundResource(R.drawable.right_half_corner_red_white);
                centerPager.setCurrentItem(0);
                break;
            case R.id.userTab:
                shopTab.setTextAppearance(getActivity(), R.style.left_green_half_corner_white);
                userTab.setTextAppearance(getActivity(), R.style.right_green_half_corner_solid);
                shopTab.setBackgroundResource(R.drawable.left_half_corner_red_white);
                userTab.setBackgroundResource(R.drawable.right_half_corner_red_solid);
                centerPager.setCurrentItem(1);
                break;
            case R.id.goSetting:
                forward(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_mine,null);
        ButterKnife.bind(this,view);
        initData();
        initEvent();
        return view;
    }

    protected void initData() {
        FragmentManager fm = getFragmentManager();
        fragmentList.clear();
        // Only a UserFragment is added here, so the adapter receives a one-page list.
        fragmentList.add(new UserFragment());

        centerAdapter =new ViewPagerAdapter(getActivity(),fm,fragmentList);
        centerPager.setAdapter(centerAdapter);
    }

    protected void initEvent() {
        shopTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
        goSetting.setOnClickListener(this);
        centerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 styles the shop tab as selected, and any other position styles the
                // user tab as selected.
                if(position == 0){
                    shopTab.setTextAppearance(getActivity(), R.style.left_green_half_corner_solid);
                    userTab.setTextAppearance(getActivity(), R.style.right_green_half_corner_white);
                    shopTab.setBackgroundResource(R.drawable.left_half_corner_red_solid);
                    userTab.setBackgroundResource(R.drawable.right_half_corner_red_white);
                }else{
                    shopTab.setTextAppearance(getActivity(), R.style.left_green_half_corner_white);
                    userTab.setTextAppearance(getActivity(), R.style.right_green_half_corner_solid);
                    shopTab.setBackgroundResource(R.drawable.left_half_corner_red_white);
                    userTab.setBackgroundResource(R.drawable.right_half_corner_red_solid);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears the four view fields through the generated
        // binder.
        ButterKnife.unbind(this);
    }
}
