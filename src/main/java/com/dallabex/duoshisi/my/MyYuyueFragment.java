/*
 * Shows four appointment lists as pages of a ViewPager, with a sliding tab strip above them.
 * initData builds the page fragments, hands them to an adapter created on the child fragment
 * manager and links the tabs to the pager. The adapter serves pages from list and titles from
 * titles by the same position, so both must keep the same order and length.
 */
package com.dallabex.duoshisi.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallabex.duoshisi.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的-----我的预约
 */

public class MyYuyueFragment extends Fragment {

    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.vp_show)
    ViewPager vpShow;
    Unbinder unbinder;
    /**
     * Pages in tab order; index i pairs with titles[i].
     */
    private List<Fragment> list;
    private YuyueFragmentAdapter yuyueFragmentAdapter;
    private String[] titles = {"未确认", "已确认", "已取消", "已完成"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_yuyue, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        list = new ArrayList<>();
        list.add(new WeiqurenFragment());
        list.add(new YiquerenFragment());
        list.add(new MyyuequxiaoFragment());
        list.add(new MyyuewanchengFragment());
        // The child fragment manager is used because these pages are nested inside this fragment.
        yuyueFragmentAdapter = new YuyueFragmentAdapter(getChildFragmentManager());
        vpShow.setAdapter(yuyueFragmentAdapter);
        tabs.setViewPager(vpShow);
        tabs.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.daohangtextecolor));
        tabs.setIndicatorWidth(60);
    }

    class YuyueFragmentAdapter extends FragmentPagerAdapter {

        public YuyueFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in initData, so each position always maps to the same
            // fragment object.
            return list.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows list, not titles.
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the fixed four-entry array, so adding a fifth page without a fifth
            // title would throw ArrayIndexOutOfBoundsException here.
            return titles[position];
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
