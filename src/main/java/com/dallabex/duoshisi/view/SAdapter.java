package com.dallabex.duoshisi.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.List;

/**
 * Pages of the shop screen; titles follow the page order 首页, 商品, 动态, 评价.
 */
public class SAdapter extends FragmentPagerAdapter {
    /**
     * There are four titles, so the list must hold at most four pages, in this order.
     */
    private String[] titles = {"首页", "商品", "动态", "评价"};
    private List<BaseListFragments> list;

    public SAdapter(FragmentManager fm, List<BaseListFragments> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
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

    /**
     * The view that scrolls inside page i.
     */
    public View getSlidableView(int i) {
        // i must be a valid index into the page list.
        return list.get(i).getSlidableView();
    }
}
