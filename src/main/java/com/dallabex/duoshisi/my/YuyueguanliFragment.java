/*
 * Shows the shop's appointments in four pages, one per status, under a sliding tab strip over a
 * ViewPager. onCreateView binds the views and builds the page list. The inner adapter serves pages
 * from list and tab labels from titles by the same index, so both must keep the same order and
 * length. onDestroyView releases the bindings.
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
 * 功能描述：我的-----预约管理 (the shop's incoming orders, by status)
 */

public class YuyueguanliFragment extends Fragment {

    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.vp_show)
    ViewPager vpShow;
    Unbinder unbinder;
    private List<Fragment> list;
    private GuanliFragmentAdapter guanliFragmentAdapter;
    /**
     * Index i labels list.get(i); a list longer than this array would make getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] titles = {"未确认", "已确认", "已取消", "已完成"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yuyueguanli, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        list = new ArrayList<>();
        list.add(new GlweiqurenFragment());
        list.add(new GlquerenFragment());
        list.add(new GlquxiaoFragment());
        list.add(new GlwanchengFragment());
        // The child fragment manager ties the pages to this fragment rather than to the hosting
        // activity.
        guanliFragmentAdapter = new GuanliFragmentAdapter(getChildFragmentManager());
        vpShow.setAdapter(guanliFragmentAdapter);
        // setViewPager reads the pager's adapter for its count and titles, so the adapter has to
        // be set first.
        tabs.setViewPager(vpShow);
        tabs.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.daohangtextecolor));
        tabs.setIndicatorWidth(60);
    }

    class GuanliFragmentAdapter extends FragmentPagerAdapter {

        public GuanliFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet,
            // and after that it reuses the stored one.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
